package com.velmenex.asproject.wutongphxxb.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters used by the area-selection layouts.
 */
public class WtDatabindingAdapter {

    /**
     * VISIBLE when show is true, otherwise GONE.
     */
    @BindingAdapter("showGone")
    public static void showGone(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A level that already has a chosen name is drawn in blue, like the chosen labels of the area
     * pickers; an empty one in the normal dark text colour.
     */
    @BindingAdapter("textViewSetColor")
    public static void textViewSetColor(TextView tv, String value) {
        tv.setTextColor(TextUtils.isEmpty(value) ? Color.parseColor("#333848") : Color.parseColor("#0D79FF"));
    }
}
