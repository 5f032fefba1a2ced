/*
 * Lists the logistics trace entries passed in the "huodan" extra in a vertical RecyclerView under
 * a fixed results title, with the back button finishing the screen.
 */
package com.velmenex.asproject.wutongphxxb.consignee.search;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.QueryOrderDetailAdapter;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;

import java.util.List;

public class QueryOrderDetailActivity extends BaseActivity {
    private List<LogisticsInfoBean.LogisticsInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_order_detail);
        getView(R.id.im_back).setOnClickListener(v -> {
            finish();
        });
        ((TextView) getView(R.id.tv_title)).setText("查询结果");
        // Unchecked cast of the serialized extra. QueryWlKdActivity fills it with an ArrayList of
        // the response's trace entries, and it is handed to the adapter as is.
        list = (List<LogisticsInfoBean.LogisticsInfo>) getIntent().getSerializableExtra("huodan");
        RecyclerView rv_query_order_detail = getView(R.id.rv_query_order_detail);
        rv_query_order_detail.setLayoutManager(new LinearLayoutManager(this));
        QueryOrderDetailAdapter adapter = new QueryOrderDetailAdapter(this);
        adapter.setList(list);
        rv_query_order_detail.setAdapter(adapter);

    }
}
