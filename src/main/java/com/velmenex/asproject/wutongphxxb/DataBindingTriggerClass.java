package com.velmenex.asproject.wutongphxxb;

/**
 * 空类，只起到一个 DataBinding 触发器的作用
 */

public class DataBindingTriggerClass {
}
