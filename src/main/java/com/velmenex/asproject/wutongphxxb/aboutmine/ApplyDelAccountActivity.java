/*
 * Account-deletion request screen that shows its layout and offers two actions: closing the screen
 * and calling a fixed service number.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

public class ApplyDelAccountActivity extends BaseMeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_del_account);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_call:
                // PhoneUtils.callPhone receives this activity and the fixed number, and this
                // screen takes no other deletion step.
                PhoneUtils.callPhone(this , "4000000000");
                break;
        }
    }
}
