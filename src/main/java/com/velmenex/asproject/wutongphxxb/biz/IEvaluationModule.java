/*
 * Fetches MyOrder records using caller-built string parameters and answers through RequestResult
 * with a list or an error message.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.MyOrder;

import java.util.List;
import java.util.Map;

public interface IEvaluationModule {
	interface RequestResult {
		void onSuccess(List<MyOrder> list);
		void onFailed(String errorMessage);
	}
	
	void getDataFromServer(Map<String, String> map, RequestResult requestResult);
}
