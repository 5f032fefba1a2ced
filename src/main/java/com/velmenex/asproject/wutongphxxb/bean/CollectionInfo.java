/*
 * Carries one collection type and its count as public text fields, with no accessors.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 收藏夹各类的数量（字段直接读取）。
 */
public class CollectionInfo implements Serializable {
    public String CollectType; //收藏类型
    public String CollectCount; //数量
}
