package com.velmenex.asproject.wutongphxxb.consignee.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MaterrialTrackAdapter;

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
        // The adapter gets only the context. The detail screen opens this page with no extras, so
        // no order data reaches it here.
        adapter = new MaterrialTrackAdapter(this);
        recyclerView.setAdapter(adapter);
    }

}
