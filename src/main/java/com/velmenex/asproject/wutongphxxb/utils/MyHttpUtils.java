package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WdZxCountResult;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.HashMap;

/**
 * Small requests shared by several screens.
 */
public class MyHttpUtils {
    /**
     * How the home page reacts after the user saved company information: 0 nothing pending,
     * 2 just saved (the "submitted" toast may show), 1 the home page's sign-in popup was handled.
     */
    public static int isShowType;

    /**
     * Fetches the user's branch / line-news counts (WdZxCountResult) and hands them to cb as JSON
     * text. Nothing is reported on failure.
     */
    public static void postZxCount(Activity activity, HttpUtils.CallBack cb) {
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "wshicount");
        map.put("cust_id", String.valueOf(user == null ? 0 : user.getUserId()));
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestWdZxCountData(map).enqueue(new BaseCallback<BaseResult<WdZxCountResult>>() {
            @Override
            protected void onSuccess(BaseResult<WdZxCountResult> result) {
                if (activity != null && activity.isFinishing()) return;
                WdZxCountResult data = result == null ? null : result.getData();
                if (data == null || cb == null) return;
                try {
                    cb.success(JSON.toJSONString(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });
    }
}
