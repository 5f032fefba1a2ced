/*
 * Shows the task screen with two entries: the first-login row does nothing when tapped, while the
 * first-recharge row opens RechargeNewActivity. All wiring happens in onCreate after
 * setContentView, and the back icon closes the screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

public class MyTaskActivity extends BaseActivity{
    private ImageView imgBack;
    private TextView tvTitle;
    private LinearLayout llFirstLogin;
    private LinearLayout llFirstRecharge;
    /**
     * Holds the activity so the anonymous listener below, where this means the listener itself,
     * can pass the activity as the Context for the Intent.
     */
    private MyTaskActivity myTaskActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        myTaskActivity = this;
        llFirstLogin = (LinearLayout) getView(R.id.ll_my_task_first_login);
        llFirstRecharge = (LinearLayout) getView(R.id.ll_my_task_first_recharge);
        llFirstLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首次登录项点击无操作
            }
        });
        llFirstRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(myTaskActivity, RechargeNewActivity.class));

            }
        });
        imgBack = (ImageView) getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("我的任务");
    }
}
