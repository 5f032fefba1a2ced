/*
 * Holds a set of string values with one getter and one setter each and no logic; every field
 * starts null and stays null until its setter or a deserializer fills it.
 */
package com.velmenex.asproject.wutongphxxb.bean;

public class AboutResult {
        /**
         * No serialization annotations appear here, so a name-based JSON mapper such as Gson
         * matches keys to these exact field names, casing included, e.g. icPrecordnumber versus
         * icprecordurl.
         */
        private String name;
        private String icPrecordnumber;
        private String icprecordurl;
        private String officialwebsite;
        private String customerservicenumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcPrecordnumber() {
        return icPrecordnumber;
    }

    public void setIcPrecordnumber(String icPrecordnumber) {
        this.icPrecordnumber = icPrecordnumber;
    }

    public String getIcprecordurl() {
        return icprecordurl;
    }

    public void setIcprecordurl(String icprecordurl) {
        this.icprecordurl = icprecordurl;
    }

    public String getOfficialwebsite() {
        return officialwebsite;
    }

    public void setOfficialwebsite(String officialwebsite) {
        this.officialwebsite = officialwebsite;
    }

    public String getCustomerservicenumber() {
        return customerservicenumber;
    }

    public void setCustomerservicenumber(String customerservicenumber) {
        this.customerservicenumber = customerservicenumber;
    }

    public String getWutongyyzz() {
        return wutongyyzz;
    }

    public void setWutongyyzz(String wutongyyzz) {
        this.wutongyyzz = wutongyyzz;
    }

    public String getWutongdxjyxkz() {
        return wutongdxjyxkz;
    }

    public void setWutongdxjyxkz(String wutongdxjyxkz) {
        this.wutongdxjyxkz = wutongdxjyxkz;
    }

    /**
     * These two fields sit after their accessors; declaration order has no effect on behaviour.
     */
    private String wutongyyzz;
        private String wutongdxjyxkz;

}
