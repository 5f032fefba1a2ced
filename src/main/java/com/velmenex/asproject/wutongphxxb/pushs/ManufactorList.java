/*
 * Manufacturer names that PushUtils compares, case-sensitively, with Build.MANUFACTURER to pick a
 * push channel.
 */
package com.velmenex.asproject.wutongphxxb.pushs;

public class ManufactorList {
    public static final String XIAOMI = "Xiaomi";

    public static final String HUAWEI = "HUAWEI";

    public static final String MEIZU = "MEIZU";
}
