/*
 * Loads the mileage-charge tools page in a WebView with JavaScript and DOM storage turned on. The
 * page's only bridge method, under the name "agent", closes the screen. The inner client swallows
 * bmtj: URLs and reloads every other link in the same WebView, so navigation never leaves the
 * activity. The WebView is destroyed along with the activity.
 */
package com.velmenex.asproject.wutongphxxb.abouttool;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;

/**
 * 里程费用
 */
public class SearchMileChargesActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mile_charges);
        initView();
        initData();
    }

    private void initView(){
        webView=getView(R.id.search_count_webview);
    }

    private void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page scripts call backObjcView through the name "agent".
        webView.addJavascriptInterface(this,"agent");
        webView.setWebViewClient(new WebViewThis());
        webView.loadUrl("https://mobile.freight.example/tools/mileageCharge.html");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the WebView is on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @JavascriptInterface
    public void backObjcView(){

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity is destroyed to release its resources.
        webView.destroy();
    }

    private class WebViewThis extends BasicWebViewClientEx {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the bmtj: scheme are consumed without loading anything.
            if (!TextUtils.isEmpty(url) && url.startsWith("bmtj:")) return true;
            view.loadUrl(url);
            // Returning true after loading by hand keeps every link inside this WebView.
            return true;
        }
    }

}
