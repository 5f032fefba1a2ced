// Stand-in for Tencent VasSonic (not served): one page load: hands its URL to the bound client once the client is ready.
package com.tencent.sonic.sdk;

/** No cache: every resource goes to the network, so the client just loads the URL. */
public class SonicSession {

    private final String url;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    /** Binds the client once; false when a client is already bound or the session is destroyed. */
    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null || client == null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /** Called by the client when its WebView can load: the page is loaded from the network. */
    void onClientReady() {
        if (!destroyed && sessionClient != null) {
            sessionClient.loadUrl(url, null);
        }
    }

    public void destroy() {
        destroyed = true;
        sessionClient = null;
    }
}
