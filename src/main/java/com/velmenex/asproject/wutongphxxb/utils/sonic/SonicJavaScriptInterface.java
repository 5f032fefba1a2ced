package com.velmenex.asproject.wutongphxxb.utils.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript object "sonic" of the publish page: lets the page read when the native side started
 * loading it (the "loadUrlTime" extra of the screen's intent).
 */
public class SonicJavaScriptInterface {

    public static final String PARAM_LOAD_URL_TIME = "loadUrlTime";

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /** {"loadUrlTime": millis, "sonic": whether a Sonic session serves the page}. */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            result.put(PARAM_LOAD_URL_TIME, intent == null ? 0 : intent.getLongExtra(PARAM_LOAD_URL_TIME, 0));
            result.put("sonic", sessionClient != null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
