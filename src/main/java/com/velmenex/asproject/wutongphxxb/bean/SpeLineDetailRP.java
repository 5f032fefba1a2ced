/*
 * Gathers a line's full details: the shared company and freight-rate objects, a remark, and two
 * lists of departure and arrival branches. The two branch classes declare the same seven fields.
 * changeData bridges them by building a new departure-branch object from an arrival branch, so
 * callers can handle both kinds with one type. Both lists stay null until their setters run, so
 * readers must check them before iterating.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专线详情：公司、运价和出发/到达网点。
 */
public class SpeLineDetailRP implements Serializable {
    /**
     * Primitive int, 0 when never set.
     */
    private int lineID;
    private SearchLineResponse.CompanyDTO company;
    private SearchLineResponse.FreightRateDTO freightRate;
    private String remark;
    /**
     * The setter stores the list reference as given, so later changes to that list show through
     * this bean.
     */
    private List<FromBranchesBean> fromBranches;
    private List<ToBranchesBean> toBranches;

    public int getLineID() {
        return lineID;
    }

    public void setLineID(int lineID) {
        this.lineID = lineID;
    }

    public SearchLineResponse.CompanyDTO getCompany() {
        return company;
    }

    public void setCompany(SearchLineResponse.CompanyDTO company) {
        this.company = company;
    }

    public SearchLineResponse.FreightRateDTO getFreightRate() {
        return freightRate;
    }

    public void setFreightRate(SearchLineResponse.FreightRateDTO freightRate) {
        this.freightRate = freightRate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FromBranchesBean> getFromBranches() {
        return fromBranches;
    }

    public void setFromBranches(List<FromBranchesBean> fromBranches) {
        this.fromBranches = fromBranches;
    }

    public List<ToBranchesBean> getToBranches() {
        return toBranches;
    }

    public void setToBranches(List<ToBranchesBean> toBranches) {
        this.toBranches = toBranches;
    }

    /**
     * Copies an arrival branch into the departure-branch type, so one list can hold both.
     */
    public static FromBranchesBean changeData(ToBranchesBean to) {
        // Builds a new object on each call and only reads the argument. All seven fields are
        // copied one by one, so a field added to both branch classes must be added here too, or
        // the converted object keeps that field at its default.
        FromBranchesBean from = new FromBranchesBean();
        // A null argument throws NullPointerException here, before any field is copied.
        from.setName(to.getName());
        from.setConnects(to.getConnects());
        from.setCellphone(to.getCellphone());
        from.setQq(to.getQq());
        from.setAddress(to.getAddress());
        // lat and lng are primitive doubles on both sides and copy by value; for example, lat
        // 30.25 comes across as 30.25, and an unset 0.0 stays 0.0.
        from.setLat(to.getLat());
        from.setLng(to.getLng());
        return from;
    }

    /**
     * 出发网点。
     */
    public static class FromBranchesBean implements Serializable {
        private String name;
        private String connects; //联系人
        private String cellphone;
        private String qq;
        private String address;
        /**
         * Coordinates are primitive doubles here, so an unset branch reads 0.0, 0.0 rather than
         * null.
         */
        private double lat;
        private double lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConnects() {
            return connects;
        }

        public void setConnects(String connects) {
            this.connects = connects;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * 到达网点。
     */
    public static class ToBranchesBean implements Serializable {
        private String name;
        private String connects; //联系人
        private String cellphone;
        private String qq;
        private String address;
        /**
         * Same field set as FromBranchesBean, which changeData relies on when it copies one into
         * the other.
         */
        private double lat;
        private double lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConnects() {
            return connects;
        }

        public void setConnects(String connects) {
            this.connects = connects;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
