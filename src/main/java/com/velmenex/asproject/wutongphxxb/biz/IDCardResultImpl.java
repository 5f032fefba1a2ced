/*
 * Runs an identity-card verification request and reports the outcome to one registered listener. A
 * caller first sets the listener and supplies name, ID number and phone through setMsg. It then
 * starts a check with getByPx, which authenticates with the current user's id and an MD5 hash, or
 * with getByAlipay, which passes a transaction number. Both build a parameter map and hand it to
 * getIDCardResultFromServer, which adds the stored personal fields and sends the request
 * asynchronously through HttpUtil. Success is reported only when the result code is "0" and the
 * returned state reads 一致.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.IDCardResult;
import com.velmenex.asproject.wutongphxxb.bean.Info;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.MD5Utils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

import java.util.HashMap;

public class IDCardResultImpl implements IIDCardResultModule {
    private Context context;
    private OnGetIDCardResultListener onGetIDCardResultListener;
    /**
     * Filled by setMsg and read when the request map is built. If setMsg was not called first,
     * null values are put for all three keys.
     */
    private String checkName, IDcard, phone;
    public static final int SEARCH_SUCCESS = 0X17;
    public static final int SEARCH_FAILED = 0X18;

    public interface OnGetIDCardResultListener {
        void onGetIdCardResultSuccess(String state);

        void onGetIdCardResultFailed(String errorMessage);
    }

    @Override
    public void setOnGetIDCardResultListener(OnGetIDCardResultListener onGetIDCardResultListener) {
        this.onGetIDCardResultListener = onGetIDCardResultListener;
    }

    public IDCardResultImpl(Context context) {
        this.context = context;
    }

    public void setMsg(String checkName, String IDcard, String phone) {
        this.checkName = checkName;
        this.IDcard = IDcard;
        this.phone = phone;
    }

    @Override
    public void getByPx() {
        // The "pushService" preference, looked up under the current user's id, is hashed with MD5
        // and sent as userPwd.
        String pushService = PreferenceUtils.getPrefString(context, "pushService", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "", "");
        String userId = String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId());
        String md5Code = MD5Utils.MD5(pushService);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userPwd", md5Code);
        map.put("type", "IDcard");
        getIDCardResultFromServer(map);
    }

    @Override
    public void getByAlipay(String tranNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tranNo", tranNo);
        map.put("type", "alipayIDcard");
        getIDCardResultFromServer(map);
    }


    private void getIDCardResultFromServer(HashMap<String, Object> map) {
        // When no listener is set, no request is sent and nothing is reported. map.size() > 0
        // holds for both callers, since each puts a type first.
        if (map.size() > 0 && onGetIDCardResultListener != null) {
            map.put("checkName", checkName);
            map.put("IDcard", IDcard);
            map.put("phone", phone);
            map.put("Email", "");
            map.put("jsonDataType", "jsonObject");
            HttpUtil.Companion.getInstance().getService().requestIDCardResultData(map).enqueue(new BaseCallback<BaseResult<IDCardResult>>() {

                @Override
                protected void onSuccess(BaseResult<IDCardResult> baseResult) {
                    IDCardResult data = baseResult.getData();
                    if (data == null) {
                        onGetIDCardResultListener.onGetIdCardResultFailed("服务端无响应");
                        return;
                    }
                    Info info = data.getInfo();
                    String result = data.getResult();
                    if (result.equals("0")) {
                        String state = info.getState();
                        // A null state reaches no listener callback at all. Any state text other
                        // than 一致 goes to the failure callback as the message.
                        if (state != null) {
                            if (state.equals("一致")) {
                                onGetIDCardResultListener.onGetIdCardResultSuccess(info.getState());
                            } else {
                                onGetIDCardResultListener.onGetIdCardResultFailed(info.getState());
                            }
                        }
                    } else {
                        onGetIDCardResultListener.onGetIdCardResultFailed("未得到查询结果");
                    }
                }

                @Override
                protected void onFail(int code, String error) {
                    // Failures reported by BaseCallback pass their error text straight to the
                    // listener; the code is dropped.
                    onGetIDCardResultListener.onGetIdCardResultFailed(error);
                }
            });
        }
    }
}
