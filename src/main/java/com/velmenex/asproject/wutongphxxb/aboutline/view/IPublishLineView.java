/*
 * Callbacks PublishLinePresenter uses to report publish success, edit success and missing
 * permission.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IPublishLineView extends IBaseView {
    void onPublishSuccess();
    void onEditSuccess();
    void showNoPermission();
}
