package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bid operations for goods, car and special-line listings. Extending IOnInternetErrorModule lets
 * implementations accept an InternetErrorListener.
 */
public interface IBiddingModule extends IOnInternetErrorModule {
    // 货源
    void getGoodSourceBidData(String userId, String gsid, OnGetBidDataListener getBidDataListener);
    void startGoodBid(String landId, OnGetMaxBidListener onGetMaxBidListener);
    void stopGoodBid(String landId, OnGetMaxBidListener onGetMaxBidListener);
    void deleteGoodBid(String landId, OnGetMaxBidListener onGetMaxBidListener);
    // 车源
    void getCarSourceBidData(String userId, String csid, OnGetBidDataListener getBidDataListener);
    void startCarBid(String carBid, OnGetMaxBidListener onGetMaxBidListener);
    void stopCarBid(String carBid, OnGetMaxBidListener onGetMaxBidListener);
    void deleteCarBid(String carBid, OnGetMaxBidListener onGetMaxBidListener);
    // 专线车源
    void getSpeLineBidData(String userId, String csid, OnGetBidDataListener getBidDataListener);
    void startSpeLineBid(String SpeLineBid, OnGetMaxBidListener onGetMaxBidListener);
    void stopSpeLineBid(String SpeLineBid, OnGetMaxBidListener onGetMaxBidListener);
    void deleteSpeLineBid(String SpeLineBid, OnGetMaxBidListener onGetMaxBidListener);
    void editSpeLineBid(String bidPrice, String CsId, OnGetMaxBidListener onGetMaxBidListener);
    void speLineBid(String bidPrice, String CsId, OnGetMaxBidListener onGetMaxBidListener);
    void oneKeyBid(String AutoBidId, OnGetMaxBidListener onGetMaxBidListener);
    void getSpeLineMaxBid(String AutoBidId, String xian, String fbcwordinfo, OnGetMaxBidListener onGetMaxBidListener);
    void getSpeLineMaxBidPush(String bidPrice, String cslineid, String zxgsinfo, OnGetMaxBidListener onGetMaxBidListener);
    void getBidTooHighList(String messageType, OnGetTooHighListener onGetTooHighListener);
    /**
     * Success always delivers all three strings together, even to callers that use only one.
     */
    interface OnGetMaxBidListener{
        void Success(String champion,String recommend, String autoprice);
        void Failed(String text);
    }
    /**
     * Adapter with empty bodies, so subclasses override only what they need. onSuccess(String) is
     * not part of OnGetMaxBidListener, so code holding the interface type cannot call it.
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

    /**
     * Results arrive as an ArrayList of Bidding, or as failure text.
     */
    interface OnGetBidDataListener{
        void Success(ArrayList<Bidding> list);
        void Failed(String text);
    }

    interface OnGetTooHighListener{
        void Success(List<BidNotifyBean> list);
        void Failed(String text);
    }
}
