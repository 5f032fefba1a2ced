/*
 * Drives the goods order detail screen: it loads a goods record by id, shows it through
 * GoodsOrderDetailView, and sends confirm, abandon and grab-order requests and dial records to the
 * logistics server over HttpRequest. The record held in goodsSource is shared state that call,
 * confirmOrder and throwOrder read, and each of them returns early while it is null. initialize
 * must run before confirmOrder or throwOrder, which post through the httpRequest field, while
 * robOrder fetches the instance itself. Network callbacks hand UI work to the main looper, to the
 * activity's UI thread, or to the internal handler for network failures.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrdeDetailPresenter extends WTBasePresenter {

    /**
     * The screen the presenter drives; the constructor sets it to the same activity object that is
     * stored in activity.
     */
    private GoodsOrderDetailView goodsOrderDetailView;

    private HttpRequest httpRequest;

    private Activity activity;

    /**
     * A new map replaces this on each confirmOrder or throwOrder call; callRecord,
     * getNewGoodFromServiceAccordId and getRobOrderParams build local maps instead.
     */
    private Map<String, String> params;

    /**
     * Set by setGoodsSource, or overwritten by each parsed response in
     * getNewGoodFromServiceAccordId, including responses that end in that method's error branches.
     */
    private GoodsSource goodsSource;

    /**
     * Both are written on the network callback thread and then read by the runnable posted to the
     * main looper, which picks the toast from them.
     */
    private String confirmOrderMsg;
    private String throwOrderMsg;

    private static final int INTERNET_ERROR = 1;

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * builds the presenter; the onNetError callbacks of the confirm, abandon and grab requests
     * send INTERNET_ERROR here to close the progress dialog and show the network dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INTERNET_ERROR: // 网络错误
                    goodsOrderDetailView.dismissProgressDialog();
                    goodsOrderDetailView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            goodsOrderDetailView.dismissDialog();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    public GoodsOrdeDetailPresenter(GoodsOrdeDetailActivity goodsOrdeDetailActivity) {
        activity = goodsOrdeDetailActivity;
        this.goodsOrderDetailView = goodsOrdeDetailActivity;
    }

    /**
     * Must be called before confirmOrder or throwOrder, since both post through this field without
     * fetching the instance themselves.
     */
    public void initialize() {
        httpRequest = HttpRequest.instance();
    }

    public void call() {
        // A missing record, or a null or empty phone, ends the call silently, without the toast
        // below.
        if (goodsSource == null || goodsSource.getHuo_phone() == null || "".equals(goodsSource.getHuo_phone())) {
            return;
        }
        if (!TextUtilsWT.isEmpty(goodsSource.getHuo_phone())) {
            // The record is sent before the dialer opens; callRecord skips it if another record
            // went out within the last two seconds.
            callRecord();
            PhoneUtils.callPhone(activity, goodsSource.getHuo_phone());
        } else {
            ToastUtils.showToast("没有找到联系号码");
        }
    }
    /**
     * 记录手机拨号，两秒内只记录一次
     */
    private long firstTime = 0;
    /**
     * firstTime only moves when a record is sent, so the window counts from the last sent record:
     * after a send at 0 ms, a call at 1500 ms is skipped and one at 2500 ms is sent. The first
     * call passes since firstTime starts at 0.
     */
    private void callRecord() {
        if (System.currentTimeMillis() - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            Map<String, String> params = new HashMap<>();
            int currentUserID = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            params.put("phone", goodsSource.getHuo_phone() + "");
            params.put("resourceID", goodsSource.getGoodsId() + "");
            params.put("custID", goodsSource.getCust_id() + "");
            // interviewee carries the current user's id, while custID comes from the goods record.
            params.put("interviewee", currentUserID + "");
            params.put("resourceType", "1");
            params.put("type", "dataRecords");
            params.put("source", "Android");
            HttpRequest.instance().sendPost("https://android.logistics.example/addData.ashx", params, CarSourceImpl.class, new StringCallBack() {
                // Each outcome of the record request is only logged; the user sees nothing and the
                // dial goes ahead either way.
                @Override
                public void onError(int code, String errorMsg) {
                    LogUtils.LogEInfo("zhefuing", errorMsg);
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.LogEInfo("zhefuing", response);

                }

                @Override
                public void onNetError(Exception e) {
                    LogUtils.LogEInfo("zhefuing", e.getMessage());

                }
            });
        }
    }

    /**
     * 发送确认订单接口
     * @param authCode
     */
    public void confirmOrder(String authCode) {
        if (goodsSource == null) {
            return;
        }
        // The progress dialog opened here is closed by whichever callback runs: onError, the
        // runnable posted from onResponse, or the handler's INTERNET_ERROR case.
        goodsOrderDetailView.showProgressDialog();
        params = new HashMap<>();
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        params.put("huiyuan_id", String.valueOf(userId));
        params.put("goodsId", String.valueOf(goodsSource.getGoodsId()));
        // A null authCode goes out as the text "null", since String.valueOf(Object) is chosen for
        // a String argument.
        params.put("authCode", String.valueOf(authCode));
        params.put("type", "confirmDan");
        httpRequest.sendPost("https://android.logistics.example/OrderForm.ashx", params, "QIANG_HUOYUAN_URL", new StringCallBack() {
            @Override
            public void onError(int code, final String errorMsg) {
                // confirmOrderMsg is stored here, while the toast below builds its text from
                // errorMsg itself.
                if (("").equals(errorMsg)) {
                    confirmOrderMsg = "系统错误";
                } else {
                    confirmOrderMsg = errorMsg;
                }

                // The callback may arrive off the main thread, so toast and dialog work is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("确认订单失败" + errorMsg);
                        goodsOrderDetailView.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = INTERNET_ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                // Reset first so a message left by an earlier attempt cannot leak into this
                // result.
                confirmOrderMsg = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when ddState is absent, which the catch turns
                    // into the parse-error message.
                    String ddState = jsonObject.getString("ddState");
                    // Only ddState "2" counts as a confirmed order. Any other value leaves
                    // confirmOrderMsg empty.
                    if ("2".equals(ddState)) {
                        confirmOrderMsg = "确认订单成功";
                    } else if ("3".equals(ddState)) {
                    }
                } catch (JSONException e) {
                    confirmOrderMsg = "json解析异常";
                } finally {
                    // Posted from finally, so the dialog is dismissed and a toast shown whether
                    // parsing succeeded or threw.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            goodsOrderDetailView.dismissProgressDialog();
                            if (confirmOrderMsg == null || ("").equals(confirmOrderMsg)) {
                                ToastUtils.showToast("确认订单失败");
                            } else {
                                ToastUtils.showToast(confirmOrderMsg);
                                // Success is detected by comparing the message text, so this
                                // literal must stay equal to the one assigned above.
                                if ("确认订单成功".equals(confirmOrderMsg)) {
                                    // The REFRESH_DATA broadcast lets other screens reload, result
                                    // code 99 tells the caller the order was confirmed, and
                                    // iFinish closes the screen.
                                    Intent intent = new Intent("REFRESH_DATA");
                                    activity.sendBroadcast(intent);
                                    activity.setResult(99);//确认订单成功
                                    goodsOrderDetailView.iFinish();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void throwOrder(int selectItem) {
        if (goodsSource == null) {
            return;
        }
        goodsOrderDetailView.showProgressDialog();
        params = new HashMap<>();
        int userId = WTUserManager.INSTANCE.getCurrentUser().getUserId();
        params.put("huiyuan_id", String.valueOf(userId));
        params.put("goodsId", String.valueOf(goodsSource.getGoodsId()));
        // reason is the chosen item index sent as text; for example 2 is sent as "2".
        params.put("reason", String.valueOf(selectItem));
        params.put("type", "paoDan");
        httpRequest.sendPost("https://android.logistics.example/OrderForm.ashx", params, "QIANG_HUOYUAN_URL", new StringCallBack() {

            @Override
            public void onError(int code, final String errorMsg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("抛弃订单失败" + errorMsg);
                        goodsOrderDetailView.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = INTERNET_ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                throwOrderMsg = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ddState = jsonObject.getString("ddState");
                    // Only ddState "0" counts as abandoned; then the broadcast and iFinish run on
                    // the callback thread itself, before the toast runnable is posted from
                    // finally.
                    if ("0".equals(ddState)) {
                        throwOrderMsg = "抛弃订单成功";
                        //抛弃订单成功，发送广播并finish
                        Intent intent = new Intent("REFRESH_DATA");
                        activity.sendBroadcast(intent);
                        goodsOrderDetailView.iFinish();
                    }
                } catch (JSONException e) {
                    throwOrderMsg = "json解析异常";
                } finally {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            goodsOrderDetailView.dismissProgressDialog();
                            if (throwOrderMsg == null || ("").equals(throwOrderMsg)) {
                                ToastUtils.showToast("抛弃订单失败");
                            } else {
                                ToastUtils.showToast(throwOrderMsg);
                            }
                        }
                    });
                }
            }
        });
    }

    public void getNewGoodFromServiceAccordId(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", id);
        params.put("type", String.valueOf(21));
        // Unlike the other requests this is a GET, and each callback switches to the UI thread
        // through runOnUiThread.
        HttpRequest.instance().sendGet("https://android.logistics.example/PostData.ashx", params, "TAG", new StringCallBack() {
            @Override
            public void onError(int code, String errorMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goodsOrderDetailView.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goodsOrderDetailView.dismissProgressDialog();
                        LogUtils.LogEInfo("goods", response);
                        // An empty body is shown to the user as an expired goods record, with the
                        // view switched to the "-1" state.
                        if(!response.equals("")){
                            try {
                            goodsSource = new Gson().fromJson(response, GoodsSource.class);
                            if (!TextUtilsWT.isEmptyStr(goodsSource.getDdState())) {
                                // initviews first gets the record's state, and may be called again
                                // with "-1" below when the order is no longer open.
                                goodsOrderDetailView.initviews(goodsSource.getState());
                                // ddState below 2 keeps the order open: for "1" AreaUtils fills in
                                // the areas and the data is shown, while "2" or higher is reported
                                // as taken by someone else. A non-numeric value such as "x" throws
                                // NumberFormatException and lands in the catch.
                                if(Integer.valueOf(goodsSource.getDdState()) < 2){
                                    goodsSource = AreaUtils.getArea(goodsSource);
                                    goodsOrderDetailView.initData(goodsSource);
                                }else {
                                    goodsOrderDetailView.initviews("-1");
                                    ToastUtils.showToast("该订单已由他人承运");
                                }

                            } else {
                                goodsOrderDetailView.initviews("-1");
                                ToastUtils.showToast("没有获取到该货源状态");
                            }
                            } catch (JsonParseException | NumberFormatException e) {
                                goodsOrderDetailView.initviews("-1");
                                ToastUtils.showToast("没有获取到该货源状态");
                            }
                        }else{
                            goodsOrderDetailView.initviews("-1");
                            ToastUtils.showToast("该货源已失效");
                        }
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                LogUtils.LogEInfo("Exception", "Exception" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goodsOrderDetailView.dismissProgressDialog();
                        goodsOrderDetailView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                goodsOrderDetailView.dismissDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Lets the activity supply a record directly, so call, confirmOrder and throwOrder can work
     * without a server fetch.
     */
    public void setGoodsSource(GoodsSource goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void robOrder(final GoodsSource data) {
        goodsOrderDetailView.showProgressDialog();
        // Fetches the instance itself, so robOrder works even if initialize was never called.
        httpRequest = HttpRequest.instance();
        // Takes the id from the passed data, not from the goodsSource field.
        httpRequest.sendPost("https://android.logistics.example/OrderForm.ashx", getRobOrderParams(data.getGoodsId()), "TAG", new StringCallBack() {
            @Override
            public void onError(int code, String errorMsg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("抢单失败");
                        goodsOrderDetailView.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = INTERNET_ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
                // Any response body counts as a successful grab; it is not parsed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("REFRESH_DATA");
                        activity.sendBroadcast(intent);
                        goodsOrderDetailView.dismissProgressDialog();
                        goodsOrderDetailView.showRobOrderSuccess(data);
                        goodsOrderDetailView.robSuccessState();
                    }
                });
            }
        });
    }

    /**
     * Builds the grab request for the current user; it returns a new map on each call and leaves
     * the params field untouched.
     */
    public Map<String, String> getRobOrderParams(int goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "qiangDanRen_wuliu");
        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("goodsId", String.valueOf(goodsId));
        return params;
    }

    /**
     * Dials the number of data directly, with no dial record and no two-second throttle, unlike
     * call; data itself must not be null.
     */
    public void callOut(GoodsSource data) {
        if (data.getHuo_phone() == null || "".equals(data.getHuo_phone())) {
            ToastUtils.showToast("没有找到联系号码");
            return;
        }
        PhoneUtils.callPhone(activity, data.getHuo_phone());
    }
}
