/*
 * Shared base for the goods-order list tabs: it inflates one list layout, sets up the
 * pull-to-refresh RecyclerView and shows a single dataList that presenters fill through the
 * IGoodsOrderView callbacks setAdapter, refreshData and loadMore. onCreateView runs a fixed order:
 * inflate views, read the user's access state, subclass initView, subclass initData, broadcast
 * registration, then RecyclerView setup. The done tab gets a DoneGoodsOrderAdapter with a print
 * action. Every other tab gets a GoodsOrderPageAdapter whose clicks depend on the user's access
 * state. A push-notice strip, shown by showNotice, keeps a stored preference, the push type and a
 * switch in step.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.PrintInCityOrderActivity;
import com.velmenex.asproject.wutongphxxb.blueToothPrint.PrintOnlineOrderActivity;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.fragment.goods.DividerItemDecoration;
import com.velmenex.asproject.wutongphxxb.fragment.goods.DoneGoodsOrderAdapter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.GoodsOrderPageAdapter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;
import com.velmenex.asproject.wutongphxxb.pushs.PushUtils;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsDialog;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsHighDialog;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.dialog.PushRequestDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 货单，抢单，结束，抛货都要用到的界面
 */

public abstract class BaseGoodsFragment extends BaseFragment implements IGoodsOrderView {

