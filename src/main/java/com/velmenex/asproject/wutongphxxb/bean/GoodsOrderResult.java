/*
 * Wraps one page of orders as a list of flat records. Each record pairs the order's state and call
 * flag with the goods source's route down to county level, its cargo details, its vehicle needs
 * and its contact phones. Both the page and each record implement Serializable, so a whole page or
 * a single record can be stored or passed on as one object. There is no logic beyond getters and
 * setters.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的接单/订单的一页。
 */
public class GoodsOrderResult implements Serializable {
    /**
     * Null until setHuoOrderDTOs is called, and nothing here substitutes an empty list, so callers
     * should check before iterating. The setter stores the caller's list itself, not a copy, so
     * later changes to that list show through the getter.
     */
    private List<ListDTO> huoOrderDTOs;

    public List<ListDTO> getHuoOrderDTOs() {
        return huoOrderDTOs;
    }

    public void setHuoOrderDTOs(List<ListDTO> huoOrderDTOs) {
        this.huoOrderDTOs = huoOrderDTOs;
    }

    /**
     * 一条订单对应的货源。
     */
    public static class ListDTO implements Serializable {
        /**
         * ListDTO must itself be Serializable because serializing a GoodsOrderResult also writes
         * every element of huoOrderDTOs; a non-serializable element would make that fail with
         * NotSerializableException.
         */
        private int goodsId;
        /**
         * cust_id is an int here, while GoodsSource keeps it as a String, so moving it between the
         * two needs an explicit conversion.
         */
        private int cust_id;
        private String frompro; //出发省
        private String fromcity; //出发市
        private String fromcounty; //出发县
        private String topro; //到达省
        private String tocity; //到达市
        private String tocounty; //到达县
        private String goods_name; //货物名称
        private String zaizhong; //重量
        private String huounit; //重量单位
        private String tiji; //体积
        /**
         * Vehicle length and type are free text; no unit or code table is applied in this class.
         */
        private String carLength;
        private String carType;
        private String data_time; //发布时间
        /**
         * Held as a String rather than a boolean, so any check against it is a text comparison,
         * and a missing value is null, not false.
         */
        private String isCallTrue;
        /**
         * Mobile and fixed-line numbers are separate fields and may each be null independently of
         * the other.
         */
        private String huo_phone;
        private String huo_fixed_phone;
        private String custKind;
        /**
         * Order state is an int here but a String (state, ddState) in GoodsSource; an unset value
         * reads as 0.
         */
        private int state;
        /**
         * Quantity and packing are raw text, like weight and volume, with no parsing done here.
         */
        private String shuliang;
        private String packing;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getCust_id() {
            return cust_id;
        }

        public void setCust_id(int cust_id) {
            this.cust_id = cust_id;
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

        public String getIsCallTrue() {
            return isCallTrue;
        }

        public void setIsCallTrue(String isCallTrue) {
            this.isCallTrue = isCallTrue;
        }

        public String getHuo_phone() {
            return huo_phone;
        }

        public void setHuo_phone(String huo_phone) {
            this.huo_phone = huo_phone;
        }

        public String getHuo_fixed_phone() {
            return huo_fixed_phone;
        }

        public void setHuo_fixed_phone(String huo_fixed_phone) {
            this.huo_fixed_phone = huo_fixed_phone;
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
    }
}
