/*
 * Keeps the activity's application context and casts the activity to IGoodSourceManagerView, so
 * the activity must implement that interface or the constructor throws ClassCastException; it
 * sends no requests.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.app.Activity;
import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerView;

public class GoodSourceManagerPresenter extends WTBasePresenter<IGoodSourceManagerView> {
    private Context context;
    private IGoodSourceManagerView goodSourceManagerView;

    public GoodSourceManagerPresenter(Activity activity) {
        this.context = activity.getApplicationContext();
        this.goodSourceManagerView = (IGoodSourceManagerView) activity;
    }

}
