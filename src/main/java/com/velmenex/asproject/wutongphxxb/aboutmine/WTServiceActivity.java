/*
 * Shows a menu of service entries and routes each tap through a single onClick that switches on
 * the view id. The recharge and open-VIP entries go through ActivityUtils.toLoginActivity first
 * and stop there when it returns false. The join and contact entries open directly, and the back
 * button finishes the screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

public class WTServiceActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imbBack;
    private TextView tvTitle;
    private TextView tvRecharge;
    private TextView tvOpen;
    private TextView tvAdd;
    private TextView tvLink;//联系我

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_tong_service);

       // Every clickable view registers this activity as its listener, so any new entry also needs
       // a case in onClick.
       tvRecharge =  getView(R.id.tv_service_recharge);
        tvRecharge.setOnClickListener(this);
        tvOpen =  getView(R.id.tv_service_open);
       tvOpen.setOnClickListener(this);
       tvAdd =  getView(R.id.tv_service_add);
        tvAdd.setOnClickListener(this);
        tvLink =  getView(R.id.tv_service_link);
        tvLink.setOnClickListener(this);

       tvTitle =  getView(R.id.tv_title);
        tvTitle.setText("物通服务");
       imbBack =  getView(R.id.im_back);
        imbBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_service_recharge:
                // When the login check returns false, the handler returns without starting the
                // recharge screen.
                if (! ActivityUtils.toLoginActivity(this)) return ;
                startActivity(new Intent().setClass(this,RechargeNewActivity.class));
                break;
            case R.id.tv_service_open:
                // Same login check as recharge, applied before the open-VIP screen.
                if (! ActivityUtils.toLoginActivity(this)) return ;
                startActivity(new Intent().setClass(this,OpenVipActivity.class));
                break;
            case R.id.tv_service_add:
                // The join and contact entries open without any login check.
                startActivity(new Intent().setClass(this,JoinVelmeNexActivity.class));
                break;
            case R.id.tv_service_link:
                startActivity(new Intent().setClass(this,LinkMeActivity.class));
                break;
            case R.id.im_back:
                finish();
                break;
            default:break;
        }

    }
}
