/*
 * Holds one goods-source record as a plain serializable bean. It covers the route endpoints, the
 * cargo description, the shipper and receiver contacts, collect-on-delivery and invoice details,
 * payment choices, and a block of quoted and discounted prices. No method computes or checks
 * anything: each getter returns its field exactly as stored and each setter overwrites it. Values
 * therefore pass unchanged between whatever fills the bean and whatever reads it. Apart from
 * goodsId, every field is a String, so numeric codes, amounts and counts stay as text, and any
 * parsing or validation falls to the caller.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import java.io.Serializable;

/**
 * Instances keep all state in non-static, non-transient fields, so Java serialization writes every
 * field and an instance can be passed whole between components. The implicit no-arg constructor
 * leaves every String null and goodsId at 0 until a setter runs.
 */
public class GoodsManageSource implements Serializable{
    /**
     * Each route end is split into province, city, county and free-text detail. No field is filled
     * from another, so a caller that sets only the city leaves the other three null.
     */
    private String frompro; //发货省
    private String fromcity; //发货市
    private String fromcounty;  //发货区 出发地县
    private String from_detail_address; //发货详细地址
    private String address_remark; //装货地址备注
    private String topro;   //收货省
    private String tocity;  //收货市
    private String tocounty; //收货区  目的地地址
    private String to_detail_address; //收货详细地址
    private String goods_name;  //货物名称
    private String goods_type; //货物类型
    /**
     * The quantity is stored as text and its unit lives separately in danwei. A reader must take
     * both together, for example "20" with a unit of tons, because nothing here joins them.
     */
    private String shuliang;  //货物数量
    private String carLength;  //车长
    private String danwei;  //数量单位
    private String tiji;  //体积
    private String zaizhong;  //载重
    /**
     * Stored as an unparsed string, so any date or time format is accepted as given and never
     * checked.
     */
    private String trans_mode;  //发车时间
    private String huo_contact;  //发货人
    private String huo_phone;  //发货联系电话
    private String daoqi_time;  //到期时间
    private String bei_zhu;  //用车要求 备注
    private String shuo_ming;  //货物详细说明
    private String data_time;  //发布日期
    /**
     * The only primitive field, so it reads as 0 rather than null when never set, and a record
     * whose id was never assigned cannot be told apart from one with id 0.
     */
    private int goodsId;  //货源ID
    /**
     * The status codes are held as strings, so callers must compare them as text, for example
     * state.equals("-1"). A value such as "01" would not match "1", and a null state matches none
     * of the listed codes.
     */
    private String state;  //状态  已过期-2   未审核-1    审核未通过0    审核通过1    拒绝接单2   正在接单中3
    private String huo_fixed_phone;  //发货固定电话
    /**
     * The amount here and its unit in huounit are separate fields. A rate of "150" with unit per
     * ton differs from "150" per ticket, so both must be read together.
     */
    private String huo_freight_rates; //发货运费
    private String huounit; //运费单位 吨，票
    /**
     * Held as "1" or "0" text. A null value, the default, is neither code, so a check against "1"
     * treats it as non-long-term.
     */
    private String isChangqi;//是否是长期货源 1长期 0非长期
    /**
     * The four receipt-return modes are stored as the strings "0" to "3", not as an enum, so any
     * other text can be stored without error.
     */
    private String cost_Receipt;//运输回单：0：不收回单，1：回单原件，2：回单传真 ，3：回单扫描件
    //代收款信息
    private String daishou_Money;//代收货款：0：不需要代收货款，>0：代收货款的金额
    private String daishou_Name;//开户行户主
    private String daishou_CardNum;//卡号
    private String daishou_Bank;//开户支行
    private String daishou_MinNum;//短号

    //发货票据
    private String receipt_Type;//发票类型：1.增值发票2.普通发票3.不开发票
    private String receipt_Num;//税号
    private String receipt_Remark;//发票备注
    /**
     * Four independent image slots with no order or count enforced. An unfilled slot simply stays
     * null, so readers must skip null entries rather than assume the slots fill from the first
     * one.
     */
    private String itslong1; //装货图
    private String itslong2;  //装货图
    private String itslong3;  //装货图
    private String itslong4;  //装货图
    private String daoHuo_contact;  //到货人
    private String daoHuo_phone;  //到货联系方式
    private String carType;   //车辆类型    （是所有管理货源公用字段）
    private String fuWuType;   //货源服务类型
    private String chengYunId; //承运人id
    /**
     * The carrier kind is coded "0" to "3" as text and is stored separately from chengYunId, so
     * the two can be set independently.
     */
    private String chengYunType; //承运人类型 0承运人		1船东	 2车东	3船代

    /**
     * Both payment fields hold small numeric codes as strings, and no code in this class relates
     * zfState to zfType.
     */
    private String zfState; //支付状态 0为保险 1为代收运费 2 为代收货款
    private String zfType; //支付方式 0（自己账户余额）支付  1（支付宝）支付  2（微信支付）
    /******************************当点了支付后， 运费等等就会有新的值 start********************/
    private String zongJia;//总费用
    private String zongYHJ;//总费用优惠价
    private String songJia;//送货价格
    private String songYHJ;//送货优惠价格
    private String jieJia;//接货费
    private String jieYHJ;//接货费优惠价格
    private String yunJia;//运费
    private String yunYHJ;//运费优惠价格
    private String daiJia;//代收件价格
    private String daiJiaYHJ;//代收件优惠价格
    private String baoJia;//保价
    private String baoJiaYHJ;//保价优惠价格
    private String bxJia;//保险
    private String bxJiaYHJ;//保险优惠价格

