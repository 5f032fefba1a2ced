package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;

/**
 * 给物流公司专线发货: opened from the line search for a line of a logistics company, with the line as
 * Gson JSON under "speline". The goods are published on the dedicated-line page of the publish
 * screen (LineDirectFragment), the only page shown here; the title names the line's company.
 */
public class PublishGoodSourceForCompanySpeLineActivity extends PublishGoodActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgType.setVisibility(View.GONE);
        String json = getIntent().getStringExtra("speline");
        if (!TextUtils.isEmpty(json)) {
            SpeLine line = new Gson().fromJson(json, SpeLine.class);
            String company = TextUtils.isEmpty(line.getCompany_name()) ? line.getCompany() : line.getCompany_name();
            if (!TextUtils.isEmpty(company)) {
                TextView tvTitle = getView(R.id.tv_title);
                tvTitle.setText("发货给" + company);
            }
        }
    }

    @Override
    protected int startTab() {
        return TAB_LINE_DIRECT;
    }
}
