// Stand-in for AgentWeb (not served): the page-event client a caller can hand to AgentWeb's builder.
package com.just.agentweb;

/** A plain android.webkit.WebViewClient under AgentWeb's name. */
public class WebViewClient extends android.webkit.WebViewClient {
}
