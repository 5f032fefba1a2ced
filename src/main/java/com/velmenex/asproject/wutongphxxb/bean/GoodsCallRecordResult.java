/*
 * Serializable page of call records: a list of ListDTO goods entries plus one bottomShowTxt
 * string. Each ListDTO carries int ids huoId and custId, the route as six separate text parts,
 * cargo details as text, an int state, and calltime as a string. Every string is stored as given,
 * so weight and volume need parsing before arithmetic. The time fields are never turned into
 * dates, so sorting by them is string ordering.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 货源通话记录的一页，bottomShowTxt 显示在列表底部。
 */
public class GoodsCallRecordResult implements Serializable {
    /**
     * Null until set, so check it before iterating or calling size().
     */
    private List<ListDTO> list;
    /**
     * Stored independently of list, so it can be shown even when the list is empty or null.
     */
    private String bottomShowTxt;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public String getBottomShowTxt() {
        return bottomShowTxt;
    }

    public void setBottomShowTxt(String bottomShowTxt) {
        this.bottomShowTxt = bottomShowTxt;
    }

    /**
     * 一条通话记录对应的货源。state 为货源状态。
     */
    public static class ListDTO implements Serializable {
        /**
         * Primitive ids read 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int huoId;
        private int custId;
        /**
         * Joining the six route parts with + prints "null" for any unset part, e.g. a null
         * fromCounty after fromCity "A" yields "Anull".
         */
        private String fromPro;
        private String fromCity;
        private String fromCounty;
        private String toPro;
        private String toCity;
        private String toCounty;
        private String goods_name; //货物名称
        /**
         * The number and its unit are stored apart, so a display pairs zaizhong with huounit.
         */
        private String zaizhong; //重量
        private String huounit; //重量单位
        /**
         * Also text; summing it needs Double.parseDouble, which throws on null or empty input.
         */
        private String tiji; //体积
        private String carLength;
        private String carType;
        /**
         * Neither data_time nor calltime is parsed here, so comparisons between them are string
         * comparisons.
         */
        private String data_time; //发布时间
        private String custKind;
        /**
         * An int here, while GoodsNewSource.ListDTO stores state as a String, so values from the
         * two need converting before comparison.
         */
        private int state;
        /**
         * shuliang and packing are free text, stored without checks.
         */
        private String shuliang;
        private String packing;
        private String calltime; //通话时间

        public int getHuoId() {
            return huoId;
        }

        public void setHuoId(int huoId) {
            this.huoId = huoId;
        }

        public int getCustId() {
            return custId;
        }

        public void setCustId(int custId) {
            this.custId = custId;
        }

        public String getFromPro() {
            return fromPro;
        }

        public void setFromPro(String fromPro) {
            this.fromPro = fromPro;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getFromCounty() {
            return fromCounty;
        }

        public void setFromCounty(String fromCounty) {
            this.fromCounty = fromCounty;
        }

        public String getToPro() {
            return toPro;
        }

        public void setToPro(String toPro) {
            this.toPro = toPro;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getToCounty() {
            return toCounty;
        }

        public void setToCounty(String toCounty) {
            this.toCounty = toCounty;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getZaizhong() {
            return zaizhong;
        }

        public void setZaizhong(String zaizhong) {
            this.zaizhong = zaizhong;
        }

        public String getHuounit() {
            return huounit;
        }

        public void setHuounit(String huounit) {
            this.huounit = huounit;
        }

        public String getTiji() {
            return tiji;
        }

        public void setTiji(String tiji) {
            this.tiji = tiji;
        }

        public String getCarLength() {
            return carLength;
        }

        public void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getData_time() {
            return data_time;
        }

        public void setData_time(String data_time) {
            this.data_time = data_time;
        }

        public String getCustKind() {
            return custKind;
        }

        public void setCustKind(String custKind) {
            this.custKind = custKind;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getShuliang() {
            return shuliang;
        }

        public void setShuliang(String shuliang) {
            this.shuliang = shuliang;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getCalltime() {
            return calltime;
        }

        public void setCalltime(String calltime) {
            this.calltime = calltime;
        }
    }
}
