/*
 * Lists the company images that can be chosen, as a count plus a list of id and picture-path
 * pairs. The count is its own field and is not worked out from the list, and nothing here keeps
 * the two in step, so code that iterates should go by the list itself.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推广获客可选的公司图片。
 */
public class TghkImg implements Serializable {
    /**
     * Primitive int, 0 when never set, while list stays null, so an empty response needs a null
     * check on list.
     */
    private int count;
    private List<ListDTO> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一张图片。
     */
    public static class ListDTO implements Serializable {
        private String id;
        private String picpath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }
    }
}
