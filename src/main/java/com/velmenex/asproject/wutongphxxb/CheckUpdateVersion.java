/*
 * Runs a server version check when the object is built and reports the result only through a
 * CheckUpdateListener. The result code from the check picks an update dialog or a no-network
 * dialog. Otherwise, when isDownFlash is true, a second request fetches advert data and its
 * outcome goes through advertByCheck. Both requests run asynchronously and every callback calls
 * the listener directly, so setCheckUpdateListener must be called right after construction, before
 * either response arrives. Each check ends in at most one listener method.
 */
package com.velmenex.asproject.wutongphxxb;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.bean.LoadingNewAdvert;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckUpdateVersion {
    private Context context;
    /**
     * When true and no update is needed, an advert request follows; when false, the version result
     * code alone picks the listener call.
     */
    private boolean isDownFlash;
    private CheckUpdateListener checkUpdateListener;

    public CheckUpdateVersion(Context context, boolean isDownFlash) {
        this.context = context;
        this.isDownFlash = isDownFlash;
        check();
    }

    public void setCheckUpdateListener(CheckUpdateListener checkUpdateListener) {
        this.checkUpdateListener = checkUpdateListener;
    }

    /**
     * 检测服务器Version
     */
    public void check() {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "android");
        map.put("endTime", System.currentTimeMillis() + "");
        map.put("version", WtHeader.getVersionCode(context) + "");
        // The current user must be non-null here, because userId is read without a check.
        map.put("custID", user.userId + "");
        int PixelDensity = PhoneUtils.getDensityDpi(context);
        // Density is bucketed: below 480 sends 1, 480 to 720 inclusive sends 2, above 720 sends 3;
        // e.g. 320 gives 1, 640 gives 2, 800 gives 3.
        map.put("deviceKind", (PixelDensity < 480 ? 1 : (PixelDensity >= 480 && PixelDensity <= 720 ? 2 : 3)) + "");
        HttpUtil.Companion.getInstance().getService().checkUpdate2Data(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> data) {
                // Only the ret code of the response is used; its data payload is ignored.
                updateByCheck(data.getRet());
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                // A failed version check shows the error text, then the no-network dialog, and no
                // advert request is made.
                checkUpdateListener.showNoNetworkDialog();
            }
        });
    }

    /**
     * Codes 1, 3 and 5 map to the need-update, must-update and no-network dialogs. Any other code
     * leads to the advert request if isDownFlash is set. Without it, 0 calls initApplicationKey, 4
     * calls showAdvert(null), and remaining codes call nothing.
     */
    private void updateByCheck(int state) {
        if (state == 1 || state == 3 || state == 5) {
            if (state == 1) {
                checkUpdateListener.showNeedUpdateDialog();//非强制更新
            } else {
                if (state == 3) {
                    checkUpdateListener.mustUpdateDialog();    //强制更新
                } else {
                    if (state == 5) {
                        checkUpdateListener.showNoNetworkDialog();
                    }
                }
            }
        } else {
            if (isDownFlash) { //没有更新
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "android");
                map.put("endTime", System.currentTimeMillis() + "");
                map.put("remindType", "getImg");
                map.put("jsonDataType", "jsonArray");
                HttpUtil.Companion.getInstance().getService().checkAdvertData(map).enqueue(new BaseCallback<BaseResult<ArrayList<LoadingNewAdvert>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<LoadingNewAdvert>> data) {
                        List<LoadingNewAdvert> beans = data.getData();
                        // Only the first advert is shown; a missing or empty list is handled as
                        // code 102, which ends in initApplicationKey.
                        if (!Utils.isListEmpty(beans)) {
                            checkUpdateListener.showAdvert(beans.get(0));
                        } else {
                            advertByCheck(102);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        // The request's error code is reused as an advert state, so a failure code
                        // of 2 or 5 selects the dialogs in advertByCheck.
                        advertByCheck(errorCode);
                    }
                });
            } else {
                if (state == 0) {
                    checkUpdateListener.initApplicationKey();
                } else {
                    if (state == 4) {
                        // A null advert is passed here, so implementations of showAdvert must
                        // accept null.
                        checkUpdateListener.showAdvert(null);
                    }
                }
            }
        }
    }

    /**
     * 处理广告请求结果
     *
     * @param state 当前请求状态
     */
    private void advertByCheck(int state) {
        // Only 2 and 5 have their own handling; 0, 101, 102 and every other code fall through to
        // initApplicationKey.
        switch (state) {
            case 2:
                LogUtils.LogEInfo("hudadage", "错误的UA");
                checkUpdateListener.showNoUpdateDialog();
                break;
            case 5:
                checkUpdateListener.showNoNetworkDialog();
                break;
            case 0:
            case 101:
            case 102:
            default:
                checkUpdateListener.initApplicationKey(); //广告接口请求失败或没有广告，直接进入主界面
                break;
        }
    }


    /**
     * Implemented by the caller; each method is one possible end of a check.
     */
    public interface CheckUpdateListener {
        void showNeedUpdateDialog();

        void mustUpdateDialog();

        void showAdvert(LoadingNewAdvert advert);

        void showNoNetworkDialog();

        void showNoUpdateDialog();

        void initApplicationKey();
    }
}