    /**
     * Stored as text with no unit recorded alongside it.
     */
    private String liCheng;//里程

    /**
     * These trailing fields carry no comment or logic here; each is plain text stored and returned
     * exactly as set.
     */
    private String printNum;
    private String flng;
    private String flat;
    private String tlng;
    private String tlat;
    private String bidpx;
    private String browseRecords;
    private String qiangDanNum;

    public String getHuounit() {
        return huounit;
    }

    public void setHuounit(String huounit) {
        this.huounit = huounit;
    }

    public String getIsChangqi() {
        return isChangqi;
    }

    public void setIsChangqi(String isChangqi) {
        this.isChangqi = isChangqi;
    }

    /**
     * Returns the raw text, so a caller deciding whether collection applies must handle null, "0"
     * and non-numeric input itself.
     */
    public String getDaishou_Money() {
        return daishou_Money;
    }

    public void setDaishou_Money(String daishou_Money) {
        this.daishou_Money = daishou_Money;
    }

    public String getChengYunType() {
        return chengYunType;
    }

    public void setChengYunType(String chengYunType) {
        this.chengYunType = chengYunType;
    }

    public String getCost_Receipt() {
        return cost_Receipt;
    }

    public void setCost_Receipt(String cost_Receipt) {
        this.cost_Receipt = cost_Receipt;
    }

    public String getDaishou_Name() {
        return daishou_Name;
    }

    public void setDaishou_Name(String daishou_Name) {
        this.daishou_Name = daishou_Name;
    }

    public String getDaishou_CardNum() {
        return daishou_CardNum;
    }

    public void setDaishou_CardNum(String daishou_CardNum) {
        this.daishou_CardNum = daishou_CardNum;
    }

    public String getDaishou_Bank() {
        return daishou_Bank;
    }

    public void setDaishou_Bank(String daishou_Bank) {
        this.daishou_Bank = daishou_Bank;
    }

    public String getDaishou_MinNum() {
        return daishou_MinNum;
    }

    public void setDaishou_MinNum(String daishou_MinNum) {
        this.daishou_MinNum = daishou_MinNum;
    }

    public String getReceipt_Type() {
        return receipt_Type;
    }

    public void setReceipt_Type(String receipt_Type) {
        this.receipt_Type = receipt_Type;
    }

    public String getReceipt_Num() {
        return receipt_Num;
    }

    public void setReceipt_Num(String receipt_Num) {
        this.receipt_Num = receipt_Num;
    }

    public String getReceipt_Remark() {
        return receipt_Remark;
    }

    public void setReceipt_Remark(String receipt_Remark) {
        this.receipt_Remark = receipt_Remark;
    }



    /**
     * Returns 0 for a bean whose id was never set, since int fields default to zero.
     */
    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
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

    public String getFrom_detail_address() {
        return from_detail_address;
    }

    public void setFrom_detail_address(String from_detail_address) {
        this.from_detail_address = from_detail_address;
    }

    public String getAddress_remark() {
        return address_remark;
    }

    public void setAddress_remark(String address_remark) {
        this.address_remark = address_remark;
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

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }


    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getTiji() {
        return tiji;
    }

