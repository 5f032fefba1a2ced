/*
 * Loads the user's collected entries of type 6 from the server one page at a time and lists them.
 * Pull-to-refresh and load-more both go through getData, which shares the pickings list and the
 * page counter pid with the adapter: a refresh restarts at page 1 and replaces the list, and a
 * load-more appends the next page. The empty-list hint and the end-of-data toast are decided after
 * each response.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;
import com.velmenex.asproject.wutongphxxb.view.PullToOperateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collected logistics-company branch points (the sixth collection category), paged like the
 * company collection list: name, phone and address per row.
 */
public class CompanyInfoOfCollectionActivity extends BaseActivity {

    private PullToOperateRecyclerView recyclerView;
    private FrameLayout flContent;
    /**
     * Backing list the adapter reads by position; only the response callback changes it, followed
     * by notifyDataSetChanged.
     */
    private final List<Picking> pickings = new ArrayList<>();
    private RecyclerView.Adapter<Holder> adapter;
    /**
     * Number of the next page to request; starts at 1 and moves on only after a non-empty page
     * arrives.
     */
    private int pid = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logitics_branch);
        flContent = getView(R.id.fl_content);
        getView(R.id.company_image_car_manage_back).setOnClickListener(v -> finish());
        recyclerView = getView(R.id.company_car_manage_recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnRefreshListener(() -> getData(true));
        recyclerView.setOnLoadMoreListener(() -> getData(false));
        adapter = new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false));
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                Picking p = pickings.get(position);
                holder.tvCompany.setText(p.getPickingName());
                holder.tvConnection.setText(p.getMobilePhone());
                holder.tvLocation.setText(p.getAddress());
            }

            @Override
            public int getItemCount() {
                return pickings.size();
            }
        };
        recyclerView.setAdapter(adapter);
        getData(true);
    }

    private void getData(final boolean isFirst) {
        if (isFirst) {
            pid = 1;
            // Shows the refresh indicator for every first-page load, including the one started
            // from onCreate.
            recyclerView.setRefresh();
        }
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", "GetCollectComList");
        // The user id is sent as a string, while pid goes in as an int.
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().getUserId() + "");
        map.put("collectType", "6");
        map.put("jsonDataType", "jsonArray");
        HttpUtil.Companion.getInstance().getService().requestPickingListData(map)
                .enqueue(new BaseCallback<BaseResult<ArrayList<Picking>>>() {
                    @Override
                    protected void onSuccess(BaseResult<ArrayList<Picking>> result) {
                        dismissProgressDialog();
                        // Old rows are cleared only once a first-page response succeeds, so a
                        // failed refresh leaves the previous list on screen.
                        if (isFirst) pickings.clear();
                        if (!Utils.isListEmpty(result.getData())) {
                            pickings.addAll(result.getData());
                            // Example: after pages 1 and 2 arrive, pid is 3; an empty reply leaves
                            // it at 3, so the next load-more asks for page 3 again.
                            pid++;
                        } else if (!isFirst) {
                            showShortString("已经加载全部数据");
                        }
                        // Ends the refresh or load-more state on success and on failure alike.
                        recyclerView.setViewBack();
                        adapter.notifyDataSetChanged();
                        if (pickings.isEmpty()) {
                            showNoDataHint(flContent, "暂时没有数据", null, null);
                        } else {
                            dismissNoDataHint();
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        dismissProgressDialog();
                        recyclerView.setViewBack();
                        showShortString(message);
                    }
                });
    }

    /**
     * Caches the three text views of one item_company row so binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvCompany;
        final TextView tvConnection;
        final TextView tvLocation;

        Holder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.tv_collection_company);
            tvConnection = itemView.findViewById(R.id.tv_collection_connection);
            tvLocation = itemView.findViewById(R.id.tv_collection_location);
        }
    }
}
