/*
 * Holds one receipt order and turns a JSON object into it with Gson in a single step. Gson matches
 * JSON keys to the private field names exactly, so the field names are the wire format, including
 * underscored ones such as from_sheng. The getters and setters only copy values in and out.
 * Numeric codes such as zhuangTai and custKind are stored as raw ints with no checking, and
 * Serializable lets a whole receipt be passed by Java serialization.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * 收货方的订单（回单）。zhuangTai：2 已接单，3 运输中，4 已签收，5 已评价；
 * custKind 1 车主、2 货主、3 物流公司、4 经纪人；picPath 为逗号分隔的图片地址。
 */
public class Receipt implements Serializable {
    /**
     * Every String field stays null when the JSON lacks its key, because Gson does not substitute
     * empty strings the way the optString-based parsers elsewhere in this package do.
     */
    private String orderNumber;
    private String huoId;
    private String huoOrderId;
    private String chengYunId;
    private String chengYunCustId;
    private String chengYunShang; //承运商
    /**
     * Gson fills this from the key zhuangTai. An absent key leaves 0, which is none of the listed
     * states, and a quoted number such as "3" is still read as 3.
     */
    private int zhuangTai;
    /**
     * Renaming any of these six underscored fields changes the key Gson looks for, so the route
     * would silently come back null.
     */
    private String from_sheng;
    private String from_shi;
    private String from_xian;
    private String to_sheng;
    private String to_shi;
    private String to_xian;
    private String faHuoRen;
    private String faHuoRenShouJi;
    private String receiveName;
    private String receiveTell;
    /**
     * The price is kept as text and nothing here parses it, so callers must cope with null or
     * non-numeric values.
     */
    private String prize;
    private String huoLei;
    private String zhongLiang;
    private String tiJi;
    private String shuoMing;
    private String payType;
    /**
     * As with zhuangTai, a missing key gives 0, which is outside the 1 to 4 range listed above.
     */
    private int custKind;
    private String suiCheLianXiRen;
    private String suiCheDianHua;
    private String cheHao;
    private String pingYu;
    /**
     * These three ints are read and written as given, and no bound is applied here.
     */
    private int huoSun;
    private int yunShu;
    private int fuWu;
    /**
     * Only the raw comma-joined string is stored; splitting it into separate addresses is left to
     * whoever reads it.
     */
    private String picPath;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getHuoId() {
        return huoId;
    }

    public void setHuoId(String huoId) {
        this.huoId = huoId;
    }

    public String getHuoOrderId() {
        return huoOrderId;
    }

    public void setHuoOrderId(String huoOrderId) {
        this.huoOrderId = huoOrderId;
    }

    public String getChengYunId() {
        return chengYunId;
    }

    public void setChengYunId(String chengYunId) {
        this.chengYunId = chengYunId;
    }

    public String getChengYunCustId() {
        return chengYunCustId;
    }

    public void setChengYunCustId(String chengYunCustId) {
        this.chengYunCustId = chengYunCustId;
    }

    public String getChengYunShang() {
        return chengYunShang;
    }

    public void setChengYunShang(String chengYunShang) {
        this.chengYunShang = chengYunShang;
    }

    public int getZhuangTai() {
        return zhuangTai;
    }

    public void setZhuangTai(int zhuangTai) {
        this.zhuangTai = zhuangTai;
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

    public String getFaHuoRen() {
        return faHuoRen;
    }

    public void setFaHuoRen(String faHuoRen) {
        this.faHuoRen = faHuoRen;
    }

    public String getFaHuoRenShouJi() {
        return faHuoRenShouJi;
    }

    public void setFaHuoRenShouJi(String faHuoRenShouJi) {
        this.faHuoRenShouJi = faHuoRenShouJi;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveTell() {
        return receiveTell;
    }

    public void setReceiveTell(String receiveTell) {
        this.receiveTell = receiveTell;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getHuoLei() {
        return huoLei;
    }

    public void setHuoLei(String huoLei) {
        this.huoLei = huoLei;
    }

    public String getZhongLiang() {
        return zhongLiang;
    }

    public void setZhongLiang(String zhongLiang) {
        this.zhongLiang = zhongLiang;
    }

    public String getTiJi() {
        return tiJi;
    }

    public void setTiJi(String tiJi) {
        this.tiJi = tiJi;
    }

    public String getShuoMing() {
        return shuoMing;
    }

    public void setShuoMing(String shuoMing) {
        this.shuoMing = shuoMing;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getCustKind() {
        return custKind;
    }

    public void setCustKind(int custKind) {
        this.custKind = custKind;
    }

    public String getSuiCheLianXiRen() {
        return suiCheLianXiRen;
    }

    public void setSuiCheLianXiRen(String suiCheLianXiRen) {
        this.suiCheLianXiRen = suiCheLianXiRen;
    }

    public String getSuiCheDianHua() {
        return suiCheDianHua;
    }

    public void setSuiCheDianHua(String suiCheDianHua) {
        this.suiCheDianHua = suiCheDianHua;
    }

    public String getCheHao() {
        return cheHao;
    }

    public void setCheHao(String cheHao) {
        this.cheHao = cheHao;
    }

    public String getPingYu() {
        return pingYu;
    }

    public void setPingYu(String pingYu) {
        this.pingYu = pingYu;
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

    public int getFuWu() {
        return fuWu;
    }

    public void setFuWu(int fuWu) {
        this.fuWu = fuWu;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * Reads one receipt; the keys are the field names. A null object gives an empty receipt.
     */
    public static Receipt parser(JSONObject json) {
        // Returning a fresh object instead of null lets callers read fields without a null check;
        // every String is then null and every int is 0.
        if (json == null) return new Receipt();
        // The object is turned back into text and reparsed by Gson, so its keys must equal the
        // field names. Unknown keys are ignored, and a value that cannot fit its field type, such
        // as "abc" for an int, makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(json.toString(), Receipt.class);
    }
}
