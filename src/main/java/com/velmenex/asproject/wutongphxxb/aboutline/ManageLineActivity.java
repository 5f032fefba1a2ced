/*
 * Shows the signed-in user's freight lines in a pull-to-refresh list and lets them edit,
 * prioritise, bid on, refresh, filter and delete lines. Loading, paging, priority, bidding and
 * deletion are delegated to MangerLinePresenter, which reports back through the MangerLineView
 * callbacks implemented here, such as notifyRecyclerView, notifyReFreshList, notifyPriorView,
 * jumpBidActivity and notifyDeleteRecyclerview. Before edit, priority, bid or publish goes ahead,
 * publishVerifyData is sent with an Action value, and the returned VertifyBean flags decide
 * whether to continue or to show a verification or membership dialog. mSpeLineList backs the
 * adapter, and several fields remember which row a pending presenter call or child activity result
 * applies to.
 */
package com.velmenex.asproject.wutongphxxb.aboutline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutline.presenter.MangerLinePresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.view.MangerLineView;
import com.velmenex.asproject.wutongphxxb.adapter.MyLineRecyclerViewAdapter;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.VertifyBean;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.popup.PopupLineTips;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailActivity;
import com.velmenex.asproject.wutongphxxb.ui.WebActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.ShareDialog;
import com.velmenex.asproject.wutongphxxb.view.ToFinishInformationDialog;
import com.velmenex.asproject.wutongphxxb.view.dialog.DeleteCarSourceSureDialog;
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SelectAreaBidPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements MangerLineView so the presenter can drive the screen. It also implements
 * OnClickListener for the title bar, bottom bar and filter checkboxes, and ClickLinstener for the
 * two buttons of the verification dialog.
 */
public class ManageLineActivity extends WTBaseActivity<MangerLineView, MangerLinePresenter> implements MangerLineView, View.OnClickListener, ToFinishInformationDialog.ClickLinstener {
    private RecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter. Positions handed out by adapter callbacks index into this list,
     * so it is cleared or appended only in the notify methods and the area filter.
     */
    private List<SpeLine> mSpeLineList;
    private MyLineRecyclerViewAdapter myLineRecyclerViewAdapter;
    /**
     * Positions, not line ids, of rows ticked in edit mode. Because they are indices they only
     * match mSpeLineList while the list is unchanged; upDateMenu(false) and
     * notifyDeleteRecyclerview empty it.
     */
    private List<Integer> deleteList;
    private Button btDelete;
    //编辑状态
    private boolean state = false;
    private LinearLayout deleteLinearLayout, llTipTooHigh;
    private LinearLayout mLinearLayout;
    private TextView tvTitle, tvMenu;
    /**
     * Button tapped for priority, kept so notifyPriorView can restyle it once the presenter
     * answers.
     */
    private Button priorView;
    /**
     * Row opened in BidDetailActivity by jumpBidActivity; onActivityResult request code 0 writes
     * the returned price and state into it.
     */
    private SpeLine speLine;
    /**
     * Row chosen by onBid or onUpdateBid; onActivityResult request code 6 copies the returned
     * values into it.
     */
    private SpeLine speLine1;
    /**
     * Row whose priority is being toggled; notifyPriorView sets its state to 1 when priority is
     * removed.
     */
    private SpeLine mSpeLine;
    private ImageButton imBack;
    private LinearLayout ll_vip;//成为会员
    /**
     * Compared with 1 when bidding and publishing, and with 0 when deciding whether to show the
     * membership banner.
     */
    private int userVip;//有无会员
    /**
     * Never reassigned in this class, so every presenter call receives "0" for both.
     */
    private String toArea = "0", fromArea = "0";
    private TextView btPublish, btRefresh, btEditTj;
    private ToFinishInformationDialog toFinishInformationDialog;
    /**
     * Kept as a string. onPrior parses it as an integer and compares it with 3, and other paths
     * compare it with "5".
     */
    private String userState="0";
    private ShareDialog shareDialog;
    private ShareInfo shareInfo;
    private FrameLayout flRy;

