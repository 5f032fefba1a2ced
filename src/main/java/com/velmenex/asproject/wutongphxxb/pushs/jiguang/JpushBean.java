package com.velmenex.asproject.wutongphxxb.pushs.jiguang;

/**
 * 极光推送基本信息
 */

public class JpushBean {
}
