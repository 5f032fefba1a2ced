/*
 * Shows a web identity-verification page in a WebView, loaded from the "linkUrl" intent extra, and
 * connects that page to the app. Links on the page's own host open inside the WebView and other
 * links go to outside apps. SSL errors cancel the load, and permission requests are granted only
 * to the page's host. A file-chooser request from the page is kept in one of two callback fields.
 * requestCamera then asks for camera permission, takePhone starts the camera to write a cache
 * file, and onActivityResult gives the photo to the waiting callback and clears it. The page can
 * also call the "injectedObject" bridge to finish the screen, record the verification result on
 * the current user, or check camera permission.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeFontActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.UriUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class IdentyfyWebActivity extends BaseMeFontActivity{
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private ImageButton imgBack;
    private String linkUrl;

    /**
     * Set by the single-Uri openFileChooser overloads, while mUploadCallbackAboveL is set by
     * onShowFileChooser; each is set back to null after it gets a value, so each request is
     * answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Output Uri given to the camera; onActivityResult uses it as the result when the camera
     * returns RESULT_OK with a null Intent.
     */
    private Uri mCapturedImageURI;
    /**
     * Request code shared by startActivityForResult in takePhone and the check in
     * onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 102;
    /**
     * Suffix added after the timestamp in takePhone, so each file name is 17 digits followed by
     * this name.
     */
    private String phonePath="take_phone.png";
    private String file_path;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_web);
        initView();
        setWebView();
        findViewById(R.id.ll_kf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a phone call through PhoneUtils to a fixed number.
                PhoneUtils.callPhone(IdentyfyWebActivity.this,"4001234567");
            }
        });
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar_web_view);
        webView = findViewById(R.id.web_tx);
        tvTitle = findViewById(R.id.tv_web_title);
        imgBack=findViewById(R.id.image_web_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
    }
    private void showFinishDialog(){
        // The screen finishes only when the callback reports isCancel false; the other choice
        // keeps the verification page open.
        DialogUtils.showDialog(this,"","退出将会导致此次认证中断，再次认证需要重新开始","确定退出","继续认证",1,new DialogUtils.CallBack(){
            @Override
            public void onClickListener(boolean isCancel) {
                if(!isCancel){
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation dialog, so back never ends the
        // session directly.
        showFinishDialog();
    }

    /** Whether target is on the host of the page this screen was opened with (linkUrl). */
    private boolean isPageHost(Uri target) {
        String host = linkUrl == null ? null : Uri.parse(linkUrl).getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(){
        WebSettings mWebSettings=webView.getSettings();
        // DOM storage is off and the cache is skipped, so every load fetches fresh content.
        mWebSettings.setDomStorageEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Remote debugging of page content is on only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
            // On API levels above 10 the legacy "searchBoxJavaBridge_" object is removed before
            // the app's own bridge is added.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Page script reaches MyJavascriptInterface as window.injectedObject, for example
        // injectedObject.startFunction().
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
        webView.setWebViewClient(new WebViewClient(){
            // 同域链接在当前WebView内打开，其他链接交由外部应用打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                // Same-host URLs are loaded explicitly, because returning true below stops the
                // WebView from loading the URL itself.
                if (isPageHost(target)) {
                    view.loadUrl(url);
                } else {
                    try {
                        // startActivity throws when no app handles the scheme; the exception is
                        // only printed and the page stays where it is.
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled instead of going on.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new MyWebClient());
        //加载需要显示的网页
        linkUrl=getIntent().getStringExtra("linkUrl");
        webView.loadUrl(linkUrl);
    }

    private class MyWebClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view,String title){
            super.onReceivedTitle(view,title);
            // A title longer than 10 characters is drawn at 18sp, otherwise at 20sp; for example a
            // 12-character title gets 18sp.
            if(title.length()>10){
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }else{
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            }
            tvTitle.setText(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Passes the message to the empty three-argument overload and returns true, so console
            // output is consumed without logging.
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            return true;
        }

        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The decision runs on the UI thread; a matching origin gets every resource it asked
            // for, any other origin is denied, and exceptions are only printed.
            IdentyfyWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the verification page's own host gets the camera and microphone
                        if (isPageHost(request.getOrigin())) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view,newProgress);
            // The bar hides at 100; below that it is made visible if needed and set to the current
            // value.
            if(newProgress==100){
                progressBar.setVisibility(android.view.View.GONE);
            }else{
                if(progressBar.getVisibility()!= View.VISIBLE){
                    progressBar.setVisibility(android.view.View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view,newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // The acceptType and capture arguments are never used, so every chooser request,
            // whatever its type, goes straight to the camera.
            mUploadMessage = uploadMsg;
            try {
                requestCamera();
            } catch (Exception e) {
                ToastUtils.showToast("Exception:"+e);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallbackAboveL, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = uploadCallbackAboveL;
            try {
                // Returning true tells the WebView the callback will be answered later, from
                // requestCamera's denial branch or onActivityResult.
                requestCamera();
            } catch (Exception e) {
                ToastUtils.showToast("Exception:"+e);
            }
            return true;
        }
    }

    public class MyJavascriptInterface {
        private Activity context;
        /** Instantiate the interface and set the context */
        public MyJavascriptInterface(Activity c) {
            context = c;
        }
        @JavascriptInterface
        public void startFunction() {
            try {
                // When ActivityUtils' flag is set, finishFh runs and PublishGoodNewActivity is
                // opened; after that, and even if this block throws, the screen finishes.
                if(ActivityUtils.getInstance().isFh()){
                    ActivityUtils.getInstance().finishFh();
                    Intent intent=new Intent();
                    intent.setClass(IdentyfyWebActivity.this, PublishGoodNewActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.finish();
        }
        @JavascriptInterface
        public void setPersonVerifyData(String json){
            try {
                JSONObject objectJson = new JSONObject(json);
                // A missing "isPassVerify" counts as false. The value is written to the current
                // user's identifyisshow and saved through updateCurrentUser; malformed JSON
                // reaches the catch and shows a toast.
                boolean isPassVerify=objectJson.optBoolean("isPassVerify",false);
                    WtUser wtUser=WTUserManager.INSTANCE.getCurrentUser();
                    wtUser.setIdentifyisshow(isPassVerify);
                    WTUserManager.INSTANCE.updateCurrentUser(wtUser);
            } catch (Exception e) {
                ToastUtils.showMainToast("出了一点问题呢~");
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public boolean isOpenCamera(){
            boolean isOpen=false;
            // Returns true only if camera permission is already granted; otherwise it starts a
            // request with no callback and returns false at once, so the page has to ask again.
            if(AndPermission.hasPermissions(context,PermissionUtils.Camera)){
                isOpen=true;
            }else{
                PermissionUtils.getInstance().permissionCall(IdentyfyWebActivity.this, PermissionUtils.Camera, PermissionUtils.CameraMsg,null);
            }
            return isOpen;
        }
    }

    public void requestCamera() {
        PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Camera, PermissionUtils.CameraMsg, new PermissionUtils.PermissionCallBack() {
            @Override
            public void permissionChange(boolean isOpenPermission) {
                // On grant the camera is opened. On denial each waiting callback gets Uri.EMPTY (a
                // one-element array for the array form) and is cleared, so the page's chooser does
                // not stay waiting.
                if(isOpenPermission){
                    takePhone();
                }else{
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{Uri.EMPTY});
                        mUploadCallbackAboveL = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(Uri.EMPTY);
                        mUploadMessage = null;
                    }
                }
            }
        });
    }

    public void takePhone(){
        //判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // The camera is started only when external storage is mounted; otherwise a toast is shown.
        if(storageState!=null&&storageState.equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
            String fileName = formatter.format(new Date());
            // Path is external cache dir, separator, millisecond timestamp, then phonePath, for
            // example ".../cache/<17 digits>take_phone.png", so each capture gets a distinct name.
            file_path=getExternalCacheDir()+ File.separator+fileName+phonePath;
            File file=new File(file_path);
            Uri mImageCaptureUri=UriUtils.getUri(this,file);
            mCapturedImageURI=mImageCaptureUri;//用于回调获取图片路径
            // EXTRA_OUTPUT makes the camera write the full image to this Uri, and the camera may
            // then return no data Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            Log.i("ceshi","使用2："+(mUploadCallbackAboveL!=null?mUploadCallbackAboveL.toString():"null"));
            startActivityForResult(intent, FILECHOOSER_RESULTCODE);
        }else{
            ToastUtils.showToast("没有SD卡信息");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result=null;
            // The array callback is checked first. RESULT_OK gives the Intent's data, or
            // mCapturedImageURI if the Intent is null. Any other result leaves result null, so a
            // cancelled camera sends Uri.EMPTY.
            if (mUploadCallbackAboveL != null) {
                // retrieve from the private variable if the intent is null
                try {
                    if (resultCode == RESULT_OK) {
                        if(intent == null){
                            result = mCapturedImageURI;
                        }else{
                            result = intent.getData();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("activity :" + e);
                }
                if (result == null) {
                    result=Uri.EMPTY;
                }
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                mUploadCallbackAboveL = null;
            } else {
                // With no callback waiting, the result is ignored.
                if (null == mUploadMessage) {
                    return;
                }
                try {
                    if (resultCode == RESULT_OK) {
                        if(null == intent){
                           result = mCapturedImageURI;
                        }else{
                            result = intent.getData();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("activity :" + e);
                }
                if (result == null) {
                    result=Uri.EMPTY;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(webView!=null){
            // The WebView is destroyed and the field is set to null before the activity is torn
            // down.
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
        // Resets the flag that startFunction checks, so a later visit starts with it false unless
        // it is set again.
        ActivityUtils.getInstance().setFh(false);
    }
}
