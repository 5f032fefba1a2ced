/*
 * Declares the data operations for special lines (SpeLine beans) and the callback interfaces
 * through which their results come back; every operation is void and reports only through its
 * listener. Listing calls return lines and pickings. Changes such as priority, republish, delete,
 * publish and edit report a tip string or an exception. Detail, search, nearby and mark queries
 * use listeners shaped for their own result types. Callers such as the line manager presenter
 * implement these listeners and forward each result into their own message handling.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.module;

import com.velmenex.asproject.wutongphxxb.bean.LineMarkResult;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineDetailRP;

import java.util.List;
import java.util.Map;

public interface SpeLineModule {
    /**
     * Results arrive through two listeners: the list listener receives the lines and pickings, and
     * the second one separately reports whether there are multiple unread items. currentPage is
     * the page to fetch; the presenter numbers pages from 1.
     */
    void getMySpeLineListFromServer(SelectAreaBean fromArea, SelectAreaBean toArea, int currentPage, String fromAddress, String toAddress, OnGetSpeLineListListener onGetSpeLineListListener, hasMultipleUnreadListener hasMultipleUnreadListener);

    /**
     * precedence is the line's current priority flag; the presenter flips its local copy only
     * after Success.
     */
    void changeSpeLinePriority(String mSpeLineId, int precedence, OnGetSpeLineResponseListener onGetSpeLineResponseListener);

    void rePublishSpeLine(String mSpeLineId, OnGetSpeLineResponseListener onGetResponseListener);

    void oneKeyReFreshSpeLine(OnGetSpeLineResponseListener onGetResponseListener);

    /**
     * ids is the presenter's semicolon-joined list of line ids, for example 11;15.
     */
    void deleteSpeLine(String ids, OnGetSpeLineResponseListener onGetResponseListener);

    void getLogisticsSpeLineListFromServer(String placeFrom, String placeTo, String currentPage, OnGetSpeLineListListener onGetSpeLineListListener);

    void publishSpeLine(Map<String, String> params, OnGetSpeLineResponseListener onGetResponseListener);

    void editSpeLine(Map<String, String> params, OnGetSpeLineResponseListener onGetResponseListener);

    void getAllotGoodSpeLineListFromServer(String placeFrom, String placeTo, String currentPage, OnGetSpeLineListListener onGetSpeLineListListener);

    void checkLineData(Map<String, String> request, OnGetSpeLineResponseListener onGetResponseListener);

    void getSpelineDetailNew(Map<String, String> requstLine, onSpelineDetailListener onSpelineDetailListener);

    void getSeacerLineList(Map<String, String> requstData, onSearchLineListener onSearchLineListener);

    void getNearbyLogistics(Map<String, String> requstLine, OnGetNearByWebsiteListener onGetNearByWebsiteListener);

    void getNearbyAllot(Map<String, String> requstLine, OnGetNearByWebsiteListener onGetNearByWebsiteListener);

    void getLineMark(onGetLineMarkListener onGetLineMarkListener);

    void requestCharge(SpeLine speLine, boolean isWl, RequestChargeListener requestChargeListener);

    interface hasMultipleUnreadListener {
        void hasMultipleUnread(boolean hasMultipleUnread);
    }
    interface RequestChargeListener{
        void onSuccess();
        void onFailed();
    }

    interface OnGetSpeLineListListener {
        void onSuccess(List<SpeLine> mSpeLineList, List<Picking> mPickingList);
        void onFailed(String tip);
        void onNetError(String tip);
    }

    interface OnGetNearByWebsiteListener {
        void Success(List<SpeLine2> mPickingList);
        void Failed(String tip);
        void onNetError(String tip);
    }

    /**
     * Unlike the list listeners, a network error here delivers the Exception itself rather than a
     * tip string.
     */
    interface OnGetSpeLineResponseListener {
        void Success(String tip);
        void Failed(String tip);
        void onNetError(Exception e);
    }

    interface onSpelineDetailListener {
        void onSuccess(SpeLineDetailRP mSpeLineDetailRP);
        void onFailed(String tip);
    }

    interface onSearchLineListener {
        void onSuccess(List<SearchLineResponse> mSpeLineList);
        void onFailed(String tip);
    }

    interface onGetLineMarkListener {
        void onSuccess(List<LineMarkResult.DataDTO> data);
        void onFail(String msg);
    }
}
