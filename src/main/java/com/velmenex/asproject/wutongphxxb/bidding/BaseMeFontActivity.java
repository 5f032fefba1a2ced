/*
 * Base activity that passes the incoming context through Tools.getConfigurationContext before the
 * framework attaches it, so subclasses start from that adjusted context.
 */
package com.velmenex.asproject.wutongphxxb.bidding;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.utils.Tools;

public abstract class BaseMeFontActivity extends BaseMeActivity{

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Tools.getConfigurationContext(newBase));
    }
}