    /**
     * 最新货单
     */
    public static final int NEWS_GOODS_FRAGMENT = 0;
    /**
     * 抢单
     */
    public static final int ROB_GOODS_FRAGMENT = 1;
    /**
     * 完成
     */
    public static final int DONE_GOODS_FRAGMENT = 2;
    /**
     * 抛货
     */
    public static final int THROW_GOODS_FRAGMENT = 3;
    /**
     * Adapter for every tab type other than DONE_GOODS_FRAGMENT; it is created once in setAdapter
     * and reused, so it always shows the same dataList instance.
     */
    protected GoodsOrderPageAdapter huoDanPageAdapter;
    /**
     * Adapter for the done tab only, also created once in setAdapter over dataList.
     */
    protected DoneGoodsOrderAdapter doneGoodsOrderAdapter;
    /**
     * Both adapters are built on this one list, so it is cleared and refilled in place rather than
     * replaced; a new list would not be seen by the adapters.
     */
    protected List<GoodsSource> dataList = new ArrayList<>();
    /**
     * Set in onAttach; receiver registration and adapter construction use it, so they need the
     * fragment attached first.
     */
    protected Context context;
    protected PullToOperateRecyclerView recyclerView;
    private FrameLayout flGoodsList;
    /**
     * Non-null only while registered; initBroadcast and onDestroy check it so the receiver is
     * neither registered twice nor unregistered when absent.
     */
    private RefreshBroadcastReceiver broadcastReceiver;
    private View view;
    private LinearLayout llNotice;//代表推送通知那一个模块
    private ImageView imgPushNotice;
    private TextView tvPushMsg;
    private TextView tvPushNotice;
    private Switch aSwitch;
    private PushRequestDialog requestDialog;
    private InfoTipsHighDialog tipDialog;
    /**
     * Set by showNotice and not cleared here, so once the strip has been shown, every onResume
     * rebuilds it from the current settings.
     */
    private boolean isNoticeShown = false;//只有在当前界面为最新货单的时候弹出页面
    /**
     * Read once in onCreateView; it decides whether a click in GoodsOrderPageAdapter opens the
     * item or shows the verification dialog.
     */
    private boolean userState = false;//true =可以看货单详情，false不可以


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater, container);
        requestDialog = new PushRequestDialog(getActivity());
        // Confirming the request dialog stores 1, so the next showNotice turns push on once system
        // notifications are enabled.
        requestDialog.setOnClickListener(new PushRequestDialog.onClickListener() {
            @Override
            public void onSure() {
                PreferenceUtils.setPrefInt(getContext(), "regist_push", "regist_push_state", 1);
            }
        });
        // Access is granted when the state text is non-empty and equals "5", or
        // getUserVipDisplay() returns 1; it is computed only here, so later changes to the user
        // count only after the view is created again.
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        //已认证可以看详情
        userState = (!TextUtilWT.isEmpty(user.getState())
                && user.getState().equals("5"))
                || user.getUserVipDisplay() == 1;
        // The subclass hook runs after the views are bound and userState is known.
        initView();
        tipDialog = new InfoTipsHighDialog(getActivity(), R.style.base_dialog);
        initData();
        //初始化广播接收器
        initBroadcast();
        //设置RecycleView
        initRecycleView();
        return view;
    }

    private void initBroadcast() {
        //RegisterBroadcast
        if (broadcastReceiver != null) return;
        broadcastReceiver = new RefreshBroadcastReceiver();
        // Any broadcast with action REFRESH_DATA triggers refreshData(false), a reload without a
        // progress bar.
        IntentFilter filter = new IntentFilter("REFRESH_DATA");
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 展示信息通知，只有最新货单展示
     */

    public void showNotice() {
        // Set first so onResume calls this method again and re-checks the system notification
        // setting each time the screen returns.
        isNoticeShown = true;
        boolean notificationsEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();//检测是否开启通知
        llNotice.setVisibility(View.VISIBLE);
        // Stored value is 1 for on, 0 for off and -1 if never set. Push shows as on only when
        // system notifications are enabled and the value is not 0, so -1 with notifications
        // enabled turns push on.
        int state = PreferenceUtils.getPrefInt(getContext(), "regist_push", "regist_push_state", -1);
        if (notificationsEnabled && state != 0) {
            takePushOn();
        } else {
            takePushOff();
        }

        // Turning the switch on without system notifications shows the request dialog and sets the
        // switch back off; that change fires this listener again, which runs takePushOff and
        // stores 0.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (aSwitch.isChecked()) {//为选中状态
                    if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {//已开启系统通知
                        takePushOn();
                    } else {//未开启系统通知,弹出弹窗确认
                        requestDialog.show();
                        aSwitch.setChecked(false);
                    }
                } else {//非选中状态
                    takePushOff();
                }
            }
        });
    }

    /**
     * 开启推送模式
     */
    private void takePushOn() {
        // Always paired with updatePushType("-2") in takePushOff. The stored state and the switch
        // are updated together with it.
        PushUtils.updatePushType("2");
        // Storing 1 lets the next showNotice keep push on as long as system notifications stay
        // enabled.
        PreferenceUtils.setPrefInt(getContext(), "regist_push", "regist_push_state", 1);
        imgPushNotice.setBackgroundResource(R.drawable.icon_push_voice_on);
        tvPushNotice.setText("货源提醒已开启");
        tvPushMsg.setVisibility(View.GONE);
        aSwitch.setChecked(true);
    }

    /**
     * 关闭推送模式
     */
    private void takePushOff() {
        // Storing 0 makes later showNotice calls keep push off even with system notifications
        // enabled, until the switch or the request dialog stores 1.
        PreferenceUtils.setPrefInt(getContext(), "regist_push", "regist_push_state", 0);
        PushUtils.updatePushType("-2");
        imgPushNotice.setBackgroundResource(R.drawable.icon_push_voice_off);
        tvPushNotice.setText("货源提醒已关闭");
        tvPushMsg.setVisibility(View.VISIBLE);
        aSwitch.setChecked(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isNoticeShown) {
            showNotice();
        }
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Every tab uses this layout; the views found here are kept in fields, and onCreateView
        // keeps the returned root in the view field.
        View view = inflater.inflate(R.layout.fragment_goods_list_news, container, false);
        recyclerView = view.findViewById(R.id.rv_goods_order_list);
        flGoodsList = view.findViewById(R.id.fl_goods_list);
        llNotice = view.findViewById(R.id.ll__push_notify);
        imgPushNotice = view.findViewById(R.id.img_push_voice);
        tvPushNotice = view.findViewById(R.id.tv_push_notice);
        tvPushMsg = view.findViewById(R.id.tv_push_msg);
        aSwitch = view.findViewById(R.id.st_push_contral);

        return view;
    }

    /**
     * 初始化recycleView数据的各项配置
     */
    protected void initRecycleView() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //设置item装饰
        recyclerView.addItemDecoration(new DividerItemDecoration(
                context, 1));


        //设置加载更多
        recyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty list has no page to follow, so load-more waits until a first page has
                // arrived.
                if (dataList == null || dataList.size() == 0) return;
                //查询更多数据
                loadMore();
            }
        });
        //设置刷新
        recyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setRefresh();
                // Pull-to-refresh passes true to show the progress bar, unlike the
                // broadcast-triggered refresh.
                refreshData(true);
            }
        });

    }


    /**
     * 查询更多数据
     */
    protected abstract void loadMore();

    /**
     * 条目点击事件
     */
    protected abstract void onItemClick(int position, GoodsSource goodsSource, RecyclerView.ViewHolder viewHolder);

    /**
     * 刷新数据
     * isShowProgressBar 是否显示进度
     */
    protected abstract void refreshData(boolean isShowProgressBar);

    @Override
    public void setAdapter(List<GoodsSource> data, int fragmentType) {
        // A null data keeps the current items but still binds the adapter below.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
        }
        recyclerView.setRootView(view);
        // DONE_GOODS_FRAGMENT (2) gets DoneGoodsOrderAdapter with print handling; 0, 1 and 3 all
        // share GoodsOrderPageAdapter.
        if (fragmentType == DONE_GOODS_FRAGMENT) {
            if (doneGoodsOrderAdapter == null) {
                doneGoodsOrderAdapter = new DoneGoodsOrderAdapter(context, dataList, fragmentType);
            }
            recyclerView.setAdapter(doneGoodsOrderAdapter);

            // Done items open without the userState check used for the other tabs.
            doneGoodsOrderAdapter.setOnItemClickListener(new DoneGoodsOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, GoodsSource goodsSource, RecyclerView.ViewHolder viewHolder) {
                    onItemClick(position, goodsSource, viewHolder);
                }

            });
            doneGoodsOrderAdapter.setOnPrintClickListener(new DoneGoodsOrderAdapter.OnPrintClickListener() {
                @Override
                public void onPrint(int position) {
                    // position indexes dataList, the same list the adapter displays.
                    GoodsSource goodsSource = dataList.get(position);
                    Intent intent = new Intent();
                    // Only trans mode "物流公司" together with ChengYunType "物通合作" prints through
                    // PrintOnlineOrderActivity; any other pair, including null values, goes to
                    // PrintInCityOrderActivity, since the constant-first equals never throws on
                    // null.
                    if ("物流公司".equals(goodsSource.getTrans_mode()) && "物通合作".equals(goodsSource.getChengYunType())) {
                        intent.setClass(mActivity, PrintOnlineOrderActivity.class);
                    } else {
                        intent.setClass(mActivity, PrintInCityOrderActivity.class);
                    }
                    intent.putExtra("Goods", goodsSource);
                    startActivity(intent);
                }
            });

        } else {
            if (huoDanPageAdapter == null) {
                huoDanPageAdapter = new GoodsOrderPageAdapter(context, dataList, fragmentType);
            }
            recyclerView.setAdapter(huoDanPageAdapter);
            huoDanPageAdapter.setOnItemClickListener(new GoodsOrderPageAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, GoodsSource goodsSource, RecyclerView.ViewHolder viewHolder) {
                    // Users without access get the verification dialog instead of the item's
                    // detail.
                    if (userState) {
                        onItemClick(position, goodsSource, viewHolder);
                    } else {
                        //弹出“去认证”弹窗
                        tipDialog.show();
                        tipDialog.setBtnText("认证通过后，即可联系货主", "去完善资料");
                        tipDialog.setOnSureListener(new InfoTipsDialog.onSureListener() {
                            @Override
                            public void onSureListener() {
                                tipDialog.dismiss();
                                //跳转到认证界面
                                startActivity(new Intent().setClass(getActivity(), AuthActivity.class));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showRobOrderSuccess(GoodsSource goodsSource) {

    }


    @Override
    public void setRecycleViewHeight() {
        // Forces the list to fill its parent's height.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void showNoData(String msg) {
        // The empty hint is placed into flGoodsList through BaseFragment.
        super.showNoDataHint(flGoodsList, msg, null, null);
    }

    @Override
    public void refreshData(int fragmentType, List<GoodsSource> recordList) {
        // recordList must be non-null; it replaces the contents, and only the adapter for
        // fragmentType is notified, so nothing redraws until setAdapter has created it.
        if (dataList == null) return;
        dataList.clear();
        dataList.addAll(recordList);
        if (fragmentType == DONE_GOODS_FRAGMENT) {
            if (doneGoodsOrderAdapter != null) {
                doneGoodsOrderAdapter.notifyDataSetChanged();
            }
        } else {
            if (huoDanPageAdapter != null) {
                huoDanPageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMore(List<GoodsSource> recordList, int fragmentType) {
        // A page is appended only after a first page exists, as in onLoadMore; for example 20
        // items plus a page of 10 gives 30, and the whole set is redrawn.
        if (dataList == null || dataList.size() == 0) return;
        dataList.addAll(recordList);
        if (fragmentType == DONE_GOODS_FRAGMENT) {
            if (doneGoodsOrderAdapter != null) {
                doneGoodsOrderAdapter.notifyDataSetChanged();
            }
        } else {
            if (huoDanPageAdapter != null) {
                huoDanPageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setViewBack() {
        recyclerView.setViewBack();
    }

    @Override
    public void showRobOrderQuoteDialog(GoodsSource goodsSource) {

    }

    /**
     * An inner class so onReceive can call the fragment's refreshData.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same context used in initBroadcast and clears the field, so a
        // repeated onDestroy does nothing.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
