/*
 * Account settings screen that sets its title and back button in code and opens either the
 * account-deletion screen or the password-change screen from two click methods.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.ui.AlterPasswordActivity;

public class AccountSettingActivity extends BaseMeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ((TextView)getView(R.id.tv_title)).setText("账号管理");
        getView(R.id.im_back).setOnClickListener(v->finish());
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick layout
     * attribute requires. It only starts ApplyDelAccountActivity.
     */
    public void toDelAccount(View view) {
         startActivity(new Intent(this, ApplyDelAccountActivity.class));
    }

    public void toAlterPassword(View view) {
        startActivity(new Intent().setClass(this , AlterPasswordActivity.class));
    }
}
