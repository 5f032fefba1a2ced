/*
 * Carries one goods or order record as a flat, serializable set of mostly string fields whose
 * names double as JSON keys. Because of this, Gson can build a record directly from server text
 * and rebuild it after it has been turned back into text. parseGoodSource is the entry point from
 * org.json: it renders the JSONObject to a string and hands that to Gson. The route exists twice,
 * as the nested AreaBean objects from and to and as the flat from_sheng to to_xian strings. Gson
 * fills whichever keys are present, and nothing here copies one form into the other. joinString is
 * a standalone helper for building display text from optional parts.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import android.text.TextUtils;
import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * 旧版货源/订单记录（PostData.ashx、OrderForm.ashx 返回，也以 Gson 文本在页面间传递）。
 * 字段名即 JSON 键名；from/to 为省市县对象，from_sheng 等平铺字段由调用方填写。
 */
public class GoodsSource implements Serializable {
    /**
     * goodsId is a primitive int while cust_id is a String; a record built from JSON that lacks
     * goodsId keeps 0, because Gson leaves absent fields at the value the no-argument constructor
     * gives.
     */
    private int goodsId; //货源ID
    private String cust_id; //货主ID
    private String company_name;
    private String custKind;
    /**
     * Status flags such as shimingState, ddState and the itslong fields are Strings, so checks
     * compare text, for example equals("2"), and must allow for null when the key is absent.
     */
    private String shimingState; //"2" 已实名
    /**
     * vip and isvip are two separate int fields; each JSON key maps to only one of them, so
     * whichever one is not sent stays 0.
     */
    private int vip;
    private int isvip; //1 会员货源
    private String wxtYear; //物信通年限
    /**
     * Nested objects that Gson fills from JSON sub-objects; when the key is missing the field
     * stays null, so a caller reading getFrom().getCity() must check getFrom() first.
     */
    private AreaBean from; //出发地
    private AreaBean to; //目的地
    /**
     * from_area and to_area are ints that default to 0 when absent. The flat province, city and
     * county strings that follow are separate from the from and to objects and are not derived
     * from them here.
     */
    private int from_area;
    private int to_area;
    private String from_sheng;
    private String from_shi;
    private String from_xian;
    private String to_sheng;
    private String to_shi;
    private String to_xian;
    /**
     * Coordinates are stored as strings; converting them to numbers, and handling null or empty
     * text, is left to the caller.
     */
    private String from_lat;
    private String from_lng;
    private String to_lat;
    private String to_lng;
    private String from_detail_address;
    private String to_detail_address;
    private String addressRemark; //装货地址备注
    private String goods_name;
    private String goods_type;
    private String goods_type_str;
    private String goodsPacking;
    private String shuliang;
    private String danwei;
    /**
     * Weight, volume and quantity are strings whose units live in other fields (huounit for
     * weight, danwei alongside shuliang), so display code must join number and unit itself, for
     * instance with joinString.
     */
    private String zaizhong;
    private String tiji;
    private String huounit; //重量单位
    private String carLength;
    private String carType;
    /**
     * trans_mode and trans_mode_str are two strings carried side by side; this class neither
     * checks them nor keeps them consistent.
     */
    private String trans_mode; //运输方式名称
    private String trans_mode_str; //运输方式代码
    private String fuWuType;
    private String shuo_ming;
    /**
     * Loading-side and receiving-side contacts are separate name and phone pairs, each
     * independently nullable.
     */
    private String huo_contact;
    private String huo_phone;
    private String daoHuo_contact;
    private String daoHuo_phone;
    private String huo_freight_rates;
    /**
     * Times are kept as the text received; no date parsing or time-zone handling happens here.
     */
    private String data_time;
    private String daoqi_time;
    /**
     * state and ddState are separate strings; setting one does not change the other.
     */
    private String state;
    private String ddState; //订单状态 "3" 已完成
    private String ddNumber; //订单号
    /**
     * The carrier's customer id is an int, unlike cust_id above, which is a String.
     */
    private int chengyunren_custid;
    private String chengYunType;
    private String chengyunChehao;
    private String chengyuanSiJi;
    private String chengyunSiJiDianhua;
    /**
     * Prices and money amounts such as baoJia, sfJia, yunJia and daishou_Money are all strings, so
     * any arithmetic first needs parsing and a plan for empty or non-numeric text.
     */
    private String baoJia;
    private String baoJia_JieDan;
    private String daishou_Money;
    private String cost_Receipt;
    /**
     * Receipt type, count and remark are independent strings; nothing here requires them to be set
     * together.
     */
    private String receipt_Type;
    private String receipt_Num;
    private String receipt_Remark;
    private String liCheng; //里程
    private String sfJia; //实付价
    private String yunJia;
    private String zfType; //支付方式
    private String yhjState; //优惠券
    private String hz_state; //合作状态
    /**
     * The four itslong fields are independent string flags, one per slot; each is null when the
     * JSON omits it.
     */
    private String itslong1; //装货图 "1" 有
    private String itslong2;
    private String itslong3;
    private String itslong4;
    /**
     * isPingJia and the three int fields after pingYu default to 0, so a record whose JSON omits
     * them cannot be told apart from one that sent 0.
     */
    private int isPingJia;
    private String pingYu;
    private int fuWu;
    private int huoSun;
    private int yunShu;
    /**
     * Stored as one string; nothing in this class splits it into separate paths.
     */
    private String picPath; //评价图片，逗号分隔
    private String printNum; //打印次数

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCustKind() {
        return custKind;
    }

