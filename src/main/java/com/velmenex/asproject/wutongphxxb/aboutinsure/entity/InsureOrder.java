/*
 * Models one order from the order list response. It is built only through parseOrder, since the
 * fields have no setters and are assigned straight from the JSON object. Missing keys give empty
 * strings or zero, so InsureOrderAdapter can print every field without null checks. status is
 * compared there against STATUS_UNPAID to show or hide the pay buttons.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 保险订单（getorderlist.ashx 返回数组的一项）。status 为 "待支付" 或 "支付成功"。
 */
public class InsureOrder implements Serializable {
    private String wtOrderId; //订单号
    private double orderPrice; //保费（元）
    private String status; //订单状态
    private String insComName; //保险公司
    private int planId; //险种
    private String goodsName; //货物名称
    private String goodsNumber; //数量及包装
    private String invoiceAmt; //保险金额
    private String mainRisksText; //主险
    private String fromPoint; //起运地
    private String toPoint; //目的地
    private String startDate; //起运日期
    private String comName; //投保公司
    private String createTime; //下单时间

    /**
     * 缺少的键取 0 或空串。
     */
    public static InsureOrder parseOrder(JSONObject json) {
        InsureOrder o = new InsureOrder();
        o.wtOrderId = json.optString("wtOrderId", "");
        // optDouble also parses numeric text, so "12.5" gives 12.5, and text that is not a number
        // gives 0.
        o.orderPrice = json.optDouble("orderPrice", 0);
        o.status = json.optString("status", "");
        o.insComName = json.optString("insComName", "");
        o.planId = json.optInt("planId", 0);
        // The goods name comes from the key "description", so the JSON key and the field name
        // differ.
        o.goodsName = json.optString("description", "");
        // The key is matched exactly as written; if the response spells it differently, the field
        // is "".
        o.goodsNumber = json.optString("auantityAndPackage", "");
        o.invoiceAmt = json.optString("invoiceAmt", "");
        o.mainRisksText = json.optString("mainRisks_text", "");
        // Both points come from the _text keys, so they hold display text, not area codes.
        o.fromPoint = json.optString("FromPoint_text", "");
        o.toPoint = json.optString("ToPoint_text", "");
        o.startDate = json.optString("startDate", "");
        o.comName = json.optString("comName", "");
        o.createTime = json.optString("createTime", "");
        return o;
    }

    public String getWtOrderId() {
        return wtOrderId;
    }

    /**
     * A double, so string concatenation prints a whole amount with ".0", e.g. 120.0.
     */
    public double getOrderPrice() {
        return orderPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getInsComName() {
        return insComName;
    }

    public int getPlanId() {
        return planId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getInvoiceAmt() {
        return invoiceAmt;
    }

    public String getMainRisksText() {
        return mainRisksText;
    }

    public String getFromPoint() {
        return fromPoint;
    }

    public String getToPoint() {
        return toPoint;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getComName() {
        return comName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
