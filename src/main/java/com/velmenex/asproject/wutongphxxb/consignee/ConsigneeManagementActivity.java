/*
 * Shows the receipt management menu screen. It sets the title, makes the back arrow finish the
 * activity, and offers three public handlers that each start one screen: the order list, the order
 * search or the evaluation manager.
 */
package com.velmenex.asproject.wutongphxxb.consignee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.consignee.evaluation.EvaluationManagerActivity;
import com.velmenex.asproject.wutongphxxb.consignee.order.MyGoodOrderActivity;
import com.velmenex.asproject.wutongphxxb.consignee.search.SearchOrderActivity;

/**
 * 收货管理模块全部
 */
public class ConsigneeManagementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_management);
        initView();
    }

    /**
     * The views are looked up by id after setContentView in onCreate, so this must run only after
     * the layout is set.
     */
    private void initView() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("收货管理");
        ImageView imgBack = (ImageView) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each handler takes a View and ignores it, which is the signature Android needs for handlers
     * named in a layout's android:onClick attribute.
     */
    public void toOrder(View view) {
        startActivity(new Intent().setClass(ConsigneeManagementActivity.this, MyGoodOrderActivity.class));
    }

    public void toSearch(View view) {
        startActivity(new Intent().setClass(ConsigneeManagementActivity.this, SearchOrderActivity.class));
    }

    public void toEvaluation(View view) {
        startActivity(new Intent().setClass(ConsigneeManagementActivity.this,EvaluationManagerActivity.class));
    }
}
