/*
 * Shows the tracking steps for one order number. initView builds the list and its adapter and then
 * calls getTrack with the "orderNumber" extra. getTrack sends the number as logisticCode with type
 * Express and loads fullTraceDetail into the adapter. An empty answer shows a toast and leaves the
 * list empty.
 */
package com.velmenex.asproject.wutongphxxb.consignee.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MaterrialTrackAdapter;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.HashMap;

/**
 * 卸货方
 * 货单跟踪界面
 */
public class MaterialTrackActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MaterrialTrackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material_track);

        initView();
    }

    private void initView(){
        ((TextView)getView(R.id.tv_title)).setText("货单跟踪");
        getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The detail screen passes the receipt's order number; its track fills the adapter.
        adapter = new MaterrialTrackAdapter(this);
        recyclerView.setAdapter(adapter);
        // The extra is passed on unchecked, so a missing value is sent as a null logisticCode.
        getTrack(getIntent().getStringExtra("orderNumber"));
    }

    /**
     * 按订单号查询货单轨迹（与运单查询同一接口）
     */
    private void getTrack(String orderNumber) {
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("logisticCode", orderNumber);
        map.put("type", "Express");
        // Asks for the data as a single JSON object, which is parsed into LogisticsInfoBean.
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance().getService().requestLogisticsInfoData(map).enqueue(new BaseCallback<BaseResult<LogisticsInfoBean>>() {
            @Override
            protected void onSuccess(BaseResult<LogisticsInfoBean> result) {
                dismissProgressDialog();
                // A null data object or an empty trace list shows a toast, and the adapter is
                // never filled.
                if (result.getData() == null || Utils.isListEmpty(result.getData().getFullTraceDetail())) {
                    showShortString("没有查到相关数据");
                    return;
                }
                adapter.setList(result.getData().getFullTraceDetail());
            }

            @Override
            protected void onFail(int code, String msg) {
                dismissProgressDialog();
                showShortString(msg);
            }
        });
    }

}
