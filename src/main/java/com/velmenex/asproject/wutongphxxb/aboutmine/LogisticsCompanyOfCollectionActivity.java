/*
 * Shows the signed-in user's collected logistics companies as a paged list with pull-to-refresh
 * and load-more. onCreate binds the views, attaches network-error callbacks, builds an adapter
 * over the shared `pickings` list and requests page one. The refresh listener calls getData(true)
 * and the load-more listener calls getData(false). getData sends the page number `pid` with the
 * user id, then clears or appends `pickings`, advances `pid` and redraws the list. Tapping a row
 * opens SpeLineFactoryDetailActivity with that row's Picking.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.ui.SpeLineFactoryDetailActivity;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏         配货    物流公司
 */
public class LogisticsCompanyOfCollectionActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgBack;
    private PullToOperateRecyclerView pullToOperateRecyclerView;
    private FrameLayout flContent;
    /**
     * Only receives the error listener below; the callbacks it fires post their UI work through
     * `handler`.
     */
    private CollectionImpl collectionImpl;
    private RecyclerView.Adapter adapter;
    /**
     * Backing list for the adapter: getData clears and appends to it, and the adapter reads it by
     * position.
     */
    private ArrayList<Picking> pickings = new ArrayList<>();
    /**
     * The activity is constructed on the main thread, so runnables posted here run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Next page to request. It starts at 1, resets on refresh and grows only when a page returns
     * rows, so after two non-empty pages it is 3.
     */
    private int pid = 1;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logitics_branch);
        // Must run first, because it assigns `pullToOperateRecyclerView`, which setRecycleView and
        // getData both use.
        setView();
        setRecycleView();
        setListener();
        // Passing true resets `pid` to 1 and shows the refresh state before page one is fetched.
        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst) {
            pullToOperateRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void setRecycleView() {
        pullToOperateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToOperateRecyclerView.setOnRefreshListener(new PullToOperateRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        pullToOperateRecyclerView.setOnLoadMoreListener(new PullToOperateRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        // Runs after the layout manager and listeners are set, so the view has everything before
        // its first data arrives.
        setAdapter();
    }

    private void setAdapter() {
        adapter=new RecyclerView.Adapter<MyCollectionHolder>() {
            @Override
            public MyCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_company, null);
                MyCollectionHolder holder=new MyCollectionHolder(itemView);
                holder.tvCompany = (TextView) itemView.findViewById(R.id.tv_collection_company);
                holder.tvConnection = (TextView) itemView.findViewById(R.id.tv_collection_connection);
                holder.tvLocation = (TextView) itemView.findViewById(R.id.tv_collection_location);
                holder.ll = (LinearLayout) itemView.findViewById(R.id.company_ll_my_collection);
                return holder;
            }

            @Override
            public void onBindViewHolder(final MyCollectionHolder holder, int position) {
                final MyCollectionHolder myHolder = holder;
                if (myHolder != null) {
                    // Each row shows the company name, mobile phone and address of the Picking at
                    // the same index in `pickings`.
                    myHolder.tvCompany.setText(pickings.get(position).getPickingName());
                    myHolder.tvConnection.setText(pickings.get(position).getMobilePhone());
                    myHolder.tvLocation.setText(pickings.get(position).getAddress());
                    myHolder.ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the holder's position at click time rather than the bound
                            // position, so the right Picking is taken even after the list has
                            // shifted.
                            int position = myHolder.getLayoutPosition();
                            Intent intent = new Intent(getApplicationContext(), SpeLineFactoryDetailActivity.class);
                            // The cast requires Picking to implement Serializable; otherwise this
                            // throws ClassCastException.
                            intent.putExtra("picking", (Serializable) pickings.get(position));
                            LogisticsCompanyOfCollectionActivity.this.startActivity(intent);
                        }
                    });

                }
            }


            @Override
            public int getItemCount() {
                return pickings.size();
            }
        };
        pullToOperateRecyclerView.setAdapter(adapter);
    }


    private void setView() {
        flContent = (FrameLayout) getView(R.id.fl_content);
        collectionImpl=new CollectionImpl();
        collectionImpl.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                // Posting through the main-thread handler lets the dialog be shown whatever thread
                // reports the error.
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
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // setViewBack is called on every completion path, so the list leaves its
                        // refreshing or loading state.
                        pullToOperateRecyclerView.setViewBack();
                        if (pickings != null) {
                            // An empty list means nothing was ever loaded, so the no-data hint is
                            // shown. A non-empty list means a later page came back empty, so only
                            // a toast is shown.
                            if (pickings.size() == 0) {
                                showNoDataHint(flContent, "没有公司信息数据", null, null);
                                pickings.clear();
                                if (pullToOperateRecyclerView.getAdapter() != null) {
                                    pullToOperateRecyclerView.getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                showShortString("已经加载全部数据");
                            }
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

        imgBack = (ImageButton) findViewById(R.id.company_image_car_manage_back);
        pullToOperateRecyclerView = (PullToOperateRecyclerView) getView(R.id.company_car_manage_recylerview);
    }
    /**
     * 我的收藏——物流公司收藏列表
     */
    private void getData(final boolean isFirst) {
        if (isFirst) {
            pid = 1;
            // setRefresh puts the list into its refresh state; each success and failure path below
            // ends it with setViewBack.
            pullToOperateRecyclerView.setRefresh();
        }
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", pid);//页码
        map.put("type","GetCollectComList");
        // Assumes a current user exists; getUserId is called on it without a null check.
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().getUserId()+"");
        map.put("collectType", "5");
        map.put("jsonDataType","jsonArray");
        HttpUtil utils = HttpUtil.Companion.getInstance();
        utils.getService().requestPickingListData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<Picking>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<Picking>> baseResult) {
                        dismissProgressDialog();
                        // Old rows are cleared only when the response arrives, so they stay
                        // visible while a refresh is in flight.
                        if (isFirst) {
                            pickings.clear();
                        }
                        // With a null result the list is already cleared on refresh, so an empty
                        // list is drawn and `pid` is left unchanged.
                        if (baseResult == null) {
                            pullToOperateRecyclerView.setViewBack();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // `pid` advances only when rows arrive. An empty later page only toasts
                        // that everything is loaded, and the next load-more asks for the same page
                        // again.
                        if (!Utils.isListEmpty(baseResult.getData())) {
                            pickings.addAll(baseResult.getData());
                            pid++;
                        } else if (!isFirst) {
                            showShortString("已经加载全部数据");
                        }
                        pullToOperateRecyclerView.setViewBack();
                        adapter.notifyDataSetChanged();
                        // The hint depends on the whole accumulated list, so an empty later page
                        // keeps the rows already shown.
                        if (Utils.isListEmpty(pickings)){
                            showNoDataHint(flContent, "暂时没有数据", null, null);
                        }else {
                            dismissNoDataHint();
                        }
                    }

                    @Override
                    protected void onFail(int code, String errorMsg) {
                        // On failure `pickings` and `pid` are untouched, so retrying load-more
                        // asks for the same page.
                        dismissProgressDialog();
                        pullToOperateRecyclerView.setViewBack();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }
    private void setListener() {
        imgBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.company_image_car_manage_back://后退
                finish();
                break;
        }
    }
    /**
     * 用来描述R.layout.item_company布局上的子View
     */
    static class MyCollectionHolder extends RecyclerView.ViewHolder {
        TextView tvCompany;//公司名称
        TextView tvConnection;//联系电话
        TextView tvLocation;//地址
        LinearLayout ll;
        public MyCollectionHolder(View itemView) {
            super(itemView);
        }
    }
}
