/*
 * Lists the people who grabbed an order for one goods item, page by page, and lets the user call
 * one or select one. The goods id comes from the JSON extra "GoodSource", or from the
 * "notification" extra when origin is "pushServive". Each request's callback appends its results
 * and posts a message to mHandler, which hands the list to the adapter and stops the progress
 * dialog. A refresh resets the page to 1 and starts a new list, load-more increments the page, and
 * a failed fetch steps the page back. Selecting a person asks for confirmation, sends pullGood for
 * the row shown, then refreshes whether it succeeds or fails.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.RobOrderRecycleAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.MyNotification;
import com.velmenex.asproject.wutongphxxb.bean.RobOrderPerson;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.biz.IRobOrderPersonModule;
import com.velmenex.asproject.wutongphxxb.biz.RobOrderPersonImpl;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;

import java.util.ArrayList;
import java.util.List;

public class RobOrderPersonsActivity extends BaseActivity{


    /**
     * Created in initData; its error listener is set before the first request is sent.
     */
    private IRobOrderPersonModule robOrderPersonModule;

    private RobOrderRecycleAdapter mAdapter;
    /**
     * Filled by fetch callbacks; refreshData replaces it with a new empty list instead of clearing
     * it.
     */
    private ArrayList<RobOrderPerson> robOrderPersonList = new ArrayList<>();
    /**
     * The list last given to the adapter. It differs from robOrderPersonList between a refresh and
     * that fetch's success message, so rows on screen still index this one.
     */
    private ArrayList<RobOrderPerson> shownList = robOrderPersonList;
    private PullToOperateRecyclerView rvRobOrder;
    private GoodsSource goodsSource;

    /**
     * Page number sent with each request; it starts at 1, and refreshData resets it to 1.
     */
    private int pid = 1;

    /**
     * Message codes that fetch callbacks send to mHandler.
     */
    private final int GET_DATA_SUCCESS = 1;
    private final int GET_DATA_FAILED = 2;
    private Bundle extras;
    private String phoneNum ="";
    /**
     * onCreate sets this so that the first onResume skips refreshing, because initData has already
     * fetched page 1; every later onResume refreshes.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order_person);
        extras = getIntent().getExtras();
        initTitle();
        initRecycleView();
        initData();
        isFirst = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst){
            refreshData();
        }
        isFirst = false;
    }

    private void initTitle(){
        ((TextView)getView(R.id.tv_title)).setText("接单人详情");
        ((ImageView)getView(R.id.im_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData(){

        String goodSource = getIntent().getExtras().getString("GoodSource");
        // If the extra is missing, Gson returns null for a null string, and getDataFromServer then
        // shows the "no goods info" toast.
        goodsSource = new Gson().fromJson(goodSource, GoodsSource.class);
        if(robOrderPersonModule == null){
            robOrderPersonModule = new RobOrderPersonImpl(this);
        }
        // Each callback posts its toast to mHandler. Only noData also dismisses the progress
        // dialog.
        robOrderPersonModule.setInternetErrorListener(
                new IOnInternetErrorModule.InternetErrorListener() {
                    @Override
                    public void netError() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showShortString("网络不给力，请您检查后重试");
                            }
                        });
                    }

                    @Override
                    public void noData() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showShortString("没有获取到新的抢单人信息");
                                dismissProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void timeOut() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showShortString("网络不给力，请您检查后重试");
                            }
                        });
                    }
                });
        initDataFromServer();
    }

    private void initDataFromServer(){
        showProgressDialog();
        // Runs before the fetch so a goods id from a push notification replaces the one parsed
        // from GoodSource.
        checkOrigin();
        getDataFromServer();
    }

    private void checkOrigin(){
        if(extras!=null){
            String origin = extras.getString("origin");
            if("pushServive".equals(origin)){
                String notification = extras.getString("notification");
                MyNotification myNotification = new Gson().fromJson(notification,MyNotification.class);
                // An empty id leaves goodsSource as parsed from the intent; a non-numeric id makes
                // Integer.valueOf throw NumberFormatException.
                if(!myNotification.getGoodsId().equals("")){
                    goodsSource = new GoodsSource();
                    goodsSource.setGoodsId(Integer.valueOf(myNotification.getGoodsId()));
                }
            }
        }
    }

    private void getDataFromServer(){
        if(goodsSource != null){
            if(!String.valueOf(goodsSource.getGoodsId()).equals("")){
                robOrderPersonModule.getRobOrderPerson(pid,
                        String.valueOf(goodsSource.getGoodsId()),
                        new IRobOrderPersonModule.IGetDataListener() {
                            @Override
                            public void Success(List<RobOrderPerson> robOrderPersons) {
                                // Appends to whatever list is current: after refreshData that is
                                // the new empty list, so page 1 replaces the old rows; after
                                // load-more the next page is added below.
                                robOrderPersonList.addAll(robOrderPersons);
                                Message message = mHandler.obtainMessage();
                                message.what = GET_DATA_SUCCESS;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void Failed(String errorMessage) {
                                Message message = mHandler.obtainMessage();
                                message.what = GET_DATA_FAILED;
                                mHandler.sendMessage(message);
                            }
                        });
            }else {
                ToastUtils.showToast("没有获得货物id");
                dismissProgressDialog();
            }
        }else {
            ToastUtils.showToast("没有获得货物信息");
            dismissProgressDialog();
        }
    }



    private void initRecycleView(){
        rvRobOrder = (PullToOperateRecyclerView)getView(R.id.rv_rob_list);
        rvRobOrder.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RobOrderRecycleAdapter(getApplicationContext());
        // Starts with the same empty list that robOrderPersonList and shownList point to.
        mAdapter.setRobOrderPersons(robOrderPersonList);
        mAdapter.setOnItemOperateListener(new RobOrderRecycleAdapter.OnItemOperateListener() {
            @Override
            public void Call(String s) {
                phoneNum = s;
                PhoneUtils.callPhone(RobOrderPersonsActivity.this,phoneNum);
            }

            @Override
            public void Pull(final int position,String price) {
                // An empty price or the strings "0", "0.0" or "0.00" read as 面议; any other value
                // gets 元 appended, so "1500" shows as 1500元.
                String desc = "面议";
                if(TextUtils.isEmpty(price)||
                        price.equals("0.0")||
                        price.equals("0") ||
                        price.equals("0.00")){
                    desc = "面议";
                }else{
                    desc = price + "元";
                }
                showDialog("","您所选车辆的报价为"+ desc +"，您确定要选择该车辆吗？",
                        0,"取消","确定",new SampleDialog.OnClickListener() {
                            @Override
                            public void onPositive() {
                                showProgressDialog();
                                // position indexes the list the adapter is showing when the user
                                // confirms.
                                pullGood(position);
                                dismissDialog();
                            }

                            @Override
                            public void onNegative() {
                                dismissDialog();
                            }
                        });
            }
        });
        rvRobOrder.setAdapter(mAdapter);

        rvRobOrder.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the list view into its refreshing state; setViewBack in mHandler ends it
                // when the fetch finishes.
                rvRobOrder.setRefresh();
                refreshData();
            }
        });

        rvRobOrder.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fewer than 10 people held means no further page is requested; from 10 on, the
                // next page is fetched.
                if(robOrderPersonList.size()<10){
                    showShortString("已加载全部抢单人信息");
                }else {
                    loadMoreData();
                }
            }
        });

    }

    private void refreshData(){
        pid = 1;
        // The adapter still holds the old list, so the old rows stay on screen until the success
        // message swaps in the new one.
        robOrderPersonList = new ArrayList<>();
        showProgressDialog();
        getDataFromServer();
    }

    private void loadMoreData(){
        // Advanced before the request; the failure branch in mHandler steps it back.
        pid = pid + 1;
        showProgressDialog();
        getDataFromServer();
    }

    private void pullGood(int position){
        // Reads shownList rather than robOrderPersonList, so the position maps to the row the user
        // tapped even during a refresh.
        robOrderPersonModule.pullGood(shownList.get(position), new IRobOrderPersonModule.IPullResultListener() {
            @Override
            public void Success() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Reloads from page 1 so the list reflects the selection; the failure
                        // branch below also refreshes after its toast.
                        refreshData();
                    }
                });
            }

            @Override
            public void Failed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showShortString("网络不给力，请您检查后重试");
                        refreshData();
                    }
                });
            }
        });
    }

    /**
     * Built in a field initializer while the activity is constructed, so messages and posts run on
     * that thread's looper; every adapter and view update goes through here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    // Hands over the current list and records it as shownList so later taps on a
                    // row index the same list the screen shows.
                    mAdapter.setRobOrderPersons(robOrderPersonList);
                    shownList = robOrderPersonList;
                    dismissProgressDialog();
                    mAdapter.notifyDataSetChanged();
                    rvRobOrder.setViewBack();
                    break;
                case GET_DATA_FAILED:
                    showShortString("获取数据失败");
                    // Undoes load-more's increment, so a failed page 2 goes back to 1 and the next
                    // load-more asks for 2 again; a failure on page 1 leaves it at 1.
                    if(pid > 1){
                        pid = pid - 1;
                    }
                    dismissProgressDialog();
                    rvRobOrder.setViewBack();
                    break;

            }
        }
    };
}
