/*
 * Contract for refreshing the user's point data and reading its total.
 */
package com.velmenex.asproject.wutongphxxb.biz;

public interface IWtPxModule  {
    void flushUserPx();

    int getUserTotalPx();

    String getUserTotalPxString();
}
