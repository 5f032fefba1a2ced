/*
 * Holds one row of the line search result as plain fields, with the owning company and the freight
 * rates nested as static classes that other beans reuse. Every type here implements Serializable,
 * and because serialization walks the whole object graph, the nested company and rate objects must
 * stay Serializable for a row to be written out. The class has no logic. Values are set one field
 * at a time through the setters and read back unchanged through the getters, so any default for a
 * missing value comes from the field's type.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 专线搜索结果（/api/AppWshiMainLine/GetAppWshiMainLineList）。
 * lineID 为 0 的空对象用作列表末尾"已全部加载"的标记。badges 为 "推荐"/"置顶"/"精品"；clickCutPayment 为 true 时查看或拨打要扣费（px）。
 */
public class SearchLineResponse implements Serializable {
    /**
     * Primitive int, so a row whose id was never set reads 0, the same value the class comment
     * gives to the end-of-list marker; the two cannot be told apart by this field alone.
     */
    private int lineID;
    /**
     * Null until set, and an empty marker object leaves it null, so code that reads company fields
     * has to check it first.
     */
    private CompanyDTO company;
    /**
     * A single String rather than a list, and it starts as null, so comparisons against the badge
     * texts need to be null-safe.
     */
    private String badges;
    /**
     * Uses the shared FreightRateDTO type and is null until set, as company is.
     */
    private FreightRateDTO freightRate;
    private String areatag;
    /**
     * Defaults to false, so a row where this flag was never set counts as free to view or call.
     */
    private boolean clickCutPayment;
    private int px;

    public int getLineID() {
        return lineID;
    }

    public void setLineID(int lineID) {
        this.lineID = lineID;
    }

    public CompanyDTO getCompany() {
        return company;
    }

    public void setCompany(CompanyDTO company) {
        this.company = company;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public FreightRateDTO getFreightRate() {
        return freightRate;
    }

    public void setFreightRate(FreightRateDTO freightRate) {
        this.freightRate = freightRate;
    }

    public String getAreatag() {
        return areatag;
    }

    public void setAreatag(String areatag) {
        this.areatag = areatag;
    }

    public boolean isClickCutPayment() {
        return clickCutPayment;
    }

    public void setClickCutPayment(boolean clickCutPayment) {
        this.clickCutPayment = clickCutPayment;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    /**
     * 专线所属公司。custKind 为 "配货信息部" 时按整车配货显示。
     */
    public static class CompanyDTO implements Serializable {
        /**
         * Primitive int, so an unset id reads 0.
         */
        private int custID;
        private String companyName;
        private String companyPic;
        private String custKind;
        /**
         * Because the field is named isVip, its getter comes out as isIsVip, and JavaBeans
         * introspection reports the property as isVip, not vip.
         */
        private boolean isVip;
        private String vipYear;
        private boolean superVip;
        private boolean realNameState;
        /**
         * Coordinates are kept as text here, while the branch beans in SpeLineDetailRP hold them
         * as double, so moving between the two needs parsing, which throws NumberFormatException
         * on non-numeric text.
         */
        private String lat;
        private String lng;
        private String address;
        /**
         * Two separate numbers, and either may be null on its own.
         */
        private String cellphoneNum;
        private String telephoneNum;

        public int getCustID() {
            return custID;
        }

        public void setCustID(int custID) {
            this.custID = custID;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getCustKind() {
            return custKind;
        }

        public void setCustKind(String custKind) {
            this.custKind = custKind;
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

        public boolean isSuperVip() {
            return superVip;
        }

        public void setSuperVip(boolean superVip) {
            this.superVip = superVip;
        }

        public boolean isRealNameState() {
            return realNameState;
        }

        public void setRealNameState(boolean realNameState) {
            this.realNameState = realNameState;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCellphoneNum() {
            return cellphoneNum;
        }

        public void setCellphoneNum(String cellphoneNum) {
            this.cellphoneNum = cellphoneNum;
        }

        public String getTelephoneNum() {
            return telephoneNum;
        }

        public void setTelephoneNum(String telephoneNum) {
            this.telephoneNum = telephoneNum;
        }
    }

    /**
     * 运价：重货、轻货单价与单位，时效；ochechang > 0 时有整车报价（车长与每趟价格）。
     */
    public static class FreightRateDTO implements Serializable {
        /**
         * A boxed Double, unlike ochechang below, so it can be null, and unboxing a null into a
         * double throws NullPointerException; check it before any arithmetic.
         */
        private Double heavyGoodsRate;
        private String heavyGoodsUnit;
        private Double lightGoodsRate;
        private String lightGoodsUnit;
        private String time;
        private String timeUnit;
        /**
         * Primitive double, so it is 0.0 when never set, which under the rule in the class comment
         * means no whole-vehicle quote.
         */
        private double ochechang;
        /**
         * Held as text, not as a number.
         */
        private String ozhengcheprice;
        /**
         * Primitive int, 0 when never set.
         */
        private int add_chechangnum;

        public Double getHeavyGoodsRate() {
            return heavyGoodsRate;
        }

        public void setHeavyGoodsRate(Double heavyGoodsRate) {
            this.heavyGoodsRate = heavyGoodsRate;
        }

        public String getHeavyGoodsUnit() {
            return heavyGoodsUnit;
        }

        public void setHeavyGoodsUnit(String heavyGoodsUnit) {
            this.heavyGoodsUnit = heavyGoodsUnit;
        }

        public Double getLightGoodsRate() {
            return lightGoodsRate;
        }

        public void setLightGoodsRate(Double lightGoodsRate) {
            this.lightGoodsRate = lightGoodsRate;
        }

        public String getLightGoodsUnit() {
            return lightGoodsUnit;
        }

        public void setLightGoodsUnit(String lightGoodsUnit) {
            this.lightGoodsUnit = lightGoodsUnit;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(String timeUnit) {
            this.timeUnit = timeUnit;
        }

        public double getOchechang() {
            return ochechang;
        }

        public void setOchechang(double ochechang) {
            this.ochechang = ochechang;
        }

        public String getOzhengcheprice() {
            return ozhengcheprice;
        }

        public void setOzhengcheprice(String ozhengcheprice) {
            this.ozhengcheprice = ozhengcheprice;
        }

        public int getAdd_chechangnum() {
            return add_chechangnum;
        }

        public void setAdd_chechangnum(int add_chechangnum) {
            this.add_chechangnum = add_chechangnum;
        }
    }
}
