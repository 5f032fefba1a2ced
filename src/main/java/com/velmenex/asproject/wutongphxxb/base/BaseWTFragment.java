/*
 * Gives data-binding fragments a shared lifecycle. onCreateView inflates the layout from
 * getLayoutId into binding, runs the init, initView, initClick and initData hooks in that order,
 * and returns the binding's root. onViewCreated then reassigns binding from the created view, and
 * onDestroyView unbinds it and sets it to null.
 */
package com.velmenex.asproject.wutongphxxb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

public abstract class BaseWTFragment<T extends ViewDataBinding> extends BaseFragment {
    protected T binding;

    /**
     * 初始化行为
     */
    protected abstract void init();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment framework adds the returned root
        // to the container itself; binding is assigned before the hooks so each of them can reach
        // the views.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        init();
        initView();
        initClick();
        initData();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);

    }

    @Override
    public void onDestroyView() {
        // After this method binding is null, so subclass code that uses binding once the view is
        // destroyed throws NullPointerException; the next onCreateView builds a fresh binding.
        super.onDestroyView();
        // 解绑
        binding.unbind();   // 视图层 取消绑定
        binding = null;      // 对象置空
    }

    protected abstract int getLayoutId();

    protected abstract void initClick();

    @Override
    protected abstract void initView();

    @Override
    protected abstract void initData();
}
