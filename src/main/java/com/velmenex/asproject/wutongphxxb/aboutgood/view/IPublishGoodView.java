/*
 * Adds nothing to IBaseView and serves only as a named type for it.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IPublishGoodView extends IBaseView {
}
