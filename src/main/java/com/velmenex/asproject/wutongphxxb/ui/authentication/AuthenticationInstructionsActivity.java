/*
 * A static help screen. It only shows the verification instructions layout and closes when the
 * back icon is tapped, returning no result to the caller.
 */
package com.velmenex.asproject.wutongphxxb.ui.authentication;

import android.os.Bundle;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

/**
 * Help text for real-name verification: which photos each verification type needs.
 */
public class AuthenticationInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_instructions);
        getView(R.id.im_back).setOnClickListener(v -> finish());
    }
}
