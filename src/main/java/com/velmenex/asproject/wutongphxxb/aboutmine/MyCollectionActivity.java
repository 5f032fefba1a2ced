/*
 * Shows a fixed menu of six collection categories, each row with an icon, a title and the number
 * of saved items the server reports for the current user. onCreate binds the views, builds the
 * adapter, shows a progress dialog and sends a GetCollections request whose result fills list and
 * refreshes the rows. Tapping a row opens that category's screen for a result; coming back sets
 * needRefresh, and onResume then fetches the counts again. A CollectionImpl error listener turns
 * network failure, timeout and empty results into a dialog or a hint inside flContent.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.CollectionInfo;
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl;
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends BaseActivity{
    private TextView tvTitle;
    private ImageButton imbBack;
    private RecyclerView rvCollection;
    private RecyclerView.Adapter adapter;
    /**
     * Server results in category order: row i binds list.get(i), so entries must line up with img
     * and itemTitle at the same index.
     */
    private List<CollectionInfo> list = new ArrayList<>();
    private ICollectionModule iCollectionModule;
    private FrameLayout flContent;
    /**
     * Created with the activity on the main thread, so Runnables posted to it run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onActivityResult and read in onResume; nothing in this class clears it, so after the
     * first return from a category screen every later resume refetches.
     */
    private boolean needRefresh = false;
    /**
     * img and itemTitle are parallel arrays: index i gives row i its icon and name, and the six
     * titles fix the row count through getItemCount.
     */
    private int[] img = {R.drawable.icon_car_source_info,R.drawable.icon_good_source,R.drawable.icon_wuliu_line_info,R.drawable.icon_about_line,R.drawable.icon_company_info,R.drawable.icon_wuliu_info_point};
    private String[] itemTitle = {"车源信息", "货源信息", "物流专线信息","配货专线信息", "公司信息", "物流公司网点信息"};

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // initView must run first, because it binds tvTitle, which initData writes, and creates
        // the adapter that the request callback notifies.
        initView();
        initData();
        // The request callback dismisses this dialog on both success and failure.
        showProgressDialog();
        requestCollectionCounts();
    }

    private void initData() {
        tvTitle.setText("我的收藏");

        /**
         * 请求数据没有拿到
         */
        iCollectionModule = new CollectionImpl();
        // Each callback posts its UI work through mHandler, so dialogs and the no-data hint are
        // shown on the main thread.
        iCollectionModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                // Closing the hint also clears any progress dialog still showing
                                // from the request.
                                dismissDialog();
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }

            @Override
            public void noData() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Places the empty-result hint inside flContent rather than over the whole
                        // screen.
                        showNoDataHint(flContent,"抱歉，没有找到符合条件的信息",null,null);
                    }
                });
            }

            @Override
            public void timeOut() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                            @Override
                            public void click() {
                                dismissDialog();
                                dismissProgressDialog();
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * 获取收藏夹数据
     */
    private void requestCollectionCounts() {
        HashMap<String, String> map = new HashMap<>();
        // userId is joined with "" to turn it into the String value the map holds.
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        map.put("type", "GetCollections");
        map.put("jsonDataType", "jsonArray");
        // The call is queued and returns at once; list and adapter are only updated later, in
        // onSuccess.
        HttpUtil.Companion.getInstance().getService().requestCollectionInfoData(map).enqueue(new BaseCallback<BaseResult<ArrayList<CollectionInfo>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<CollectionInfo>> baseResult) {
                // Dismissed before the null check, so a null result still closes the dialog.
                dismissProgressDialog();
                if (baseResult == null) return;
                // Cleared first so a refresh replaces the earlier counts instead of appending to
                // them.
                list.clear();
                if (! Utils.isListEmpty(baseResult.getData())){
                    list.addAll(baseResult.getData());
                }
                // Rebinds all six rows against the new list.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(int code, String errorInfo) {
                dismissProgressDialog();
            }
        });
    }


    private void initView() {
        flContent = (FrameLayout) getView(R.id.fl_my_collection);
        imbBack = (ImageButton) getView(R.id.im_back);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) getView(R.id.tv_title);
        rvCollection = (RecyclerView) getView(R.id.rv_collection);
        initRecycleView();
    }

    private void initRecycleView() {
        rvCollection.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter(){
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Child views are looked up once here and kept in the holder, so binding only has
                // to set values.
                View view = View.inflate(MyCollectionActivity.this, R.layout.item_collection, null);
                final CollectionHolder holder = new CollectionHolder(view);
                holder.iv = (ImageView) view.findViewById(R.id.iv_coll_img);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
                holder.ll = (LinearLayout) view.findViewById(R.id.ll_my_collection);
                holder.tvCount = (TextView) view.findViewById(R.id.tv_collection_count);
                holder.tvTip = (TextView) view.findViewById(R.id.tv_collection_tip);
                holder.tvTips = (TextView) view.findViewById(R.id.tv_collection_tips);
                return holder;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // Until data arrives the list is empty, and rows keep their layout defaults
                // without a title or icon.
                if (Utils.isListEmpty(list)){
                    return;
                }
                CollectionHolder holder1 = (CollectionHolder) holder;
                holder1.tvTitle.setText(itemTitle[position]);
                holder1.iv.setImageResource(img[position]);
                // CollectCount is a String, and only the exact text "0" counts as nothing saved;
                // "00", for example, would take the else branch and be shown as a count.
                if (list.get(position).CollectCount.equals("0")){
                    holder1.tvCount.setText("0");
                    // Both branches set every view's visibility, because a recycled holder may
                    // still carry the other state from a previous bind.
                    holder1.tvCount.setVisibility(View.GONE);
                    holder1.tvTips.setVisibility(View.GONE);
                    holder1.tvTip.setText("未收藏");
                }else {
                    holder1.tvCount.setVisibility(View.VISIBLE);
                    holder1.tvTips.setVisibility(View.VISIBLE);
                    holder1.tvTip.setText("已收藏");
                    holder1.tvCount.setText(list.get(position).CollectCount);
                }
                holder1.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time rather than captured
                        // at bind time, so it matches the row's current place in the layout.
                        int layoutPosition = holder.getLayoutPosition();
                        switch (layoutPosition){
                            // Each request code equals the row index; onActivityResult does not
                            // look at it and only flags a refresh.
                            case 0:
                                Intent intentCarSource = new Intent(MyCollectionActivity.this, CarSourceOfCollectionActivity.class);
                                startActivityForResult(intentCarSource,0);
                                break;
                            case 1:
                                Intent intentGoodSource = new Intent(MyCollectionActivity.this, GoodSourceOfCollectionActivity.class);
                                startActivityForResult(intentGoodSource,1);
                                break;
                            case 2:
                                Intent intent = new Intent(MyCollectionActivity.this, LogisticsLineOfCollectionActivity.class);
                                // Rows 2 and 3 open the same screen, and the lineType extra tells
                                // it which kind of line to show.
                                intent.putExtra("lineType","物流公司");
                                startActivityForResult(intent,2);
                                break;
                            case 3:
                                Intent intent1 = new Intent(MyCollectionActivity.this, LogisticsLineOfCollectionActivity.class);
                                intent1.putExtra("lineType","整车配货");
                                startActivityForResult(intent1,3);
                                break;
                            case 4:
                                Intent intent2 = new Intent(MyCollectionActivity.this, LogisticsCompanyOfCollectionActivity.class);
                                startActivityForResult(intent2,4);
                                break;
                            case 5:
                                Intent intent3 = new Intent(MyCollectionActivity.this, CompanyInfoOfCollectionActivity.class);
                                startActivityForResult(intent3,5);
                                break;
                        }

                    }
                });

            }

            @Override
            public int getItemCount() {
                // The row count comes from the titles, not from list, so all six rows exist even
                // before data loads.
                return itemTitle.length;
            }
        };
        rvCollection.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from a started screen, onActivityResult runs before onResume, so the
        // counts are refetched as the user comes back.
        if (needRefresh){
            requestCollectionCounts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel, leads to a refresh.
        needRefresh = true;

    }

    /**
     * 刷新页面
     */
    private void OnRefresh() {
        // Replaces this screen with a new instance, which reloads everything from onCreate.
        finish();
        startActivity(new Intent(this,MyCollectionActivity.class));
    }

    /**
     * Fields are assigned in onCreateViewHolder, not in the constructor.
     */
    static class CollectionHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView tvTitle;
        TextView tvTip;
        LinearLayout ll;
        TextView tvCount;
        TextView tvTips;
        public CollectionHolder(View itemView) {
            super(itemView);
        }
    }
}
