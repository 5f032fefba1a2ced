/*
 * Holds one page of IP blacklist entries, each with a numeric id, an IP address string and a time
 * string.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞价点击 IP 黑名单的一页。
 */
public class BidBlackListResult implements Serializable {
    /**
     * Null until set; getList returns the stored list itself, with no null guard here.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable {
        /**
         * id is an int, so it defaults to 0 when never set; ip and time are kept as raw strings
         * without parsing.
         */
        private int id;
        private String ip;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
