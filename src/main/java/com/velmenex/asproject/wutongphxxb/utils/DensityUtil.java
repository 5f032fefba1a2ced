package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.MyApplication;

/**
 * dp/sp to pixel conversion and screen size. The forms without a Context use the application's
 * display metrics.
 */
public class DensityUtil {

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : MyApplication.getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int sp2px(float sp, Context context) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics(null).widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics(null).heightPixels;
    }

    /**
     * Height of the view; a view not laid out yet is measured unconstrained to get its wanted
     * height.
     */
    public static int getViewHeight(View view) {
        if (view == null) return 0;
        if (view.getHeight() > 0) return view.getHeight();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(getDisplayWidth(), View.MeasureSpec.AT_MOST), spec);
        return view.getMeasuredHeight();
    }
}
