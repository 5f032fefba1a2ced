/*
 * Contract implemented by IDCardResultImpl: set a result listener first, then start a check with
 * getByPx or getByAlipay.
 */
package com.velmenex.asproject.wutongphxxb.biz;

public interface IIDCardResultModule {
    void setOnGetIDCardResultListener(IDCardResultImpl.OnGetIDCardResultListener onSecurityCheckListener);
    void getByPx();
    void getByAlipay(String tranNo);
}
