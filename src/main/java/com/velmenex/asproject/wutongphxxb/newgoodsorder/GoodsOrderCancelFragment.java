/*
 * Shows a paged, pull-to-refresh list of the current user's goods orders, requested with state 2.
 * initData and pull-to-refresh call requestCancelOrderData(true), and load-more calls it with
 * false. The callback clears the list only after a successful first page, appends each non-empty
 * page and advances pid, the next page number shared between calls. Tapping a row's tv_jiedan
 * child converts the row and passes it to ActivityUtils.showJieDan; tapping the row checks its
 * goods state by id.
 */
package com.velmenex.asproject.wutongphxxb.newgoodsorder;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.adapter.MyGoodsOrderAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.GoodsOrderResult;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentGoodsOrderNewBinding;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsOrderCancelFragment extends BaseWTFragment<FragmentGoodsOrderNewBinding> {
    private MyGoodsOrderAdapter adapter;
    /**
     * Next page for load-more: set to 1 by a successful refresh and incremented after every
     * non-empty page.
     */
    private int pid = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_order_new;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        binding.rl.setLayoutManager(new LinearLayoutManager(mActivity));

        // Same adapter class as the sibling order fragments, built here with the argument 2.
        adapter = new MyGoodsOrderAdapter(2);
        adapter.bindToRecyclerView(binding.rl);
        adapter.showProgressBar();
    }

    @Override
    protected void initClick() {
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCancelOrderData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCancelOrderData(true);
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            if (view.getId() == R.id.tv_jiedan) {
                // The order row is converted to a GoodsNewSource.ListDTO, and the phone number
                // passed along is read from that converted record.
                GoodsNewSource.ListDTO dto = ActivityUtils.changeToGoodsSource(adapter.getData().get(position));
                ActivityUtils.showJieDan((BaseActivity) mActivity,dto,false,false,false, PhoneUtils.getPhone(dto,""));

            }
        });
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            ActivityUtils.checkHuoState((BaseActivity) mActivity, adapter.getData().get(position).getGoodsId());
        });
    }

    @Override
    protected void initData() {
        requestCancelOrderData(true);
    }

    public void requestCancelOrderData(boolean isFirst) {
        // Refresh always asks for page 1; load-more uses pid. Example: a refresh that returns rows
        // leaves pid at 2, so the next load-more requests page 2.
        int page = isFirst ? 1 : pid;
        HashMap<String, String> map = new HashMap<>();
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pid", String.valueOf(page));
        map.put("state", String.valueOf(2));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestCancelOrderData(map).enqueue(new BaseCallback<BaseResult<GoodsOrderResult>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsOrderResult> result) {
                // Old rows are dropped only here, on success, so a failed refresh keeps them;
                // setNoMoreData(false) re-enables load-more after an earlier end-of-data.
                if (isFirst) {
                    adapter.replaceData(new ArrayList<>());
                    pid = 1;
                    binding.srl.finishRefresh();
                    binding.srl.setNoMoreData(false);
                }

                // An empty page ends paging and leaves pid unchanged, so a later load-more asks
                // for the same page again.
                if (!Utils.isListEmpty(result.getData().getHuoOrderDTOs())) {
                    adapter.addData(result.getData().getHuoOrderDTOs());
                    pid++;
                    binding.srl.finishLoadMore();
                } else {
                    binding.srl.finishLoadMoreWithNoMoreData();
                }

                // Checked after appending, so the empty view appears only when the whole list, not
                // just this page, has no rows.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("暂无货单");
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // Both indicators are stopped because the failed call may have come from either
                // refresh or load-more.
                binding.srl.finishRefresh();
                binding.srl.finishLoadMore();
                ToastUtils.showToast(msg);
            }
        });
    }
}
