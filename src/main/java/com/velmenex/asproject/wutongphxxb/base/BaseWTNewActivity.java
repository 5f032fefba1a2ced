/*
 * Sets an activity's content view through data binding in onCreate and keeps the generated binding
 * in binding, so subclasses can use it once super.onCreate has run.
 */
package com.velmenex.asproject.wutongphxxb.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.BaseActivity;

public abstract class BaseWTNewActivity<T extends ViewDataBinding> extends BaseActivity {

    protected T binding;

    protected abstract int getLayoutId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 视图层绑定到对象
        binding = DataBindingUtil.setContentView(this,getLayoutId());

    }

}
