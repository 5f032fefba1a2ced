/*
 * Lists the current user's goods orders fetched with state 1, page by page, with refresh and
 * load-more both going through requestReceiveOrderData and pid holding the next page number. It
 * calls the same service method as the other order fragments, differing in the state value and the
 * adapter argument. A row's iv_call child starts a phone call for the converted row. Tapping a row
 * calls startGoodsDetail, which shows a progress dialog, fetches that goods record by id and opens
 * GoodSourceDetailNewActivity with it.
 */
package com.velmenex.asproject.wutongphxxb.newgoodsorder;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.GoodSourceDetailNewActivity;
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

public class GoodsOrderFragment extends BaseWTFragment<FragmentGoodsOrderNewBinding> {
    private MyGoodsOrderAdapter adapter;
    /**
     * Next page for load-more; reset to 1 by a successful refresh and incremented after each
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

        // Built with the argument 1, while the cancel and new-order fragments pass 2 and 3.
        adapter = new MyGoodsOrderAdapter(1);
        adapter.bindToRecyclerView(binding.rl);
        adapter.showProgressBar();
    }

    @Override
    protected void initClick() {
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestReceiveOrderData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestReceiveOrderData(true);
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            if (view.getId() == R.id.iv_call) {
                GoodsNewSource.ListDTO dto = ActivityUtils.changeToGoodsSource(adapter.getData().get(position));
                // The row is converted to a GoodsNewSource.ListDTO first because
                // PhoneUtils.callPhone takes that type.
                PhoneUtils.callPhone((BaseActivity) mActivity, dto, false, false, false, false,"");
            }
        });
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            // The goods id is turned into a string for the request map; showPhone is true and both
            // message strings are empty.
            startGoodsDetail((BaseActivity) mActivity, String.valueOf(adapter.getData().get(position).getGoodsId()), true, "", "");
        });
    }

    @Override
    protected void initData() {
        requestReceiveOrderData(true);

    }

    /**
     * Fetches one goods record by huoId and opens the detail screen with it under good_source,
     * plus the showPhone, strState and strMsg extras. Success and failure both clear
     * ActivityUtils' stored huoId and dismiss the progress dialog shown first.
     */
    public void startGoodsDetail(BaseActivity activity, String goodsId, boolean showPhone, String strState, String strMsg) {
        activity.showProgressDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("huoId", goodsId);
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestAppHuoDetailData(map).enqueue(new BaseCallback<BaseResult<GoodsNewSource.ListDTO>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsNewSource.ListDTO> result) {
                ActivityUtils.setHuoId(null);
                activity.dismissProgressDialog();
                GoodsNewSource.ListDTO data = result.getData();
                Intent detailIntent = new Intent(activity, GoodSourceDetailNewActivity.class);
                Bundle mBundle = new Bundle();
                // The fetched record travels as a Serializable extra, so GoodsNewSource.ListDTO
                // must stay serializable.
                mBundle.putSerializable("good_source", data);
                mBundle.putBoolean("showPhone", showPhone);
                mBundle.putString("strState", strState);
                mBundle.putString("strMsg", strMsg);
                detailIntent.putExtras(mBundle);
                activity.startActivity(detailIntent);
            }

            @Override
            protected void onFail(int code, String msg) {
                // No screen opens on failure; only the server message is shown.
                ActivityUtils.setHuoId(null);
                activity.dismissProgressDialog();
                ToastUtils.showToast(msg);
            }
        });
    }

    public void requestReceiveOrderData(boolean isFirst) {
        // Refresh always asks for page 1; load-more uses pid. Example: first page with rows leaves
        // pid at 2, an empty page 2 keeps it at 2.
        int page = isFirst ? 1 : pid;
        HashMap<String, String> map = new HashMap<>();
        map.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        map.put("pid", String.valueOf(page));
        // State 1 picks this list's orders from the shared endpoint, which the sibling fragments
        // call with 2 and 3.
        map.put("state", String.valueOf(1));
        map.put("jsonDataType", "jsonObject");
        HttpUtilNew.Companion.getInstance().getService().requestCancelOrderData(map).enqueue(new BaseCallback<BaseResult<GoodsOrderResult>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsOrderResult> result) {
                // The reset comes before the append below, so a first page with rows always ends
                // with pid at 2.
                if (isFirst) {
                    pid = 1;
                    adapter.replaceData(new ArrayList<>());
                    binding.srl.finishRefresh();
                    binding.srl.setNoMoreData(false);
                }

                // An empty page marks the end of data and leaves pid as it was.
                if (!Utils.isListEmpty(result.getData().getHuoOrderDTOs())) {
                    adapter.addData(result.getData().getHuoOrderDTOs());
                    pid++;
                    binding.srl.finishLoadMore();
                } else {
                    binding.srl.finishLoadMoreWithNoMoreData();
                }

                // Tested on all adapter rows, so an empty later page does not hide rows already
                // loaded.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("暂无货单");
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // Both finish calls run because the failed request may have been a refresh or a
                // load-more.
                binding.srl.finishRefresh();
                binding.srl.finishLoadMore();
                ToastUtils.showToast(msg);
            }
        });
    }
}
