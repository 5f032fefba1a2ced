/*
 * Declares confirm and cancel collection operations for companies, goods sources, car sources and
 * two kinds of lines, plus call logging and fetching the common-company list. Each confirm method
 * has a cancel twin that takes the same identifiers. All of them report through
 * OnOperateCollectionListener, whose Failed carries no message, and network-level problems go to
 * the inherited InternetErrorListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.google.gson.JsonArray;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;

import java.util.HashMap;
import java.util.List;

public interface ICollectionModule  extends IOnInternetErrorModule {

	/**
	 * 获取常用公司列表
	 * 
	 * @param userId
	 * @param onGetCollectionListListener
	 */
	void getCollectionListCompany(String userId, OnGetCollectionListListener onGetCollectionListListener);

	/**
	 * 设置常用公司
	 * 
	 * @param currentUserId
	 * @param onOperateCollectionListener
	 */
	void confirmCollectionCompany(String currentUserId, OnOperateCollectionListener onOperateCollectionListener);

	/**
	 * 取消常用公司
	 * 
	 * @param currentUserId
	 * @param onOperateCollectionListener
	 */
	void cancelCollectionCompany(String currentUserId, OnOperateCollectionListener onOperateCollectionListener);

	void confirmCollectionGoodSource(String orderId,OnOperateCollectionListener listener);
	void cancelCollectionGoodSource(String orderId,OnOperateCollectionListener listener);

	/**
	 * Car sources also take a carSourceType, which is passed alongside the order id to both
	 * confirm and cancel.
	 */
	void confirmCollectionCarSource(String carSourceType,String orderId,OnOperateCollectionListener listener);
	void cancelCollectionCarSource(String carSourceType,String orderId, OnOperateCollectionListener listener);

	void confirmCollectionLogicLine(String id,OnOperateCollectionListener listener);
	void cancelCollectionLogicLine(String id,OnOperateCollectionListener listener);

	void confirmCollectionAllotLine(String id,OnOperateCollectionListener listener);
	void cancelCollectionAllotLine(String id,OnOperateCollectionListener listener);

	/**
	 * 记录拨打电话（参数由调用方给出，如 type=dataRecords）
	 */
	void getCall(HashMap<String, String> params, OnOperateCollectionListener listener);

	public interface OnGetCollectionListListener {
		/**
		 * Delivers the list as a raw Gson JsonArray, leaving parsing to the caller; failure
		 * carries no error text.
		 */
		void Success(JsonArray list);

		void Failed();
	}

	public interface OnOperateCollectionListener {
		void Success();

		void Failed();
	}


	/**
	 * Unlike the two listeners above, CallRequest and onSearchLineListener pass error text on
	 * failure.
	 */
	public interface CallRequest {

		void Success(String jsonData);

		void Failed(String error);
	}

	/**
	 * 线路搜索结果回调
	 */
	public interface onSearchLineListener {
		void onSuccess(List<SearchLineResponse> lineList);

		void onFailed(String errorMessage);
	}

}
