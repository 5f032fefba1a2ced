/*
 * Shows a web page in a WebView, with a fixed title and a back button that finishes the activity.
 * The URL comes from the "URL" intent extra. A progress dialog opens before loading begins and is
 * closed by the custom client when the page reports it has finished.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;

public class InviteRuleActivity extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_invite_rule);


                ((TextView) getView(R.id.tv_title)).setText("邀请规则");

                getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                finish();
                        }
                });

                WebView wb = (WebView) getView(R.id.wb);

                // Opened before loadUrl so the dialog is up by the time
                // CustomWebViewClient.onPageFinished dismisses it.
                showProgressDialog();

                Intent intent = getIntent();
                WebSettings webSettings = wb.getSettings();
                // The page is given JavaScript and file access before loading starts, because
                // these settings apply to loads made after they are set.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                wb.setWebChromeClient(new WebChromeClient());
                wb.setWebViewClient(new CustomWebViewClient());
                wb.loadUrl(intent.getStringExtra("URL"));
        }

        /**
         * Extends the base client only by closing the progress dialog opened in onCreate.
         */
        class CustomWebViewClient extends BasicWebViewClientEx {

                @Override
                public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        dismissProgressDialog();
                }

        }
}
