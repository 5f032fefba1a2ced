/*
 * Detail view of one route. cheline holds the route, vehicle, contact and collection data, and
 * rzinfo holds a certificate plate. The two parts are separate objects, and each is null until
 * set, so reading through a missing part throws NullPointerException. Names here mix camelCase
 * (cheHao, zaiZhong) and underscores (cust_id, fromarea_id), unlike CarNewSource.ItemsBean, so
 * copying between the two is done field by field. All three classes are Serializable, so the
 * detail travels as one object.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * 车源线路详情（/202/api/TruckDriverLine/GetCheZhuLineinfo 等）：线路本身和车辆认证信息。
 */
public class CarNewSourceDetail implements Serializable {
    /**
     * The route part is null until setCheline is called, and the getter returns the stored
     * reference.
     */
    private ChelineBean cheline;
    private RzinfoBean rzinfo;

    public ChelineBean getCheline() {
        return cheline;
    }

    public void setCheline(ChelineBean cheline) {
        this.cheline = cheline;
    }

    public RzinfoBean getRzinfo() {
        return rzinfo;
    }

    public void setRzinfo(RzinfoBean rzinfo) {
        this.rzinfo = rzinfo;
    }

    /**
     * 线路详情。collectionid 1 = 已收藏。
     */
    public static class ChelineBean implements Serializable {
        /**
         * The route id is 0 on a new instance.
         */
        private int id;
        /**
         * Because of the underscore name, the accessors are getCust_id and setCust_id.
         */
        private int cust_id;
        /**
         * This plate is stored with the route, while RzinfoBean.xingCheHao holds a second plate.
         * Nothing here compares the two.
         */
        private String cheHao;
        private String cheChang;
        private String cheXing;
        private String zaiZhong;
        /**
         * Text value, not interpreted here.
         */
        private String huiCheng;
        private String jzShiJian; //装车时间
        private String shuoMing;
        /**
         * The timestamp is held as text without parsing.
         */
        private String updateTime;
        private String comName;
        private String contact;
        /**
         * cell and phone are separate strings, and either may be null.
         */
        private String cell;
        private String phone;
        private String cshi; //常驻城市
        /**
         * The price is a whole number and is 0 when unset.
         */
        private int prize;
        /**
         * The area ids use underscore names here, fromarea_id and toarea_id, while ItemsBean uses
         * fromareaId and toareaId. Both are 0 when unset.
         */
        private int fromarea_id;
        private int toarea_id;
        private String frompro; //出发省
        private String fromcity; //出发市
        private String fromcounty; //出发县
        private String topro; //到达省
        private String tocity; //到达市
        private String tocounty; //到达县
        /**
         * This int flag holds 0 on a new instance, so it reads as not 1 until set.
         */
        private int collectionid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCust_id() {
            return cust_id;
        }

        public void setCust_id(int cust_id) {
            this.cust_id = cust_id;
        }

        public String getCheHao() {
            return cheHao;
        }

        public void setCheHao(String cheHao) {
            this.cheHao = cheHao;
        }

        public String getCheChang() {
            return cheChang;
        }

        public void setCheChang(String cheChang) {
            this.cheChang = cheChang;
        }

        public String getCheXing() {
            return cheXing;
        }

        public void setCheXing(String cheXing) {
            this.cheXing = cheXing;
        }

        public String getZaiZhong() {
            return zaiZhong;
        }

        public void setZaiZhong(String zaiZhong) {
            this.zaiZhong = zaiZhong;
        }

        public String getHuiCheng() {
            return huiCheng;
        }

        public void setHuiCheng(String huiCheng) {
            this.huiCheng = huiCheng;
        }

        public String getJzShiJian() {
            return jzShiJian;
        }

        public void setJzShiJian(String jzShiJian) {
            this.jzShiJian = jzShiJian;
        }

        public String getShuoMing() {
            return shuoMing;
        }

        public void setShuoMing(String shuoMing) {
            this.shuoMing = shuoMing;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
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

        public String getCshi() {
            return cshi;
        }

        public void setCshi(String cshi) {
            this.cshi = cshi;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public int getFromarea_id() {
            return fromarea_id;
        }

        public void setFromarea_id(int fromarea_id) {
            this.fromarea_id = fromarea_id;
        }

        public int getToarea_id() {
            return toarea_id;
        }

        public void setToarea_id(int toarea_id) {
            this.toarea_id = toarea_id;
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

        public int getCollectionid() {
            return collectionid;
        }

        public void setCollectionid(int collectionid) {
            this.collectionid = collectionid;
        }
    }

    /**
     * 车辆认证信息。
     */
    public static class RzinfoBean implements Serializable {
        /**
         * This is the only field of RzinfoBean and is null until set.
         */
        private String xingCheHao; //行驶证车牌号

        public String getXingCheHao() {
            return xingCheHao;
        }

        public void setXingCheHao(String xingCheHao) {
            this.xingCheHao = xingCheHao;
        }
    }
}
