/*
 * Contract for storing and reading back one key string.
 */
package com.velmenex.asproject.wutongphxxb.biz;

public interface IWtKeyModule{
    void writeToShare(String key);

    String readFromShare();

}
