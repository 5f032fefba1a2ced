/*
 * Gets a WeChat Pay order from the server for the current user, starts the payment in WeChat, and
 * then asks the server for the result. The calls go in order. getOrder, called directly or through
 * buyPx, buyVip, buyInsurance or searchIdCard, stores the user and, on success, a WXOrder.
 * doWeChatPay sends an order as a PayReq. payResult then needs both stored values to query the
 * server by out_trade_num. Because the user and order are kept in fields, a later getOrder
 * replaces what payResult will check.
 */
package com.velmenex.asproject.wutongphxxb.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.WXOrderBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.HashMap;

public class WeChatPay {
    private Context context;
    private GetOrderListener getOrderListener;
    private WtUser wtUser;
    private Handler mHandler;

    /**
     * The order from the last successful getOrder; it stays null until then and is read by
     * payResult.
     */
    private WXOrder wxOrder;

    public WeChatPay(Activity context) {
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public WXOrder getWxOrder() {
        return wxOrder;
    }

    public void setGetOrderListener(GetOrderListener getOrderListener) {
        this.getOrderListener = getOrderListener;
    }

    public interface GetOrderListener {
        void success(WXOrder wxOrder);
        void failed(String errMsg);
    }

    /**
     * The first argument goes out as ProductId and the second as sum.
     */
    public void buyPx(String out_trade_no, String trade_num) {
        getOrder(out_trade_no,trade_num);
    }

    public void buyVip(String vip_price) {
        // Sends the VIP value as ProductId with no sum parameter.
        getOrder(vip_price,"");
    }

    /**
     * Pays an insurance order: its order id is sent as the product and its price as the sum.
     */
    public void buyInsurance(String price, String wtOrderId) {
        getOrder(wtOrderId, price);
    }

    public void searchIdCard(String idCode1, String idCode2, String idCode3) {
        String payForValue = "";
        // Joins the three parts with dashes, so "a", "b", "c" becomes "a-b-c", and sends it as the
        // sum for product "20".
        payForValue = idCode1 + "-" + idCode2 + "-" +idCode3;
        getOrder("20",payForValue);
    }

    public void getOrder(String productID, String trade_number) {
        // With no current user, no request is sent and no callback is made.
        wtUser = WTUserManager.INSTANCE.getCurrentUser();
        if (wtUser == null){
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ProductId",productID);
        hashMap.put("custId",String.valueOf(wtUser.userId));
        // "sum" is sent only when trade_number is non-empty.
        if (!TextUtils.isEmpty(trade_number)){
            hashMap.put("sum",String.valueOf(trade_number));
        }
        hashMap.put("appKind","3");
        hashMap.put("jsonDataType","jsonObject");

        HttpUtil.Companion.getInstance().getService()
                .requestOrderData(hashMap)
                .enqueue(new BaseCallback<BaseResult<WXOrderBean>>() {

                    @Override
                    protected void onSuccess(BaseResult<WXOrderBean> baseResult) {
                        // A null result returns with no callback; a result with null data reports
                        // failed with a message.
                        if (baseResult == null){
                            return;
                        }
                        WXOrderBean orderBean = baseResult.getData();
                        if (orderBean == null){
                            if (getOrderListener != null){
                                getOrderListener.failed("订单异常！");
                            }
                            return;
                        }
                        // Each successful response builds a new WXOrder; appId is not copied from
                        // the bean, so it keeps the field's initial value.
                        wxOrder = new WXOrder();
                        wxOrder.partnerId = orderBean.getPartnerid();
                        wxOrder.prepayId = orderBean.getPrepayid();
                        wxOrder.packageValue = orderBean.getPackageValue();
                        wxOrder.nonceStr = orderBean.getNoncestr();
                        wxOrder.timeStamp  = orderBean.getTimestamp();
                        wxOrder.sign  = orderBean.getSign();
                        wxOrder.out_trade_num = orderBean.getOut_trade_no();

                        if (getOrderListener != null){
                            getOrderListener.success(wxOrder);

                        }
                    }

                    @Override
                    protected void onFail(int errCode, String errMessage) {
                        // Server and network errors pass their message to failed.
                        getOrderListener.failed(errMessage);
                    }
                });
    }

    public void doWeChatPay(WXOrder order){
        // The API object is created for the order's appId and registered before the request is
        // sent.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, order.appId);
        iwxapi.registerApp(order.appId);

        PayReq req = new PayReq();
        req.appId = order.appId;
        req.partnerId = order.partnerId;
        req.prepayId = order.prepayId;
        req.packageValue = order.packageValue;
        req.nonceStr = order.nonceStr;
        req.timeStamp = order.timeStamp;
        req.sign = order.sign;

        // When WeChat is not available, a toast is shown and no request is sent; no callback
        // reports either case.
        if (Utils.isWeChatAvailable(context)){
            iwxapi.sendReq(req);
        }else {
            ToastUtils.showToast("请安装微信");
        }
    }

    /**
     * Asks the server about the stored order, using the stored user's id and the order's
     * out_trade_num.
     */
    public void payResult(PayResultListener payResultListener){

        HashMap<String,String> params = new HashMap<>();
        params.put("appKind","3");
        // Without a user, an order or an out_trade_num, failed is reported and no request is made.
        if (wtUser == null || wxOrder == null){
            payResultListener.failed();
            return;
        }

        if (TextUtils.isEmpty(wxOrder.out_trade_num)){
            payResultListener.failed();
            return;
        }
        params.put("custId",String.valueOf(wtUser.userId));
        params.put("out_trade_no",wxOrder.out_trade_num);

        HttpUtil.Companion.getInstance().getService()
                .payResultData(params)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        // Any successful response counts as success; the returned string is not
                        // looked at.
                        payResultListener.success();
                    }

                    @Override
                    protected void onFail(int errCode, String errMessage) {
                        // The error message is shown as a toast before failed is called.
                        ToastUtils.showToast(errMessage);
                        payResultListener.failed();
                    }
                });

    }

    /**
     * Holds the fields getOrder copies from WXOrderBean, which doWeChatPay puts into a PayReq,
     * plus out_trade_num for payResult.
     */
    public class WXOrder{
        public String nonceStr;
        public String packageValue;
        public String partnerId;
        public String prepayId;
        public String timeStamp;

        public String sign;
        public String appId = "YOUR_WECHAT_APP_ID";
        public String out_trade_num;

    }
    /**
     * Reports the outcome of the server check started by payResult.
     */
    public interface PayResultListener{
        void success();
        void failed();
    }

}
