// Stand-in for Tencent VasSonic (not served): the WebView side of a session; a subclass loads URLs into its WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The WebView is ready: the session's URL is handed to loadUrl. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** A page finished loading; nothing is cached, so there is nothing to update. */
    public void pageFinish(String url) {
    }

    /** No cached resource: null lets the WebView fetch it from the network. */
    public Object requestResource(String url) {
        return null;
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
