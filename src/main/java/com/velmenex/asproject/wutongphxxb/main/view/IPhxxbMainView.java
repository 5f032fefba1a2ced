/*
 * Main-screen view contract that only redeclares the base view's methods for showing and
 * dismissing the progress dialog.
 */
package com.velmenex.asproject.wutongphxxb.main.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IPhxxbMainView extends IBaseView {
    @Override
    void showProgressDialog();

    @Override
    void dismissProgressDialog();
}
