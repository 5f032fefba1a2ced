/*
 * Shows a four-column grid of company names and returns the one the user taps to the caller. The
 * "type" intent extra selects the data: "express" loads one GoqCompanyDao list and "transport"
 * loads another, each with its own titles. Any other value leaves the list empty and the titles
 * from the layout. A tap puts the name under "goqName", sets RESULT_OK and closes.
 */
package com.velmenex.asproject.wutongphxxb.consignee.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SelectGodNameAdapter;
import com.velmenex.asproject.wutongphxxb.biz.GoqCompanyDao;

import java.util.ArrayList;
import java.util.List;

public class SelectGodNameActivity extends BaseActivity {
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_god_name);
        getView(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectGodNameActivity.this.finish();
            }
        });
        TextView title = (TextView) getView(R.id.tv_title);
        TextView goodsType = (TextView) getView(R.id.tv_express_transport_title);
        RecyclerView recyclerView = (RecyclerView) getView(R.id.rv_god_list);
        // Stays empty when type matches neither case.
        List<String> companyList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        switch (type){
            case "express":
                title.setText("快递公司");
                goodsType.setText("选择快递公司");
                GoqCompanyDao dao = new GoqCompanyDao(this);
                companyList = dao.selectCommonUseKdCp();
                break;
            case "transport":
                title.setText("物流公司");
                goodsType.setText("选择物流公司");
                GoqCompanyDao dao1 = new GoqCompanyDao(this);
                companyList = dao1.selectCommonUseWlCp();
                break;
        }
        SelectGodNameAdapter adapter = new SelectGodNameAdapter(this);
        adapter.setList(companyList);
        // Four columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectGodNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String companyName) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("goqName",companyName);
                intent.putExtras(bundle);
                // The result must be set before finish so the calling activity receives it.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
