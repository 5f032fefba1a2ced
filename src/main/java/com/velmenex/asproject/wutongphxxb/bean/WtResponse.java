/*
 * Four public string fields read and written directly, with no accessors or checks.
 */
package com.velmenex.asproject.wutongphxxb.bean;

//服务器返回的样例
public class WtResponse {
    public String ret;
    public String msg;
    public String key;
    public String data;
}
