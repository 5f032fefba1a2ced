/*
 * Shows the current user's collected goods sources in a paged pull-to-refresh list and reports a
 * call record when the user calls from an item. requestGoodsNewSourceData drives the paging. A
 * first-page request resets pid to 1 and, on success, clears the shared goodsSources list; a
 * load-more request appends to it and advances pid. The adapter holds that same list, so each
 * change appears after notifyDataSetChanged. EventBus string events that flush orders or
 * collections reload from the first page, and registration happens in onCreate and is removed in
 * onDestroy.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.GoodSourceRecyclerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.InfoTipsHighDialog;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class GoodSourceOfCollectionActivity extends BaseActivity implements View.OnClickListener {

  private Handler                    handler;
  private ImageView                  imgBack;
  private FrameLayout                flContent;
  private PullToOperateRecyclerView  rvGoodSourceList;
  private List<GoodsNewSource.ListDTO> goodsSources;
  private GoodSourceRecyclerAdapter  mAdapter;
  /**
   * Next page number sent as "pid"; it starts at 1 and grows only after a page that returned
   * items.
   */
  private int                        pid = 1;

  private InfoTipsHighDialog dialog;

  /**
   * Receives the plain string flags posted on the default EventBus; any other string is ignored.
   */
  @Subscribe
  public void event(String eventFlag) {
    if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(eventFlag) || "EVENT_FLAG_FLUSH_GOODS_COLLECT".equals(eventFlag)) {
      showProgressDialog();
      requestGoodsNewSourceData(true);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  public GoodSourceOfCollectionActivity() {
    handler = new Handler();
    // The list is created before onCreate, so setAdapter, called from initView, hands the adapter
    // a non-null list that it shares from then on.
    goodsSources = new ArrayList<>();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Guarded because EventBus rejects registering the same subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    setContentView(R.layout.activity_good_source_of_collection);
    // initView wires the views and adapter before initData sets the layout manager, and both
    // finish before the first request.
    initView();
    initData();
    setListener();
    showProgressDialog();
    requestGoodsNewSourceData(true);
  }

  private void setAdapter() {
    mAdapter = new GoodSourceRecyclerAdapter(GoodSourceOfCollectionActivity.this, goodsSources);
    mAdapter.setOnGoodSourceItemClickListener(new GoodSourceRecyclerAdapter.OnGoodSourceItemClickListener() {
      @Override
      public void Click(GoodsNewSource.ListDTO goodsSource) {
        ActivityUtils.checkHuoState(GoodSourceOfCollectionActivity.this, goodsSource);
      }

      @Override
      public void Call(GoodsNewSource.ListDTO goodsSource) {
        // When the state check passes it supplies a phone, which doCall then reports as a call
        // record.
        ActivityUtils.checkHuoState(GoodSourceOfCollectionActivity.this, 3, true, goodsSource, phone -> {
          doCall(goodsSource, phone);
        });
      }
    });
    rvGoodSourceList.setAdapter(mAdapter);
    rvGoodSourceList.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
        @Override public void onRefresh() {
          requestGoodsNewSourceData(true);
        }
      });
    rvGoodSourceList.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
      @Override public void onLoadMore() {
          requestGoodsNewSourceData(false);
      }
    });
  }

  private void initData() {
      rvGoodSourceList.setLayoutManager(new LinearLayoutManager(this));
      dialog = new InfoTipsHighDialog(this, R.style.base_dialog);
  }

  private void setListener() {
    imgBack.setOnClickListener(this);
  }

  private void initView() {
    imgBack = findViewById(R.id.collection_image_good_source_info_back);
    flContent = findViewById(R.id.collection_fl_content);
    rvGoodSourceList = findViewById(R.id.collection_rv_good_source_list);
    setAdapter();
  }

  /**
   * 获取货源收藏数据
   */
  private void requestGoodsNewSourceData(final boolean isFirst) {
      if (isFirst) {
        // A refresh restarts at page 1; the old items are cleared only once the response succeeds,
        // so a failed refresh keeps them.
        pid = 1;
        rvGoodSourceList.setRefresh();
      }
      // 所需参数

      HashMap<String, String> paramsMap = new HashMap<>();
    paramsMap.put("type", "2");
    paramsMap.put("pid", String.valueOf(pid));
    paramsMap.put("collectType", "2");
    paramsMap.put("xianzhi", "2");
    paramsMap.put("custId", WTUserManager.INSTANCE.getCurrentUser().userId + "");
    paramsMap.put("jsonDataType", "jsonObject");

    Call<BaseResult<GoodsNewSource>> call = HttpUtilNew.Companion.getInstance().getService()
            .requestGoodsNewSourceData(paramsMap);
    call.enqueue(new BaseCallback<BaseResult<GoodsNewSource>>() {
      @Override
      protected void onSuccess(BaseResult<GoodsNewSource> result) {
        dismissProgressDialog();
        if (isFirst) {
          goodsSources.clear();
        }
        // With no data object, the pull state is reset and the list redrawn; the no-data hint is
        // left as it is.
        if (result.getData() == null) {
          rvGoodSourceList.setViewBack();
          mAdapter.notifyDataSetChanged();
          return;
        }

        // Example: the first load returns 10 items and pid becomes 2; a later load-more with an
        // empty list shows "已经加载全部数据" and pid stays at 2.
        if (!Utils.isListEmpty(result.getData().getList())){
          goodsSources.addAll(result.getData().getList());
          pid ++;
        }else{
          if (!isFirst){
            showShortString("已经加载全部数据");
          }
        }
        rvGoodSourceList.setViewBack();
        mAdapter.notifyDataSetChanged();
        // The hint depends on the whole accumulated list, not on the latest page.
        if (Utils.isListEmpty(goodsSources)) {
          showNoDataHint(flContent, "没有货源数据", null, null);
        } else {
          dismissNoDataHint();
        }
      }

      @Override
      protected void onFail(int code, String message) {
        // On failure the server message is shown through the no-data hint, and the pull state is
        // reset so the list can be pulled again.
        dismissProgressDialog();
        rvGoodSourceList.setViewBack();
        showNoDataHint(flContent, message, null, null);
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.collection_image_good_source_info_back) {
      finish();
    }
  }

  /**
   * 上报货源通话记录
   */
  private void doCall(GoodsNewSource.ListDTO goodsSource, String phone) {
    HashMap<String, String> paramsMap = new HashMap<>();
    int interviewee = WTUserManager.INSTANCE.getCurrentUser().getUserId();
    // An empty phone from the callback falls back to the source's huo_phone.
    paramsMap.put("phone", TextUtils.isEmpty(phone) ? goodsSource.getHuo_phone() + "" : phone);
    paramsMap.put("resourceID", goodsSource.getGoodsId() + "");
    paramsMap.put("custID", goodsSource.getCust_id() + "");
    paramsMap.put("interviewee", interviewee + "");
    paramsMap.put("resourceType", "1");
    paramsMap.put("type", "dataRecords");
    paramsMap.put("source", "Android");
    Call<BaseResult<String>> call = HttpUtil.Companion.getInstance().getService().callRecordData(paramsMap);
    // Success needs no UI change; only a failure surfaces, as a toast.
    call.enqueue(new BaseCallback<BaseResult<String>>() {
      @Override
      protected void onFail(int code, String message) {
        ToastUtils.showToast(message);
      }

      @Override
      protected void onSuccess(BaseResult<String> result) {

      }
    });
  }

}
