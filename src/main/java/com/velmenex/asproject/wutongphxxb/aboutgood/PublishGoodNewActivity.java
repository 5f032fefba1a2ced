/*
 * Hosts a web page for publishing goods in the X5 web view and bridges it to native code,
 * optionally serving the page through a Sonic session. onCreate checks the network and creates the
 * Sonic session keyed by the page URL. It records whether this is the first visit, then initData
 * builds the user JSON and the goods bean from the intent, and initWebView configures the view and
 * starts loading. The page calls the methods exposed as "agent" to pull user and goods data, which
 * are pushed back through javascript: calls, and to log in, navigate, dial and recolor the status
 * bar. WebViewThis decides which links stay in the view and hands resource requests to the Sonic
 * session.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodUserDataBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeFontActivity;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IWtUserModule;
import com.velmenex.asproject.wutongphxxb.biz.WtUserImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.NetWorkUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.https.BasicWebViewClientExX5;
import com.velmenex.asproject.wutongphxxb.utils.sonic.SonicJavaScriptInterface;
import com.velmenex.asproject.wutongphxxb.utils.sonic.SonicSessionClientImpl;

import org.json.JSONObject;

public class PublishGoodNewActivity extends BaseMeFontActivity {


    /**
     * Page-facing user snapshot; serialized into jsonUser, and setNativeUserData replaces it
     * wholesale with whatever the page sends.
     */
    private PublishGoodUserDataBean userDataBean;
    private String version;

    @BindView(R.id.web_view)
    WebView webView;

    private WtUser userInfo;
    private IWtUserModule wtUserModule;
    /**
     * JSON text of userDataBean handed to the page; getNativeUserData rebuilds it before every
     * send, so it can lag behind userDataBean until then.
     */
    private String jsonUser = "";
    /**
     * Serves as the Sonic session key and as the fallback URL, and its host decides which links
     * WebViewThis keeps inside the web view.
     */
    private String originalUrl = "https://fahuo.example/Mobile/index.html#/zxzd";
    private AreaImpl area = new AreaImpl();
    private String phoneNumber = "";
    /**
     * True only on the first opening of this screen, because onCreate stores false right after
     * reading it.
     */
    private boolean isShowGuide = false;
    /**
     * Null until initData runs; initData always leaves it non-null.
     */
    private PublishGoodNewBean goodNewBean;
    /**
     * Stays null when createSession returns null, in which case sonicSessionClient is also null
     * and the page loads without Sonic.
     */
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor("#FFFFFF").statusBarDarkFont(true).init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_web_view);
        ButterKnife.bind(this);
        // Without a network the activity closes before the session or web view exist, so onDestroy
        // then finds sonicSession null.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showShortString("请检查您的网络环境~");
            finish();
            return;
        }
        // If no session is returned, no client is bound and initWebView falls back to a plain
        // loadUrl.
        sonicSession = SonicEngine.getInstance().createSession(originalUrl, new SonicSessionConfig.Builder().build());
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }
        // Read first with default true, then write false: the guide flag is true only on the very
        // first visit. Swapping the two calls would always yield false.
        isShowGuide = PreferenceUtils.getPrefBoolean(this,"publishGood","firstLoad",true);
        PreferenceUtils.setPrefBoolean(this,"publishGood","firstLoad",false);
        // Dismissed in WebViewThis.onPageFinished once the page has loaded.
        showProgressDialog();
        initData();
    }

    /**
     * 根据情况来初始化数据
     */
    private void initData() {
        userDataBean = new PublishGoodUserDataBean();
        version = WtHeader.getVersionName(this);
        userInfo = WTUserManager.INSTANCE.getCurrentUser();
        // Treated as logged out when the name is empty or the id is 0. Then only versionName and
        // userType 4 are filled, and the other fields keep their defaults.
        if (TextUtilsWT.isEmpty(userInfo.userName) || userInfo.userId == 0){
            //未登录
            userDataBean.versionName = version;
            userDataBean.userType = 4;
        }else{//已登陆
            userDataBean.custName = userInfo.userName;
            userDataBean.custID = userInfo.userId;
            userDataBean.userType = userInfo.getUserType();
            userDataBean.versionName = version;
            userDataBean.identifyisshow = userInfo.isIdentifyisshow();
            userDataBean.identifyisclose = userInfo.isIdentifyisclose();
            userDataBean.accesstoken = PermissionUtils.getToken();
        }
        userDataBean.isShowGuide = isShowGuide;
        Gson gson = new Gson();
        // Serialized once here for the first load; later reads go through getNativeUserData, which
        // reserializes.
        jsonUser = gson.toJson(userDataBean);

        //处理数据起始地 目的地
        if (!TextUtilsWT.isEmpty(getIntent().getStringExtra("PublishGoodInfo"))){
            // The "PublishGoodInfo" extra is the goods JSON; from_area and to_area hold numeric
            // area ids as text, and Integer.parseInt throws NumberFormatException on anything
            // non-numeric.
            goodNewBean = new Gson().fromJson(getIntent().getStringExtra("PublishGoodInfo"),PublishGoodNewBean.class);
            if (TextUtilsWT.isNotEmpty(goodNewBean.from_area)){
                // Resolves the origin id to province, city, county names and coordinates so the
                // page can prefill the departure point.
                Area fromData = area.getAreaById(Integer.parseInt(goodNewBean.from_area));
                goodNewBean.fPro = fromData.getSheng();
                goodNewBean.fCity = fromData.getShi();
                goodNewBean.fArea = fromData.getXian();
                goodNewBean.flat = fromData.getLat();
                goodNewBean.flng = fromData.getLng();
            }
            if (TextUtilsWT.isNotEmpty(goodNewBean.to_area)){
                Area toData = area.getAreaById(Integer.parseInt(goodNewBean.to_area));
                goodNewBean.tPro = toData.getSheng();
                goodNewBean.tCity = toData.getShi();
                goodNewBean.tArea = toData.getXian();
                goodNewBean.tlat = toData.getLat();
                goodNewBean.tlng = toData.getLng();
            }

        }

        // isDataInput tells the page whether prefilled data came in; a fresh bean also starts with
        // lineType 0.
        if (goodNewBean == null){
            goodNewBean = new PublishGoodNewBean();
            goodNewBean.isDataInput = false;
            goodNewBean.lineType = 0;
        }else{
            goodNewBean.isDataInput = true;
        }

        //这里看下发货类型
        String intentType = getIntent().getStringExtra("intentType");
        // An "inter" intent type forces lineType 3 even on a prefilled bean; e.g. a bean arriving
        // with lineType 0 is sent with 3.
        if (TextUtilsWT.isNotEmpty(intentType) && intentType.equals("inter")){
            goodNewBean.lineType = 3;
        }

        initWebView();
    }

    private void initWebView() {
        // 清除缓存
        webView.clearCache(true);
        // 清除历史
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();
//允许使用ContentProvider访问文件
        webSettings.setAllowContentAccess(true);
        // Database and DOM storage let the page keep local state between its own navigations.
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Passwords and form input typed into the page are not saved by the web view.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
// 打开页面时， 自适应屏幕
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        //开启JavaScriptEnabled
        webSettings.setJavaScriptEnabled(true);
        // 禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//接口作用 当前的页面获取的native 数据 提交给页面
        webView.addJavascriptInterface(this, "agent");
        Intent intent = getIntent();
        // The intent stamped with the load start time is what the Sonic interface receives.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        // sonicSessionClient may be null here when no session was created.
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");
        webView.setWebViewClient(new WebViewThis());
        webView.setWebChromeClient(new WebChromeClient(){
            //GPS定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Grants geolocation to every requesting origin; the final false means the grant
                // is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only when the app is built debuggable.
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        // With a Sonic client, binding and clientReady let the session drive the load; otherwise
        // the URL is loaded directly.
        if (null != sonicSessionClient) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(originalUrl);
        }
        enableBTLocation();
    }

    /*关闭蓝牙定位*/
    @JavascriptInterface
    public void disableBTLocation(){

    }

    @JavascriptInterface
    public void enableBTLocation(){
    }


    /**
     * Routes navigations and serves resource requests through the Sonic session when one exists.
     */
    private class WebViewThis extends BasicWebViewClientExX5 {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (TextUtils.isEmpty(url)){
                return true;
            }
            if (url.contains("openwutonglogics")){
                ActivityUtils.LunchOtherApplication(PublishGoodNewActivity.this, 3);
                return true;
            }
            if (url.contains("openwutonghuozhu")){
                ActivityUtils.LunchOtherApplication(PublishGoodNewActivity.this, 2);
                return true;
            }
            if (url.contains("openwutongchezhu")){
                ActivityUtils.LunchOtherApplication(PublishGoodNewActivity.this, 1);
                return true;
            }
            if (url.startsWith("tel")){
                callPhone(url);
                return true;
            }

            if (isPageHost(url)) {
                webView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * True only for http or https URLs whose host equals, ignoring case, the host of
         * originalUrl; a tel link or a different host gives false.
         */
        private boolean isPageHost(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String pageHost = Uri.parse(originalUrl).getHost();
            return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                    && host != null && host.equalsIgnoreCase(pageHost);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Closes the progress dialog opened in onCreate.
            runOnUiThread(() -> dismissProgressDialog());

            if (sonicSession != null) {
                sonicSession.getSessionClient().pageFinish(url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest request) {
            // Funnels the request-object variant into the string variant so both paths use the
            // same Sonic lookup.
            return shouldInterceptRequest(webView, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
            if (sonicSession != null && sonicSession.getSessionClient() != null) {
                // A null result from here or below lets the web view fetch the resource itself.
                return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
            }
            return null;
        }
    }

    /*跳转物流专线搜索*/
    @JavascriptInterface
    public void redirectLogisticsLine(String data){
        try {
            JSONObject object = new JSONObject(data);
            int fromAreaId = object.optInt("fromAreaId", 0);
            int toAreaId = object.optInt("toAreaId", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("show_what", Const.SHOW_COMPANY);
            if (fromAreaId != 0){
                bundle.putSerializable("beginLocation",  AreaDbUtils.newInstance().queryAreaById(fromAreaId));
            }
            if (toAreaId != 0){
                bundle.putSerializable("endLocation",AreaDbUtils.newInstance().queryAreaById(toAreaId));
            }
            if (fromAreaId != 0 || toAreaId != 0){
                bundle.putBoolean("withLocation", true);
            }
            startActivity(new Intent(PublishGoodNewActivity.this, SearchNewFactoryActivity.class)
                    .putExtras(bundle));
            finish();
        }catch (Exception e){
            ToastUtils.showMainToast("出了一点问题呢~");
            e.printStackTrace();
        }
    }

    /*完善信息*/
    @JavascriptInterface
    public void redirectPersonVerify(String str){
        ActivityUtils.getInstance().init(this).setFh(true).startPersonAuth();
    }

    /*获取本地数据*/
    @JavascriptInterface
    public void getNativeUserData(){
        try {
            //获取下资质
            userInfo = WTUserManager.INSTANCE.getCurrentUser();
            userDataBean.identifyisshow = userInfo.isIdentifyisshow();
            Gson gson = new Gson();
            jsonUser = gson.toJson(userDataBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        webView.post(() -> webView.loadUrl("javascript:refreshUserData(" + JSONObject.quote(jsonUser) + ")"));
    }

    /*获取货源数据*/
    @JavascriptInterface
    public void sendGoodsExtraData(){
        // Nothing is sent while goodNewBean is null.
        if (goodNewBean != null){
            String jsonData = new Gson().toJson(goodNewBean);
            webView.post(() -> webView.loadUrl("javascript:refreshSendGoodsExtraData(" + JSONObject.quote(jsonData) + ")"));
        }
    }

    /*发布国内货源成功后跳转*/
    @JavascriptInterface
    public void backManageCNGoods(){
        // Waits one second and ignores interruption. It then reports RESULT_OK, opens the goods
        // manager on type 0, and closes this screen.
        try {
            Thread.sleep(1000);
        }catch (InterruptedException e){
        }
        setResult(RESULT_OK);
        Intent intent = new Intent(this, GoodSourceManagerActivity.class);
        intent.putExtra("type",0);//0国内货源 1国际货源
        startActivity(intent);
        finish();
    }

    /*发布国际货源成功后跳转*/
    @JavascriptInterface
    public void backManageINTGoods(){
        // Same sequence as backManageCNGoods but opens the manager on type 1.
        try {
            Thread.sleep(1000);
        }catch (InterruptedException e){}

        setResult(RESULT_OK);
        Intent intent = new Intent(this, GoodSourceManagerActivity.class);
        intent.putExtra("type",1);//0国内货源 1国际货源
        startActivity(intent);
        finish();
    }

    /*设置本地数据*/
    @JavascriptInterface
    public void setNativeUserData(String str){
        // Empty input is ignored, and malformed JSON is dropped silently. Otherwise the page's
        // data replaces userDataBean and a server login starts; jsonUser is only rebuilt on the
        // next getNativeUserData.
        if (!TextUtilsWT.isEmpty(str)){
            try {
                Gson gson = new Gson();
                userDataBean = gson.fromJson(str, PublishGoodUserDataBean.class);
                loginNewUser(userDataBean);
            }catch (Exception e){

            }
        }
    }

    /*后退*/
    @JavascriptInterface
    public void backObjcView(){
        finish();
    }


    /*拨打电话*/
    @JavascriptInterface
    public void callMake(String tel){
        LogUtils.LogEInfo("webcall","callMake:" + tel);
        PhoneUtils.callPhone(this,tel);
    }

    /*设置顶部导航*/
    @JavascriptInterface
    public void setWebNavColor(String data){
        // Expects {"color":…, "colorDian":…}; colorDian 1 selects dark status bar text. A missing
        // color throws inside the try and leaves the bar unchanged.
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int state = jsonObject.optInt("colorDian");
                String bgColor = jsonObject.getString("color");
                ImmersionBar.with(this)
                        .statusBarColor(bgColor)
                        .statusBarDarkFont(state == 1).fitsSystemWindows(true)
                        .init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    private void loginNewUser(PublishGoodUserDataBean json) {
        // When no hash is supplied, the MD5 of the plain password is used. The lookup is
        // asynchronous; success stores the user and its id under "pushService", and failure only
        // shows the message.
        if (TextUtilsWT.isEmpty(json.passwordHash)) {
            json.passwordHash = MD5Utils.MD5(json.password);
        }
        wtUserModule = new WtUserImpl(this);
        wtUserModule.getUserFromServer(json.custName, json.passwordHash, new WtUserImpl.OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess(WtUser user) {
                WTUserManager.INSTANCE.setCurrentUser(user);
                PreferenceUtils.setPrefInt(PublishGoodNewActivity.this,"pushService","userId",user.getUserId());
            }

            @Override
            public void onGetUserInfoFailed(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }


    private void callPhone(String tel_str) {
        // Strips the scheme before dialing, e.g. "tel:12345" becomes "12345".
        phoneNumber = tel_str.replace("tel:","");
        PhoneUtils.callPhone(this, phoneNumber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view has history, Back is handed to the page's androidGoBack instead of the
        // view's own goBack. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                back();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (webView != null) {
            webView.loadUrl("javascript:androidGoBack();");
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the Sonic session; nulling it keeps later callbacks from touching a destroyed
        // session.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }
}
