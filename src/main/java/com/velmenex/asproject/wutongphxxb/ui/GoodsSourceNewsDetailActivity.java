/*
 * The screen stays blank apart from a working back button unless the extras carry origin
 * "pushServive" and a notification JSON that parses. Only then are the title, the WebView settings
 * and the content set. onDestroy destroys the WebView before the activity ends.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.MyNotification;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;

/**
 * 货源资讯详情：PushService 的第 5 类推送点开后的页面。extras "origin"=="pushServive" 时
 * "notification" 是 MyNotification 的 JSON：标题放在标题栏，有链接时打开链接，否则显示推送内容。
 */
public class GoodsSourceNewsDetailActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        TextView tvTitle = getView(R.id.tv_title);
        webView = getView(R.id.info_web);
        progressBar = getView(R.id.progressBar_web_view);
        getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras == null || !"pushServive".equals(extras.getString("origin"))) {
            return;
        }
        // Gson returns null for a null JSON string, which the next check catches.
        MyNotification notification = new Gson().fromJson(extras.getString("notification"), MyNotification.class);
        if (notification == null) {
            return;
        }
        tvTitle.setText(notification.getTitle());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each visit fetch the page from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new BasicWebViewClientEx());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 percent and shows again whenever a later load reports less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = notification.getURL();
        // Only http: and https: links are loaded; an empty URL or any other scheme falls back to
        // the content.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
            webView.loadUrl(url);
        } else {
            // htmlEncode escapes characters such as < and &, so the content shows as plain text
            // rather than markup.
            webView.loadDataWithBaseURL(null, TextUtils.htmlEncode(String.valueOf(notification.getContent())),
                    "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy().
            webView.destroy();
        }
        super.onDestroy();
    }
}
