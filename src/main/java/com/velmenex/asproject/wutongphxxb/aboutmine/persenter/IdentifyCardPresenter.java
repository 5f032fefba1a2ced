/*
 * Keeps the Context and view given at construction and declares no operations of its own beyond
 * what WTBasePresenter provides, so nothing here reaches the view yet.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.persenter;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutmine.IView.IIdentifyCardView;

public class IdentifyCardPresenter extends WTBasePresenter<IIdentifyCardView> {
    private Context mContext;
    private IIdentifyCardView iIdentifyCardView;
    public IdentifyCardPresenter(Context mContext,IIdentifyCardView iCardView) {
        this.mContext=mContext;
        this.iIdentifyCardView=iCardView;
    }

}
