/*
 * Serializable model of the coupon page: a boolean flag, a timestamp string, an int state, two
 * counts and a list of ListdataDTO records. The counts use different types: couponallcount is text
 * while linecount is an int, so they need different handling before they are compared or summed.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券页：是否关联线路、券状态（1 = 开启）、总数、关联线路数及领取记录。
 */
public class CouponResult implements Serializable {
    private boolean relationline;
    /**
     * Kept as a string, so sorting or comparing by time needs parsing with that pattern first.
     */
    private String update_time; //yyyy-MM-dd HH:mm:ss
    /**
     * Primitive, so an unset state reads as 0, which is not the on value 1.
     */
    private int couponstate;
    /**
     * Text while linecount is an int, so parse it before arithmetic, e.g. Integer.parseInt("12")
     * gives 12.
     */
    private String couponallcount;
    private int linecount;
    /**
     * Null until set, so check it before iterating.
     */
    private List<ListdataDTO> listdata;

    public boolean isRelationline() {
        return relationline;
    }

    public void setRelationline(boolean relationline) {
        this.relationline = relationline;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getCouponstate() {
        return couponstate;
    }

    public void setCouponstate(int couponstate) {
        this.couponstate = couponstate;
    }

    public String getCouponallcount() {
        return couponallcount;
    }

    public void setCouponallcount(String couponallcount) {
        this.couponallcount = couponallcount;
    }

    public int getLinecount() {
        return linecount;
    }

    public void setLinecount(int linecount) {
        this.linecount = linecount;
    }

    public List<ListdataDTO> getListdata() {
        return listdata;
    }

    public void setListdata(List<ListdataDTO> listdata) {
        this.listdata = listdata;
    }

    /**
     * 一条领取记录。
     */
    public static class ListdataDTO implements Serializable {
        private int id;
        private String name;
        private String cell;
        private String time;
        /**
         * Text here, unlike the parent's int couponstate, so the two are read differently.
         */
        private String state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
