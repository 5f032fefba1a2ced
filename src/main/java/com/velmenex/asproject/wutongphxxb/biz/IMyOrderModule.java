/*
 * Contract for order requests built from caller parameter maps: getDataFromServer returns Receipt
 * items, while getDataConfirmReceipt and getCall both return one message string through
 * RequestResultReceipt.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.Receipt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMyOrderModule {
    void getDataFromServer(Map<String, String> params, RequestResult listener);
    void getDataConfirmReceipt(Map<String, String> params, RequestResultReceipt listener);
    void getCall(HashMap<String, String> hashMap,RequestResultReceipt requestResultReceipt);
    interface RequestResult{
        void onSuccess(List<Receipt> receiptList);
        void onFailed(String text);
    }
    interface RequestResultReceipt{
        void onSuccess(String msg);
        void onFailed(String text);
    }
}
