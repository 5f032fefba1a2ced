/*
 * Shows the current user's bid-too-high notifications. The list is loaded by a presenter that
 * hands its result back through initAdapter. Tapping an item opens BidDetailActivity with that
 * line's areas, id, state and current price. Leaving by the back button or the back key also opens
 * ManageLineActivity, unless the screen was started with fromType "manager". A broadcast with
 * action "BidToHigh" closes the screen from elsewhere; its receiver lives from onCreate to
 * onDestroy.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.presenter.BidTooHighPresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.view.BidTooHighView;
import com.velmenex.asproject.wutongphxxb.adapter.BidToHighAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;

import java.util.List;

/**
 * 出价过高-列表
 */

public class BidToHighActivity extends BaseActivity implements BidTooHighView {
    private ImageButton imageButton;
    private RecyclerView mRecyclerView;//recycleview
    private BidToHighAdapter adapter;
    private BidTooHighPresenter presenter;//presenter
    private FinishActivityRecevierBidToHigh mRecevier; //关闭activity的广播
    /**
     * Other screens broadcast this action to close this one. It must match the filter added in
     * registerFinishReciver.
     */
    public static final String RECEIVER_ACTION_FINISH_BidToHigh = "BidToHigh"; //关闭activity
    /**
     * Lets onResume skip the first resume, because initData already requests the list during
     * onCreate. Every later resume reloads it.
     */
    private boolean isFirst = true;
    /**
     * Overwritten in initData by the intent's "fromType" extra. It becomes null when the extra is
     * absent, and the back handlers treat null like any value other than "manager".
     */
    private String fromType = "";
    private FrameLayout flRy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_tohigh);
        // The receiver must exist before registerFinishReciver runs. initView must run before
        // initData, which uses mRecyclerView.
        mRecevier = new FinishActivityRecevierBidToHigh();
        registerFinishReciver();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst)
            //加载数据
            presenter.getDataList("" + WTUserManager.INSTANCE.getCurrentUser().userId);
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mRecevier);
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        //点击事件
        imageButton = getView(R.id.im_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, fromType null or "bidTooHigh" opens the manager screen and then
                // closes this one. Only "manager" just closes.
                if (TextUtilsWT.isEmpty(fromType) || !fromType.equals("manager")) {
                    turnToManager();
                }
                finish();
            }
        });
        flRy = getView(R.id.fl_ry);
        mRecyclerView = getView(R.id.rc_mg_line);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        fromType = intent.getStringExtra("fromType");
        //创建适配器
        adapter = new BidToHighAdapter(this);
        adapter.setOnClickListener(new BidToHighAdapter.onClickListener() {
            @Override
            public void goChange(BidNotifyBean bidNotifyBean) {
                Intent intent = new Intent(BidToHighActivity.this, BidDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bid_type", 1);
                bundle.putBoolean("isDownPX", true);
                bundle.putString("from_area", "" + bidNotifyBean.getFromArea());
                bundle.putString("to_area", "" + bidNotifyBean.getToArea());
                // AREA_DATA joins the start-area and end-area text, formatted by AreaUtils with
                // true and then false, around a fixed "[IMG]" marker.
                bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(bidNotifyBean, true) +
                        "    [IMG]    " + AreaUtils.formatAreaSpace(bidNotifyBean, false));
                bundle.putString("line_id", "" + bidNotifyBean.getLineID());
                bundle.putInt("bidState", bidNotifyBean.getLineState());
                bundle.putInt("bidPX", bidNotifyBean.getCurrentPX());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
//        设置layoutManager
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
//        设置默认动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
//        给RecyclerView对象设置适配器
        mRecyclerView.setAdapter(adapter);
        //实例化presenter，加载数据
        presenter = new BidTooHighPresenter(this, this);
        // The numeric userId is concatenated into a String because the presenter takes the id as
        // text.
        presenter.getDataList("" + WTUserManager.INSTANCE.getCurrentUser().userId);
    }

    //初始化adapter
    @Override
    public void initAdapter(List<BidNotifyBean> tempList) {
        // A null or empty result hides the list and shows a no-data hint inside flRy instead.
        if (tempList != null && tempList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.AddList(tempList);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            showNoDataHint(flRy, "暂无更多数据！", null, null);
        }
    }

    /**
     * 注册关闭页面的广播
     */
    private void registerFinishReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION_FINISH_BidToHigh);
        registerReceiver(mRecevier, intentFilter);
    }

    //关闭activity的广播
    private class FinishActivityRecevierBidToHigh extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RECEIVER_ACTION_FINISH_BidToHigh.equals(intent.getAction())) {
                finish();
            }
        }
    }

    @Override
    public void turnToManager() {
        //调整到管理界面。
        Intent intent = new Intent();
        intent.setClass(this, ManageLineActivity.class);
        intent.putExtra("fromType", "bidTooHigh");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. The manager screen is started afterwards, following
        // the same fromType rule as the back button.
        super.onBackPressed();
        if (TextUtilsWT.isEmpty(fromType) || !fromType.equals("manager")) {
            turnToManager();
        }
    }

    /**
     * 布局子项时捕获异常，避免崩溃
     */
    private static class WrapContentLinearLayoutManager extends LinearLayoutManager {

        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
