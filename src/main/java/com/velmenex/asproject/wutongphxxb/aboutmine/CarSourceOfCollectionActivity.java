/*
 * Shows the user's collected vehicle listings as a paged list with pull-to-refresh and load-more,
 * 20 rows per request, appended to one shared list that the adapter displays. onCreate wires the
 * views, the adapter and the listeners, then loads page one; onResume also reloads page one, so a
 * fresh start sends that request from both. The next page number lives in pid: a first-page
 * request resets it to 1, and each non-empty response advances it. Row actions open the detail
 * screen, open the publish screen prefilled from the row, or dial the listed phone and log the
 * call, with a two-second guard against repeated logging.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity;
import com.velmenex.asproject.wutongphxxb.adapter.CarSourceInfoNewRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏的车源列表页面
 * 
 */
public class CarSourceOfCollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;

    private PullToOperateRecyclerView mRecyclerView;
    private FrameLayout flContent;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * CollectionImpl listener run on the UI thread.
     */
    private Handler handler = new Handler();

    private CarSourceInfoNewRecyclerAdapter mAdapter;
    /**
     * The adapter holds this same list object, so every clear/addAll here shows up after
     * notifyDataSetChanged without passing a new list.
     */
    private List<CarNewSource.ItemsBean> carSourceSearches = new ArrayList<>();//车源列表

    /**
     * One-based number of the next page to request; after page 1 arrives with rows it becomes 2,
     * which is what load-more sends.
     */
    private int pid = 1;//页码

    private CollectionImpl collectionImpl;

    /**
     * Time in milliseconds of the last logged call; starting at 0 means the first call is always
     * logged.
     */
    private long firstTime = 0; // 第一次拨打时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_of_collection);
        // initView replaces carSourceSearches with a new list, so it must run before setAdapter;
        // otherwise the adapter would show a list that responses no longer fill.
        initView();
        setRecyclerView();
        setAdapter();
        setListener();
        showProgressDialog();//显示提示框
        requestCollectionCheLineListData(true);//请求列表数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestCollectionCheLineListData(true);//请求列表数据
    }

    private void setListener() {
        imgBack.setOnClickListener(this);
    }



    /**
     * 设置recyclerView
     *
     */
    private void setRecyclerView() {
        mRecyclerView = getView(R.id.collection_car_source_info_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 设置适配器
     *
     */
    private void setAdapter() {
        mAdapter = new CarSourceInfoNewRecyclerAdapter(this, carSourceSearches);
        mAdapter.setOnItemClickListener(new CarSourceInfoNewRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarNewSource.ItemsBean itemsBean, int position) {
                // 车源详情跳转
                ActivityUtils.startCarDetail(CarSourceOfCollectionActivity.this, "车主".equals(itemsBean.getCustKind()) ? "chezhu" : "", itemsBean);
            }
        });

        mAdapter.setOnDeliveryButtonClickListener(new CarSourceInfoNewRecyclerAdapter.OnDeliveryButtonClickListener() {
            @Override
            public void onDeliveryButtonClick(CarNewSource.ItemsBean carSourceSearch) {
                // The publish screen opens only when this check returns true.
                if (ActivityUtils.toLoginActivity(CarSourceOfCollectionActivity.this)) {
                    Intent deliveryIntent = new Intent();
                    Bundle deliveryInfo = new Bundle();
                    PublishGoodNewBean publishGoodNewBean = new PublishGoodNewBean();
                    // The converter fills the fresh bean from the clicked row and returns the bean
                    // that is then edited and sent.
                    PublishGoodNewBean convertCarSourceSearch2PublishGoodNewBean = publishGoodNewBean.convertCarSourceSearch2PublishGoodNewBean(carSourceSearch, publishGoodNewBean);
                    convertCarSourceSearch2PublishGoodNewBean.lineType = 0;//出货
                    // Sent as JSON under "PublishGoodInfo", so the receiving screen must read the
                    // same key and parse the same bean type.
                    deliveryInfo.putString("PublishGoodInfo", new Gson().toJson(convertCarSourceSearch2PublishGoodNewBean));
                    deliveryIntent.putExtras(deliveryInfo);
                    deliveryIntent.setClass(CarSourceOfCollectionActivity.this, PublishGoodNewActivity.class);
                    startActivity(deliveryIntent);
                }
            }
        });

        mAdapter.setOnCallListner(new CarSourceInfoNewRecyclerAdapter.onCallListner() {
            @Override
            public void onCallPhone(String phone, CarNewSource.ItemsBean carSourceSearches) {
                doCall(phone,carSourceSearches);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page one and replaces the list when the response
                // arrives.
                requestCollectionCheLineListData(true);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the current pid without resetting it, so the rows are
                // appended.
                requestCollectionCheLineListData(false);
            }
        });
    }

    private void doCall(String phone, CarNewSource.ItemsBean carSourceSearches) {
        // A non-empty number is logged first and then dialed; an empty or missing one only shows a
        // toast.
        if (!TextUtilsWT.isEmpty(phone)) {//直接拨打
            callRecord(phone, carSourceSearches);//拨打电话记录
            PhoneUtils.callPhone(CarSourceOfCollectionActivity.this, phone);//拨打电话
        } else
            ToastUtils.showToast("暂无联系方式");
    }

    private void callRecord(String phone, CarNewSource.ItemsBean carSourceSearches) {
        //去除双击
        long secondTime = System.currentTimeMillis();
        // The gap is measured from the last logged call, not the last tap: taps at 10000 and 11500
        // ms log once, and a tap at 12500 ms logs again. Dialing itself is never throttled.
        if (secondTime - firstTime > 2000) {
            firstTime = System.currentTimeMillis();
            HashMap<String, String> params = new HashMap<>();
            // The current user's id is sent as the interviewee, next to the listing's owner custId
            // and listing id.
            int huiyuan_id = WTUserManager.INSTANCE.getCurrentUser().getUserId();
            //传递拨打的号码，拨完才能知道，先传递过来
            params.put("phone", "" + phone);
            params.put("resourceID", "" + carSourceSearches.getChelineId());
            params.put("custID", "" + carSourceSearches.getCustId());
            params.put("interviewee", "" + huiyuan_id);
            params.put("resourceType", "2");
            params.put("type", "dataRecords");
            params.put("source", "Android");

            // Fire-and-forget: success is ignored, and only a failure shows the server message.
            HttpUtil.Companion.getInstance().getService().callRecordData(params)
                    .enqueue(new BaseCallback<BaseResult<String>>() {
                        @Override
                        protected void onSuccess(BaseResult<String> result) {

                        }

                        @Override
                        protected void onFail(int code, String msg) {
                            ToastUtils.showToast( msg);
                        }
                    });
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        imgBack = findViewById(R.id.collection_image_car_source_info_back);
        carSourceSearches = new ArrayList<>();
        flContent = getView(R.id.fl_car_source_of_collection);

        collectionImpl = new CollectionImpl();
        // The callbacks may arrive off the main thread, so each one posts its UI work through
        // handler.
        collectionImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                dismissDialog();
                            }
                        });
                    }
                });
            }

            @Override
            public void noData() {
                // An empty list gets the no-data hint and the list is hidden; a list that already
                // has rows stays visible and only reports that everything is loaded.
                handler.post(() -> {
                    mRecyclerView.setViewBack();
                    if (carSourceSearches != null) {
                        if (carSourceSearches.size() == 0) {
                            showNoDataHint(flContent, "抱歉，没有找到符合条件的信息", null, null);
                            mRecyclerView.setVisibility(View.GONE);
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            showShortString("已经加载全部数据");
                        }
                    }

                });
            }

            @Override
            public void timeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                dismissDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 请求车源列表数据
     *
     * @param isFirst 是否为第一页
     */
    private void requestCollectionCheLineListData(final boolean isFirst) {
        // Resets to page one and shows the refreshing state before the request, so an initial load
        // and a pull-to-refresh look the same.
        if (isFirst) {
            pid = 1;
            mRecyclerView.setRefresh();
        }
        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 20; pid is read when the request is built, so the page number sent
        // is the one from before this response.
        params.put("pageNumber", String.valueOf(pid));
        params.put("pageSize", "20");
        params.put("jsonDataType", "jsonArray");
        HttpUtilNew.Companion.getInstance().getService().requestCollectionCheLineListData(params)
                .enqueue(new BaseCallback<BaseResult<ArrayList<CarNewSource.ItemsBean>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<CarNewSource.ItemsBean>> result) {
                        dismissProgressDialog();
                        // The list is cleared when the response arrives, not when the request is
                        // sent, so the old rows stay visible while the request runs.
                        if (isFirst) {
                            carSourceSearches.clear();
                            pid = 1;
                        }
                        //数据不为空则将新数据添加到旧数据后，并将页码+1
                        if (!Utils.isListEmpty(result.getData())) {
                            carSourceSearches.addAll(result.getData());
                            // pid advances only on a non-empty page, so a load-more that returns
                            // nothing asks for the same page next time.
                            pid++;
                        } else {//数据为空则提示已加载全部数据
                            // An empty first page shows no toast; the no-data hint below covers
                            // it.
                            if (!isFirst)
                                showShortString("已经加载全部数据");
                        }
                        //刷新recyclerView列表
                        mRecyclerView.setViewBack();
                        mAdapter.notifyDataSetChanged();
                        // The hint depends on the whole accumulated list, not on this page, so an
                        // empty load-more page keeps the earlier rows on screen.
                        if (Utils.isListEmpty(carSourceSearches)) {
                            showNoDataHint(flContent, "没有车源数据", null, null);
                        } else {
                            dismissNoDataHint();
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // On failure both the list and pid stay unchanged; the server message is
                        // shown through the no-data hint over flContent.
                        dismissProgressDialog();
                        mRecyclerView.setViewBack();
                        showNoDataHint(flContent, msg, null, null);
                    }
                });
    }

    //页面中点击事件
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.collection_image_car_source_info_back:
                finish();
                break;
            default:
                break;
        }
    }
}
