/*
 * Routes users between the app's screens and keeps small pieces of session state. Most methods
 * build a parameter map, send an asynchronous request, and in the callback open a screen, show a
 * dialog or show a toast. A pending cargo id in the static huoId field is picked up from launch
 * intents by checkLoading, carried to checkMainLoading, and cleared by checkHuoState or
 * startGoodsDetail once the server answers. checkHuoState dispatches by flag to showCallTel,
 * showJieDan, startGoodsDetail or a direct call, and showJieDan can fall back to showCallTel.
 * Flags and texts are stored in one shared-preferences file and read back with fixed defaults.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTActivityManager;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceSearchListActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceDetailNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutline.PublishLineActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.CouponActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.IdentyfyWebActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.ScanLargePicActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.tghk.TghkListActivity;
import com.velmenex.asproject.wutongphxxb.aboutmine.zxdt.ZxdtListActivity;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.BindTelResult;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSourceDetail;
import com.velmenex.asproject.wutongphxxb.bean.GoodsCallRecordResult;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsOrderResult;
import com.velmenex.asproject.wutongphxxb.bean.HuoStateBean;
import com.velmenex.asproject.wutongphxxb.bean.IdentifyBean;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowInfo;
import com.velmenex.asproject.wutongphxxb.bean.SharePosterInfo;
import com.velmenex.asproject.wutongphxxb.bean.TakeOrdersBean;
import com.velmenex.asproject.wutongphxxb.bean.WdZxCountResult;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.LoginNewActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.popup.PopupCall;
import com.velmenex.asproject.wutongphxxb.popup.PopupJieDan;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityUtils {
    /**
     * Activity set by init and used by the instance methods finishFh and startPersonAuth; it stays
     * held until init is called again.
     */
    private Activity mAct;
    /**
     * Created lazily by getInstance with no synchronization; the constructor is public, so other
     * instances can still exist alongside this one.
     */
    private static ActivityUtils instance;
    /**
     * One-shot marker set through setFh and consumed by finishFh, which resets it before finishing
     * the held activity.
     */
    private boolean isFh;
    /**
     * Stored and returned through the chained accessors below; nothing in this class reads it for
     * its own decisions.
     */
    private boolean isUpdate;
    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setUpdate(true).init(act).
     */
    public ActivityUtils setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    /**
     * The first call creates the instance and later calls return that same object, so isFh,
     * isUpdate and mAct are shared by every caller of getInstance.
     */
    public static ActivityUtils getInstance() {
        if(instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public boolean isFh() {
        return isFh;
    }

    /**
     * Returns this so the flag can be set and init called in one chain.
     */
    public ActivityUtils setFh(boolean fh) {
        isFh = fh;
        return this;
    }

    /**
     * Acts only once per setFh(true): the flag is cleared first, so a second call does nothing.
     * The held activity is finished only when it is a PublishGoodNewActivity. Any exception from
     * finish is printed and swallowed.
     */
    public void finishFh() {
        try {
            if(isFh) {
                isFh = false;
                if (mAct != null && mAct instanceof PublishGoodNewActivity) {
                    mAct.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityUtils() {

    }

    /**
     * Must run before startPersonAuth or finishFh, since both read mAct; returns this so
     * getInstance().init(act).startPersonAuth() works in one line.
     */
    public ActivityUtils init(Activity act) {
        this.mAct = act;
        return this;
    }

    /**
     * Does nothing while no activity is held. The progress dialog is shown only when the activity
     * extends one of the two base classes, and both callbacks use the same type test to dismiss
     * it.
     */
    public void startPersonAuth() {
        if(mAct != null) {
            if(mAct instanceof BaseActivity) {
                ((BaseActivity)mAct).showProgressDialog();
            } else if(mAct instanceof WTBaseActivity) {
                ((WTBaseActivity)mAct).showProgressDialog();
            }
            // The user id goes out as text in custID; this line reads getCurrentUser without a
            // null test, so a current user must exist.
            int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "AuthBuilder");
            map.put("custID", userId + "");
            map.put("version", "2");
            map.put("jsonDataType", "jsonObject");
            // The callbacks read the mAct field when they run, not when the request was sent, so a
            // later init with another activity redirects the dialog dismissal and the screen start
            // to that activity.
            HttpUtil.Companion.getInstance().getService().requestIdentifyInfoData(map).enqueue(new BaseCallback<BaseResult<IdentifyBean>>() {
                @Override
                protected void onSuccess(BaseResult<IdentifyBean> result) {
                    if(mAct instanceof BaseActivity) {
                        ((BaseActivity)mAct).dismissProgressDialog();
                    } else if(mAct instanceof WTBaseActivity) {
                        ((WTBaseActivity)mAct).dismissProgressDialog();
                    }
                    if (result != null && result.getData() != null) {
                        IdentifyBean bean = result.getData();
                        // Only a non-empty verification link opens the web screen; an empty link
                        // and a missing data object both end in the same failure toast.
                        if (!TextUtils.isEmpty(bean.getWebrtcVerifyV2())) {
                            Intent intent = new Intent(mAct, IdentyfyWebActivity.class);
                            intent.putExtra("linkUrl", bean.getWebrtcVerifyV2());
                            mAct.startActivity(intent);
                        } else {
                            ToastUtils.showToast("获取实名认证信息失败！");
                        }
                    } else {
                        ToastUtils.showToast("获取实名认证信息失败！");
                    }
                }

                @Override
                protected void onFail(int status, String errorMsg) {
                    if(mAct instanceof BaseActivity) {
                        ((BaseActivity)mAct).dismissProgressDialog();
                    } else if(mAct instanceof WTBaseActivity) {
                        ((WTBaseActivity)mAct).dismissProgressDialog();
                    }
                    // The server's message is shown when present; otherwise the fixed failure text
                    // is used.
                    ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? "获取实名认证信息失败！" : errorMsg);
                }
            });
        }
    }

    /**
     * Logs out locally: push is unregistered, the token blanked, first-launch set and the role
     * cleared. The user object is kept but its id is set to 0, which is exactly the state that
     * checkUserLogin and toLoginActivity treat as logged out.
     */
    public static void exitLogin() {
        PushUtils.unregisterPush();
        PermissionUtils.setToken("");
        MyApplication.getInstance().setFirstLaunch(true);
        MyApplication.getInstance().setRoleType("");
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if(user != null) {
            user.setUserId(0);
            WTUserManager.INSTANCE.updateCurrentUser(user);
        }
    }

    /**
     * Fetches line detail for a car source and opens the car-source list with it. Type "chezhu"
     * uses the owner endpoint and also sends from and to area ids plus isoften; any other type
     * uses the second endpoint with only id, source and jsonDataType. The progress dialog opens
     * before the request and closes in either callback.
     */
    public static void startCarDetail(BaseActivity mAct, String type, CarNewSource.ItemsBean dto) {
        mAct.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(dto.getId()));
        map.put("source", "app");
        map.put("jsonDataType", "jsonObject");
        if("chezhu".equals(type)) {
            // A positive stored area id is sent as is. For 0 or less the id comes from the local
            // area database by province, city and county names, e.g. fromareaId 0 with names given
            // leads to a lookup whose id is sent as fromid.
            if(dto.getFromareaId() > 0) {
                map.put("fromid", String.valueOf(dto.getFromareaId()));
            } else {
                Area fromArea = AreaDbUtils.newInstance().queryAreaByName(dto.getFrompro(), dto.getFromcity(), dto.getFromcounty());
                map.put("fromid", String.valueOf(fromArea.getId()));
            }
            if(dto.getToareaId() > 0) {
                map.put("toid", String.valueOf(dto.getToareaId()));
            } else {
                Area toArea = AreaDbUtils.newInstance().queryAreaByName(dto.getTopro(), dto.getTocity(), dto.getTocounty());
                map.put("toid", String.valueOf(toArea.getId()));
            }
            // Sent only in this branch; the second endpoint never receives it.
            map.put("isoften", String.valueOf(dto.getIsOften()));
            HttpUtilNew.Companion.getInstance().getService().requestCheZhuLineinfoData(map).enqueue(new BaseCallback<BaseResult<CarNewSourceDetail>>(){
                @Override
                protected void onSuccess(BaseResult<CarNewSourceDetail> result) {
                    mAct.dismissProgressDialog();
                    // The data object is used directly; xingCheHao falls back to an empty string
                    // only when rzinfo is absent.
                    CarNewSourceDetail bean = result.getData();
                    Intent intent = new Intent(mAct, CarSourceSearchListActivity.class);
                    intent.putExtra("car_source", bean.getCheline());
                    intent.putExtra("type", type);
                    String xingCheHao = bean.getRzinfo() != null ? bean.getRzinfo().getXingCheHao() : "";
                    intent.putExtra("xingCheHao", xingCheHao);
                    mAct.startActivity(intent);
                }

                @Override
                protected void onFail(int status, String errorMsg) {
                    mAct.dismissProgressDialog();
                    ToastUtils.showToast(errorMsg);
                }
            });
        } else {
            // Same success and failure handling as the owner branch; only the endpoint and the
            // parameters sent differ.
            HttpUtilNew.Companion.getInstance().getService().requestPeiHuoLineinfoData(map).enqueue(new BaseCallback<BaseResult<CarNewSourceDetail>>(){
                @Override
                protected void onSuccess(BaseResult<CarNewSourceDetail> result) {
                    mAct.dismissProgressDialog();
                    CarNewSourceDetail bean = result.getData();
                    Intent intent = new Intent(mAct, CarSourceSearchListActivity.class);
                    intent.putExtra("car_source", bean.getCheline());
                    intent.putExtra("type", type);
                    String xingCheHao = bean.getRzinfo() != null ? bean.getRzinfo().getXingCheHao() : "";
                    intent.putExtra("xingCheHao", xingCheHao);
                    mAct.startActivity(intent);
                }

                @Override
                protected void onFail(int status, String errorMsg) {
                    mAct.dismissProgressDialog();
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    //保存全局的物流HuoId
    private static String huoId;
    /**
     * Set when huoId was taken from the launch intent; checkMainLoading uses it so a logged-out
     * user is sent to login once before the pending id is dropped.
     */
    private static boolean isFirstLogin;
    /**
     * Returns the pending cargo id, or null once a check or detail request has consumed it.
     */
    public static String getHuoId() {
        return huoId;
    }

    /**
     * Lets other code queue a cargo id for the next checkMainLoading.
     */
    public static void setHuoId(String huoId) {
        ActivityUtils.huoId = huoId;
    }

    //检查内容
    public static boolean checkLoading(Activity activity) {
        // Looks for a cargo id in three places, each tried only while huoId is still empty, so an
        // id already pending wins: the huoId query parameter of the intent's data URI, then the
        // push_goods_id extra, then the intent's URI string when it contains pushKind.
        try {
            Uri uri = activity.getIntent().getData();
            if(TextUtils.isEmpty(huoId) && uri != null) {
                isFirstLogin = true;
                huoId = uri.getQueryParameter("huoId");
            }
            if(TextUtils.isEmpty(huoId) && !TextUtils.isEmpty(activity.getIntent().getStringExtra("push_goods_id"))) {
                isFirstLogin = true;
                huoId = activity.getIntent().getStringExtra("push_goods_id");
            }
            if(TextUtils.isEmpty(huoId)) {
                String uriStr = activity.getIntent().toUri(Intent.URI_INTENT_SCHEME);
                if(uriStr != null && uriStr.contains("pushKind")) {
                    isFirstLogin = true;
                    huoId = uriStr.substring(uriStr.indexOf("goodsID=") + 8, uriStr.indexOf("#Intent"));
                    // The extracted id is passed on to PushUtils.tj together with two fixed codes.
                    PushUtils.tj("1", "3", huoId);
                }
            }
            // Only when the main screen already exists: a pending id with a logged-in user reopens
            // the main screen, and a logged-out user gets the login screen with isFirstLogin
            // reset. In both cases this activity finishes and true is returned; without a main
            // screen the method returns false and the caller carries on.
            if(WTActivityManager.INSTANCE.existMain()) {
                if(!TextUtils.isEmpty(huoId)) {
                    if(toLoginActivity(activity)) {
                        activity.startActivity(new Intent(activity, PhxxbMainViewActivity.class));
                    } else {
                        isFirstLogin = false;
                    }
                }
                activity.finish();
                return true;
            }
        } catch(Exception e) {
            // Any failure drops the pending id so it is not retried on a later check.
            huoId = null;
            e.printStackTrace();
        }
        return false;
    }

    //检查内容
    public static void checkMainLoading(PhxxbMainViewActivity activity) {
        // With a pending id and a logged-in user the id is parsed and checked, e.g. "42" leads to
        // checkHuoState(activity, 42) and then the detail screen. A logged-out user is sent to
        // login once when isFirstLogin is set, and the id is dropped on the next pass. A
        // non-numeric id makes parseInt throw, and the catch clears it.
        try {
            if(!TextUtils.isEmpty(huoId)){
                if(checkUserLogin()) {
                    checkHuoState(activity, Integer.parseInt(huoId));
                } else {
                    if(isFirstLogin) {
                        isFirstLogin = false;
                        toLoginActivity(activity);
                    } else {
                        huoId = null;
                    }
                }
            } else {
                huoId = null;
            }
        } catch(Exception e) {
            huoId = null;
            e.printStackTrace();
        }
    }

    /**
     * Fetches the cargo detail and opens the detail screen. The static huoId is cleared on both
     * success and failure, so a queued id is consumed exactly once. showPhone, strState and strMsg
     * are set by checkHuoState's branches and passed through unchanged.
     */
    public static void startGoodsDetail(BaseActivity mAct, String huoId, boolean showPhone, String strState, String strMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("huoId", huoId);
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestAppHuoDetailData(map).enqueue(new BaseCallback<BaseResult<GoodsNewSource.ListDTO>>(){
            @Override
            protected void onSuccess(BaseResult<GoodsNewSource.ListDTO> result) {
                ActivityUtils.huoId = null;
                GoodsNewSource.ListDTO dto = result.getData();
                Intent intent = new Intent(mAct, GoodSourceDetailNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("good_source", dto);
                bundle.putBoolean("showPhone", showPhone);
                bundle.putString("strState", strState);
                bundle.putString("strMsg", strMsg);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }

            @Override
            protected void onFail(int status, String errorMsg) {
                ActivityUtils.huoId = null;
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * When login is required and the user is logged out, the link travels to the login screen as
     * ROUTE with canBack true; otherwise it is followed at once.
     */
    public static void checkRoute(Activity activity, boolean needLogin, String link) {
        try {
            if (needLogin && !checkUserLogin()) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginNewActivity.class);
                intent.putExtra("ROUTE", link);
                intent.putExtra("canBack", true);
                activity.startActivity(intent);
            } else {
                startRoute(activity, link);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回主界面
     */
    public static void startRouteMain(Activity activity, String link, boolean needLogin) {
        // Hands the link and the login requirement to the main screen as extras and finishes the
        // current activity.
        try {
            Intent intent = new Intent(activity, PhxxbMainViewActivity.class);
            intent.putExtra("ROUTE", link);
            intent.putExtra("NEED_LOGIN", needLogin);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转页面
     */
    public static void startRoute(Activity activity, String link) {
        // Links are pipe-separated: target first, then arguments. "AgentWebActivity|AdPage" opens
        // the user share page, "AgentWebActivity|T|u" opens u titled T, and "AgentWebActivity|u"
        // opens u with an empty title. "WebActivity|u" opens u. Any other target is a class name
        // whose arguments are comma-separated key=value pairs put as string extras, e.g.
        // "a.b.Foo|x=1,y=2". A bare class name opens that screen with no extras.
        try{
            if(TextUtils.isEmpty(link)) return;
            // The pipe is escaped because split takes a regular expression.
            String[] s1 = link.split("\\|");

            if(s1.length > 1) {
                if ("AgentWebActivity".equals(s1[0])) { //h5
                    if ("AdPage".equals(s1[1])) {
                        startAdPage(activity);
                    } else if (s1.length > 2) {
                        startAdPage(activity, s1[1], s1[2]);
                    } else {
                        startAdPage(activity, "", s1[1]);
                    }
                } else if ("WebActivity".equals(s1[0])) {
                    String linkUrl = s1[1];
                    // An empty custID followed by "&" is filled with the value
                    // MD5Utils.getJiaMiUserId gives for the current user id, e.g. "?custID=&k=1"
                    // becomes "?custID=<value>&k=1"; an empty custID at the end of the link is
                    // left as is.
                    if (linkUrl.contains("custID=&")) {
                        linkUrl = linkUrl.replace("custID=&", "custID=" + MD5Utils.getJiaMiUserId(WTUserManager.INSTANCE.getCurrentUser().getUserId()) + "&");
                    }
                    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("linkUrl", linkUrl));
                } else {
                    Intent intent = new Intent(activity, Class.forName(s1[0]));
                    String[] s2 = s1[1].split(",");
                    for (String value : s2) {
                        // The -1 limit keeps a trailing empty value, so "k=" gives key k with
                        // value "". A pair with no "=" leaves a single element, and ke[1] then
                        // throws; the catch below means no screen opens.
                        String[] ke = value.split("=", -1);
                        intent.putExtra(ke[0], ke[1]);
                    }
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, Class.forName(link));
                activity.startActivity(intent);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing for a null activity or a logged-out user. The share page address carries the
     * current user's id and name as query parameters.
     */
    public static void startAdPage(Activity activity) {
        try {
            if(!ActivityUtils.checkUserLogin() || activity == null) return;
            WtUser user = WTUserManager.INSTANCE.getCurrentUser();
            activity.startActivity(new Intent(activity, AgentWebActivity.class)
                    .putExtra("title", "")
                    .putExtra("url", "https://m.logistics-app.example/AppPages/share/dist/index.html#/?uid=" + user.userId + "&uname=" + user.userName)
                    .putExtra("isJava", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user gets the share page; a logged-out user gets only the login screen opened by
     * toLoginActivity.
     */
    public static void startAdPageOrLogin(Activity activity) {
        try {
            if(ActivityUtils.toLoginActivity(activity)) {
                startAdPage(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shopping variant: fixed title, plus the isShopping flag that the other two overloads never
     * set.
     */
    public static void startAdPage(Activity activity, String url) {
        if(activity == null) return;
        try {
            activity.startActivity(new Intent(activity, AgentWebActivity.class)
                    .putExtra("isShopping", true)
                    .putExtra("title", "积分商城")
                    .putExtra("url", url)
                    .putExtra("isJava", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by startRoute for web links; a null activity is ignored, and a failure to start is
     * printed.
     */
    public static void startAdPage(Activity activity, String title, String url) {
        if(activity == null) return;
        try {
            activity.startActivity(new Intent(activity, AgentWebActivity.class)
                    .putExtra("title", title)
                    .putExtra("url", url)
                    .putExtra("isJava", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current user's poster address and opens it in the web screen without a title
     * extra; the progress dialog closes in both callbacks.
     */
    public static void startPosterSharePage(BaseActivity mAct) {
        if(mAct == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        mAct.showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService().requestAppSharePosterInfoData(map).enqueue(new BaseCallback<BaseResult<SharePosterInfo>>(){
            @Override
            protected void onSuccess(BaseResult<SharePosterInfo> result) {
                mAct.dismissProgressDialog();
                SharePosterInfo info = result.getData();
                mAct.startActivity(new Intent(mAct, AgentWebActivity.class)
                        .putExtra("url", info.getShareposterurl())
                        .putExtra("isJava", true));
            }

            @Override
            protected void onFail(int status, String errorMsg) {
                mAct.dismissProgressDialog();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 是否首次启动
     */
    public static boolean isFirstStart() {
        // Every flag helper below uses the same preferences file in private mode (0). The default
        // true means a fresh install reports a first start until setFirstStart(false) is called.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("FIRST", true);
    }

    public static void setFirstStart(boolean flag) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("FIRST", flag).apply();
    }

    /**
     * 是否自动登录
     */
    public static boolean isAutoLogin() {
        // Defaults to true, so auto-login stays on until it is turned off here.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("autoLogin", true);
    }

    public static void setAutoLogin(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("autoLogin", flag).apply();
    }

    /**
     * 联系货主温馨提示次数 初始值0
     */
    public static int getLineTipsNum() {
        // Counts how many times the tip has been shown; starts at 0 when the key is missing.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getInt("lineTipsNum", 0);
    }

    public static void setLineTipsNum(int flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putInt("lineTipsNum", flag).apply();
    }

    /**
     * 是否显示线路送货
     */
    public static boolean isLineSong() {
        // Defaults to true until it is switched off.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("lineSong", true);
    }

    public static void setLineSong(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("lineSong", flag).apply();
    }

    /**
     * 获取线路温馨提示
     */
    public static String getLineTips() {
        // A missing key yields empty text.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getString("lineTips", "");
    }

    public static void setLineTips(String flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putString("lineTips", flag).apply();
    }

    /**
     * 车主备注要求
     */
    public static String getLineNote() {
        // A missing key yields empty text.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getString("lineNote", "");
    }

    public static void setLineNote(String flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putString("lineNote", flag).apply();
    }

    /**
     * 专线动态是否弹窗提示
     */
    public static boolean isShowZxdtPm() {
        // Defaults to true, so the prompt shows until setShowZxdtPm(false) is stored.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("showZxdtPm", true);
    }

    public static void setShowZxdtPm(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("showZxdtPm", flag).apply();
    }

    /**
     * 推广获客是否弹窗提示
     */
    public static boolean isShowTghkYll() {
        // Defaults to true, so the prompt shows until it is switched off.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("showTghkYll", true);
    }

    public static void setShowTghkYll(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("showTghkYll", flag).apply();
    }

    /**
     * 写线路温馨提示是否弹窗提示
     */
    public static boolean isPopLineTips() {
        // Defaults to true, so the tips popup appears until it is switched off.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("popLineTips", true);
    }

    public static void setPopLineTips(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("popLineTips", flag).apply();
    }

    /**
     * 是否显示发线路的红点提示
     */
    public static boolean isLineRedPoint() {
        // Defaults to true, so the red point shows until it is cleared.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("lineRedPoint", true);
    }

    public static void setLineRedPoint(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("lineRedPoint", flag).apply();
    }

    /**
     * 是否显示发货海报的红点提示
     */
    public static boolean isPosterRedPoint() {
        // Defaults to true, so the red point shows until it is cleared.
        return MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).getBoolean("posterRedPoint", true);
    }

    public static void setPosterRedPoint(boolean flag) {
        MyApplication.getInstance().getSharedPreferences("FIRST_DATA", 0).edit().putBoolean("posterRedPoint", flag).apply();
    }

    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed. isDestroyed exists only from API 17, and the
        // version test short-circuits before calling it on older systems.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** 没有登录的话，跳转到登录页 */
    public static boolean toLoginActivity(Context context) {
        // Only a non-null user with id 0 counts as logged out, which opens the login screen with
        // canBack and returns false. A null user or any nonzero id returns true, meaning the
        // caller may go on.
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if(user != null && user.getUserId() == 0) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            intent.putExtra("canBack", true);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkUserLogin() {
        // Same test as toLoginActivity without opening any screen; a null user is reported as
        // logged in.
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if(user != null && user.getUserId() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /** 按编号拉起对应平台的应用 */
    public static void LunchOtherApplication(Context context, int intentCode) {
        // Codes 1 to 4 each map to a package and a launcher activity. An unknown code gives null
        // names and the ComponentName constructor throws; an app that is not installed makes
        // startActivity throw. Both cases end in the web-page fallback below.
        Intent i = new Intent();
        Map<Integer, Object> map = new HashMap<>();
        Map<Integer, Object> map2 = new HashMap<>();
        map.put(1, "com.velmenex.android.main.LoadingActivity");
        map.put(2, "com.velmenex.asproject.wutonghuozhu.businessandfunction.aboutinit.LoadingActivity");
        map.put(3, "com.velmenex.asproject.wutonglogics.businessandfunction.init.LoadingActivity");
        map.put(4, "com.velmenex.asproject.wutongphxxb.main.LoadingActivity");
        map2.put(1, "com.velmenex.android");
        map2.put(2, "com.velmenex.asproject.wutonghuozhu");
        map2.put(3, "com.velmenex.asproject.wutonglogics");
        map2.put(4, "com.velmenex.asproject.wutongphxxb");
        try {
            String cmd = (String) map.get(intentCode);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the context may not be an activity; RESET_TASK_IF_NEEDED
            // brings the target's existing task to its launch state.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            ComponentName cn = new ComponentName(
                    (String) map2.get(intentCode),
                    cmd);
            i.setComponent(cn);
            context.startActivity(i);
        } catch (Exception e) {
            // The fallback opens a fixed web page with ACTION_VIEW; this start is outside any try,
            // so its own failure reaches the caller.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://portal.logistics-app.example/mobile/default.aspx");
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    /** 拉起外部的H5页面 */
    public static void startNormalWeb(Activity activity, String url) {
        // Hands the address to whatever app handles ACTION_VIEW; when none exists, the exception
        // is printed and nothing opens.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startZxdt(Activity activity) {
        // A logged-out user gets only the login screen. For a VIP display value of 1, the server
        // count decides: above 0 records a statistics event and opens the list; 0 or less offers a
        // dialog leading to line publishing. Other users get a dialog whose confirm opens the VIP
        // introduction page with the raw user id.
        try {
            if(toLoginActivity(activity)) {
                //是否是vip
                if(WTUserManager.INSTANCE.getCurrentUser().getUserVipDisplay() == 1) {
                    MyHttpUtils.postZxCount(activity, new HttpUtils.CallBack() {
                        @Override
                        public void success(String json) {
                            // The raw response text is parsed with fastjson here rather than
                            // through the typed callbacks used elsewhere.
                            WdZxCountResult result = JSON.parseObject(json, WdZxCountResult.class);
                            if(result.getWshimainlineexaminecount() > 0) {
                                StatService.onEvent(activity, "home_zxdt", "首页专线动态", 1);
                                activity.startActivity(new Intent(activity, ZxdtListActivity.class));
                            } else {
                                DialogUtils.showDialog(activity, "", "使用专线动态功能，请先发布线路并通过审核哦~", "取消", "去发布线路", 0, new DialogUtils.CallBack() {
                                    @Override
                                    public void onClickListener(boolean flag) {
                                        // Only a true flag from the dialog opens the next screen;
                                        // false closes it with no action.
                                        if(flag) {
                                            activity.startActivity(new Intent(activity, PublishLineActivity.class));
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    DialogUtils.showDialogClose(activity, "", "开通物信通可以随时随地推广专线，货源接不停", "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean flag) {
                            if(flag) {
                                activity.startActivity(new Intent(activity, WebActivity.class)
                                        .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            }
                        }
                    });
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void startTghk(Activity activity) {
        // Same flow as startZxdt, with a different statistics event, target list and dialog text.
        try {
            if(toLoginActivity(activity)) {
                //是否是vip
                if(WTUserManager.INSTANCE.getCurrentUser().getUserVipDisplay() == 1) {
                    //是否有专线数
                    MyHttpUtils.postZxCount(activity, new HttpUtils.CallBack() {
                        @Override
                        public void success(String json) {
                            WdZxCountResult result = JSON.parseObject(json, WdZxCountResult.class);
                            if(result.getWshimainlineexaminecount() > 0) {
                                StatService.onEvent(activity, "home_tghk", "首页推广获客", 1);
                                activity.startActivity(new Intent(activity, TghkListActivity.class));
                            } else {
                                DialogUtils.showDialog(activity, "", "您还没有发布线路，请先发布线路哦~", "取消", "去发布线路", 0, new DialogUtils.CallBack() {
                                    @Override
                                    public void onClickListener(boolean flag) {
                                        if(flag) {
                                            activity.startActivity(new Intent(activity, PublishLineActivity.class));
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    DialogUtils.showDialogClose(activity, "", "开通物信通可以随时随地推广专线，货源接不停", "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                        @Override
                        public void onClickListener(boolean flag) {
                            if(flag) {
                                activity.startActivity(new Intent(activity, WebActivity.class)
                                        .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                            }
                        }
                    });
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void startCoupon(Activity activity) {
        // Unlike startZxdt and startTghk there is no login check; only the VIP display value of 1
        // decides between the coupon screen and the VIP dialog.
        try {
            if(WTUserManager.INSTANCE.getCurrentUser().getUserVipDisplay() == 1) {
                activity.startActivity(new Intent(activity, CouponActivity.class));
            } else {
                DialogUtils.showDialogClose(activity, "", "营销活动可以带来更多货主关注，开通物信通后即可参与", "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                    @Override
                    public void onClickListener(boolean flag) {
                        if(flag) {
                            activity.startActivity(new Intent(activity, WebActivity.class)
                                    .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                        }
                    }
                });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void payWuLiuBi(String huoId) {
        // Sends the cargo id, user id and device id to a fixed endpoint with no callback and no
        // toast, so the result is ignored. checkHuoState calls it for flag 3 when the cargo state
        // is "4".
        HashMap<String, String> map = new HashMap<>();
        map.put("huoID", huoId);
        map.put("custId", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("imei", DeviceIdUtils.getDeviceId());
        HttpUtils.loadUrlNoToast("https://webapi.logistics-app.example/wlpageview/BuckleLC/ClickGnLineApp", map, null);
    }

    /**
     * 获取绑定手机号
     * @param isOnline 是否重新获取
     */
    public static void getBindTel(boolean isOnline, CallBack cb) {
        // The cached JSON is used unless isOnline is set or the cache is empty. In both paths
        // isedit 1 marks eTel and 0 marks fTel, and later entries overwrite earlier ones. With no
        // eTel, onFail is called; otherwise onSuccess gets eTel and a possibly null fTel.
        String bindTel = BindTelSpUtils.getBindTel();
        if(!isOnline && !TextUtils.isEmpty(bindTel)) {
            BindTelResult eTel = null;
            BindTelResult fTel = null;
            // The cache is read with fastjson, while the network path below writes it with Gson.
            List<BindTelResult> list = JSON.parseArray(bindTel, BindTelResult.class);
            for(BindTelResult result : list) {
                if(result.getIsedit() == 1) {
                    eTel = result;
                } else if(result.getIsedit() == 0) {
                    fTel = result;
                }
            }
            if(eTel == null) {
                if (cb != null) {
                    cb.onFail();
                }
                return;
            }
            if (cb != null) {
                cb.onSuccess(eTel, fTel);
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("source", "android");
            map.put("jsonDataType", "jsonArray");
            // Requests the full binding list as a JSON array from the server.
            HttpUtilNew.Companion.getInstance().getService().requestPhoneBindingListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<BindTelResult>>>(){
                @Override
                protected void onSuccess(BaseResult<ArrayList<BindTelResult>> result) {
                    List<BindTelResult> list = result.getData();
                    BindTelResult eTel = null;
                    BindTelResult fTel = null;
                    for(BindTelResult telResult : list) {
                        if(telResult.getIsedit() == 1) {
                            eTel = telResult;
                        } else if(telResult.getIsedit() == 0) {
                            fTel = telResult;
                        }
                    }
                    if(eTel == null) {
                        if (cb != null) {
                            cb.onFail();
                        }
                        return;
                    }
                    if (cb != null) {
                        cb.onSuccess(eTel, fTel);
                    }
                    // The list is cached only after onSuccess, and only when eTel was found,
                    // because the early return above skips this line; a failed or incomplete
                    // answer leaves the older cache in place.
                    BindTelSpUtils.putBindTel(new Gson().toJson(list));
                }
                @Override
                protected void onFail(int status, String errorMsg) {
                    if (cb != null) {
                        cb.onFail();
                    }
                }
            });
        }
    }

    public static void showCallTel(BaseActivity mAct, GoodsNewSource.ListDTO dto, boolean isJieDan, boolean isNet, boolean finishSelf, boolean isShowTop, String fromPhone) {
        // Delegates with isJieDanMore set to false.
        showCallTel(mAct, dto, isJieDan, isNet, finishSelf, isShowTop, false, fromPhone);
    }

    public static void showCallTel(BaseActivity mAct, GoodsNewSource.ListDTO dto, boolean isJieDan, boolean isNet, boolean finishSelf, boolean isShowTop, boolean isJieDanMore, String fromPhone) {
        // With isNet false the call popup opens at once. Otherwise the order check runs with kind
        // 0: 1000 opens the call popup, 1401 offers the VIP page, and other codes except 1403 show
        // the server text or a generic error toast.
        if(isNet) {
            mAct.showProgressDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("huoid", String.valueOf(dto.getGoodsId()));
            map.put("price", "1");
            map.put("kind", "0");
            map.put("source", "android");
            HttpUtilNew.Companion.getInstance().getService().requestTakeOrdersData(map).enqueue(new BaseCallback<BaseResult<TakeOrdersBean>>(){
                @Override
                protected void onSuccess(BaseResult<TakeOrdersBean> result) {
                    mAct.dismissDialog();
                    int status = result.getStatus();
                    String message = result.getDetail();
                    if(status == 1000) {
                        PopupCall.getInstance().create(mAct).setGoodsSource(dto).setJieDan(isJieDan).setShowTop(isShowTop).setZsDianHua(fromPhone).show();
                    } else if(status == 1401) {
                        DialogUtils.showDialog(mAct, "", TextUtils.isEmpty(message) ? "升级物信通可联系货主，更多好货任你选" : message, "", "了解物信通", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean flag) {
                                if(flag) {
                                    mAct.startActivity(new Intent(mAct, WebActivity.class)
                                            .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                }
                            }
                        });
                    } else if(status == 1403) {
                        // For 1403 a toast shows when calls are virtual, isJieDanMore is set or
                        // finishSelf is off. Example: finishSelf true, non-virtual, isJieDanMore
                        // false gives no toast, both refresh events, and the screen stays open.
                        if(Tools.isXuNiCall() || isJieDanMore || !finishSelf) {
                            ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                        }
                        // The refresh event is always posted for 1403; then the screen finishes
                        // when finishSelf holds with virtual calls, or when isJieDanMore is set,
                        // and otherwise the failure event is posted.
                        EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER");
                        if((finishSelf && Tools.isXuNiCall()) || isJieDanMore) {
                            mAct.finish();
                        } else {
                            EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL");
                        }
                    } else {
                        ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                    }
                }

                @Override
                protected void onFail(int status, String errorMsg) {
                    // A request failure only closes the dialog; no message is shown.
                    mAct.dismissDialog();
                }
            });
        } else {
            PopupCall.getInstance().create(mAct).setGoodsSource(dto).setJieDan(isJieDan).setShowTop(isShowTop).setZsDianHua(fromPhone).show();
        }
    }

    public static void callTel(BaseActivity mAct, GoodsNewSource.ListDTO dto, String fromPhone, boolean isJieDan) {
        // Asks the server for a bound number linking the current user and the given caller phone
        // to the cargo owner, then dials the returned number through PhoneUtils.callPhone; a
        // failure only closes the progress dialog.
        mAct.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("fromcust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("from_phone", fromPhone);
        map.put("cust_id", dto.getCust_id());
        map.put("typeId", dto.getGoodsId());
        map.put("source", "wtapp");
        map.put("type", "1");
        HttpUtilNew.Companion.getInstance().getService().requestBinddingPhoneData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                mAct.dismissProgressDialog();
                String toPhone = result.getData();
                PhoneUtils.callPhone(mAct, toPhone, dto, isJieDan);
            }

            @Override
            protected void onFail(int status, String errorMsg) {
                mAct.dismissProgressDialog();
            }
        });
    }

    public static void showJieDan(BaseActivity mAct, GoodsNewSource.ListDTO dto, boolean isNet, boolean finishSelf, boolean isShowTop, String fromPhone) {
        // A null dto means the cached cargo from GoodsCacheUtils is used, its phone is derived
        // through PhoneUtils.getPhone, and the popup is marked isQuLianXi.
        boolean isQuLianXi = false;
        if(dto == null) {
            dto = GoodsCacheUtils.getInstance().getGoodsSource();
            fromPhone = PhoneUtils.getPhone(dto, "");
            isQuLianXi = true;
        }
        if(isNet) {
            // Final copies are needed because the anonymous callback can only capture effectively
            // final values, and dto and fromPhone may have been reassigned above.
            boolean finalIsQuLianXi = isQuLianXi;
            String finalFromPhone = fromPhone;
            GoodsNewSource.ListDTO finalDto = dto;
            mAct.showProgressDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("huoid", String.valueOf(dto.getGoodsId()));
            map.put("price", "1");
            // Kind 1 is sent for taking an order, where showCallTel sends kind 0.
            map.put("kind", "1");
            map.put("source", "android");
            HttpUtilNew.Companion.getInstance().getService().requestTakeOrdersData(map).enqueue(new BaseCallback<BaseResult<TakeOrdersBean>>() {
                @Override
                protected void onSuccess(BaseResult<TakeOrdersBean> result) {
                    mAct.dismissProgressDialogInMainThead();
                    int status = result.getStatus();
                    String message = result.getDetail();
                    if(status == 1000) {
                        PopupJieDan.getInstance().create(mAct).setGoodsSource(finalDto).setQuLianXi(finalIsQuLianXi).setFinishSelf(finishSelf).setShowTop(isShowTop).setZsDianHua(finalFromPhone).show();
                    } else if(status == 1401) {
                        DialogUtils.showDialog(mAct, "", TextUtils.isEmpty(message) ? "升级物信通可联系货主，更多好货任你选" : message, "", "了解物信通", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean flag) {
                                if(flag) {
                                    mAct.startActivity(new Intent(mAct, WebActivity.class)
                                            .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                }
                            }
                        });
                    } else if(status == 1403) {
                        // Same 1403 rule as showCallTel, without the isJieDanMore case.
                        if(Tools.isXuNiCall() || !finishSelf) {
                            ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                        }
                        EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER");
                        if(finishSelf && Tools.isXuNiCall()) {
                            mAct.finish();
                        } else {
                            EventBus.getDefault().post("EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL");
                        }
                    } else if(status == 1404) {
                        // For 1404 the code falls back to showCallTel with isJieDan and isNet
                        // true, which sends a second order check with kind 0 before any call
                        // popup.
                        showCallTel(mAct, finalDto, true, true, finishSelf, isShowTop, finalFromPhone);
                    } else {
                        ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                    }
                }

                @Override
                protected void onFail(int status, String errorMsg) {
                    // Unlike showCallTel, a request failure here also shows the error text.
                    mAct.dismissProgressDialogInMainThead();
                    ToastUtils.showToast(errorMsg);
                }
            });
        } else {
            PopupJieDan.getInstance().create(mAct).setGoodsSource(dto).setQuLianXi(isQuLianXi).setFinishSelf(finishSelf).setShowTop(isShowTop).setZsDianHua(fromPhone).show();
        }
    }

    public static GoodsNewSource.ListDTO changeToGoodsSource(GoodsOrderResult.ListDTO dto) {
        // Copies an order record into the goods-source shape that the popups and detail screen
        // take. Numeric ids, huounit and state become strings through String.valueOf; the place
        // names go into new from and to objects.
        GoodsNewSource.ListDTO dto1 = new GoodsNewSource.ListDTO();
        dto1.setGoodsId(String.valueOf(dto.getGoodsId()));
        dto1.setCust_id(String.valueOf(dto.getCust_id()));
        GoodsNewSource.ListDTO.FromDTO qidian = new GoodsNewSource.ListDTO.FromDTO();
        qidian.setProvince(dto.getFrompro());
        qidian.setCity(dto.getFromcity());
        qidian.setArea(dto.getFromcounty());
        dto1.setFrom(qidian);
        GoodsNewSource.ListDTO.ToDTO zhongdian = new GoodsNewSource.ListDTO.ToDTO();
        zhongdian.setProvince(dto.getTopro());
        zhongdian.setCity(dto.getTocity());
        zhongdian.setArea(dto.getTocounty());
        dto1.setTo(zhongdian);
        dto1.setGoods_name(dto.getGoods_name());
        dto1.setZaizhong(dto.getZaizhong());
        dto1.setHuounit(String.valueOf(dto.getHuounit()));
        dto1.setTiji(dto.getTiji());
        dto1.setCarLength(dto.getCarLength());
        dto1.setCarType(dto.getCarType());
        dto1.setData_time(dto.getData_time());
        dto1.setIsCallTrue(dto.getIsCallTrue());
        dto1.setHuo_phone(dto.getHuo_phone());
        dto1.setHuo_fixed_phone(dto.getHuo_fixed_phone());
        dto1.setCustKind(dto.getCustKind());
        dto1.setState(String.valueOf(dto.getState()));
        dto1.setShuliang(dto.getShuliang());
        dto1.setPacking(dto.getPacking());
        return dto1;
    }

    public static GoodsNewSource.ListDTO changeToGoodsSource(GoodsCallRecordResult.ListDTO dto) {
        // Same mapping from a call record, except that isCallTrue and the phone fields are not
        // copied, so they keep the defaults of a new object.
        GoodsNewSource.ListDTO dto1 = new GoodsNewSource.ListDTO();
        dto1.setGoodsId(String.valueOf(dto.getHuoId()));
        dto1.setCust_id(String.valueOf(dto.getCustId()));
        GoodsNewSource.ListDTO.FromDTO qidian = new GoodsNewSource.ListDTO.FromDTO();
        qidian.setProvince(dto.getFromPro());
        qidian.setCity(dto.getFromCity());
        qidian.setArea(dto.getFromCounty());
        dto1.setFrom(qidian);
        GoodsNewSource.ListDTO.ToDTO zhongdian = new GoodsNewSource.ListDTO.ToDTO();
        zhongdian.setProvince(dto.getToPro());
        zhongdian.setCity(dto.getToCity());
        zhongdian.setArea(dto.getToCounty());
        dto1.setTo(zhongdian);
        dto1.setGoods_name(dto.getGoods_name());
        dto1.setZaizhong(dto.getZaizhong());
        dto1.setHuounit(String.valueOf(dto.getHuounit()));
        dto1.setTiji(dto.getTiji());
        dto1.setCarLength(dto.getCarLength());
        dto1.setCarType(dto.getCarType());
        dto1.setData_time(dto.getData_time());
        dto1.setCustKind(dto.getCustKind());
        dto1.setState(String.valueOf(dto.getState()));
        dto1.setShuliang(dto.getShuliang());
        dto1.setPacking(dto.getPacking());
        return dto1;
    }

    //检查货源状态
    public static void checkHuoState(BaseActivity mAct, GoodsNewSource.ListDTO dto) {
        // Flag 2 with isJieDan set leads to the detail screen when the server allows it.
        checkHuoState(mAct, 2, true, dto);
    }
    //检查货源状态
    public static void checkHuoState(BaseActivity mAct, int huoID) {
        // A dto holding only the id is enough here, because the flag-2 branch reads only
        // getGoodsId.
        GoodsNewSource.ListDTO dto = new GoodsNewSource.ListDTO();
        dto.setGoodsId(String.valueOf(huoID));
        checkHuoState(mAct, 2, true, dto);
    }

    //检查货源状态
    public static void checkHuoState(BaseActivity mAct, int flag, boolean isJieDan, GoodsNewSource.ListDTO goodsSource) {
        // Delegates with no callback; a null callback is ignored even for flag 3.
        checkHuoState(mAct, flag, isJieDan, goodsSource, null);
    }

    //检查货源状态
    public static void checkHuoState(BaseActivity mAct, int flag, boolean isJieDan, GoodsNewSource.ListDTO goodsSource, HttpUtils.CallBack cb) {
        // Sends the cargo id, the city and county from the user's location and the user id to the
        // check endpoint. Both callbacks clear the static huoId and close the dialog, so a pending
        // launch id is used once. The failure callback shows nothing.
        mAct.showProgressDialog();
        GetUserLocation location = new GetUserLocation();
        Area a = location.getLocationArea();
        HashMap<String, String> map = new HashMap<>();
        map.put("huo_id", String.valueOf(goodsSource.getGoodsId()));
        map.put("city", a.getShi());
        map.put("area", a.getXian());
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().checkHuoYuanData(map).enqueue(new BaseCallback<BaseResult<HuoStateBean>>() {
            @Override
            protected void onSuccess(BaseResult<HuoStateBean> result) {
                huoId = null;
                mAct.dismissProgressDialogInMainThead();
                int status = result.getStatus();
                String message = result.getDetail();
                HuoStateBean stateBean = result.getData();
                if(status == 1000) {
                    String cell = stateBean.getCell();
                    // A non-empty cell wins over the fixed phone, e.g. cell "" and phone "123"
                    // give "123".
                    String phone = TextUtils.isEmpty(cell) ? stateBean.getPhone() : cell;
                    // For 1000, flag 0 opens the call flow, 1 the take-order flow, 2 the detail
                    // screen, and 3 calls the callback and dials at once; any other flag does
                    // nothing.
                    if(flag == 0) { //点击联系电话
                        ActivityUtils.showCallTel(mAct, goodsSource, isJieDan, true, false, false, PhoneUtils.getPhone(goodsSource, phone));
                    } else if(flag == 1) { //点击接单
                        ActivityUtils.showJieDan(mAct, goodsSource, true, false, false, PhoneUtils.getPhone(goodsSource, phone));
                    } else if(flag == 2) { //点击详情
                        ActivityUtils.startGoodsDetail(mAct, goodsSource.getGoodsId(), true, "", "");
                    } else if(flag == 3) { //直接调用
                        if(cb != null) {
                            try {
                                // A callback exception is printed so the dialing below still runs.
                                cb.success(phone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // For state "4" the cargo id is reported through payWuLiuBi before
                        // dialing.
                        if("4".equals(goodsSource.getState())) {
                            ActivityUtils.payWuLiuBi(String.valueOf(goodsSource.getGoodsId()));
                        }
                        PhoneUtils.callPhone(mAct, goodsSource, isJieDan, true, false, false, phone);
                    }
                } else if(status == 2001) {
                    // Code 2001 uses a default message when the server sends none. Flag 2 still
                    // opens the detail screen with the phone hidden, strState "1" and that
                    // message; other flags get a dialog leading to the auth screen.
                    message = TextUtils.isEmpty(message) ? "请先完善认证资料，认证后福利多多" : message;
                    if(flag == 2) {
                        ActivityUtils.startGoodsDetail(mAct, goodsSource.getGoodsId(), false, "1", message);
                    } else {
                        String finalMessage = message;
                        DialogUtils.showDialog(mAct, "", finalMessage, "", "去完善资料", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean flag) {
                                if(flag) {
                                    mAct.startActivity(new Intent().setClass(mAct, AuthActivity.class));
                                }
                            }
                        });
                    }
                } else if(status == 2002) {
                    // Code 2002 is handled the same way with strState "0", and the dialog leads to
                    // the VIP introduction page.
                    message = TextUtils.isEmpty(message) ? "升级物信通可联系货主，更多好货任你选" : message;
                    if(flag == 2) {
                        ActivityUtils.startGoodsDetail(mAct, goodsSource.getGoodsId(), false, "0", message);
                    } else {
                        String finalMessage = message;
                        DialogUtils.showDialog(mAct, "", finalMessage, "", "了解物信通", 1, new DialogUtils.CallBack() {
                            @Override
                            public void onClickListener(boolean flag) {
                                if(flag) {
                                    mAct.startActivity(new Intent(mAct, WebActivity.class)
                                            .putExtra("linkUrl", "http://m.logistics-app.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showMainToast(TextUtils.isEmpty(message) ? "系统错误" : message);
                }
            }

            @Override
            protected void onFail(int status, String errorMsg) {
                huoId = null;
                mAct.dismissProgressDialogInMainThead();
            }
        });
    }

    /**
     * Callback for getBindTel: onSuccess always receives a non-null eTel, while fTel is null when
     * no entry has isedit 0.
     */
    public interface CallBack {
        void onSuccess(BindTelResult eTel, BindTelResult fTel);
        void onFail();
    }

    /***
     * 查看大图
     * @param context context
     * @param lists 图片列表
     * @param imgPosition 点击图片的位置
     */
    public static void startImagesShow(Context context, List<String> lists,int imgPosition) {
        // Wraps each path in an ImageShowInfo in list order and passes the list with imgPosition
        // unchanged; an empty list still opens the viewer with an empty list. The cast holds
        // because the list is built as an ArrayList.
        List<ImageShowInfo> mPicsInfo = new ArrayList<ImageShowInfo>();

        Intent intent = new Intent();
        Bundle b = new Bundle();
        for (int i = 0; i < lists.size(); i++) {
            ImageShowInfo picInfo = new ImageShowInfo();
            picInfo.setImgPath(lists.get(i));
            mPicsInfo.add(picInfo);
        }

        b.putParcelableArrayList(ScanLargePicActivity.LARGE_PIC_PATH_LIST,(ArrayList<ImageShowInfo>) mPicsInfo );
        b.putInt(ScanLargePicActivity.CURRENT_POSITION, imgPosition);
        intent.setClass(context, ScanLargePicActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }


}