    public void setTiji(String tiji) {
        this.tiji = tiji;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getTrans_mode() {
        return trans_mode;
    }

    public void setTrans_mode(String trans_mode) {
        this.trans_mode = trans_mode;
    }

    public String getHuo_contact() {
        return huo_contact;
    }

    public void setHuo_contact(String huo_contact) {
        this.huo_contact = huo_contact;
    }

    public String getHuo_phone() {
        return huo_phone;
    }

    public void setHuo_phone(String huo_phone) {
        this.huo_phone = huo_phone;
    }

    public String getDaoqi_time() {
        return daoqi_time;
    }

    public void setDaoqi_time(String daoqi_time) {
        this.daoqi_time = daoqi_time;
    }

    public String getBei_zhu() {
        return bei_zhu;
    }

    public void setBei_zhu(String bei_zhu) {
        this.bei_zhu = bei_zhu;
    }

    public String getShuo_ming() {
        return shuo_ming;
    }

    public void setShuo_ming(String shuo_ming) {
        this.shuo_ming = shuo_ming;
    }

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    /**
     * Returns the status code as stored; null until setState is called, which matches none of the
     * documented codes.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }



    public String getHuo_fixed_phone() {
        return huo_fixed_phone;
    }

    public void setHuo_fixed_phone(String huo_fixed_phone) {
        this.huo_fixed_phone = huo_fixed_phone;
    }

    public String getHuo_freight_rates() {
        return huo_freight_rates;
    }

    public void setHuo_freight_rates(String huo_freight_rates) {
        this.huo_freight_rates = huo_freight_rates;
    }

    /**
     * The four image getters are independent and any of them may return null.
     */
    public String getItslong1() {
        return itslong1;
    }

    public void setItslong1(String itslong1) {
        this.itslong1 = itslong1;
    }

    public String getItslong2() {
        return itslong2;
    }

    public void setItslong2(String itslong2) {
        this.itslong2 = itslong2;
    }

    public String getItslong3() {
        return itslong3;
    }

    public void setItslong3(String itslong3) {
        this.itslong3 = itslong3;
    }

    public String getItslong4() {
        return itslong4;
    }

    public void setItslong4(String itslong4) {
        this.itslong4 = itslong4;
    }

    public String getDaoHuo_contact() {
        return daoHuo_contact;
    }

    public void setDaoHuo_contact(String daoHuo_contact) {
        this.daoHuo_contact = daoHuo_contact;
    }

    public String getDaoHuo_phone() {
        return daoHuo_phone;
    }

    public void setDaoHuo_phone(String daoHuo_phone) {
        this.daoHuo_phone = daoHuo_phone;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getFuWuType() {
        return fuWuType;
    }

    public void setFuWuType(String fuWuType) {
        this.fuWuType = fuWuType;
    }

    public String getChengYunId() {
        return chengYunId;
    }

    public void setChengYunId(String chengYunId) {
        this.chengYunId = chengYunId;
    }

    public String getZfState() {
        return zfState;
    }

    public void setZfState(String zfState) {
        this.zfState = zfState;
    }

    public String getZfType() {
        return zfType;
    }

    public void setZfType(String zfType) {
        this.zfType = zfType;
    }

    public String getSongJia() {
        return songJia;
    }

    public void setSongJia(String songJia) {
        this.songJia = songJia;
    }

    public String getSongYHJ() {
        return songYHJ;
    }

    public void setSongYHJ(String songYHJ) {
        this.songYHJ = songYHJ;
    }

    public String getJieJia() {
        return jieJia;
    }

    public void setJieJia(String jieJia) {
        this.jieJia = jieJia;
    }

    public String getJieYHJ() {
        return jieYHJ;
    }

    public void setJieYHJ(String jieYHJ) {
        this.jieYHJ = jieYHJ;
    }

    public String getYunJia() {
        return yunJia;
    }

    public void setYunJia(String yunJia) {
        this.yunJia = yunJia;
    }

    public String getYunYHJ() {
        return yunYHJ;
    }

    public void setYunYHJ(String yunYHJ) {
        this.yunYHJ = yunYHJ;
    }

    public String getDaiJia() {
        return daiJia;
    }

    public void setDaiJia(String daiJia) {
        this.daiJia = daiJia;
    }

    public String getDaiJiaYHJ() {
        return daiJiaYHJ;
    }

    public void setDaiJiaYHJ(String daiJiaYHJ) {
        this.daiJiaYHJ = daiJiaYHJ;
    }

    public String getBaoJia() {
        return baoJia;
    }

    public void setBaoJia(String baoJia) {
        this.baoJia = baoJia;
    }

    public String getBaoJiaYHJ() {
        return baoJiaYHJ;
    }

    public void setBaoJiaYHJ(String baoJiaYHJ) {
        this.baoJiaYHJ = baoJiaYHJ;
    }

    public String getBxJia() {
        return bxJia;
    }

    public void setBxJia(String bxJia) {
        this.bxJia = bxJia;
    }

    public String getBxJiaYHJ() {
        return bxJiaYHJ;
    }

    public void setBxJiaYHJ(String bxJiaYHJ) {
        this.bxJiaYHJ = bxJiaYHJ;
    }

    /**
     * The returned total is whatever was last set and is never recomputed from the per-item prices
     * held in the same bean.
     */
    public String getZongJia() {
        return zongJia;
    }

    public void setZongJia(String zongJia) {
        this.zongJia = zongJia;
    }

    public String getZongYHJ() {
        return zongYHJ;
    }

    public void setZongYHJ(String zongYHJ) {
        this.zongYHJ = zongYHJ;
    }

    public String getLiCheng() {
        return liCheng;
    }

    public void setLiCheng(String liCheng) {
        this.liCheng = liCheng;
    }

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    /**
     * Returns the stored text unchanged; no numeric conversion or range check happens here.
     */
    public String getFlng() {
        return flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getTlng() {
        return tlng;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public String getTlat() {
        return tlat;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    /**
     * Returned as text, so any ordering by this value needs the caller to parse it first.
     */
    public String getBidpx() {
        return bidpx;
    }

    public void setBidpx(String bidpx) {
        this.bidpx = bidpx;
    }

    public String getBrowseRecords() {
        return browseRecords;
    }

    public void setBrowseRecords(String browseRecords) {
        this.browseRecords = browseRecords;
    }

    /**
     * Like every accessor in this class, returns the field as stored; a count kept as text means
     * "10" sorts before "9" in string order.
     */
    public String getQiangDanNum() {
        return qiangDanNum;
    }

    public void setQiangDanNum(String qiangDanNum) {
        this.qiangDanNum = qiangDanNum;
    }
}
