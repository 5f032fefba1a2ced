/*
 * Holds the list of routes the user has published, each a PHChelineNewsDTO with vehicle size, two
 * int prices, a priority flag, a bid state, a note, origin and destination. The outer class only
 * stores and returns the list reference and makes no copy, so changes made through
 * getPHChelineNews() are visible in this object. Both classes are Serializable, so the whole list
 * can be written in one pass.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的车源线路（/202/api/CheLineNew）。
 */
public class CarManageSource implements Serializable {
    /**
     * The list is null until set, and callers must treat null differently from an empty list.
     */
    private List<PHChelineNewsDTO> PHChelineNews;

    public List<PHChelineNewsDTO> getPHChelineNews() {
        return PHChelineNews;
    }

    public void setPHChelineNews(List<PHChelineNewsDTO> PHChelineNews) {
        this.PHChelineNews = PHChelineNews;
    }

    /**
     * 一条车源线路。ispriority 1 = 优先；statePX 3 = 竞价中。
     */
    public static class PHChelineNewsDTO implements Serializable {
        /**
         * The route id is 0 on a new instance.
         */
        private int id;
        /**
         * Length, type and load are free text. Their format is whatever the source supplied, and
         * nothing here checks it.
         */
        private String chechang;
        private String chexing;
        private String zaizhong;
        /**
         * Both prices are whole ints here, so fractions cannot be held. In BidListResult the bid
         * px is a String instead, so moving values between the two needs a parse.
         */
        private int prize; //市场价
        private int px; //竞价
        /**
         * This int flag is tested against 1 and is 0 when unset.
         */
        private int ispriority;
        /**
         * This int state has 3 as one of its values; no other value is interpreted in this class.
         */
        private int statePX;
        /**
         * Free-text note, null until set.
         */
        private String shuoming;
        private String frompro;
        private String fromcity;
        private String fromcounty;
        private String topro;
        private String tocity;
        private String tocounty;
        /**
         * These numeric ids sit beside the name fields above, with no check that the two agree.
         * The spelling is fromareaId with a lower-case a, unlike fromAreaId in BidListResult, so
         * copying between the classes needs the accessors matched by hand.
         */
        private int fromareaId;
        private int toareaId;
        /**
         * The timestamp is kept as text without parsing, so sorting by it follows string order.
         */
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getChechang() {
            return chechang;
        }

        public void setChechang(String chechang) {
            this.chechang = chechang;
        }

        public String getChexing() {
            return chexing;
        }

        public void setChexing(String chexing) {
            this.chexing = chexing;
        }

        public String getZaizhong() {
            return zaizhong;
        }

        public void setZaizhong(String zaizhong) {
            this.zaizhong = zaizhong;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
        }

        public int getIspriority() {
            return ispriority;
        }

        public void setIspriority(int ispriority) {
            this.ispriority = ispriority;
        }

        public int getStatePX() {
            return statePX;
        }

        public void setStatePX(int statePX) {
            this.statePX = statePX;
        }

        public String getShuoming() {
            return shuoming;
        }

        public void setShuoming(String shuoming) {
            this.shuoming = shuoming;
        }

        public String getFrompro() {
            return frompro;
        }

        public void setFrompro(String frompro) {
            this.frompro = frompro;
        }

        public String getFromcity() {
            return fromcity;
        }

        public void setFromcity(String fromcity) {
            this.fromcity = fromcity;
        }

        public String getFromcounty() {
            return fromcounty;
        }

        public void setFromcounty(String fromcounty) {
            this.fromcounty = fromcounty;
        }

        public String getTopro() {
            return topro;
        }

        public void setTopro(String topro) {
            this.topro = topro;
        }

        public String getTocity() {
            return tocity;
        }

        public void setTocity(String tocity) {
            this.tocity = tocity;
        }

        public String getTocounty() {
            return tocounty;
        }

        public void setTocounty(String tocounty) {
            this.tocounty = tocounty;
        }

        public int getFromareaId() {
            return fromareaId;
        }

        public void setFromareaId(int fromareaId) {
            this.fromareaId = fromareaId;
        }

        public int getToareaId() {
            return toareaId;
        }

        public void setToareaId(int toareaId) {
            this.toareaId = toareaId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
