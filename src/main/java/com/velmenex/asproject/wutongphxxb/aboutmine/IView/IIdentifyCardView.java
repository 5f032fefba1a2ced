/*
 * Adds no methods to IBaseView; it only types a presenter's view.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine.IView;

import com.velmenex.asproject.wutongphxxb.IBaseView;

public interface IIdentifyCardView extends IBaseView {
}
