/*
 * Shows a web page in an embedded AgentWeb view. The launching Intent supplies the page URL, an
 * optional header title and two flags. onCreate builds the view, then sets its options, URL
 * routing and download handling. isJava switches JavaScript on or off, and isShopping decides
 * whether two specific login URLs load in place. Page scripts call back through the "agent" bridge
 * to recolor the status bar, close the screen, or save and share a base64 image. The header back
 * button and the back key first step back through web history, and the header button closes the
 * screen only when no history remains.
 */
package com.velmenex.asproject.wutongphxxb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeFontActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.ShareUtils;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import org.json.JSONObject;

public class AgentWebActivity extends BaseMeFontActivity {

    /**
     * Starting URL and header text, both read once from Intent extras in onCreate.
     */
    private String url;
    private String title;
    /**
     * isJava turns on JavaScript and script-opened windows. isShopping lets the two login URL
     * prefixes in shouldOverrideUrlLoading load inside this view instead of being intercepted.
     */
    private boolean isJava, isShopping;
    private RelativeLayout rl_title;

    /**
     * Built in onCreate; the header back button, key handler and onDestroy check it for null
     * before using it.
     */
    private AgentWeb mAgentWeb;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        isJava = intent.getBooleanExtra("isJava", false);
        isShopping = intent.getBooleanExtra("isShopping", false);
        rl_title = findViewById(R.id.rl_title);
        // An empty or absent title hides the whole header bar instead of showing an empty one.
        rl_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        try {
            // Exposes this activity to page scripts as the object "agent", so the
            // @JavascriptInterface methods below become callable from the page, and starts loading
            // url.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) findViewById(R.id.fl_web), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .addJavascriptInterface("agent", this)
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Both follow isJava. With the default false, page scripts do not run, so the bridge
        // methods cannot be reached.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(isJava);
        webSettings.setJavaScriptEnabled(isJava);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Replaces the web view client that AgentWeb set up, so the routing below decides each
        // navigation.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the URL itself. Returning true marks it
                // as handled, and the page stays where it is.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
                    // An autologin URL is also passed to ActivityUtils.startAdPage. Because the
                    // result is !isShopping, this view loads it as well only when isShopping is
                    // true.
                    if (url.startsWith("http://open.partner-one.example/api/v1/corp/autologin")) {
                        ActivityUtils.startAdPage(AgentWebActivity.this, url);
                        return !isShopping;
                    } else if (url.startsWith("http://portal.partner-two.example/login")) {
                        return !isShopping;
                    } else {
                        return false;
                    }
                } else {
                    // Any other scheme, for example a custom app scheme, goes to the system as
                    // ACTION_VIEW. If no app can take it, the exception is printed and the
                    // navigation is still consumed.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        // The web view does not store downloads itself; the URL is handed to whatever app handles
        // ACTION_VIEW.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Expects JSON such as {"color":"#FFFFFF","colorDian":1}. colorDian 1 gives dark status bar
     * icons, and any other or missing value gives light ones. A missing "color" throws, and the
     * bar stays unchanged.
     */
    @JavascriptInterface
    public void setWebNavColor(String jsonStr) {
        // Bridge calls arrive off the UI thread, so the status bar change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int colorDian = jsonObject.optInt("colorDian");
                    ImmersionBar.with(AgentWebActivity.this)
                            .statusBarColor(jsonObject.getString("color"))
                            .statusBarDarkFont(colorDian == 1).fitsSystemWindows(true).init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets the page close this screen after WTActivityManager removes the poster.
     */
    @JavascriptInterface
    public void backPosterView() {
        WTActivityManager.INSTANCE.removePoster();
        finish();
    }

    @JavascriptInterface
    public void backObjcView() {
        finish();
    }

    /**
     * Expects JSON with "kind" and "img", where img holds base64 image data. Once storage
     * permission is granted, the image is written under Const.PICTURE_PATH on a worker thread. The
     * UI thread then shares it or announces the save, depending on kind.
     */
    @JavascriptInterface
    public void shareimg(final String jsonStr) {
        PermissionUtils.getInstance()
                .permissionCall(AgentWebActivity.this, PermissionUtils.Storage, PermissionUtils.StorageMsg, new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void permissionChange(boolean isOk) {
                        if (isOk) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                String kind = StringUtils.StringDeal(jsonObject.getString("kind"));
                                String img = StringUtils.StringDeal(jsonObject.getString("img"));
                                showProgressDialog();
                                RunOnThreadSwitchUtils.getInstance().onSingleSwitchRun(new RunOnThreadSwitchUtils.CallBack() {
                                    @Override
                                    public RunOnThreadSwitchUtils.ThreadData runOnThread() {
                                        // The file name is the current time in milliseconds plus
                                        // ".jpg", e.g. 123456.jpg; the resulting path comes back
                                        // to the UI thread in ThreadData.
                                        String filePath = ImgUtils.base64ToFile(img, Const.PICTURE_PATH, System.currentTimeMillis() + ".jpg");
                                        return RunOnThreadSwitchUtils.ThreadData.create(filePath);
                                    }

                                    @Override
                                    public void onUiThread(RunOnThreadSwitchUtils.ThreadData threadData) {
                                        dismissProgressDialog();
                                        if ("shareFriend".equals(kind)) {
                                            ShareUtils.toWeChatImage(threadData.msg);
                                        } else if ("shareFriends".equals(kind)) {
                                            ShareUtils.toWeChatPyqImage(threadData.msg);
                                        } else if ("saveimg".equals(kind)) {
                                            ImgUtils.noticeFlushImage(threadData.msg);
                                            ToastUtils.showToast("已保存到系统相册");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Click handler for the header back button. mAgentWeb.back() returns false when no page
     * history is left, and only then is the activity finished.
     */
    public void goBack(View view) {
        if (null != mAgentWeb) {
            if (!mAgentWeb.back()) {
                finish();
            }
        }
    }

    /**
     * AgentWeb gets the first chance at key presses such as back, so it can walk web history. Keys
     * it does not consume fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != mAgentWeb) {
            if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the AgentWeb instance after the activity itself has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
    }

}
