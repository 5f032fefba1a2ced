/*
 * Runs a verification web page inside a WebView and returns the outcome to the calling screen. The
 * page talks to native code through a JavaScript bridge, and a pass reported on that bridge ends
 * the screen with result code 101. A back press ends it with the same code, so the "flag" extra is
 * what separates a pass from a cancel.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.VerifyBean;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;
import com.velmenex.asproject.wutongphxxb.utils.testJsInterface;

public class AliActivity extends Activity {

    /**
     * Fixed start page; its host also decides which later links stay inside the WebView.
     */
    private static final String VERIFY_URL = "https://android.freight.example/app/analyzeNvc.html?userAgent=android";

    private testJsInterface testJsInterface;
    private WebView testWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali);
        testWebview = findViewById(R.id.webview);
        testWebview.setBackgroundColor(0); // 设置背景色
        testWebview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        testJsInterface = new testJsInterface();
        // The bridge hands back a VerifyBean; only a passing bean closes the screen, and a failed
        // one leaves the page open for another try.
        testJsInterface.setOnClickListener(new testJsInterface.onClickListener() {
            @Override
            public void onclick(VerifyBean verifyBean) {
                if(verifyBean.isIsPass()){
                    Intent intent = new Intent();
                    intent.putExtra("flag", true);
                    setResult(101, intent);
                    AliActivity.this.finish();
                    // Zero animations make the screen close with no exit transition.
                    overridePendingTransition(0, 0);
                }
            }
        });
        testWebview.getSettings().setUseWideViewPort(true);
        testWebview.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every visit fetch the verification page fresh instead of reusing a
        // stored copy.
        testWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        testWebview.getSettings().setUserAgentString(MyApplication.getUserAgent());
        testWebview.setWebViewClient(new WebViewThis());
        testWebview.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the listener above through the name "testInterface", which needs the
        // JavaScript setting made just before.
        testWebview.addJavascriptInterface(testJsInterface, "testInterface");
        //加载验证页面，使用js和原生进行交互
        testWebview.loadUrl(VERIFY_URL);

    }

    private class WebViewThis extends BasicWebViewClientEx {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = Uri.parse(VERIFY_URL).getHost();
            // A link stays in the WebView only if it is https and its host matches the host of
            // VERIFY_URL, ignoring case.
            if ("https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
                return true;
            }
            // Any other link goes to whatever app handles ACTION_VIEW; if none exists the error is
            // printed and the link is simply dropped.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returning true on both paths means the WebView never loads a link by itself.
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // A cancel uses the same code 101 as a pass. Only the "flag" extra, false here, tells the
        // two apart. The result is set before the back press finishes the screen.
        Intent intent = new Intent();
        intent.putExtra("flag", false);
        setResult(101, intent);
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
