/*
 * Wraps one page of charge records as a list of ListDTO entries. The outer object keeps only the
 * list reference and returns that same reference, with no copy, so changes through getList() show
 * up here.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞价扣费记录的一页。
 */
public class BidRecordListResult implements Serializable {
    /**
     * The list is null until setList is called, and iterating it before then throws
     * NullPointerException.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * This class is static and Serializable itself, so a whole page can be serialized together
     * with its entries. A list entry that is not serializable would make that serialization fail.
     */
    public static class ListDTO implements Serializable {
        private int id;
        private String px;
        private String ip;
        private String time;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPx() {
            return px;
        }

        public void setPx(String px) {
            this.px = px;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
