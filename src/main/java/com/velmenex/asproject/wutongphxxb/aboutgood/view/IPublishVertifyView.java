/*
 * Does not extend IBaseView; implementers provide two callbacks, one taking a description String
 * and one taking a VertifyBean.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.view;

import com.velmenex.asproject.wutongphxxb.bean.VertifyBean;

public interface IPublishVertifyView {

    void VertifyField(String description);

    void VertifySuccess(VertifyBean vertifyBean);

}
