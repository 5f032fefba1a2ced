/*
 * Shows the user's goods orders fetched with state 3 in a paged, refreshable list, together with a
 * switch for subscribing to new-goods push notices. initData loads the first page and calls
 * flushNotify, which reads the subscription status and sets isOpenNotify, the switch image and its
 * text. Tapping the switch calls updatePushType, with confirmation only when turning it off, and
 * each successful update reloads the status through flushNotify. A failed status read re-registers
 * push and retries once, with notifyRetried shared between the callbacks to stop a second loop.
 */
package com.velmenex.asproject.wutongphxxb.newgoodsorder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyGoodsOrderAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.bean.GoodsOrderResult;
import com.velmenex.asproject.wutongphxxb.bean.OrderNotifyBean;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentGoodsOrderNewBinding;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.DeviceIdUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.HttpUtils;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsOrderNewFragment extends BaseWTFragment<FragmentGoodsOrderNewBinding> {
    private MyGoodsOrderAdapter adapter;
    /**
     * Next page for load-more; reset to 1 by a successful refresh and incremented after each
     * non-empty page.
     */
    private int pid = 1;
    /**
     * Last subscription status read by flushNotify; it picks the confirmation path on tap and the
     * value sent by updatePushType.
     */
    private boolean isOpenNotify;
    /**
     * Set while the status read is repeated once after push registration.
     */
    private boolean notifyRetried;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_order_new;
    }

    @Override
    protected void init() {
        // The notification permission check runs before the view is built.
        PermissionUtils.getInstance().checkNotify(mActivity);
    }

    @Override
    protected void initView() {
        binding.rl.setLayoutManager(new LinearLayoutManager(mActivity));

        // Built with the argument 3, while the other order fragments pass 1 and 2.
        adapter = new MyGoodsOrderAdapter(3);
        adapter.bindToRecyclerView(binding.rl);
    }

    @Override
    protected void initClick() {
        binding.ivNote.setOnClickListener(v -> {
            // Turning the subscription off asks for confirmation. updatePushType runs only when
            // the callback reports isRight false.
            if (isOpenNotify) {
                DialogUtils.showDialog(mActivity, "温馨提示", "关闭后将不再收到【最新货源】的通知提醒，确认关闭吗？", "确定", "取消", 1, new DialogUtils.CallBack() {
                    @Override
                    public void onClickListener(boolean isRight) {
                        if (!isRight) {
                            updatePushType();
                        }
                    }
                });
            } else {
                // Turning on needs no confirmation: the update is sent at once and the
                // notification permission dialog is shown alongside it.
                updatePushType();
                PermissionUtils.getInstance().showNotifyDialog(mActivity);
            }

        });
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestNewOrderData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestNewOrderData(true);
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            if (view.getId() == R.id.iv_call) {
                // Passes 0, true and the converted row to checkHuoState, unlike the row tap below,
                // which passes only the goods id.
                ActivityUtils.checkHuoState((BaseActivity) mActivity, 0, true, ActivityUtils.changeToGoodsSource(adapter.getData().get(position)));
            }
        });
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            ActivityUtils.checkHuoState((BaseActivity) mActivity, adapter.getData().get(position).getGoodsId());
        });
    }

    @Override
    protected void initData() {
        // The order list and the subscription status load as two independent requests.
        requestNewOrderData(true);
        flushNotify();
    }

    /**
     * Reads the push status for this user and device and updates the switch row; llNote becomes
     * visible only after a successful read.
     */
    private void flushNotify() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cust_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("push_type", PushUtils.getPushType());
        map.put("cust_kind", "配货信息部");
        map.put("imei", DeviceIdUtils.getDeviceId());
        // The device token is read from preferences and is sent as an empty string when none was
        // stored.
        map.put("deviceToken", PreferenceUtils.getPrefString(MyApplication.getContext(), "huawei_token", "huawei_token", ""));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestPushStatusData(map).enqueue(new BaseCallback<BaseResult<OrderNotifyBean>>() {
            @Override
            protected void onSuccess(BaseResult<OrderNotifyBean> result) {
                // Dismissing here closes the progress dialog that updatePushType opened before
                // this reload.
                dismissProgressDialog();
                // A success clears the retry flag, so a later failure may retry once again.
                notifyRetried = false;
                binding.llNote.setVisibility(View.VISIBLE);
                OrderNotifyBean data = result.getData();
                // Only an is_pushhuo value of 1 counts as subscribed; any other value shows the
                // switch as off.
                isOpenNotify = data.getIs_pushhuo() == 1;
                binding.ivNote.setImageResource(isOpenNotify ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
                binding.tvNote.setText(isOpenNotify ? "已订阅，将接收最新货源通知" : "开启订阅，获得最新货源通知");
            }

            @Override
            protected void onFail(int code, String msg) {
                // A failed status read re-registers push and, if that succeeds, calls flushNotify
                // again once.
                if (notifyRetried) {
                    // The flag is cleared so a later, separate failure may retry once again.
                    notifyRetried = false;
                    dismissProgressDialog();
                    ToastUtils.showMainToast("网络异常，请检查网络");
                    return;
                }
                PushUtils.registerPush(new HttpUtils.CallBack2() {
                    @Override
                    public void success(String jsonData) throws Exception {
                        // Set before the repeat call so that, if it fails too, onFail takes the
                        // stop branch instead of registering again.
                        notifyRetried = true;
                        flushNotify();
                    }

                    @Override
                    public void fail() {
                        // If registration fails there is no retry; the dialog is closed and a
                        // network message is shown.
                        dismissProgressDialog();
                        ToastUtils.showMainToast("网络异常，请检查网络");
                    }
                });
            }
        });
    }

    /**
     * Requests state 3. isFirst restarts at page 1 and replaces the rows only on success.
     */
    public void requestNewOrderData(boolean isFirst) {
        // Example: a refresh that returns rows leaves pid at 2, so the next load-more asks for
        // page 2.
        int page = isFirst ? 1 : pid;
        HashMap<String, String> map = new HashMap<>();
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pid", String.valueOf(page));
        map.put("state", String.valueOf(3));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestCancelOrderData(map).enqueue(new BaseCallback<BaseResult<GoodsOrderResult>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsOrderResult> result) {
                if (isFirst) {
                    pid = 1;
                    adapter.replaceData(new ArrayList<>());
                    binding.srl.finishRefresh();
                    binding.srl.setNoMoreData(false);
                }

                // An empty page ends paging and keeps pid, so a later load-more repeats the same
                // page.
                if (!Utils.isListEmpty(result.getData().getHuoOrderDTOs())) {
                    adapter.addData(result.getData().getHuoOrderDTOs());
                    pid++;
                    binding.srl.finishLoadMore();
                } else {
                    binding.srl.finishLoadMoreWithNoMoreData();
                }

                // Tested on all adapter rows, so the empty view appears only when nothing has been
                // loaded at all.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("暂无货单");
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // Both indicators are stopped because the failure may come from either refresh or
                // load-more.
                binding.srl.finishRefresh();
                binding.srl.finishLoadMore();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Flips the subscription on the server, then rereads it through flushNotify rather than
     * flipping isOpenNotify locally. The progress dialog opened here is closed by flushNotify's
     * outcome or by a failed update.
     */
    private void updatePushType() {
        showProgressDialog();
        // The sent value depends on the current status: "-2" when isOpenNotify is true, "2" when
        // it is false.
        PushUtils.updatePushType(isOpenNotify ? "-2" : "2", new HttpUtils.CallBack2() {
            @Override
            public void success(String jsonData) throws Exception {
                flushNotify();
            }

            @Override
            public void fail() {
                dismissProgressDialog();
            }
        });
    }
}
