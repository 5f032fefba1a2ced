package com.velmenex.asproject.wutongphxxb;

import android.os.Bundle;

import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

/**
 * Base of the MVP screens: creates the presenter in onCreate. Before the privacy agreement has been
 * accepted (first start) no presenter is created; LoadingActivity calls createPre once it is.
 */
public abstract class WTBaseActivity<V, P extends WTBasePresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ActivityUtils.isFirstStart()) {
            createPre();
        }
    }

    public void createPre() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }
}
