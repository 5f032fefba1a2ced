package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.util.ArrayList;

public interface IGoodsSourceModule extends IOnInternetErrorModule {

	/**
	 * 来自哪个界面
	 *
	 * @param fromWhere
	 */
	void setFromArea(int fromWhere);

	/**
	 * Its parameter is named fromWhere, the same as in setFromArea.
	 */
	void setToArea(int fromWhere);

	/**
	 * 方式
	 *
	 * @param method
	 */
	void setMethod(int method);

	/**
	 * CallRequest returns raw JSON, while OnGetResponseDataListener returns a result string
	 * through capitalized method names.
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
