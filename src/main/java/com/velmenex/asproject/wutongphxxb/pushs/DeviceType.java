/*
 * Three manufacturer name constants, identical in value and case to those in ManufactorList.
 */
package com.velmenex.asproject.wutongphxxb.pushs;

public class DeviceType {
    /**
     * 用于区分手机厂商
     */
    public static final String XIAOMI = "Xiaomi";
    public static final String HUAWEI = "HUAWEI";
    public static final String MEIZU = "MEIZU";
}
