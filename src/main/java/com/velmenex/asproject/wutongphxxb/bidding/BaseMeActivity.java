package com.velmenex.asproject.wutongphxxb.bidding;

import android.view.View;

import com.velmenex.asproject.wutongphxxb.BaseActivity;

/**
 * Base of the screens that handle their own clicks: the activity is the click listener of its
 * views (setOnClickListener(this)) and overrides onClick for the views it handles.
 */
public class BaseMeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
