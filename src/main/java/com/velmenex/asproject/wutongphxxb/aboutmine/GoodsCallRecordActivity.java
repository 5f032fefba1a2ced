/*
 * Lists the user's goods call records in a refreshable list backed by MyGoodsCallRecordAdapter.
 * Each request fetches the whole list, with no page parameter, and replaces the adapter data
 * through setNewData, which also carries the empty-state text for null data or failure. Tapping a
 * record runs a goods state check unless its state is 1, and tapping its tv_jiedan child converts
 * it to a goods source and opens the take-order flow. An EventBus order-flush string reloads the
 * list; registration is added in onCreate and removed in onDestroy.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyGoodsCallRecordAdapter;
import com.velmenex.asproject.wutongphxxb.base.BaseWTNewActivity;
import com.velmenex.asproject.wutongphxxb.bean.GoodsCallRecordResult;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.databinding.ActivityGoodsCallRecordBinding;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 货源通话记录
 */

public class GoodsCallRecordActivity extends BaseWTNewActivity<ActivityGoodsCallRecordBinding> {

    private MyGoodsCallRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_call_record;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first, because initClick attaches listeners to the adapter it
        // creates.
        initView();
        initClick();
        requestHuoCallRecordData();
    }

    private void initClick(){
        binding.imBack.setOnClickListener(v -> finish());
        // A pull reloads the entire list rather than one page.
        binding.srl.setOnRefreshListener(refreshLayout -> {
            requestHuoCallRecordData();

        });
        // The lambda parameter named adapter hides the field, so the code reads items through
        // this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_jiedan){
                GoodsNewSource.ListDTO changeToGoodsSource = (ActivityUtils.changeToGoodsSource(this.adapter.getData().get(position)));
                ActivityUtils.showJieDan(this, changeToGoodsSource, false, false, false, PhoneUtils.getPhone(changeToGoodsSource,""));
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Records with state 1 do not respond to a tap.
            if (this.adapter.getData().get(position).getState() == 1)return;
            ActivityUtils.checkHuoState(this, this.adapter.getData().get(position).getHuoId());
        });
    }

    private void requestHuoCallRecordData(){
        HashMap<String, String> mapParmeter = new HashMap<>();
        mapParmeter.put("jsonDataType", "jsonObject");
        Call<BaseResult<GoodsCallRecordResult>> callResultCall = HttpUtilNew.Companion.getInstance().getService().requestHuoCallRecordData(mapParmeter);
        callResultCall.enqueue(new BaseCallback<BaseResult<GoodsCallRecordResult>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsCallRecordResult> result) {
                // Both refresh and load-more states are closed on every response so the layout
                // never stays spinning.
                binding.srl.finishRefresh().finishLoadMore();
                GoodsCallRecordResult data = result.getData();
                if (data == null) {
                    // Null data clears the list and shows "暂无通话记录" on the grey background, and the
                    // bottom text is left unchanged.
                    adapter.setNewData(null,"暂无通话记录",R.color.grayF6F6F6,"");
                    return;
                }
                //数据对象
                adapter.setNewData(data.getList(),"暂无通话记录",R.color.grayF6F6F6,"");

                //最底下的提示文字
                binding.tvBottomMsg.setText(data.getBottomShowTxt());
            }

            @Override
            protected void onFail(int code, String message) {
                binding.srl.finishRefresh().finishLoadMore();
                // On failure the server message becomes the empty-state text in place of the list.
                adapter.setNewData(null,message,R.color.grayF6F6F6,"");
            }
        });
    }

    private void initView() {
        binding.rl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGoodsCallRecordAdapter();
        adapter.bindToRecyclerView(binding.rl);
        // The progress bar stays until the first response replaces the data.
        adapter.showProgressBar();
    }

    /**
     * 刷新订单通话记录
     */
    @Subscribe
    public void event(String event) {
        if ("EVENT_FLAG_FLUSH_GOODS_ORDER".equals(event)) {
            requestHuoCallRecordData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
