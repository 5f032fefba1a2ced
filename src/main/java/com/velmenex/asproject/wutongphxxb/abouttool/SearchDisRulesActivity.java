/*
 * Hosts a tools web page in a WebView and exposes this activity to the page's JavaScript as
 * "agent". Through it the page can ask for the user id, start CameraActivity to photograph a
 * licence, and close the screen. If the login check sends the user to log in, the activity
 * finishes before anything loads. A photo returned from CameraActivity is compressed through
 * FileUtils, and the resulting path is passed to the page's takeSuccess function. Link navigation
 * is handled by an inner client that keeps same-host pages inside the WebView and hands other URLs
 * to the system.
 */
package com.velmenex.asproject.wutongphxxb.abouttool;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.utils.FileUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientEx;

public class SearchDisRulesActivity extends BaseActivity {

    private int userId;
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private final int CAMERA_SCAN=1;//扫描
    private static final String RULES_URL = "https://mobile.freight.example/tools/addCarContent.html";

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dis_rules);
        webView=getView(R.id.search_disrules_webview);
        if(PhxxbMainViewActivity.goLogin(this)){
            finish();
            return;
        }
        // The user id is read once at creation and reused by later bridge calls.
        userId = WTUserManager.INSTANCE.getCurrentUser().userId;
        initData();
    }

    private void initData() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach the @JavascriptInterface methods below through the name "agent".
        webView.addJavascriptInterface(this,"agent");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewThis());
        webView.loadUrl(RULES_URL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the WebView is on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @JavascriptInterface
    public void jsMsgWithUserId(){

        LogUtils.LogEInfo("zhefu","向网页传输用户ID");
        // Bridge calls arrive on a WebView background thread, so loadUrl is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is placed into the javascript: URL as a quoted string argument.
                webView.loadUrl("javascript:refreshMsgWithUserId('"+userId+"')");
            }
        });
    }

    @JavascriptInterface
    public void driverLicenceScan(){
        // Camera permission is requested first; CameraActivity is started only if it is granted.
        PermissionUtils.getInstance().permissionCall(this,PermissionUtils.Camera
                ,PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean havaPermission) {
                if(havaPermission){
                    Intent intent =new Intent(SearchDisRulesActivity.this, CameraActivity.class);
                    startActivityForResult(intent,CAMERA_SCAN);
                }
            }
        });
    }

    @JavascriptInterface
    public void backObjcView(){

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored and the page is not notified.
        if(resultCode == RESULT_OK){
            if(CAMERA_SCAN==requestCode && null!=webView){
                // The raw path comes from CameraActivity's "path" extra and is compressed before
                // it is handed to the page.
                String path = FileUtils.compressImage(data.getStringExtra("path"));
                webView.loadUrl("javascript:takeSuccess('"+path+"')");
            }
        }
    }

    private class WebViewThis extends BasicWebViewClientEx {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with the bmtj: scheme are consumed and never loaded.
            if (!TextUtils.isEmpty(url) && url.startsWith("bmtj:")) return true;
            // Pages of the tools site stay in this view with its agent bridge; other links open outside
            Uri target = Uri.parse(url);
            // Hosts are compared without regard to case, using the host of RULES_URL.
            if (Uri.parse(RULES_URL).getHost().equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    // If no app can open the link, the exception is only logged.
                    e.printStackTrace();
                }
            }
            // Returns true on every path, so the WebView never handles navigation itself.
            return true;
        }
    }
}
