package com.velmenex.asproject.wutongphxxb.blueToothPrint;

/**
 * 线上（物流公司 / 物通合作）货单打印。BaseGoodsFragment opens it for orders whose trans mode is
 * "物流公司" and whose carrier type is "物通合作", with the order under the "Goods" extra; the waybill
 * is loaded, edited and printed over Bluetooth the same way as an in-city order.
 */
public class PrintOnlineOrderActivity extends PrintInCityOrderActivity {
}