    private SmartRefreshLayout refreshLayout;
    private ClassicsFooter classicsFooter;
    private int userId;
    private CheckBox cbFrom, cbTo;//选择地区
    /**
     * Selected origin filter; it stays null until the user picks an area, and null is passed to
     * the presenter as is.
     */
    private SelectAreaBean fb;
    private SelectAreaBidPopupWindow fromPop;

    private SelectAreaBean tb;
    private SelectAreaBidPopupWindow toPop;
    private LinearLayout llSearch;
    /**
     * Set when the screen was opened with fromType "bidTooHigh"; then both back paths also start
     * PhxxbMainViewActivity.
     */
    private boolean isFromBid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout first, then views and listeners, then data. initData reads views that initView
        // has just looked up, so the order matters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_manager_line);
        initView();
        initData();
        // ActivityUtils decides whether the one-off line tips popup appears.
        if (ActivityUtils.isPopLineTips())
            PopupLineTips.getInstance().create(ManageLineActivity.this).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the special price button reflects changes made in
        // LineEditTjActivity or elsewhere.
        flushTeJia();
    }

    /**
     * The server returns a count as a string. The button is visible when it parses above zero, so
     * "3" shows it and "0" hides it. An empty value leaves the current visibility unchanged.
     */
    private void flushTeJia() {
        HttpUtilNew.Companion.getInstance().getService().flushTeJiaData().enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                if (!TextUtils.isEmpty(result.getData())) {
                    btEditTj.setVisibility(Integer.parseInt(result.getData()) > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing instance is brought back with a new intent, the list is reloaded with
        // the current filters instead of building a new screen.
        mPresenter.refreshList(fb, tb, fromArea, toArea);
    }

    private void initView() {
        toFinishInformationDialog = new ToFinishInformationDialog(this);
        toFinishInformationDialog.setClickLinstener(this);
        // Default prompt; onPrior, onBid and the publish button replace it with the server's
        // message before showing the dialog.
        toFinishInformationDialog.setTitleString("通过认证,即可发布更多线路,也可设置优先和竞价,让更多发货客户第一时间找到你!");

        shareDialog = new ShareDialog(this);
        shareDialog.setListerner(new ShareDialog.shareListerner() {
            @Override
            public void shareToWeiChat() {
                shareDialog.shareMiNiProgram(ManageLineActivity.this, shareInfo, R.drawable.bg_share_lines);
            }

            @Override
            public void shareToWeiSpace() {
                shareDialog.shareWebLink(ManageLineActivity.this, shareInfo);
            }
        });
        WtUser user = WTUserManager.INSTANCE.getCurrentUser();
        // Without a current user, userId falls back to 1 and userState and userVip keep their
        // defaults "0" and 0.
        if (user != null) {
            userId = user.getUserId();
            userState = user.getState();
            userVip = user.getUserVipDisplay();
        } else userId = 1;

        refreshLayout = (SmartRefreshLayout) getView(R.id.smartLayout);
        ClassicsHeader classicsHeader = (ClassicsHeader) getView(R.id.classics_head);
        classicsFooter = (ClassicsFooter) getView(R.id.footer);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        // Pull-to-refresh also rechecks the special price button, then reloads through the
        // five-argument refreshList with false.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            flushTeJia();
            mPresenter.refreshList(fb, tb, fromArea, toArea, false);
        });
        // Load-more asks the presenter for the next page with the same filters; the results arrive
        // through notifyRecyclerView or notifyReFreshList.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getMoredata(fb, tb, fromArea, toArea));

        ll_vip = (LinearLayout) getView(R.id.ll_vip);
        // Opens the membership page in WebActivity, appending the current user's id to the query.
        ll_vip.setOnClickListener(view -> {
            startActivity(new Intent(this, WebActivity.class).putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        });

        llTipTooHigh = (LinearLayout) getView(R.id.ll_tip_too_high);
        // The banner shown by showBidTip opens BidToHighActivity, marking the caller as "manager".
        llTipTooHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManageLineActivity.this, BidToHighActivity.class);
                intent.putExtra("fromType", "manager");
                startActivity(intent);
            }
        });

        llSearch = (LinearLayout) getView(R.id.ll_search_fac);
        llSearch.setVisibility(View.VISIBLE);

        mLinearLayout = (LinearLayout) getView(R.id.ll_manage_myspline);
        deleteLinearLayout = (LinearLayout) getView(R.id.ll_manage_myspline_delete);
        mRecyclerView = (RecyclerView) getView(R.id.rc_mg_line);
        btDelete = (Button) getView(R.id.bt_manage_delete_spline);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvMenu = (TextView) getView(R.id.tv_menu_title_menu);
        imBack = (ImageButton) getView(R.id.im_back);
        imBack.setOnClickListener(this);

        btPublish = (TextView) getView(R.id.btn_publish_line);
        btPublish.setOnClickListener(this);

        btRefresh = (TextView) getView(R.id.btn_refresh_line);
        btRefresh.setOnClickListener(this);

        btEditTj = (TextView) getView(R.id.btn_edit_tj);
        btEditTj.setOnClickListener(this);

        flRy = (FrameLayout) getView(R.id.fl_ry);

        cbFrom = (CheckBox) getView(R.id.cb_search_factory_list_from);
        cbTo = (CheckBox) getView(R.id.cb_search_factory_list_to);
        cbFrom.setOnClickListener(this);
        cbTo.setOnClickListener(this);

        // Built last because it attaches to mRecyclerView, which is looked up above.
        initAdapter();
    }

    /**
     * Wires the adapter's row, button and checkbox callbacks. Every callback resolves its row by
     * position in mSpeLineList.
     */
    private void initAdapter() {
        myLineRecyclerViewAdapter = new MyLineRecyclerViewAdapter(this, mSpeLineList);
        // Uses the subclass below, which catches exceptions during layout.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(myLineRecyclerViewAdapter);

        // In edit mode a tap only serves the checkbox. Otherwise the row opens
        // SpeLineDetailActivity with type 1 and the caller tag "ManagerActivity".
        myLineRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            if (!state)
                startActivity(new Intent(ManageLineActivity.this, SpeLineDetailActivity.class).putExtra("speline", mSpeLineList.get(position)).putExtra("type", 1).putExtra("from_activity", "ManagerActivity"));
        });
        myLineRecyclerViewAdapter.setOnButtonClickListener(new MyLineRecyclerViewAdapter.OnButtonClickListener() {
            @Override
            public void onEdit(int position) {
                // Both the origin and destination areas must still exist in the local area
                // database. If either lookup is null or has id 0, a notice is shown and editing
                // stops before any request is made.
                Area a = AreaDbUtils.newInstance().queryAreaById(mSpeLineList.get(position).getFrom_area());
                Area b = AreaDbUtils.newInstance().queryAreaById(mSpeLineList.get(position).getTo_area());
                if (a==null || a.getId()==0 || b==null || b.getId()==0) {
                    DialogUtils.showDialog(ManageLineActivity.this, "", "您好，该线路中的区县已按照国家最新行政区域划分进行更新移除，如要修改，请删除线路重新发布即可。", "", "我知道了", 1, null);
                    return;
                }

                // The "Edit" check sends the line id. On success PublishLineActivity opens with
                // the row whatever the returned bean contains, and a failure only shows the
                // message.
                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("Cust_id", String.valueOf(userId));
                map.put("Action", "Edit");
                map.put("LineID", String.valueOf(mSpeLineList.get(position).getLineId()));
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().publishVerifyData(map).enqueue(new BaseCallback<BaseResult<VertifyBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VertifyBean> vertifyBeanBaseResult) {
                        dismissProgressDialog();
                        Intent intent = new Intent(ManageLineActivity.this, PublishLineActivity.class);
                        intent.putExtra("speline", (Serializable) mSpeLineList.get(position));
                        startActivity(intent);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        showShortString(message);
                    }
                });
            }


            @Override
            public void onPrior(final View v, final int position) {
                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("Cust_id", String.valueOf(userId));
                map.put("Action", "priority");
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().publishVerifyData(map).enqueue(new BaseCallback<BaseResult<VertifyBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VertifyBean> vertifyBeanBaseResult) {
                        dismissProgressDialog();
                        VertifyBean bean = vertifyBeanBaseResult.getData();
                        if (bean != null) {
                            if (bean.isPriority()) {
                                priorView = (Button) v;
                                // The list may have changed while the request was pending, so the
                                // position is checked again before use.
                                if (mSpeLineList == null || position >= mSpeLineList.size())
                                    return;
                                mSpeLine = mSpeLineList.get(position);
                                mPresenter.setPrior(mSpeLineList, mSpeLine, position);
                            } else if (Integer.valueOf(userState) < 3) {
                                if (toFinishInformationDialog == null)
                                    toFinishInformationDialog = new ToFinishInformationDialog(ManageLineActivity.this);
                                toFinishInformationDialog.setTitleString(bean.getMsg());
                                toFinishInformationDialog.show();
                            } else showShortString(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        showShortString(message);
                    }
                });


            }

            @Override
            public void onUpdatePrior(View view, int position) {
                priorView = (Button) view;
                if (mSpeLineList == null || mSpeLineList.size() == 0) return;
                mSpeLine = mSpeLineList.get(position);
                mPresenter.setPrior(mSpeLineList, mSpeLine, position);
            }

            @Override
            public void onBid(View view, int position) {
                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("Cust_id", String.valueOf(userId));
                map.put("Action", "Bidding");
                map.put("LineID", String.valueOf(mSpeLineList.get(position).getLineId()));
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().publishVerifyData(map).enqueue(new BaseCallback<BaseResult<VertifyBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VertifyBean> vertifyBeanBaseResult) {
                        dismissProgressDialog();
                        VertifyBean bean = vertifyBeanBaseResult.getData();
                        if (bean != null) {
                            if (bean.isBidding()) {
                                if (userVip == 1) {
                                    if (mSpeLineList != null && position < mSpeLineList.size()) {
                                        speLine1 = mSpeLineList.get(position);
                                        if (speLine1.getIs_precedence() == 1)
                                            mPresenter.setBid(position);
                                        else showShortString("请先设置优先");
                                    }

                                } else if (mSpeLineList != null && position < mSpeLineList.size()) {
                                    speLine1 = mSpeLineList.get(position);
                                    mPresenter.setBid(position);
                                }
                            } else {
                                if (userState.equals("5")) {
                                    DialogUtils.showDialogClose(ManageLineActivity.this, "", bean.getMsg(), "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                                        @Override
                                        public void onClickListener(boolean confirm) {
                                            if (confirm)
                                                startActivity(new Intent(ManageLineActivity.this, WebActivity.class).putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                        }
                                    });
                                } else {
                                    if (toFinishInformationDialog == null)
                                        toFinishInformationDialog = new ToFinishInformationDialog(ManageLineActivity.this);
                                    toFinishInformationDialog.setTitleString(bean.getMsg());
                                    toFinishInformationDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        showShortString(message);
                    }
                });
            }

            @Override
            public void onUpdateBid(View view, int position) {
                if (mSpeLineList != null && position < mSpeLineList.size()) {
                    speLine1 = mSpeLineList.get(position);
                    mPresenter.setBid(position);
                }
            }

            @Override
            public void onRefresh(int position) {
                mPresenter.setRefresh(mSpeLineList, position);
            }
        });

        // Keeps deleteList in step with the checkboxes. The (Integer) cast selects
        // List.remove(Object), so unticking position 2 removes the value 2 rather than the element
        // at index 2.
        myLineRecyclerViewAdapter.setOncheckedListener((position, check) -> {
            if (check) {
                deleteList.add(position);
            } else {
                if (deleteList.contains(position)) {
                    deleteList.remove((Integer) position);
                }
            }
        });
    }

    /**
     * Reads the caller tag, creates the working lists, sets up the title bar, records the login
     * time and starts the first load with no area filter (fb and tb null).
     */
    private void initData() {
        String fromType = getIntent().getStringExtra("fromType");
        if (!TextUtilWT.isEmpty(fromType) && fromType.equals("bidTooHigh"))
            isFromBid = true;

        deleteList = new ArrayList<>();
        tvTitle.setText(R.string.manage_line);
        tvMenu.setText(R.string.edit);
        tvMenu.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        // Created after initAdapter has run; the adapter receives this list later through setList
        // in notifyRecyclerView.
        mSpeLineList = new ArrayList<>();

        mPresenter.updateLoginTime();

        showProgressDialog();
        // The progress dialog shown here is expected to be closed by a presenter callback such as
        // showInternetErr.
        mPresenter.fetchLineData(fb, tb, fromArea, toArea);
    }

    @Override
    public void notifyReFreshList(boolean isClear, List<SpeLine> list) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (myLineRecyclerViewAdapter != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (isClear) {
                mSpeLineList.clear();
            }
            mSpeLineList.addAll(list);
            myLineRecyclerViewAdapter.notifyDataSetChanged();
        } else
            notifyRecyclerView(false, list);

        mPresenter.setIsItemRefresh(false);
    }

    @Override
    public void jumpBidActivity(final int position) {
        Intent intent = new Intent(this, BidDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bid_type", 1);

        speLine = mSpeLineList.get(position);
        bundle.putBoolean("isDownPX",speLine.isDownPX());
        bundle.putString("from_area", "" + speLine.getFrom_area());
        bundle.putString("to_area", "" + mSpeLineList.get(position).getTo_area());

        // formatAreaSpace is called twice, with the flag true and then false, and the two strings
        // are joined around a fixed marker.
        bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(speLine, " ",true) + "    [IMG]    " + AreaUtils.formatAreaSpace(speLine, " ",false));

        bundle.putString("line_id", "" + mSpeLineList.get(position).getLineId());
        bundle.putInt("bidState", mSpeLineList.get(position).getState());
        bundle.putInt("bidPX", mSpeLineList.get(position).getPx());
        intent.putExtras(bundle);

        startActivityForResult(intent, 0);
    }

    @Override
    public void notifyDeleteRecyclerview() {
        //删除集合
        List<SpeLine> deleteSpeFavoriteList = new ArrayList<>();
        for (int i = 0; i < deleteList.size(); i++) {
            deleteSpeFavoriteList.add(mSpeLineList.get(deleteList.get(i)));
        }
        mSpeLineList.removeAll(deleteSpeFavoriteList);
        myLineRecyclerViewAdapter.notifyDataSetChanged();
        deleteList.clear();
        state = false;
        // Passing false also clears deleteList again and turns pull-to-refresh and load-more back
        // on.
        upDateMenu(state);
        myLineRecyclerViewAdapter.setCheckBoxVisible();


        if (mSpeLineList == null || mSpeLineList.size() == 0) {
            showNoDataHint();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * isLoadMore false replaces the list and true appends. A null list only stops the refresh and
     * load-more indicators and leaves the current items in place.
     */
    @Override
    public void notifyRecyclerView(boolean isLoadMore, List<SpeLine> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        if (list == null) {
            return;
        }
        if (!isLoadMore) mSpeLineList.clear();
        mSpeLineList.addAll(list);
        myLineRecyclerViewAdapter.setList(mSpeLineList);
        // Depends only on this batch: a load-more page that comes back empty hides the membership
        // banner even when earlier rows are on screen.
        boolean isShow = list.size() > 0 && userVip == 0;
        ll_vip.setVisibility(isShow ? View.VISIBLE : View.GONE);


    }


    @Override
    public void leftClick() {
        if (toFinishInformationDialog != null)
            toFinishInformationDialog.dismiss();
    }

    @Override
    public void rightClick() {
        toFinishInformationDialog.dismiss();
        startActivity(new Intent(this, AuthActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils.LogEInfo("LineLog", "requestCode==" + requestCode);
            if (requestCode == 321) {
                mPresenter.refreshList(fb, tb, fromArea, toArea);
                return;
            }
            switch (requestCode) {
                case 0:
                    // "num" is the new price; when it is missing the price becomes 0.
                    int bidPX = data.getIntExtra("num", 0);
                    boolean isBidSuccess = data.getBooleanExtra("isBidSuccess", false);
                    if (speLine != null) {
                        speLine.setPx(bidPX);
                        if (isBidSuccess) {//竞价成功状态更改为加价中
                            speLine.setState(3);
                        }
                    }
                    if (myLineRecyclerViewAdapter != null)
                        myLineRecyclerViewAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    // Price and state are first taken from "num" and "isBidSuccess". If a SpeLine
                    // extra is present, its price and state then overwrite them, together with the
                    // destination and tier data.
                    if (data != null) {
                        bidPX = data.getIntExtra("num", 0);
                        isBidSuccess = data.getBooleanExtra("isBidSuccess", false);
                        if (speLine1 != null) {
                            speLine1.setPx(bidPX);
                            if (isBidSuccess) {//竞价成功状态更改为加价中
                                speLine1.setState(3);
                            }
                        }

                        // Local variable that shadows the speLine field; the field is not touched
                        // here.
                        SpeLine speLine = (SpeLine) data.getSerializableExtra("SpeLine");
                        if (speLine != null) {
                            speLine1.setTo_shi(speLine.getTo_shi());//市
                            speLine1.setTo_xian(speLine.getTo_xian());//县
                            speLine1.setTo_sheng(speLine.getTo_sheng());//省
                            speLine1.setJsonJieti(speLine.getJsonJieti());//存储竞价信息
                            speLine1.setSpeline_time(speLine.getSpeline_time());//更新时间
                            speLine1.setState(speLine.getState());//是否竞价中
                            speLine1.setPx(speLine.getPx());//金额
                        }

                        // Logs the first row after the update.
                        LogUtils.LogEInfo("LineLog", mSpeLineList.get(0).toString());
                        if (myLineRecyclerViewAdapter != null)
                            myLineRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.LogEInfo("LineLog", "DATA == NULL");
                    }

                    break;

                default:
                    mPresenter.refreshList(fb, tb, fromArea, toArea);
                    break;
            }
        }
    }

    /**
     * 开启设置优先
     *
     * @param state
     */
    @Override
    public void notifyPriorView(int state) {
        // state 1 means priority is now on, and the button switches to the orange "cancel
        // priority" style. Any other value switches it back to grey and marks mSpeLine with state
        // 1. priorView must have been set by onPrior or onUpdatePrior before the presenter calls
        // this.
        if (state == 1) {
            priorView.setText("取消优先");
            showShortString("设置优先成功");
            priorView.setBackgroundResource(R.drawable.shape_orange_stroke_six_corner);
            priorView.setTextColor(getResources().getColor(R.color.orangeff9000));
        } else {
            priorView.setText("优先");
            showShortString("取消优先成功");
            priorView.setBackgroundResource(R.drawable.shape_gray_six_corner);
            priorView.setTextColor(getResources().getColor(R.color.black424263));
            //状态变成刷新
            if (mSpeLine == null) return;
            mSpeLine.setState(1);
            if (myLineRecyclerViewAdapter != null)
                myLineRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected MangerLinePresenter createPresenter() {
        // The activity is passed both as the context and as the view the presenter reports to.
        return new MangerLinePresenter(ManageLineActivity.this, this);
    }

    @Override
    public void onClick(View v) {
        // Edit mode can only be entered when there are rows. Delete asks for confirmation only
        // when at least one row is ticked.
        switch (v.getId()) {
            case R.id.tv_menu_title_menu://编辑切换
                if (mSpeLineList != null && mSpeLineList.size() != 0) {
                    state = !state;
                    upDateMenu(state);
                    myLineRecyclerViewAdapter.setState(state);
                    myLineRecyclerViewAdapter.notifyDataSetChanged();
                    if (myLineRecyclerViewAdapter != null)
                        myLineRecyclerViewAdapter.setCheckBoxVisible();
                } else {
                    showShortString("你还没有专线信息，无法编辑");
                }
                break;
            case R.id.bt_manage_delete_spline: //删除
                if (deleteList != null && deleteList.size() != 0) {
                    showSureDialog();
                } else {
                    showShortString("没有选中要删除的专线哦！");
                }
                break;

            case R.id.btn_publish_line://发布线路
                // Publishing asks the server with Action "Verify". When it is refused, userState
                // "5" or a member (userVip 1) gets the membership dialog, and everyone else gets
                // the verification dialog. This differs from onBid, which checks only userState.
                showProgressDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("Cust_id", String.valueOf(userId));
                map.put("Action", "Verify");
                map.put("jsonDataType", "jsonObject");
                HttpUtil.Companion.getInstance().getService().publishVerifyData(map).enqueue(new BaseCallback<BaseResult<VertifyBean>>() {
                    @Override
                    protected void onSuccess(BaseResult<VertifyBean> vertifyBeanBaseResult) {
                        dismissProgressDialog();
                        VertifyBean bean = vertifyBeanBaseResult.getData();
                        if (bean != null) {
                            if (bean.isVerify()) {
                                Intent intentPublish = new Intent(new Intent(ManageLineActivity.this, PublishLineActivity.class));
                                startActivity(intentPublish);
                            } else {
                                if (userState.equals("5") || userVip == 1) {
                                    DialogUtils.showDialogClose(ManageLineActivity.this, "", bean.getMsg(), "", "立即了解物信通", 1, new DialogUtils.CallBack() {
                                        @Override
                                        public void onClickListener(boolean confirm) {
                                            if (confirm)
                                                startActivity(new Intent(ManageLineActivity.this, WebActivity.class).putExtra("linkUrl", "http://m.logistics.example/LunBo/VipIntroduce?custID=" + WTUserManager.INSTANCE.getCurrentUser().getUserId()));
                                        }
                                    });
                                } else {
                                    if (toFinishInformationDialog == null)
                                        toFinishInformationDialog = new ToFinishInformationDialog(ManageLineActivity.this);
                                    toFinishInformationDialog.setTitleString(bean.getMsg());
                                    toFinishInformationDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        showShortString(message);
                    }
                });
                break;

            case R.id.btn_edit_tj://特价

                // Clears a flag in ActivityUtils before the special price screen opens.
                ActivityUtils.setLineSong(false);
                //跳转特价
                startActivity(new Intent(this, LineEditTjActivity.class));
                break;

            case R.id.im_back:
                // finish runs first; with isFromBid the main screen is then started so the user
                // does not land where they came from.
                finish();
                if (isFromBid)
                    startActivity(new Intent(this, PhxxbMainViewActivity.class));
                break;

            case R.id.btn_refresh_line:
                if (mSpeLineList == null || mSpeLineList.size() == 0) {
                    showShortString("当前无可刷新线路");
                    return;
                }
                // Refreshes all lines at once, but only when at least one row is listed.
                mPresenter.setOneKeyRefresh();
                break;

            case R.id.cb_search_factory_list_from://物流选择
                showAreaDialog("from");
                break;
            case R.id.cb_search_factory_list_to://物流选择
                showAreaDialog("to");
                break;
        }
    }

    /**
     * Fetches the areas that occur in the user's own lines for the given side ("from" or "to"). An
     * empty or failed response unticks both checkboxes. Each popup is created once and reused, and
     * a choice stores the area, labels the checkbox with its last level and reloads the list with
     * both filters.
     */
    private void showAreaDialog(final String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "GetLineListarea");
        map.put("lineType", "linemanage");
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().userId));
        map.put("wlType", type);
        map.put("jsonDataType", "jsonArray");
        showProgressDialog();
        HttpUtil.Companion.getInstance().getService().requestBidAreaListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<BidAreaResult>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<BidAreaResult>> result) {
                dismissProgressDialog();

                if (result == null || Utils.isListEmpty(result.getData())) {
                    cbFrom.setChecked(false);
                    cbTo.setChecked(false);
                    ToastUtils.showToast("暂无可选择的线路");
                    return;
                }

                List<BidAreaResult> list = result.getData();
                if ("from".equals(type)) {
                    if (fromPop == null) {
                        fromPop = new SelectAreaBidPopupWindow(ManageLineActivity.this, 0);
                        fromPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean areaBean, View view) {
                                fb = areaBean;
                                cbFrom.setText(AreaUtils.lastArea(areaBean));
                                if (myLineRecyclerViewAdapter != null)
                                    myLineRecyclerViewAdapter.notifyDataSetChanged();

                                mPresenter.refreshList(fb, tb, fromArea, toArea);
                            }
                        });
                    }
                    fromPop.show(cbFrom, list);
                } else {
                    if (toPop == null) {
                        toPop = new SelectAreaBidPopupWindow(ManageLineActivity.this, 0);
                        toPop.setSelectAreaListener(new SelectAreaBidPopupWindow.SelectAreaListener() {
                            @Override
                            public void selectAreaOk(SelectAreaBean areaBean, View view) {
                                tb = areaBean;
                                cbTo.setText(AreaUtils.lastArea(areaBean));
                                // The destination branch clears the current rows before reloading;
                                // the origin branch only redraws.
                                mSpeLineList.clear();
                                if (myLineRecyclerViewAdapter != null)
                                    myLineRecyclerViewAdapter.notifyDataSetChanged();

                                mPresenter.refreshList(fb, tb, fromArea, toArea);
                            }
                        });
                    }
                    toPop.show(cbTo, list);
                }

            }

            @Override
            protected void onFail(int code, String message) {
                dismissProgressDialog();
                cbFrom.setChecked(false);
                cbTo.setChecked(false);
                showShortString(message);
            }
        });
    }

    private void showSureDialog() {
        // Confirming hands the list and the ticked positions to the presenter's deleteSpline, and
        // cancelling only closes the dialog.
        final DeleteCarSourceSureDialog dialog = new DeleteCarSourceSureDialog(this, R.style.DialogTransparentStyle, "温馨提示", "删除后将不可恢复，确定删除吗？", "取消", "确定");
        dialog.setClickListener(new DeleteCarSourceSureDialog.OnClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void sure() {
                mPresenter.deleteSpline(mSpeLineList, deleteList);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 编辑开始结束状态
     *
     * @param state
     */
    public void upDateMenu(boolean state) {
        // In edit mode the normal bottom bar is swapped for the delete bar and refresh and
        // load-more are disabled, so the list is not reloaded while deleteList holds positions.
        // Leaving edit mode reverses this and empties the selection.
        myLineRecyclerViewAdapter.setState(state);
        if (state) {
            tvMenu.setText("完成");
            mLinearLayout.setVisibility(View.GONE);
            deleteLinearLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            tvMenu.setText("编辑");
            deleteList.clear();
            mLinearLayout.setVisibility(View.VISIBLE);
            deleteLinearLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void showBidTip(boolean isShow) {
        if (isShow)
            llTipTooHigh.setVisibility(View.VISIBLE);
        else llTipTooHigh.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataHint() {
        // The empty hint is placed inside flRy, the container around the list.
        super.showNoDataHint(flRy, "你还没有线路信息！", null, null);
    }

    @Override
    public void dismissNoDataHint() {
        super.dismissNoDataHint();
    }

    @Override
    public void showInternetErr() {
        // Closes the progress dialog first. The retry action shows it again and reloads through
        // getData4Servers with the current filters.
        dismissProgressDialog();
        super.showInternetErr(flRy, () -> {
            showProgressDialog();
            mPresenter.getData4Servers(fb, tb, fromArea, toArea);
        });
    }

    @Override
    public void showShortString(String error) {
        refreshLayout.finishLoadMore();
        if (error.equals("已加载全部")) {
            refreshLayout.finishLoadMore();
            return;
        }
        super.showShortString(error);
    }

    /**
     * Layout exceptions are caught and printed instead of rethrown, so a failed layout pass does
     * not close the screen.
     */
    private static class WrapContentLinearLayoutManager extends LinearLayoutManager {
        WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            //try-catch抛异常
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromBid)
            startActivity(new Intent(this, PhxxbMainViewActivity.class));
    }
}
