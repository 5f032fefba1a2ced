/*
 * Fetches banner entries for the home navbar through HttpUtil and reports them to a listener. The
 * request is asynchronous, so the listener is called after getWebInfo returns.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.BannerNewBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class WebImpl implements IWebModule {
    private WtUser currentUser;
    private Context context;

    /**
     * getWebInfo takes the user id from WTUserManager at call time rather than from the user
     * passed here.
     */
    public WebImpl(Context context, WtUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void getWebInfo(Area area, OnGetWebInfoListener listener) {
        HashMap args = new HashMap();
        args.put("type", "BannerList");
        // userType is fixed at 4 and navbarItem at index for every request.
        args.put("userType", "4");
        args.put("custID", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "");// 用户ID
        args.put("ver_version", "2");  // 版本
        args.put("navbarItem", "index");  // 导航类型
        // Without an area the request falls back to area id 9; an area with id 12 sends "12".
        if (area == null) {
            args.put("userAreaID", "9");
        } else {
            args.put("userAreaID", area.getId() + "");
        }
        args.put("jsonDataType", "jsonArray");// 解析类型

        HttpUtil.Companion.getInstance().getService().requestBannerNewListData(args).enqueue(new BaseCallback<BaseResult<ArrayList<BannerNewBean>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BannerNewBean>> result) {
                // A null result or an empty list is reported as failure, the same as a failed
                // request, so the listener cannot tell the two apart.
                if (result == null || Utils.isListEmpty(result.getData())) {
                    listener.OnGetWebInfoFailed();
                } else {
                    listener.OnGetWebInfoSuccess(result.getData());
                }
            }

            @Override
            protected void onFail(int code, String message) {
                listener.OnGetWebInfoFailed();
            }
        });
    }


    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {

    }
}
