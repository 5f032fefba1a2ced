/*
 * Contract for bidding on three kinds of listing: goods sources, vehicle sources and
 * dedicated-line vehicle sources. Each kind has a paged listing by customer id and page number,
 * plus start, stop and delete by bid id. Dedicated lines also have price edit and bid calls,
 * one-key bidding and max-bid queries. A further call returns a list of bids that are too high.
 * Results come back through three listener types, and the interface also inherits the members of
 * IOnInternetErrorModule.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;

import java.util.ArrayList;
import java.util.List;

public interface IBiddingModule extends IOnInternetErrorModule {
    // 货源
    void getGoodSourceBidData(String custID, String pageNum, OnGetBidDataListener onGetBidDataListener);
    void startGoodBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void stopGoodBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void deleteGoodBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    // 车源
    void getCarSourceBidData(String custID, String pageNum, OnGetBidDataListener onGetBidDataListener);
    void startCarBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void stopCarBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void deleteCarBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    // 专线车源
    void getSpeLineBidData(String custID, String pageNum, OnGetBidDataListener onGetBidDataListener);
    void startSpeLineBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void stopSpeLineBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void deleteSpeLineBid(String bidID, OnGetMaxBidListener onGetMaxBidListener);
    void editSpeLineBid(String uid, String px, OnGetMaxBidListener onGetMaxBidListener);
    void speLineBid(String uid, String px, OnGetMaxBidListener onGetMaxBidListener);
    void oneKeyBid(String operating, OnGetMaxBidListener onGetMaxBidListener);
    void getSpeLineMaxBid(String from, String to, String lineID, OnGetMaxBidListener onGetMaxBidListener);
    void getSpeLineMaxBidPush(String from, String to, String lineID, OnGetMaxBidListener onGetMaxBidListener);
    void getBidTooHighList(String custID, OnGetTooHighListener onGetTooHighListener);
    /**
     * One listener type serves every single-bid call, including start, stop and delete, not only
     * the max-bid queries, so each result carries three strings.
     */
    interface OnGetMaxBidListener{
        void Success(String champion,String recommend, String autoprice);
        void Failed(String text);
    }
    /**
     * Gives empty bodies to both interface methods so a caller overrides only what it needs, and
     * adds onSuccess(String) for a raw response, also empty by default.
     */
    abstract class OnGetMaxBid2Listener implements OnGetMaxBidListener{
        @Override
        public void Success(String champion, String recommend, String autoprice) {
            //接口进行重写
        }

        @Override
        public void Failed(String text) {
            //接口进行重写
        }

        public void onSuccess(String response){

        }
    }

    interface OnGetBidDataListener{
        void Success(ArrayList<Bidding> list);
        void Failed(String text);
    }

    interface OnGetTooHighListener{
        void Success(List<BidNotifyBean> list);
        void Failed(String text);
    }
}
