/*
 * Lets the user pick one image from a list passed in the starting intent, and hands the choice
 * back as JSON. The "IMG" extra supplies the serializable image list and "SELECT" the index to
 * preselect. Taps move the selection in the adapter. The OK button returns "IMG" holding the
 * selected image as JSON, or an empty string when nothing is selected.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.zxdt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MySelectImgAdapter;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;

import java.util.ArrayList;

public class SelectImgActivity extends BaseMeActivity {
    private RecyclerView rl;

    private MySelectImgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_img);

        init();

        initClick();

        // Runs after init, because it fills the adapter created there.
        initData();
    }

    private void initClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectImgActivity.this.adapter.setSelect(position);
            }
        });
    }

    private void initData() {
        ArrayList images = (ArrayList)getIntent().getSerializableExtra("IMG");
        adapter.setNewData(images);
        // Defaults to -1 when the caller passes no index.
        int selectPosition = getIntent().getIntExtra("SELECT", -1);
        adapter.setSelect(selectPosition);
    }

    private void init() {
        rl = findViewById(R.id.rl);

        // Images are shown three per row.
        rl.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new MySelectImgAdapter();
        adapter.bindToRecyclerView(rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                // Back finishes without setting a result, so the caller receives RESULT_CANCELED.
                finish();
                break;

            case R.id.tv_ok:
                if (adapter.getSelectImg() == null) {
                    Intent intent = new Intent();
                    // An empty string tells the caller that no image was chosen, while still
                    // returning RESULT_OK.
                    intent.putExtra("IMG", "");
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("IMG", JSON.toJSONString(adapter.getSelectImg()));
                    setResult(RESULT_OK, intent);
                }

                finish();
                break;
        }
    }
}
