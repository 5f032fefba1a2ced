/*
 * Supplies the runtime hooks the Sonic SDK calls for cookies, logging, background work and web
 * responses. Cookies are read from and written to the com.tencent.smtt CookieManager singleton,
 * and responses are built as smtt WebResourceResponse objects. Every URL is accepted as a Sonic
 * URL and the network is always reported valid. The user account and user agent are empty strings,
 * and no direct host address is given. Toasts and error notifications are ignored.
 */
package com.velmenex.asproject.wutongphxxb.utils.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }


    @Override
    public File getSonicCacheDir() {
        // Adds nothing of its own, so the cache location is whatever SonicRuntime's own
        // implementation returns.
        return super.getSonicCacheDir();
    }

    @Override
    public void showToast(CharSequence chars, int mode) {

    }

    @Override
    public void postTaskToThread(Runnable task, long delayMills) {
        // Each call starts its own thread named SonicThread, and the task runs once the given
        // delay has passed after that thread starts. Nothing is pooled or reused.
        final Runnable runTask = task;
        final long delay = delayMills;
        Thread bgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A delay of zero or less runs the task at once on the new thread.
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // If the thread is interrupted while sleeping, its interrupt flag is set
                        // again and the task is skipped rather than run early.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                runTask.run();
            }
        }, "SonicThread");
        bgThread.start();
    }

    @Override
    public boolean isSonicUrl(String url) {
        // Every URL, including null, is reported as a Sonic URL.
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        return "";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false without touching the cookie store when the URL is null or empty or the
        // list is null or empty. Otherwise each string is set in list order and true is returned,
        // whatever each individual setCookie call does.
        if (!TextUtils.isEmpty(url) && null != cookies && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public String getHostDirectAddress(String hostName) {
        // Null means no direct address is offered for any host.
        return null;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // Headers are applied only on API 21 and above. Below that, the response carries just the
        // MIME type, encoding and body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only ERROR and INFO have their own branch. WARN, VERBOSE and any other level fall to
        // debug, so level Log.WARN is written with Log.d.
        switch (level) {
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.DEBUG:
            default:
                Log.d(tag, message);
                break;
        }
    }

}
