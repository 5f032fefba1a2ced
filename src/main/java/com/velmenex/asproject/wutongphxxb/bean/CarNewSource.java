/*
 * One page of route search results: an int totalCount and a list of ItemsBean entries. The two are
 * set separately, and nothing here enforces any relation between totalCount and items.size(). Each
 * item carries publisher identity and contact strings, vehicle data, an int price, origin and
 * destination both as names and as int area ids, and membership fields. Both classes are
 * Serializable, so a page can be passed on or saved as one unit.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车源搜索的一页（/202/api/TruckDriverLine、TruckBrokerLine）。
 */
public class CarNewSource implements Serializable {
    /**
     * This int count is 0 until set and is never derived from items.
     */
    private int totalCount;
    /**
     * The getter returns the same reference, not a copy, and the list is null until set.
     */
    private List<ItemsBean> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 一条车源线路。fromareaId/toareaId 为 0 时按省市县名查地区库。
     */
    public static class ItemsBean implements Serializable {
        /**
         * chelineId below is a second int id kept beside this one. The two are set independently.
         */
        private int id; //线路ID
        private int chelineId;
        /**
         * The publisher id is an int here, whereas CarSource holds cust_id as a String.
         */
        private int custId;
        /**
         * The kind is plain text, and no values are interpreted here.
         */
        private String custKind;
        private String comName;
        private String contact;
        /**
         * cell and phone are two separate contact strings, and either may be null.
         */
        private String cell;
        private String phone;
        private String chehao;
        private String chechang;
        private String chexing;
        private String zaizhong;
        private String huicheng; //回程车/本地车
        private String shuoming;
        /**
         * The price is a whole number, so 0 stands both for unset and for a real zero.
         */
        private int prize;
        private String frompro; //出发省
        private String fromcity; //出发市
        private String fromcounty; //出发县
        private String topro; //到达省
        private String tocity; //到达市
        private String tocounty; //到达县
        /**
         * Ints default to 0, so an id missing from the source looks the same as an explicit 0.
         */
        private int fromareaId;
        private int toareaId;
        /**
         * This flag is an int here, while CarSource holds is_often as a String, so compare 1 here
         * and "1" there.
         */
        private int isOften; //1 常跑线路
        /**
         * This primitive boolean reads false both when unset and when not VIP. The accessors are
         * isIsVip and setIsVip, so bean introspection reports a property named isVip.
         */
        private boolean isVip;
        /**
         * The year is held as text.
         */
        private String vipYear;
        /**
         * This state is text, and the class does not interpret its values.
         */
        private String shimingState;
        /**
         * The timestamp is kept as text, so sorting by it follows string order rather than time.
         */
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getChelineId() {
            return chelineId;
        }

        public void setChelineId(int chelineId) {
            this.chelineId = chelineId;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public String getCustKind() {
            return custKind;
        }

        public void setCustKind(String custKind) {
            this.custKind = custKind;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getChehao() {
            return chehao;
        }

        public void setChehao(String chehao) {
            this.chehao = chehao;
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

        public String getHuicheng() {
            return huicheng;
        }

        public void setHuicheng(String huicheng) {
            this.huicheng = huicheng;
        }

        public String getShuoming() {
            return shuoming;
        }

        public void setShuoming(String shuoming) {
            this.shuoming = shuoming;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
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

        public int getIsOften() {
            return isOften;
        }

        public void setIsOften(int isOften) {
            this.isOften = isOften;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public String getVipYear() {
            return vipYear;
        }

        public void setVipYear(String vipYear) {
            this.vipYear = vipYear;
        }

        public String getShimingState() {
            return shimingState;
        }

        public void setShimingState(String shimingState) {
            this.shimingState = shimingState;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
