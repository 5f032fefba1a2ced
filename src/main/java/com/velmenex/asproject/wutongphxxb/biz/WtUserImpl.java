/*
 * Logs users in against the token service, keeps a list of remembered accounts, and sends profile,
 * certification and login-time requests. Login works by password, optionally tied to a CRM
 * customer id, or by phone and SMS code. On success, login stores the returned access token
 * through PermissionUtils and registers push for the user id. Remembered accounts are one JSON
 * array under a single SharedPreferences key; every change reads the whole array through
 * getUserListFromShare, edits it in memory and writes it all back. Network calls are enqueued and
 * report only through caller-supplied listeners, and profile calls read and update the current
 * user held by WTUserManager.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.CompleteCertificationResultBean;
import com.velmenex.asproject.wutongphxxb.bean.IdentifyBean;
import com.velmenex.asproject.wutongphxxb.bean.LocalUser;
import com.velmenex.asproject.wutongphxxb.bean.LoginCheckBean;
import com.velmenex.asproject.wutongphxxb.bean.UserTypeBean;
import com.velmenex.asproject.wutongphxxb.bean.WtPersonUser;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.DeviceIdUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtil;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.TimeUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WtUserImpl implements IWtUserModule {

    /**
     * Created on first use by getInstance with the application context; the public constructors
     * build separate instances that open the same preferences file.
     */
    private static WtUserImpl instance;

    /**
     * Serves both as the SharedPreferences file name and as the one key whose string value holds
     * the JSON array of remembered accounts.
     */
    private String userShare = "LocalUserList";

    private Context context;
    private SharedPreferences sharedPreferences;
    private IOnInternetErrorModule.InternetErrorListener internetErrorListener;
    private DisplayMetrics metric;

    public static WtUserImpl getInstance() {
        if (null == instance) {
            instance = new WtUserImpl();
        }
        return instance;
    }

    public WtUserImpl() {
        context = MyApplication.getContext();
        sharedPreferences = context.getSharedPreferences(userShare, 0);
    }

    /**
     * Opens the same preferences file as the no-argument constructor, so instances built either
     * way see the same remembered accounts.
     */
    public WtUserImpl(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("LocalUserList", 0);
    }

    @Override
    public void setDisPlay(DisplayMetrics metric) {
        this.metric = metric;
    }


    //登录
    public interface OnGetUserInfoListener {
        /**
         * Called with the logged-in user once the server response carries user data.
         */
        void onGetUserInfoSuccess(WtUser user);

        /**
         * Receives the server's detail text when the response has no user, or the transport error
         * message.
         */
        void onGetUserInfoFailed(String error);
    }

    /**
     * Password login bound to a CRM customer: the same request as getUserFromServer, except
     * isCrmApp is 1 and crmcustid carries crmCustId.
     */
    @Override
    public void getUserFromServerWithCrm(String custName, String passWord, String crmCustId, OnGetUserInfoListener onGetUserInfoListener) {
        // An empty name or password ends the call silently: no request is sent and no listener
        // method runs.
        if (TextUtils.isEmpty(custName) || TextUtils.isEmpty(passWord)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("source", "android");
        params.put("custName", custName);
        params.put("passWord", passWord);
        params.put("imei", DeviceIdUtils.getDeviceId());
        params.put("appVersion", "4.1.6");
        params.put("isCrmApp", "1");
        params.put("CaptchaType", "0");
        params.put("crmcustid", crmCustId);
        params.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestTokenData(params).enqueue(new BaseCallback<BaseResult<WtUser>>() {
            @Override
            protected void onSuccess(BaseResult<WtUser> resultBean) {
                // The token is stored before the listener check, so it is saved even when the
                // caller passed no listener.
                if (resultBean.getToken() != null) {
                    PermissionUtils.setToken(resultBean.getToken().getAccess_token());
                }
                // Push registration sits inside this branch, so a call without a listener stores
                // the token but registers no push.
                if (onGetUserInfoListener != null) {
                    WtUser user = resultBean.getData();
                    // A response without user data counts as a failed login, and its detail text
                    // becomes the error.
                    if (user == null) {
                        onGetUserInfoListener.onGetUserInfoFailed(resultBean.getDetail());
                        return;
                    }
                    PushUtils.registerPush(user.userId);
                    onGetUserInfoListener.onGetUserInfoSuccess(user);
                }
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                if (onGetUserInfoListener != null) {
                    onGetUserInfoListener.onGetUserInfoFailed(errMessage);
                }
            }
        });
    }

    /**
     * Plain password login: type 2 with isCrmApp 2 and an empty crmcustid.
     */
    @Override
    public void getUserFromServer(String custName, String passWord, OnGetUserInfoListener onGetUserInfoListener) {
        if (TextUtils.isEmpty(custName) || TextUtils.isEmpty(passWord)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("source", "android");
        params.put("custName", custName);
        params.put("passWord", passWord);
        params.put("imei", DeviceIdUtils.getDeviceId());
        params.put("appVersion", "4.1.6");
        params.put("isCrmApp", "2");
        params.put("CaptchaType", "0");
        params.put("crmcustid","");
        params.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestTokenData(params).enqueue(new BaseCallback<BaseResult<WtUser>>() {
            @Override
            protected void onSuccess(BaseResult<WtUser> resultBean) {
                if (resultBean.getToken() != null) {
                    PermissionUtils.setToken(resultBean.getToken().getAccess_token());
                }
                if (onGetUserInfoListener != null) {
                    WtUser user = resultBean.getData();
                    if (user == null) {
                        onGetUserInfoListener.onGetUserInfoFailed(resultBean.getDetail());
                        return;
                    }
                    PushUtils.registerPush(user.getUserId());
                    onGetUserInfoListener.onGetUserInfoSuccess(user);
                }
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                if (onGetUserInfoListener != null) {
                    onGetUserInfoListener.onGetUserInfoFailed(errMessage);
                }
            }
        });
    }

    @Override
    public void setInternetErrorListener(IOnInternetErrorModule.InternetErrorListener listener) {
        internetErrorListener = listener;
    }

    @Override
    public void deleteAllUser() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null removes the key, so getUserListFromShare then reads its empty default and
        // returns no accounts.
        editor.putString(userShare, null);
        editor.apply();
    }

    @Override
    public void registerNewUser(HashMap<String, String> paramsMap, OnGetUserInfoListener onGetUserInfoListener) {
    }

    /**
     * Parses the stored string and maps each array element to a LocalUser; any stored value that
     * is not a JSON array yields an empty list.
     */
    @Override
    public ArrayList<LocalUser> getUserListFromShare() {
        ArrayList<LocalUser> localUsers = new ArrayList<>();
        JsonParser parser = new JsonParser();
        String userShareDate = sharedPreferences.getString(userShare, "");
        JsonElement ele = parser.parse(userShareDate);
        JsonArray array = null;
        if (ele.isJsonArray()) {
            array = ele.getAsJsonArray();
        }
        Gson gson = new Gson();
        if (array != null) {
            for (JsonElement element : array) {
                LocalUser user = gson.fromJson(element, LocalUser.class);
                // Entries with an empty or null name are dropped, so every returned entry has a
                // non-null name, which writeToShare relies on when it calls equals.
                if (!TextUtils.isEmpty(user.getUserName())) {
                    localUsers.add(user);
                }
            }
        }
        return localUsers;
    }

    /**
     * Stores one remembered account keyed by user name: an entry with the same name is replaced,
     * otherwise the account is appended.
     */
    @Override
    public void writeToShare(WtUser user) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        LocalUser localUser = new LocalUser();
        localUser.setUserId(user.userId);
        localUser.setUserName(user.userName);
        localUser.setUserPwd(user.getPassword());
        localUser.setAuto_login(user.getAuto_login());
        //是否已经有了账号密码
        boolean isRepeat = false;
        ArrayList<LocalUser> localUsers = getUserListFromShare();
        int cnt = localUsers.size();
        for (int i = 0; i < cnt; i++) {
            LocalUser userTmp = localUsers.get(i);
            //有则替换其值
            if (userTmp.getUserName().equals(user.userName)) {
                // Removing and re-adding moves the updated account to the end: a stored [A, B, C]
                // written with B becomes [A, C, B]. The break right after the removal keeps the
                // loop from using a shifted index.
                localUsers.remove(i);
                localUsers.add(localUser);
                isRepeat = true;
                break;
            }
        }
        //若账号密码有重复，则仅替换重复账号，达到更新的目的。
        if (isRepeat) {
            String localUsersJson = gson.toJson(localUsers);
            editor.putString(userShare, localUsersJson);
            editor.apply();
            return;
        }
        // Written back as a whole array; because the list was read through getUserListFromShare,
        // stored entries with empty names are dropped on every write.
        localUsers.add(localUser);
        String localUsersJson = gson.toJson(localUsers);
        editor.putString(userShare, localUsersJson);
        editor.apply();
    }

    /**
     * Removes the first stored account with this id and rewrites the list; with no match the list
     * is still rewritten, minus any entries dropped on read.
     */
    @Override
    public void deleteFromShare(int userId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        ArrayList<LocalUser> users = getUserListFromShare();
        int cnt = users.size();
        for (int i = 0; i < cnt; i++) {
            LocalUser user = users.get(i);
            if (user.getUserId() == userId) {
                users.remove(i);
                break;
            }
        }
        String localUsersJson = gson.toJson(users);
        editor.putString(userShare, localUsersJson);
        editor.apply();
    }

    /**
     * Same as the id variant, but matches by name with TextUtils.equals, which also treats two
     * nulls as equal.
     */
    @Override
    public void deleteFromShare(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        ArrayList<LocalUser> users = getUserListFromShare();
        int cnt = users.size();
        for (int i = 0; i < cnt; i++) {
            LocalUser user = users.get(i);
            if (TextUtils.equals(user.getUserName(), userName)) {
                users.remove(i);
                break;
            }
        }
        String localUsersJson = gson.toJson(users);
        editor.putString(userShare, localUsersJson);
        editor.apply();
    }

    /**
     * The caller's map itself gains jsonDataType, so the map is changed by this call.
     */
    @Override
    public void completeInfo(HashMap<String, String> paramsMap, final IWtUserModule.OnOperateListener onOperateListener) {
        paramsMap.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().completeCertificationInfoData(paramsMap).enqueue(new BaseCallback<BaseResult<CompleteCertificationResultBean>>() {
            @Override
            protected void onSuccess(BaseResult<CompleteCertificationResultBean> jsonResult) {
                WtUser user = WTUserManager.INSTANCE.getCurrentUser();
                // The current user's state changes only when the server returns a non-empty state,
                // yet Success is reported on every server success, with or without one.
                if (jsonResult != null && jsonResult.getData() != null && !TextUtils.isEmpty(jsonResult.getData().getState())) {
                    user.setState(jsonResult.getData().getState());
                    WTUserManager.INSTANCE.setCurrentUser(user);
                }
                onOperateListener.Success();
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                onOperateListener.Failed();
            }
        });
    }

    /**
     * Reports the login time and place of the current user; nothing is sent when no user is logged
     * in or the location lacks an address or province.
     */
    @Override
    public void updateLoginTime(BDLocation location) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        if (user == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "UpdateHyLoginTime");
        params.put("huiyuan_id", String.valueOf(user.userId));
        params.put("source", "android");
        if (location == null || location.getAddress() == null || location.getProvince() == null)
            return;
        params.put("pro", location.getProvince());
        params.put("City", location.getCity());
        params.put("Area", location.getDistrict());
        params.put("address", location.getAddrStr());
        // Coordinates go out as decimal strings built by concatenation, e.g. 116.4 becomes
        // "116.4".
        params.put("lng", location.getLongitude() + "");
        params.put("lat", location.getLatitude() + "");
        HttpUtil.Companion.getInstance().getService().updateLoginTimeData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                // The saved login time is the device clock when the response arrives, not when the
                // request was sent.
                new TimeUtils(context).updateLoginTime(new Date());
                LogUtil.INSTANCE.i("Update login time success");
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                // Failure is only shown as a toast; the caller gets no callback either way.
                ToastUtils.showToast(errMessage);
            }
        });
    }

    /**
     * Fetches the full profile (type 41) for the current user and merges it into that user.
     */
    @Override
    public void getCompleteInfo(final IWtUserModule.OnOperateListener onOperateListener) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // Without a current user the listener fails at once and no request is made.
        if (user == null) {
            onOperateListener.Failed();
            return;
        }
        HashMap params = new HashMap<>();
        params.put("type", "41");
        params.put("huiyuan_id", user.userId + "");
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestCompleteInfoData(params).enqueue(new BaseCallback<BaseResult<WtPersonUser>>() {
            @Override
            protected void onSuccess(BaseResult<WtPersonUser> result) {
                if (result == null || result.getData() == null) {
                    onOperateListener.Failed();
                    return;
                }
                // The current user is read again at response time, merged through handleData and
                // stored back, so whichever user is current then is the one updated.
                WtUser current = WTUserManager.INSTANCE.getCurrentUser();
                current.handleData(result.getData());
                WTUserManager.INSTANCE.setCurrentUser(current);
                onOperateListener.Success();
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                onOperateListener.Failed();
            }
        });
    }

    /**
     * Fetches real-name verification data; custID falls back to 0 with no logged-in user, and the
     * result is handed on as a Gson JSON string rather than an object.
     */
    @Override
    public void getIndentifyInfo(final IWtUserModule.OnPostListener onPostListener) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        HashMap params = new HashMap<>();
        params.put("type", "AuthBuilder");
        params.put("custID", (user == null ? 0 : user.userId) + "");
        params.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestIdentifyInfoData(params).enqueue(new BaseCallback<BaseResult<IdentifyBean>>() {
            @Override
            protected void onSuccess(BaseResult<IdentifyBean> result) {
                if (result == null || result.getData() == null) {
                    onPostListener.Failed("获取实名认证信息失败！");
                    return;
                }
                onPostListener.Success(new Gson().toJson(result.getData()));
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                onPostListener.Failed(errMessage);
            }
        });
    }

    /**
     * Posts the verification form and passes the raw response body to Success; server errors keep
     * their message, while network exceptions become a fixed message.
     */
    @Override
    public void updataIndentifyInfo(HashMap<String, String> params, final IWtUserModule.OnPostListener onPostListener) {
        HttpRequest.instance().sendPost("https://android.freight-app.example/Reg_do.ashx", params, WtUserImpl.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                onPostListener.Failed(msg);
            }

            @Override
            public void onResponse(String body) {
                onPostListener.Success(body);
            }

            @Override
            public void onNetError(Exception e) {
                onPostListener.Failed("网络错误");
            }
        });
    }

    /**
     * Same mapping as the login screen: 车主 1, 物流公司 3, 配货信息部 4, any other kind 2; no
     * data means the phone is not registered.
     */
    @Override
    public void checkUsabilityNew(String account, final IWtUserModule.onLoginCheck onLoginCheck) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Phone", account);
        params.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().verificationData(params).enqueue(new BaseCallback<BaseResult<UserTypeBean>>() {
            @Override
            protected void onSuccess(BaseResult<UserTypeBean> result) {
                // A null result and a result without data both count as an unregistered phone.
                UserTypeBean userTypeBean = result == null ? null : result.getData();
                LoginCheckBean bean = new LoginCheckBean();
                if (userTypeBean == null) {
                    bean.setHasRegistered(false);
                } else {
                    bean.setHasRegistered(true);
                    String kind = userTypeBean.getCustkind();
                    if ("车主".equals(kind)) {
                        bean.setUserType(1);
                    } else if ("物流公司".equals(kind)) {
                        bean.setUserType(3);
                    } else if ("配货信息部".equals(kind)) {
                        bean.setUserType(4);
                    } else {
                        bean.setUserType(2);
                    }
                }
                // Success is reported for registered and unregistered phones alike; Failed comes
                // only from onFail.
                onLoginCheck.Success(bean);
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                onLoginCheck.Failed(errMessage);
            }
        });
    }

    /**
     * SMS-code login: type 1 with phone, verifyCode, inviteCode and areaId in place of name and
     * password; unlike the password logins, the inputs are not checked before sending.
     */
    @Override
    public void getUserFromServerWithMobile(String phone, String inviteCode, String areaId, String smsCode, OnGetUserInfoListener onGetUserInfoListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("source", "android");
        params.put("phone", phone);
        params.put("verifyCode", smsCode);
        // A null invite code is sent as an empty string.
        params.put("inviteCode", inviteCode == null ? "" : inviteCode);
        params.put("areaId", areaId);
        params.put("imei", DeviceIdUtils.getDeviceId());
        params.put("appVersion", "4.1.6");
        params.put("isCrmApp", "2");
        params.put("CaptchaType", "0");
        params.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestTokenData(params).enqueue(new BaseCallback<BaseResult<WtUser>>() {
            @Override
            protected void onSuccess(BaseResult<WtUser> resultBean) {
                if (resultBean.getToken() != null) {
                    PermissionUtils.setToken(resultBean.getToken().getAccess_token());
                }
                WtUser user = resultBean.getData();
                if (user == null) {
                    if (onGetUserInfoListener != null) {
                        onGetUserInfoListener.onGetUserInfoFailed(resultBean.getDetail());
                    }
                    return;
                }
                // Here push is registered for every returned user, whether or not a listener was
                // given.
                PushUtils.registerPush(user.getUserId());
                if (onGetUserInfoListener != null) {
                    onGetUserInfoListener.onGetUserInfoSuccess(user);
                }
            }

            @Override
            protected void onFail(int errCode, String errMessage) {
                if (onGetUserInfoListener != null) {
                    onGetUserInfoListener.onGetUserInfoFailed(errMessage);
                }
            }
        });
    }
}
