/*
 * Declares goods-source operations: paged listings, overseas area suggestions, same-city and line
 * price trials, publishing or editing several kinds of goods, and call logging. Listing and area
 * methods answer with parsed GoodsSource lists through OnGetGoodSourceDataListener. Publish, edit,
 * trial and call-log methods answer with the raw result string through OnGetResponseDataListener.
 * Parameters travel as string maps built by the caller, and the inherited InternetErrorListener
 * receives no-data, timeout and network errors.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.util.ArrayList;
import java.util.Map;

public interface IGoodsSourceModule extends IOnInternetErrorModule {

	/**
	 * 来自哪个界面
	 *
	 * @param fromArea
	 */
	void setFromArea(int fromArea);

	/**
	 * Destination counterpart of setFromArea; getGoodDiscData reads both values.
	 */
	void setToArea(int toArea);

	/**
	 * 方式
	 *
	 * @param method
	 */
	void setMethod(int method);

	/**
	 * 记录拨打电话（AddData.ashx type=dataRecords 等，参数由调用方给出）
	 */
	void getCall(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 货源大屏列表：按 setMethod/setFromArea/setToArea 设置的条件取一页
	 */
	void getGoodDiscData(String pid, String userId, OnGetGoodSourceDataListener listener);

	/**
	 * 首页货源（第 pid 页）
	 */
	void getPrimaryDataGoodSource(String pid, Map<String, String> params, OnGetGoodSourceDataListener listener);

	/**
	 * 按条件查货源（第 pid 页）
	 */
	void getGoodSourceByCondition(String pid, Map<String, String> params, OnGetGoodSourceDataListener listener);

	/**
	 * 国际地区联想（type=GetLikeArea, txt）
	 */
	void getInterAreaList(Map<String, String> params, OnGetGoodSourceDataListener listener);

	/**
	 * 发布同城叫车货源
	 */
	void publishCallCarGood(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 修改同城叫车货源（params 带 goodsId）
	 */
	void editCallCarGood(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 同城配送运价试算，成功时返回 [{price, distance, disprice}]
	 */
	void sameTownPriceTrail(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 发布专线直达货源（运费由承运方承担/面议）
	 */
	void publishGoodSourceFreeBear(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 零担专线运价试算，成功时返回 [{linePrice, Cost_Type}]
	 */
	void zeroLinePriceTrail(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 发布长途整车货源
	 */
	void publishLongDistanceGood(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * 发布国际运输货源（params 中 Action 为运输方式）
	 */
	void publishInterGood(Map<String, String> params, OnGetResponseDataListener listener);

	/**
	 * CallRequest hands back raw JSON text as a string, using lowercase method names unlike
	 * OnGetResponseDataListener.
	 */
	public interface CallRequest {
		void onSuccess(String jsonData);

		void onFailed(String errorMessage);
	}

	public interface OnGetGoodSourceDataListener {
		void onSuccess(ArrayList<GoodsSource> list);

		void onFailed(String errorMessage);
	}

	public interface OnGetResponseDataListener {
		void Success(String backResult);

		void Failed(String errorMessage);
	}
}
