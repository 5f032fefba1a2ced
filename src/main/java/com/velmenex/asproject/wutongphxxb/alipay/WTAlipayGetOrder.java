/*
 * Asks the server for an Alipay order string for a product and passes it to OnWTGetOrderListener.
 * Each public request method builds a product id and an optional sum, then calls
 * getWTOrderFromServer. That method checks the listener and the ids, sends the parameters with
 * type "zfb", and reports success only when the response has a non-empty htmlbody. If no listener
 * is set, every request is skipped without any callback.
 */
package com.velmenex.asproject.wutongphxxb.alipay;

import android.content.Context;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.bean.WTOrderBean;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class WTAlipayGetOrder {
	
	public static final int GET_ORDER_SUCCESS = 11;
	public static final int GET_ORDER_FAILED = 12;
	public static final int PARAMS_ILLEGAL = 13;
	/**
	 * Must be non-empty; an empty custId makes every request report OnParamsIllegal.
	 */
	private String custId = "";
	private Context context;
	
	private OnWTGetOrderListener onWTGetOrderListener;
	
	public WTAlipayGetOrder(Context context, String custId) {
		this.context = context;
		this.custId = custId;
	}
	
	public void WTGetBxOrder(String productId, String sum) {
		getWTOrderFromServer(productId, sum);
	}
	
	public void WTGetCarIdOrder(String sum1, String sum2, String sum3, String sum4) {
		String productId = "20";
		// Joins the last three parts with dashes, so "1", "2", "3" becomes "1-2-3", and sends it
		// with product id "20".
		String sum = sum2+"-"+sum3+"-"+sum4;
		getWTOrderFromServer(productId, sum);
		
	}
	
	public void WTGetVipOrder(String productId) {
		// An empty sum means no "sum" parameter is sent.
		getWTOrderFromServer(productId, "");
	}
	
	public void getWTOrderFromServer(String productId , String sum){
		if (onWTGetOrderListener == null){
			return;
		}
		
		// An empty productId or custId reports OnParamsIllegal and sends nothing.
		if (productId.equals("") || custId.equals("") ){
			onWTGetOrderListener.OnParamsIllegal();
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("ProductId",productId);
		params.put("custId",custId);
		params.put("appKind","3");
		params.put("type","zfb");
		// "sum" is added only when it is non-empty, so WTGetVipOrder requests carry no sum.
		if(!sum.equals("")){
			params.put("sum",sum);
		}
		params.put("jsonDataType","jsonObject");
		
		HttpUtil.Companion.getInstance().getService()
				.requestWTOrderData(params)
				.enqueue(new BaseCallback<BaseResult<WTOrderBean>>() {
					
					@Override
					protected void onSuccess(BaseResult<WTOrderBean> response) {
						if(response == null){
							return;
						}
						
						WTOrderBean data = response.getData();
						// Success needs both data and a non-empty htmlbody; otherwise
						// OnGetOrderFailed is called. A null response returns with no callback at
						// all.
						if(data != null&&!TextUtils.isEmpty(data.getHtmlbody())){
							onWTGetOrderListener.OnGetOrderSuccess(response.getData().getHtmlbody());
						}else{
							onWTGetOrderListener.OnGetOrderFailed();
						}
				}
				
				@Override
				protected void onFail(int errCode, String errMessage) {
					// Network and server errors both end in OnGetOrderFailed; the code and message
					// are not passed on.
					onWTGetOrderListener.OnGetOrderFailed();
				}
			});
		 
	}
	
	public interface OnWTGetOrderListener{
		void OnGetOrderSuccess(String order);
		void OnGetOrderFailed();
		void OnParamsIllegal();
	}
	public void setOnWTGetOrderListener(OnWTGetOrderListener getOrderListener) {
		this.onWTGetOrderListener = getOrderListener;
	}
	
}
