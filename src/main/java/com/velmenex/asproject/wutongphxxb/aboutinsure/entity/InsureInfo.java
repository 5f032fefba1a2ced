/*
 * Carries the insurance request filled in on the quote page as strings and ints, so the whole
 * object can travel as one Serializable extra. Most choices are stored twice, in a key_ field
 * holding the code and a str_ field holding the name. Separate setters fill each half, so whoever
 * changes one half must change the other to keep them matching. Amounts and dates stay text;
 * nothing here parses or checks them. No serialVersionUID is declared, so the JVM derives one from
 * the members, and adding or renaming a field changes it.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.entity;

import java.io.Serializable;

/**
 * 试算页填写的投保信息，交给 SubmitOrderActivity（extra "insureInfo"）。
 */
public class InsureInfo implements Serializable {
    private String insComName; //保险公司全称
    /**
     * An int, so an object whose plan was never set reads 0.
     */
    private int planId; //险种
    private String str_goodsName; //货物名称
    private String str_goodsNumber; //数量及包装
    /**
     * Paired with the name below; only the second-level category is kept, not its parent.
     */
    private String key_goodsType_2; //货物类别（二级）代码
    private String str_goodsType_2; //货物类别（二级）名称
    /**
     * Paired with the name below; only the second-level packing choice is kept.
     */
    private String key_packType_2; //包装方式（二级）代码
    private String str_packType_2; //包装方式（二级）名称
    /**
     * The mode and tool pairs are set independently; nothing here checks that the tool belongs to
     * the mode.
     */
    private String key_trafficType; //运输方式代码
    private String str_trafficType; //运输方式名称
    private String key_trafficTool; //运输工具代码
    private String str_trafficTool; //运输工具名称
    /**
     * Origin and destination each keep a province pair and a city pair. Nothing here links a city
     * to its province.
     */
    private String key_FromPoint1; //起运省代码
    private String str_pro_1; //起运省
    private String key_FromPoint2; //起运市代码
    private String str_city_1; //起运市
    private String key_ToPoint1; //目的省代码
    private String str_pro_2; //目的省
    private String key_ToPoint2; //目的市代码
    private String str_city_2; //目的市
    private String str_invoiceNo; //发票号
    private String str_waybillNo; //运单号
    /**
     * The setter takes any string; the format is not enforced.
     */
    private String str_startDate; //起运日期 yyyy-MM-dd
    /**
     * Kept as text, so a value like "1000.50" stays exactly as typed, and this class does no
     * arithmetic on it.
     */
    private String str_invoiceAmt; //保险金额（元）
    /**
     * Defaults to 0 when never set, which reads as the basic cover.
     */
    private int int_mainRisks; //主险：0 基本险，1 综合险

    public String getInsComName() {
        return insComName;
    }

    public void setInsComName(String insComName) {
        this.insComName = insComName;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getStr_goodsName() {
        return str_goodsName;
    }

    public void setStr_goodsName(String str_goodsName) {
        this.str_goodsName = str_goodsName;
    }

    public String getStr_goodsNumber() {
        return str_goodsNumber;
    }

    public void setStr_goodsNumber(String str_goodsNumber) {
        this.str_goodsNumber = str_goodsNumber;
    }

    public String getKey_goodsType_2() {
        return key_goodsType_2;
    }

    public void setKey_goodsType_2(String key_goodsType_2) {
        this.key_goodsType_2 = key_goodsType_2;
    }

    public String getStr_goodsType_2() {
        return str_goodsType_2;
    }

    public void setStr_goodsType_2(String str_goodsType_2) {
        this.str_goodsType_2 = str_goodsType_2;
    }

    public String getKey_packType_2() {
        return key_packType_2;
    }

    public void setKey_packType_2(String key_packType_2) {
        this.key_packType_2 = key_packType_2;
    }

    public String getStr_packType_2() {
        return str_packType_2;
    }

    public void setStr_packType_2(String str_packType_2) {
        this.str_packType_2 = str_packType_2;
    }

    public String getKey_trafficType() {
        return key_trafficType;
    }

    public void setKey_trafficType(String key_trafficType) {
        this.key_trafficType = key_trafficType;
    }

    public String getStr_trafficType() {
        return str_trafficType;
    }

    public void setStr_trafficType(String str_trafficType) {
        this.str_trafficType = str_trafficType;
    }

    public String getKey_trafficTool() {
        return key_trafficTool;
    }

    public void setKey_trafficTool(String key_trafficTool) {
        this.key_trafficTool = key_trafficTool;
    }

    public String getStr_trafficTool() {
        return str_trafficTool;
    }

    public void setStr_trafficTool(String str_trafficTool) {
        this.str_trafficTool = str_trafficTool;
    }

    public String getKey_FromPoint1() {
        return key_FromPoint1;
    }

    public void setKey_FromPoint1(String key_FromPoint1) {
        this.key_FromPoint1 = key_FromPoint1;
    }

    public String getStr_pro_1() {
        return str_pro_1;
    }

    public void setStr_pro_1(String str_pro_1) {
        this.str_pro_1 = str_pro_1;
    }

    public String getKey_FromPoint2() {
        return key_FromPoint2;
    }

    public void setKey_FromPoint2(String key_FromPoint2) {
        this.key_FromPoint2 = key_FromPoint2;
    }

    public String getStr_city_1() {
        return str_city_1;
    }

    public void setStr_city_1(String str_city_1) {
        this.str_city_1 = str_city_1;
    }

    public String getKey_ToPoint1() {
        return key_ToPoint1;
    }

    public void setKey_ToPoint1(String key_ToPoint1) {
        this.key_ToPoint1 = key_ToPoint1;
    }

    public String getStr_pro_2() {
        return str_pro_2;
    }

    public void setStr_pro_2(String str_pro_2) {
        this.str_pro_2 = str_pro_2;
    }

    public String getKey_ToPoint2() {
        return key_ToPoint2;
    }

    public void setKey_ToPoint2(String key_ToPoint2) {
        this.key_ToPoint2 = key_ToPoint2;
    }

    public String getStr_city_2() {
        return str_city_2;
    }

    public void setStr_city_2(String str_city_2) {
        this.str_city_2 = str_city_2;
    }

    public String getStr_invoiceNo() {
        return str_invoiceNo;
    }

    public void setStr_invoiceNo(String str_invoiceNo) {
        this.str_invoiceNo = str_invoiceNo;
    }

    public String getStr_waybillNo() {
        return str_waybillNo;
    }

    public void setStr_waybillNo(String str_waybillNo) {
        this.str_waybillNo = str_waybillNo;
    }

    public String getStr_startDate() {
        return str_startDate;
    }

    public void setStr_startDate(String str_startDate) {
        this.str_startDate = str_startDate;
    }

    public String getStr_invoiceAmt() {
        return str_invoiceAmt;
    }

    public void setStr_invoiceAmt(String str_invoiceAmt) {
        this.str_invoiceAmt = str_invoiceAmt;
    }

    public int getInt_mainRisks() {
        return int_mainRisks;
    }

    /**
     * Any int is stored unchanged; nothing limits it to 0 or 1.
     */
    public void setInt_mainRisks(int int_mainRisks) {
        this.int_mainRisks = int_mainRisks;
    }
}
