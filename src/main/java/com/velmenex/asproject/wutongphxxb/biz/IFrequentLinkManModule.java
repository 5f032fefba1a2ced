/*
 * Contract for the current user's frequent contacts in two groups, From and To, each with list,
 * add, edit and delete. Listing takes skey and p and returns parsed FrequentLinkMan items. The
 * change operations return the server's raw response text. Through IOnInternetErrorModule, an
 * implementation can also signal empty or failed lists to a separate listener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;

import java.util.ArrayList;

public interface IFrequentLinkManModule extends IOnInternetErrorModule {
    void getLinkManListFrom(String skey, String p, OnGetLinkManListListener onGetLinkManListListener);
    void getLinkManListTo(String skey, String p, OnGetLinkManListListener onGetLinkManListListener);
    void addLinkManFrom(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener);
    void addLinkManTo(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener);
    void editLinkManTo(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener);
    void editLinkManFrom(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener);
    void deleteLinkManFrom(String id, OnOperateLinkManListener onOperateLinkManListener);
    void deleteLinkManTo(String id, OnOperateLinkManListener onOperateLinkManListener);
    interface OnGetLinkManListListener{
        void Success(ArrayList<FrequentLinkMan> list);
        void Failed(String text);
    }

    interface OnOperateLinkManListener{
        void Success(String response);
        void Failed(String text);
    }
}
