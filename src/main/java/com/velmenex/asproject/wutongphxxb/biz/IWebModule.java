/*
 * Contract for fetching banner entries for an area; the listener receives the list on success or a
 * bare failure signal otherwise.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.BannerNewBean;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.ArrayList;

public interface IWebModule extends IOnInternetErrorModule{
    void getWebInfo(Area area, OnGetWebInfoListener listener);
    interface OnGetWebInfoListener{
        void OnGetWebInfoSuccess(ArrayList<BannerNewBean> list);
        void OnGetWebInfoFailed();
    }
}
