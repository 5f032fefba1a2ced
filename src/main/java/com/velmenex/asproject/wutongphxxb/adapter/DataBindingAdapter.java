/*
 * Provides the data-binding attribute showHide, which makes a view VISIBLE when the bound boolean
 * is true and GONE, taking no layout space, when it is false.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * @描述: 用于在xml文件中，添加一些控件属性
 */

public class DataBindingAdapter {

    /**
     * 根据 serverShow 显示或隐藏控件
     */
    @BindingAdapter("showHide")
    public static void showHide(View v, boolean serverShow) {

        if (serverShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
