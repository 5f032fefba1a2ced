/*
 * Adds nothing to IBaseView, so holders of this type can call only IBaseView members.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IGoodSourceManagerView extends IBaseView {
}
