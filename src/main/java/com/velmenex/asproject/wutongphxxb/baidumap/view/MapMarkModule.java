/*
 * Declares the one callback, addMark, that MapMarkActivity implements.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.view;

public interface MapMarkModule {
    void  addMark();
}
