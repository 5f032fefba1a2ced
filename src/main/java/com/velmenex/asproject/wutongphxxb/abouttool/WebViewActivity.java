/*
 * Hosts one WebView built in code: onCreate configures it and loads the link, the title bar
 * follows each page title, back steps through page history before closing the screen, and
 * onDestroy releases the view.
 */
package com.velmenex.asproject.wutongphxxb.abouttool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;

/**
 * 网页：打开 extra "linkUrl" 指向的页面，标题栏显示页面标题；返回键先在页面内后退。
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final TextView tvTitle = getView(R.id.tv_title);
        LinearLayout flWeb = getView(R.id.fl_web);

        // Created here and added to fl_web rather than inflated, so this activity alone holds and
        // destroys it.
        webView = new WebView(this);
        flWeb.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The app's user agent replaces the default only when it is non-empty.
        String userAgent = MyApplication.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        // A plain WebViewClient keeps clicked links inside this view instead of passing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title keeps the previous text in the bar.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });

        String linkUrl = getIntent().getStringExtra("linkUrl");
        if (TextUtils.isEmpty(linkUrl)) {
            showShortString("链接地址为空");
            finish();
            // Returning here skips loadUrl; the view is already built, so onDestroy still frees
            // it.
            return;
        }
        webView.loadUrl(linkUrl);
    }

    /** The title bar's back button (android:onClick in activity_webview). */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no page history left, the default handling closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Freed before super.onDestroy, while the activity is still alive.
            webView.destroy();
        }
        super.onDestroy();
    }
}