    public void setCustKind(String custKind) {
        this.custKind = custKind;
    }

    public String getShimingState() {
        return shimingState;
    }

    public void setShimingState(String shimingState) {
        this.shimingState = shimingState;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getWxtYear() {
        return wxtYear;
    }

    public void setWxtYear(String wxtYear) {
        this.wxtYear = wxtYear;
    }

    public AreaBean getFrom() {
        return from;
    }

    public void setFrom(AreaBean from) {
        this.from = from;
    }

    public AreaBean getTo() {
        return to;
    }

    public void setTo(AreaBean to) {
        this.to = to;
    }

    public int getFrom_area() {
        return from_area;
    }

    public void setFrom_area(int from_area) {
        this.from_area = from_area;
    }

    public int getTo_area() {
        return to_area;
    }

    public void setTo_area(int to_area) {
        this.to_area = to_area;
    }

    public String getFrom_sheng() {
        return from_sheng;
    }

    public void setFrom_sheng(String from_sheng) {
        this.from_sheng = from_sheng;
    }

    public String getFrom_shi() {
        return from_shi;
    }

    public void setFrom_shi(String from_shi) {
        this.from_shi = from_shi;
    }

    public String getFrom_xian() {
        return from_xian;
    }

    public void setFrom_xian(String from_xian) {
        this.from_xian = from_xian;
    }

    public String getTo_sheng() {
        return to_sheng;
    }

    public void setTo_sheng(String to_sheng) {
        this.to_sheng = to_sheng;
    }

    public String getTo_shi() {
        return to_shi;
    }

    public void setTo_shi(String to_shi) {
        this.to_shi = to_shi;
    }

    public String getTo_xian() {
        return to_xian;
    }

    public void setTo_xian(String to_xian) {
        this.to_xian = to_xian;
    }

    public String getFrom_lat() {
        return from_lat;
    }

    public void setFrom_lat(String from_lat) {
        this.from_lat = from_lat;
    }

    public String getFrom_lng() {
        return from_lng;
    }

    public void setFrom_lng(String from_lng) {
        this.from_lng = from_lng;
    }

    public String getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(String to_lat) {
        this.to_lat = to_lat;
    }

    public String getTo_lng() {
        return to_lng;
    }

    public void setTo_lng(String to_lng) {
        this.to_lng = to_lng;
    }

    public String getFrom_detail_address() {
        return from_detail_address;
    }

    public void setFrom_detail_address(String from_detail_address) {
        this.from_detail_address = from_detail_address;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getAddressRemark() {
        return addressRemark;
    }

    public void setAddressRemark(String addressRemark) {
        this.addressRemark = addressRemark;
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

    public String getGoods_type_str() {
        return goods_type_str;
    }

    public void setGoods_type_str(String goods_type_str) {
        this.goods_type_str = goods_type_str;
    }

    public String getGoodsPacking() {
        return goodsPacking;
    }

    public void setGoodsPacking(String goodsPacking) {
        this.goodsPacking = goodsPacking;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getZaizhong() {
        return zaizhong;
    }

    public void setZaizhong(String zaizhong) {
        this.zaizhong = zaizhong;
    }

    public String getTiji() {
        return tiji;
    }

    public void setTiji(String tiji) {
        this.tiji = tiji;
    }

    public String getHuounit() {
        return huounit;
    }

    public void setHuounit(String huounit) {
        this.huounit = huounit;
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

    public String getTrans_mode() {
        return trans_mode;
    }

    public void setTrans_mode(String trans_mode) {
        this.trans_mode = trans_mode;
    }

    public String getTrans_mode_str() {
        return trans_mode_str;
    }

    public void setTrans_mode_str(String trans_mode_str) {
        this.trans_mode_str = trans_mode_str;
    }

    public String getFuWuType() {
        return fuWuType;
    }

    public void setFuWuType(String fuWuType) {
        this.fuWuType = fuWuType;
    }

    public String getShuo_ming() {
        return shuo_ming;
    }

    public void setShuo_ming(String shuo_ming) {
        this.shuo_ming = shuo_ming;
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

    public String getHuo_freight_rates() {
        return huo_freight_rates;
    }

    public void setHuo_freight_rates(String huo_freight_rates) {
        this.huo_freight_rates = huo_freight_rates;
    }

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public String getDaoqi_time() {
        return daoqi_time;
    }

    public void setDaoqi_time(String daoqi_time) {
        this.daoqi_time = daoqi_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDdState() {
        return ddState;
    }

    public void setDdState(String ddState) {
        this.ddState = ddState;
    }

    public String getDdNumber() {
        return ddNumber;
    }

    public void setDdNumber(String ddNumber) {
        this.ddNumber = ddNumber;
    }

    public int getChengyunren_custid() {
        return chengyunren_custid;
    }

    public void setChengyunren_custid(int chengyunren_custid) {
        this.chengyunren_custid = chengyunren_custid;
    }

    public String getChengYunType() {
        return chengYunType;
    }

    public void setChengYunType(String chengYunType) {
        this.chengYunType = chengYunType;
    }

    public String getChengyunChehao() {
        return chengyunChehao;
    }

    public void setChengyunChehao(String chengyunChehao) {
        this.chengyunChehao = chengyunChehao;
    }

    public String getChengyuanSiJi() {
        return chengyuanSiJi;
    }

    public void setChengyuanSiJi(String chengyuanSiJi) {
        this.chengyuanSiJi = chengyuanSiJi;
    }

    public String getChengyunSiJiDianhua() {
        return chengyunSiJiDianhua;
    }

    public void setChengyunSiJiDianhua(String chengyunSiJiDianhua) {
        this.chengyunSiJiDianhua = chengyunSiJiDianhua;
    }

    public String getBaoJia() {
        return baoJia;
    }

    public void setBaoJia(String baoJia) {
        this.baoJia = baoJia;
    }

    public String getBaoJia_JieDan() {
        return baoJia_JieDan;
    }

    public void setBaoJia_JieDan(String baoJia_JieDan) {
        this.baoJia_JieDan = baoJia_JieDan;
    }

    public String getDaishou_Money() {
        return daishou_Money;
    }

    public void setDaishou_Money(String daishou_Money) {
        this.daishou_Money = daishou_Money;
    }

    public String getCost_Receipt() {
        return cost_Receipt;
    }

    public void setCost_Receipt(String cost_Receipt) {
        this.cost_Receipt = cost_Receipt;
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

    public String getLiCheng() {
        return liCheng;
    }

    public void setLiCheng(String liCheng) {
        this.liCheng = liCheng;
    }

    public String getSfJia() {
        return sfJia;
    }

    public void setSfJia(String sfJia) {
        this.sfJia = sfJia;
    }

    public String getYunJia() {
        return yunJia;
    }

    public void setYunJia(String yunJia) {
        this.yunJia = yunJia;
    }

    public String getZfType() {
        return zfType;
    }

    public void setZfType(String zfType) {
        this.zfType = zfType;
    }

    public String getYhjState() {
        return yhjState;
    }

    public void setYhjState(String yhjState) {
        this.yhjState = yhjState;
    }

    public String getHz_state() {
        return hz_state;
    }

    public void setHz_state(String hz_state) {
        this.hz_state = hz_state;
    }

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

    public int getIsPingJia() {
        return isPingJia;
    }

    public void setIsPingJia(int isPingJia) {
        this.isPingJia = isPingJia;
    }

    public String getPingYu() {
        return pingYu;
    }

    public void setPingYu(String pingYu) {
        this.pingYu = pingYu;
    }

    public int getFuWu() {
        return fuWu;
    }

    public void setFuWu(int fuWu) {
        this.fuWu = fuWu;
    }

    public int getHuoSun() {
        return huoSun;
    }

    public void setHuoSun(int huoSun) {
        this.huoSun = huoSun;
    }

    public int getYunShu() {
        return yunShu;
    }

    public void setYunShu(int yunShu) {
        this.yunShu = yunShu;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    /**
     * Reads one record from the server JSON. The keys are the field names, so Gson fills it the same
     * way as the Gson round trips between screens.
     */
    public static GoodsSource parseGoodSource(JSONObject json) {
        // json.toString() renders the object as compact JSON text, which Gson then parses into a
        // new GoodsSource; a null argument throws NullPointerException at that call. A new Gson is
        // built on each call. A value that cannot be read as its field's type, such as a
        // non-numeric goodsId, makes fromJson throw JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(json.toString(), GoodsSource.class);
    }

    /**
     * Joins the non-empty parts with sep, e.g. joinString("/", "9.6米", "", "厢式") gives "9.6米/厢式".
     */
    public static String joinString(String sep, String... parts) {
        // For joinString("-", "", "A", null, "B"), the empty string and null are skipped, "A" is
        // appended with no separator because the builder is still empty, and then "-B" follows,
        // giving "A-B". With no parts, or only empty ones, the result is "".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // TextUtils.isEmpty is true for both null and "", so either kind of gap is dropped;
            // whitespace-only parts such as " " are kept.
            if (TextUtils.isEmpty(part)) continue;
            // Checking the builder's length rather than the loop position keeps a leading
            // separator out when the first parts are skipped.
            if (sb.length() > 0) sb.append(sep);
            sb.append(part);
        }
        // sep is appended as given, so a null sep would show up as the text "null" between parts.
        return sb.toString();
    }

    /**
     * 省、市、县。
     */
    public static class AreaBean implements Serializable {
        /**
         * Gson fills these from the province, city and area keys of the from or to sub-object; any
         * missing key stays null.
         */
        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

}
