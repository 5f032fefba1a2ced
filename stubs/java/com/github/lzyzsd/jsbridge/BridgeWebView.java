// Stand-in for JsBridge (not served): a WebView whose page can call registered native handlers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * After each page load the page gets window.WebViewJavascriptBridge with
 * callHandler(name, data, callback), send(data, callback), registerHandler(name, fn) and
 * init(fn), and a "WebViewJavascriptBridgeReady" document event. callHandler reaches the
 * BridgeHandler registered under that name on the main thread; its CallBackFunction answer goes
 * back to the page's callback.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "__jsBridgeNative";

    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},nextId=1;"
            + "function call(name,data,cb){var id='';"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "if(cb){id='cb_'+(nextId++);callbacks[id]=cb;}"
            + "if(data!==null&&data!==undefined&&typeof data!=='string'){data=JSON.stringify(data);}"
            + "window." + NATIVE_NAME + ".call(name,data===undefined?null:data,id);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){handlers['']=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){call(name,data,cb);},"
            + "send:function(data,cb){call('',data,cb);},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        // Page calls come through a JavaScript interface here; the library passes messages through
        // a custom URL scheme that its WebViewClient intercepts.
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Only page-to-native calls exist: this stub has no callHandler or send toward the page and no
     * setDefaultHandler, all of which the library's BridgeWebView offers.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Installs the page-side bridge object; BridgeWebViewClient calls it when a page finishes. */
    void injectBridge() {
        loadUrl(BRIDGE_JS);
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        // send() arrives under the empty name, so it reaches only a handler registered as ""
        // rather than a default handler as in the library.
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String response) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "javascript:window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleResponse("
                        + JSONObject.quote(callbackId) + "," + (response == null ? "null" : JSONObject.quote(response)) + ");";
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl(script);
                    }
                });
            }
        });
    }

    private final class NativeSide {
        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName == null ? "" : handlerName, data, callbackId);
                }
            });
        }
    }
}
