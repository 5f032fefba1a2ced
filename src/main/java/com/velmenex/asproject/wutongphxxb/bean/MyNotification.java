package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyNotification implements Serializable {

    /**
     * Content : IP： WT 地址： WT 货源编号：WTYD00000060 车辆：辽A TEST 消息：车源信息修改成功 记录时间：2016/4/8 18:36:22 查看
     * Type : 0
     * Title : 信息通知
     * URL : http://notify.example/Notify.aspx
     * from_area :
     * to_area :
     * CustId : 0
     * PassWord : 0
     * goodsId : WTYD00000060
     * Tuisong_id : 9710
     * Huo_Order_id : 0
     * Tui_Kind : 货进仓库
     * Tui_KindID : 20
     * Message_id : 61496
     */

    @SerializedName("Content")
    private String Content;
    /**
     * An int, so a Gson source must send a number or numeric text here; the sample value is 0.
     */
    @SerializedName("Type")
    private int Type;
    @SerializedName("Title")
    private String Title;
    @SerializedName("URL")
    private String URL;
    @SerializedName("from_area")
    private String from_area;
    @SerializedName("to_area")
    private String to_area;
    /**
     * Held as a String although the sample shows 0, so comparisons must be textual.
     */
    @SerializedName("CustId")
    private String CustId;
    @SerializedName("PassWord")
    private String PassWord;
    @SerializedName("goodsId")
    private String goodsId;
    /**
     * The sample value 9710 fits an int. Gson reads this int field from the JSON number, not from
     * text like the String ids.
     */
    @SerializedName("Tuisong_id")
    private int Tuisong_id;
    @SerializedName("Huo_Order_id")
    private int Huo_Order_id;
    @SerializedName("Tui_Kind")
    private String Tui_Kind;
    @SerializedName("Tui_KindID")
    private int Tui_KindID;
    private int Message_id;

    public String getContent() {
        return Content;
    }

    /**
     * The parameter shares the field's name, so the this prefix is what makes the assignment reach
     * the field.
     */
    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getFrom_area() {
        return from_area;
    }

    public void setFrom_area(String from_area) {
        this.from_area = from_area;
    }

    public String getTo_area() {
        return to_area;
    }

    public void setTo_area(String to_area) {
        this.to_area = to_area;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String CustId) {
        this.CustId = CustId;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getTuisong_id() {
        return Tuisong_id;
    }

    public void setTuisong_id(int Tuisong_id) {
        this.Tuisong_id = Tuisong_id;
    }

    public int getHuo_Order_id() {
        return Huo_Order_id;
    }

    public void setHuo_Order_id(int Huo_Order_id) {
        this.Huo_Order_id = Huo_Order_id;
    }

    public String getTui_Kind() {
        return Tui_Kind;
    }

    public void setTui_Kind(String Tui_Kind) {
        this.Tui_Kind = Tui_Kind;
    }

    public int getTui_KindID() {
        return Tui_KindID;
    }

    public void setTui_KindID(int Tui_KindID) {
        this.Tui_KindID = Tui_KindID;
    }

    public int getMessage_id() {
        return Message_id;
    }

    public void setMessage_id(int Message_id) {
        this.Message_id = Message_id;
    }
}
