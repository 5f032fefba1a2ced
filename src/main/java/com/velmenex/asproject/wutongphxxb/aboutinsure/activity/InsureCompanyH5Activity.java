/*
 * Shows one web page in a WebView with a title; both the URL and the title come from the intent
 * extras that InsureCompanyActivity sets. A progress dialog stays up until CustomWebViewClient
 * reports that the page has finished loading. JavaScript and file access are turned on before
 * loadUrl, and the back button finishes the activity.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

public class InsureCompanyH5Activity extends BaseActivity implements View.OnClickListener {

    ImageButton imBack;
    TextView tvTitle;

    WebView wb;
    /**
     * Closes the progress dialog that initData opened once the WebView reports a page finished.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_company_h5);
        initView();
        initData();
    }

    private void initData() {
        // The dialog is shown before loading so that CustomWebViewClient has a dialog to close.
        showProgressDialog();
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("title"));
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setAllowFileAccess(true);
        wb.setWebChromeClient(new WebChromeClient());
        // The client is set before loadUrl, so the finish callback is already in place for the
        // first load.
        wb.setWebViewClient(new CustomWebViewClient());
        wb.loadUrl(intent.getStringExtra("URL"));
    }

    private void initView() {
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_title);
        wb = (WebView) getView(R.id.wb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

            default:
                break;
        }
    }
}
