/*
 * Shows a news page in a WebView. onCreate binds the views, reads the "url" extra and calls
 * setWebView, which configures the WebView, attaches a progress listener and posts the load.
 * isInformationUrl decides whether the load happens: only http or https addresses whose host fits
 * a fixed domain pattern are opened, and anything else shows a short failure message. The flag
 * field is shared between the progress listener and onDestroy, so teardown can switch off
 * progress-bar updates.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

@SuppressLint("JavascriptInterface")
public class InformationDetailsActivity extends BaseActivity {
    @BindView(R.id.info_web)
    WebView infoWeb;
    @BindView(R.id.progressBar_web_view)
    ProgressBar progressBarWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Unbinder unbinder;
    private String url;
    /**
     * Read by the progress callback. onDestroy clears it, so callbacks that arrive after the views
     * are unbound no longer touch the progress bar.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("物通资讯");
        url = getIntent().getStringExtra("url");
        setWebView();
    }

    @OnClick(R.id.im_back)
    public void onClick() {
        finish();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebView() {
        WebSettings webSettings = infoWeb.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            infoWeb.getSettings().setSafeBrowsingEnabled(false);
        }
        webSettings.setJavaScriptEnabled(true);//设置WebView是否支持JavaScript
        //设置是否支持访问文件
       webSettings.setAllowFileAccess(true);
        infoWeb.getSettings().setSupportZoom(true);//是否支持缩放
       infoWeb.getSettings().setBuiltInZoomControls(true);//是否使用内置缩放控件
        infoWeb.removeJavascriptInterface("searchBoxJavaBridge_");
        infoWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
              super.onProgressChanged(view, newProgress);
                if (flag) {
                    // At 100 the bar is hidden. Any lower value shows the bar if needed and sets
                    // its level, so when a new load starts after a finished one (say progress 10),
                    // the bar reappears.
                    if (newProgress == 100) {
                        //加载完毕进度条消失
                        progressBarWebView.setVisibility(View.GONE);
                    } else {
                        //更新进度
                        if (progressBarWebView.getVisibility() != View.VISIBLE) {
                            progressBarWebView.setVisibility(View.VISIBLE);
                        }//可见就不设置
                        progressBarWebView.setProgress(newProgress);

                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        // Posting defers the load to the view's message queue, so it runs after onCreate has
        // finished rather than inside it.
        infoWeb.post(() -> {
            if (isInformationUrl(url)) {
                infoWeb.loadUrl(url);
            } else {
               showShortString("加载失败");
            }
        });
    }

    private static boolean isInformationUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.matches("([^.]+\\.)*velmenex\\.[^.]+");
    }

    @Override
    protected void onDestroy() {
        flag = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
