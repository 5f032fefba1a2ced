/*
 * Fragment that lists goods sources in a RecyclerView inside a pull-to-refresh layout. The
 * presenter loads pages and calls back through IGoodSourceListView. showData builds a fresh
 * adapter and wires the refresh and load-more gestures to the presenter; loadMore later swaps the
 * adapter's list. The host must be a SearchGoodSourceActivity, because the fragment casts
 * mActivity to it to read withLocation and to write the departure city label. Tapping an item
 * opens the detail screen, unless both the user and the source are non-VIP; in that case a dialog
 * offers the VIP purchase screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.FirstGoodSourcePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceListView;
import com.velmenex.asproject.wutongphxxb.aboutmine.OpenVipActivity;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;

public class FirstGoodSourceFragment extends BaseFragment implements IGoodSourceListView {

    private FrameLayout flContent;
    private RecyclerView rvFirstGoodSourceList;
    private SmartRefreshLayout smartRefreshLayout;
    private GoodSourceRecyclerAdapter mAdapter;
    /**
     * Public field. When the no-argument constructor is used, it stays null until onCreateView
     * creates it.
     */
    public FirstGoodSourcePresenter mPresenter;
    private static final int REQUEST_CALL_PERMISSION = 0;
    /**
     * Holds the number between a call attempt and the permission callback, so dialing can resume
     * once CALL_PHONE is granted.
     */
    private String phoneNum = "";
    /**
     * Root view inflated in onCreateView. initView looks up children in it, so it must be set
     * first.
     */
    private View view;

    /**
     * Builds the presenter right away with the given context. The no-argument constructor leaves
     * this to onCreateView, which uses mActivity instead.
     */
    public FirstGoodSourceFragment(Context context) {
        mPresenter = new FirstGoodSourcePresenter(context, this);
    }

    public FirstGoodSourceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new FirstGoodSourcePresenter(mActivity, this);
        }
        view = inflater.inflate(R.layout.fragment_good_source_list, container, false);
        initView();
        initData();
        // When the host was not opened with a location, the presenter is asked to locate. The cast
        // throws ClassCastException if the host is any other activity.
        if (!((SearchGoodSourceActivity) mActivity).withLocation) {
            mPresenter.locate();
        }
        return view;
    }

    @Override
    protected void initData() {
        rvFirstGoodSourceList.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initView() {
        flContent = getChildView(view, R.id.fl_content);
        rvFirstGoodSourceList = getChildView(view, R.id.rv_good_source_list);
        smartRefreshLayout = getChildView(view, R.id.smartLayout);
        ClassicsHeader mClassicsHeader = getChildView(view, R.id.classics_head);
        ClassicsFooter classicsFooter = getChildView(view, R.id.footer);
        // Header and footer come from the layout and are attached here. Refresh and load-more are
        // both enabled, but their listeners are only set in showData.
        smartRefreshLayout.setRefreshHeader(mClassicsHeader);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);


    }

    @Override
    public void setFromArea(Area area) {
        // An empty city gives an empty label. The 市 character is removed wherever it appears, so
        // 广州市 shows as 广州. The area must not be null.
        String str = "";
        if (!TextUtils.isEmpty(area.getShi())) {
            str = area.getShi().replace("市", "");
        }
        ((SearchGoodSourceActivity) mActivity).cbFrom.setText(str);
        ((SearchGoodSourceActivity) mActivity).cbFrom.setTextColor(getResources().getColor(R.color.home_33848));
    }

    @Override
    public void showNoDataHint() {
        super.showNoDataHint(flContent, "", "", null);
    }

    @Override
    public void toGoodSourceDetail(boolean refresh, String requireCarType, String soucrce) {

    }

    @Override
    public void showData(final ArrayList<GoodsSource> goodsSourceArrayList) {
        // Each call replaces the adapter and registers both gesture listeners again, so a new
        // first page resets the whole list. The Call callback does nothing here.
        mAdapter = new GoodSourceRecyclerAdapter(mActivity, goodsSourceArrayList);
        mAdapter.setOnGoodSourceItemClickListener(new GoodSourceRecyclerAdapter.OnGoodSourceItemClickListener() {
            @Override
            public void Click(GoodsSource source) {
                toGoodSourceDetail(source);
            }

            @Override
            public void Call(GoodsSource source) {
            }
        });
        rvFirstGoodSourceList.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //结束刷新
                smartRefreshLayout.finishRefresh();
                //判断是滑动加载还是点击加载
                mPresenter.setPull(true);
                //刷新后请求数据
                mPresenter.refreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartRefreshLayout.finishLoadMore();
                //判断是滑动加载还是点击加载
                mPresenter.setPull(true);
                //刷新后请求数据
                mPresenter.loadMoreData();
            }
        });
        // Turns load-more back on after an earlier showNoMoreData.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void loadMore(ArrayList<GoodsSource> goodsSourceArrayList) {
        // Ignored until showData has created the adapter. The given list replaces the adapter's
        // list, and the whole list is redrawn.
        if (mAdapter != null) {
            mAdapter.setGoodsSourceArrayList(goodsSourceArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog(String title, String message) {

    }

    @Override
    public void setViewBack() {
        //判断是滑动加载还是点击加载
        mPresenter.setPull(false);
    }

    /**
     * 执行跳转到物信通详情
     *
     * @param goodsSource
     */
    public void toGoodSourceDetail(GoodsSource goodsSource) {

        // Nothing happens when there is no current user.
        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        int userVip = currentUser.getUserVip();
        int isvip = goodsSource.getIsvip();
        // The detail screen is blocked only when both values are 0. For example, userVip 0 with a
        // source whose isvip is 1 still opens the detail.
        if (userVip == 0 && isvip == 0) {
            showDialog("温馨提示", "物信通会员可以查看，是否开通？", 1, "否", "是",
                    new SampleDialog.OnClickListener() {
                        @Override
                        public void onPositive() {
                            Intent intent = new Intent();
                            startActivity(intent.setClass(mActivity, OpenVipActivity.class));
                            dismissDialog();
                        }

                        @Override
                        public void onNegative() {
                            dismissDialog();
                        }
                    });
        } else {

            Intent intent = new Intent();
            intent.setClass(mActivity, GoodSourceDetailNewActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the source as JSON under the key good_source.
            bundle.putString("good_source", new Gson().toJson(goodsSource));
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * 拨打货源电话，非会员查看普通货源时提示开通会员
     *
     * @param goodsSource
     * @param phoneNum
     */
    private void call(GoodsSource goodsSource, String phoneNum) {

        // Any user can dial a source with isvip 1. Other sources need a user VIP level from 1 to
        // 4. A number that is empty or the text null is skipped without any message. The number is
        // stored in the field before any permission request so onRequestPermissionsResult can dial
        // it.
        int isvip = goodsSource.getIsvip();
        int state = goodsSource.getState();
        int userVip = WTUserManager.INSTANCE.getCurrentUser()
                .getUserVip();
        if (isvip == 1) {
            if (!(TextUtils.isEmpty(phoneNum) || phoneNum.equals("null"))) {
                this.phoneNum = phoneNum;
                if (PhoneUtils.checkPermissionCall(getContext())) {
                    //查看电话
                    PhoneUtils.callPhone(getContext(), this.phoneNum);
                } else {
                    //申请拨打电话权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                }
            }
        } else {
            //判断我是不是会员
            boolean isSvip = false;
            // For example, userVip 0 or 5 leaves isSvip false and leads to the membership dialog.
            if (userVip == 1
                    || userVip == 2
                    || userVip == 3
                    || userVip == 4) {
                isSvip = true;
            }
            if (isSvip) {
                if (!(TextUtils.isEmpty(phoneNum) || phoneNum.equals("null"))) {
                    this.phoneNum = phoneNum;
                    if (PhoneUtils.checkPermissionCall(getContext())) {
                        //查看电话
                        PhoneUtils.callPhone(getContext(), this.phoneNum);
                    } else {
                        //申请拨打电话权限
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                    }
                }
            } else {
                showDialog("温馨提示", "物信通会员可以查看，是否开通？", 1, "否", "是",
                        new SampleDialog.OnClickListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent();
                                startActivity(intent.setClass(mActivity, OpenVipActivity.class));
                                dismissDialog();
                            }

                            @Override
                            public void onNegative() {
                                dismissDialog();
                            }
                        });
            }
        }
    }


    @Override
    public void toCall() {

    }

    @Override
    public void showInternetErr() {
        // Retry reloads through refreshData, the same path as a pull-to-refresh.
        showInternetErr(flContent, new OnInternetErrClickListener() {
            @Override
            public void reload() {
                //重新加载
                mPresenter.refreshData();
            }
        });
    }

    @Override
    public void showNoMoreData() {
        // Closes the footer and marks the list as having no more data until showData calls
        // setNoMoreData(false).
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showNoDataHint(FrameLayout container, String hint, String operate, OnInternetErrClickListener listener) {
        // The container argument is ignored, and the hint always goes into flContent.
        super.showNoDataHint(flContent, hint, operate, listener);
    }

    @Override
    public void firstLoadMore(ArrayList<GoodsSource> goodsSourceArrayList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the call-permission request is handled. The stored number is dialed when
        // hasAllPermissionGranted accepts the results; otherwise nothing happens.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (hasAllPermissionGranted(grantResults)) {
                //查看电话
                PhoneUtils.callPhone(getContext(), phoneNum);
            }
        }
    }
}
