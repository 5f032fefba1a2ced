/*
 * Keeps the current user's point data in a lazily created shared instance. flushUserPx fetches it
 * asynchronously and stores it, and the getters read only that stored copy.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WtPx;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.HashMap;

public class WtPxImpl implements IWtPxModule {
    private static WtPxImpl instance;
    private WtPx wtPx;

    public WtPxImpl() {
    }

    public static WtPxImpl getInstance() {
        if (instance == null) instance = new WtPxImpl();
        return instance;
    }


    @Override
    public void flushUserPx() {
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        // A user id of 0 sends no request and leaves any earlier data in place.
        if (userId == 0) return;
        HashMap<String, String> args = new HashMap<>();
        args.put("cust_id", String.valueOf(userId));
        args.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestUserScoreData(args).enqueue(new BaseCallback<BaseResult<WtPx>>() {
            @Override
            protected void onSuccess(BaseResult<WtPx> result) {
                // Because this runs after the request completes, getters called right after
                // flushUserPx still return the previous value; a failure keeps it too.
                wtPx = result.getData();
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });
    }

    @Override
    public int getUserTotalPx() {
        // Before the first successful fetch the total is 0 and the string form is empty.
        return wtPx == null ? 0 : wtPx.getTotalPx();
    }

    @Override
    public String getUserTotalPxString() {
        return wtPx == null ? "" : wtPx.getTotalScore();
    }
}
