/*
 * Shows a remote find-password page in a WebView under a fixed title, with a back button that
 * closes the screen and a progress bar that follows page loading. Link clicks are routed by
 * WebViewThis: phone links are handed to another app, and web links stay in the same WebView.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;

/**
 * 操作帮助忘记密码页面
 */
public class ForgetPassWordActivity extends BaseActivity {
    private final String FIND_PWD_URL = "https://android.example/FindPassword/findPassword.aspx";
    private TextView tvTitle;
    private WebView webView = null;
    private ImageButton btnReturn = null;
    private ProgressBar progressBar=null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        tvTitle= (TextView) getView(R.id.tv_title);
        tvTitle.setText("忘记密码");
        btnReturn = (ImageButton) getView(R.id.im_back);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 进度条
        progressBar=(ProgressBar) getView(R.id.progressBar);

        webView = (WebView)findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();

        // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        // 设置
        webSetting.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE the page is always fetched from the network instead of the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);  //滚动条风格

        // 加载找回密码页面
        webView.loadUrl(FIND_PWD_URL);

        //设置WebView的WebChromeClient
        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is shown while progress is below 100 and hidden at 100.
                if(newProgress<100){
                    progressBar.setVisibility(View.VISIBLE);
                }else if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewThis());
    }

    //H5页面跳转
    private class WebViewThis extends BasicWebViewClientEx {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to whichever app handles ACTION_VIEW for that URI.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
            } else {
                // A link with any other scheme is dropped without loading, because the method
                // still returns true.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                }
            }
            // Returning true means the WebView never loads a URL by itself; every navigation goes
            // through the branches above.
            return true;
        }
    }
}
