/*
 * Shows a paged list of insurance orders fetched over HTTP, filtered by a status value, and lets
 * the user pay an order with the in-app coin balance or through WeChat. initDataList sends a GET
 * with the status and page_index. Its callback parses the JSON into InsureOrder objects and posts
 * them to the main thread through mHandler, where message 0 ends the refresh state and either
 * notifies the adapter or shows the empty hint. clearData empties the list, resets the page to 1
 * and bumps requestSeq so late responses from older requests are dropped. Refresh, a filter
 * change, a detail result, a coin payment response and resuming after a WeChat attempt all reload
 * through clearData. onLoadMore increments pagerCount before fetching, and restorePage rolls it
 * back on failure if no newer request has started.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutinsure.adapter.InsureOrderAdapter;
import com.velmenex.asproject.wutongphxxb.aboutinsure.entity.InsureOrder;
import com.velmenex.asproject.wutongphxxb.aboutmine.RechargeNewActivity;
import com.velmenex.asproject.wutongphxxb.alipay.WeChatPay;
import com.velmenex.asproject.wutongphxxb.biz.WtPxImpl;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, refresh and load-more listener, so the two entries in the filter
 * popup also route back into onClick.
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener,
        PullToOperateRecyclerView.OnRefreshListener, PullToOperateRecyclerView.OnLoadMoreListener {

    /**
     * Used both as the log tag and as the request tag in sendPost, while the list GET is tagged
     * with the class instead.
     */
    private final String TAG = "----" + getClass().getSimpleName();
    /**
     * Payment results are sent with what 1, so handleMessage only dismisses progress and shows the
     * text without touching the list.
     */
    private final int PAY_OK = 1;
    private List<InsureOrder> mList;
    private InsureOrderAdapter mAdapter;
    ImageButton imBack;
    TextView tvTitle;
    ImageView iv_menu;
    ImageView iv_triangle;
    FrameLayout flContent;
    PullToOperateRecyclerView mRecyclerView;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. It is also used with post() to run list updates there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            // Any message carrying an obj shows it as a toast before the what check, so error and
            // hint texts appear for both list and payment messages.
            if (msg.obj != null)
                showShortString("" + msg.obj.toString());
            if (msg.what == 0) {
                mRecyclerView.setViewBack();
                if (mList.size() == 0) {
                    showNoDataHint(null, "你还没有订单数据！", null, null);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * One-based page index sent as page_index; reset to 1 by clearData and raised by onLoadMore.
     */
    private int pagerCount = 1;
    /**
     * Sent with every list request; it starts empty and is set only by the two popup entries in
     * onClick.
     */
    private String status = "";
    private WeChatPay weChatPay;
    private PopupWindow mPopupWindow;
    /**
     * Generation counter for the list. Each clearData raises it and each request captures it. For
     * example, a page-2 load sent with seq 3 that answers after a refresh has moved seq to 4 is
     * ignored instead of being appended to the fresh list.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_orders);
        // initView must run before initDataList, because the request callbacks use mRecyclerView,
        // mList and mAdapter.
        showProgressDialog();
        initView();
        initDataList();
        initData();
    }

    private void initView() {
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText(getString(R.string.manageOrder));
        iv_menu = (ImageView) getView(R.id.iv_menu);
        iv_menu.setImageResource(R.drawable.ins_icon_filter);
        iv_menu.setOnClickListener(this);
        iv_triangle = (ImageView) getView(R.id.iv_triangle);
        flContent = (FrameLayout) getView(R.id.fl_content);
        mRecyclerView = (PullToOperateRecyclerView) getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list. It is only cleared or appended in place, never
        // reassigned, so notifyDataSetChanged sees every change.
        mList = new ArrayList<>();
        mAdapter = new InsureOrderAdapter(OrderListActivity.this, mList);
        mAdapter.setOnToDetailsListener(new InsureOrderAdapter.OnToDetailsListener() {
            @Override
            public void onClick(InsureOrder order) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
                intent.putExtra("order", order);
                // Request code 1 matches onActivityResult, which reloads the list when the detail
                // screen returns RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.setOnPayWtCoinListener(new InsureOrderAdapter.OnPayWtCoinListener() {
            @Override
            public void onClick(InsureOrder order) {
                payWtCoin(order);
            }
        });
        mAdapter.setOnPayAlipayListener(new InsureOrderAdapter.OnPayAlipayListener() {
            @Override
            public void onClick(InsureOrder order) {
                showShortString("支付宝正在开发中,请选择其他支付方式~");
            }
        });
        mAdapter.setOnWeChatPayListener(new InsureOrderAdapter.OnWeChatPayListener() {
            @Override
            public void onClick(InsureOrder order) {
                doWeChatPay(order);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    /**
     * A new WeChatPay is created on each call and kept in the field. From then on, onResume
     * reloads the list on every resume. The listener is set before buyInsurance so its result
     * reaches success or failed.
     */
    private void doWeChatPay(InsureOrder order) {
        weChatPay = new WeChatPay(OrderListActivity.this);
        showProgressDialog();
        weChatPay.setGetOrderListener(new WeChatPay.GetOrderListener() {
            @Override
            public void success(WeChatPay.WXOrder wxOrder) {
                dismissProgressDialog();
                weChatPay.doWeChatPay(wxOrder);
            }

            @Override
            public void failed(String error) {
                dismissProgressDialog();
                showShortString(error);
            }
        });
        // The price goes out as String.valueOf(double), e.g. 12.5 becomes "12.5".
        weChatPay.buyInsurance(String.valueOf(order.getOrderPrice()), order.getWtOrderId());
    }

    private void initDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("cust_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        // Reads the preference file named pushService, keyed by the user id and defaulting to an
        // empty string.
        params.put("cust_sid", PreferenceUtils.getPrefString(this, "pushService", WTUserManager.INSTANCE.getCurrentUser().userId + "", ""));
        params.put("status", status);
        params.put("page_index", pagerCount + "");
        // Seq and page are captured at send time so the callbacks can tell whether they still
        // belong to the current list and page.
        final int seq = requestSeq;
        final int page = pagerCount;
        {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                LogUtils.LogEInfo(TAG, "initDataList: " + entry.getKey() + "\t" + entry.getValue());
            }
        }

        HttpRequest.instance().sendGet("https://www.logistics-portal.example/bx/InterfaceLayer/getorderlist.ashx", params, OrderListActivity.class, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                // The list is left as it is; only the page is rolled back and the pull state
                // reset.
                restorePage(seq, page);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        mRecyclerView.setViewBack();
                        showShortString("没有获取到信息");
                    }
                });
            }

            @Override
            public void onResponse(String obj) {
                final List<InsureOrder> orders = new ArrayList<>();
                // An empty body sends what 0 with the load-all hint, so the list stays unchanged.
                // This path neither checks seq nor restores the page.
                if (TextUtils.isEmpty(obj)) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = getString(R.string.loadAllHint);
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    return;
                } else {
                    try {
                        // The items are appended to mList on the main thread, so later pages add
                        // to earlier ones. If parsing fails partway, the orders parsed so far stay
                        // and what 0 is still sent.
                        JSONArray array = new JSONArray(obj);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            InsureOrder order = InsureOrder.parseOrder(o);
                            orders.add(order);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // mList is changed only inside this posted runnable, on the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if clearData has run since this request was sent.
                        if (seq != requestSeq) {
                            return;
                        }
                        mList.addAll(orders);
                        // Sent without obj, so a successful load shows no toast.
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                // Restores the page, then sends what 0 with the network error text. If the list is
                // empty, the handler also shows the empty hint.
                restorePage(seq, page);
                Message msg = mHandler.obtainMessage();
                msg.what = 0;
                msg.obj = getString(R.string.error_network);
                mHandler.sendMessage(msg);
            }
        });
    }

    private void payWtCoin(InsureOrder order) {
        // 1. 筛选金额是否足够。
        double orderPrice = order.getOrderPrice();
        // BigDecimal keeps the ×10 conversion exact: 1.1 becomes 11.0 here, while 1.1 * 10 in
        // double arithmetic gives 11.000000000000002.
        double orderWtCoin = BigDecimal.valueOf(orderPrice).multiply(BigDecimal.TEN).doubleValue();
        double userTotalPx = WtPxImpl.getInstance().getUserTotalPx();
        // With too few coins, only the recharge dialog is shown and no request is sent.
        if (userTotalPx < orderWtCoin) {
            showDialog("提示", "您没有足够的物流币，请充值", 0, "取消", "去充值", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    dismissDialog();
                    startActivity(new Intent().setClass(OrderListActivity.this, RechargeNewActivity.class));
                }

                @Override
                public void onNegative() {
                    dismissDialog();
                }
            });
            return;
        }
        // The password comes from getLatestUser while the id comes from getCurrentUser.
        String userPwd = WTUserManager.INSTANCE.getLatestUser().getUserPwd();
        long userId = WTUserManager.INSTANCE.getCurrentUser().userId;
        String wtOrderId = order.getWtOrderId();
        // 2. 获取参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("userPwd", userPwd);
        // The coin sum is sent as a double string, e.g. 11.0 becomes "11.0".
        params.put("sum", orderWtCoin + "");
        params.put("wtOrderId", wtOrderId);
        params.put("type", "bxWliubi");
        {   // 打印参数（不输出密码）
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // The password value is replaced before logging; all other parameters are logged
                // as they are.
                String value = "userPwd".equals(entry.getKey()) ? "***" : entry.getValue();
                LogUtils.LogEInfo(TAG, "payWtCoin: " + entry.getKey() + "\t" + value);
            }
        }
        showProgressDialog();
        HttpRequest.instance().sendPost("https://android.logistics-portal.example/ComServer.ashx", params, TAG, new StringCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Failures use PAY_OK too, so they only dismiss progress and toast the network
                // error.
                Message message = mHandler.obtainMessage();
                message.what = PAY_OK;
                message.obj = getString(R.string.error_network);
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(String res) {
                Message message = mHandler.obtainMessage();
                // An empty body is reported as a success text; any other body is shown word for
                // word.
                if (TextUtils.isEmpty(res)) {
                    message.obj = "支付成功";
                } else {
                    message.obj = res;
                }
                message.what = PAY_OK;
                mHandler.sendMessage(message);
                // Every response, empty or not, triggers a reload from page 1. The error callbacks
                // do not reload.
                OrderListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setRefresh();
                        clearData();
                    }
                });
            }

            @Override
            public void onNetError(Exception exception) {
                Message message = mHandler.obtainMessage();
                message.what = PAY_OK;
                message.obj = getString(R.string.error_network);
                mHandler.sendMessage(message);
            }
        });
    }

    private void initData() {

    }

    @Override
    public void onRefresh() {
        // setRefresh puts the view into its refreshing state, then clearData restarts from page 1.
        mRecyclerView.setRefresh();
        clearData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and restorePage lowers it again if that request
        // fails.
        pagerCount++;
        initDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back://返回
                finish();
                break;
            case R.id.iv_menu://菜单（筛选）
                showPopManage(iv_menu);
                break;
            // The popup is showing when its entries are tapped, so showPopManage dismisses it
            // here. Progress is shown before the reload.
            case R.id.tv_manage_1:
                status = "待支付";
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
            case R.id.tv_manage_2:
                status = "支付成功";
                showPopManage(iv_menu);
                showProgressDialog();
                clearData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            mRecyclerView.setRefresh();
            clearData();
        }
    }

    /**
     * Rows are cleared and the adapter notified before the request so stale rows vanish at once.
     * requestSeq is raised before initDataList so the new request captures the new value.
     */
    private void clearData() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pagerCount = 1;
        requestSeq++;
        initDataList();
    }

    /**
     * Runs on the handler's thread and rolls back only if no reset (seq) or further load-more
     * (page) has happened, and never below page 1. Example: page 3 fails while pagerCount is still
     * 3, so it becomes 2 and the next load-more asks for 3 again.
     */
    private void restorePage(final int seq, final int page) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (seq == requestSeq && page == pagerCount && page > 1) {
                    pagerCount = page - 1;
                }
            }
        });
    }

    @Override
    public void showNoDataHint(FrameLayout fl, String hint, String btnText, BaseFragment.OnInternetErrClickListener listener) {
        // The passed container is ignored; the hint always goes into flContent.
        super.showNoDataHint(flContent, hint, btnText, listener);
    }

    /**
     * 显示筛选框
     */
    private void showPopManage(View v) {
        // The popup is built once on first use, and later calls toggle it between shown and
        // dismissed.
        if (mPopupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.insure_pop_manage, null);
            TextView textView1 = popView.findViewById(R.id.tv_manage_1);
            textView1.setText(getString(R.string.filter_order_1));
            textView1.setOnClickListener(this);
            TextView textView2 = popView.findViewById(R.id.tv_manage_2);
            textView2.setText(getString(R.string.filter_order_2));
            textView2.setOnClickListener(this);

            // Focusable, with a 110dp height converted to pixels. Together with the transparent
            // background set below, a tap outside dismisses it, and the dismiss listener hides the
            // triangle.
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(this, 110), true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_triangle.setVisibility(View.INVISIBLE);
                }
            });
            mPopupWindow.showAsDropDown(v);
            iv_triangle.setVisibility(View.VISIBLE);
        } else {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAsDropDown(v);
                iv_triangle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a WeChat payment has been started, the list reloads on each later resume.
        if (weChatPay != null) {
            clearData();
        }
    }
}
