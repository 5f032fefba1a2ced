/*
 * Runs an Alipay payment for an order string on a background thread and reports the outcome
 * through OnWtPayListener. The worker thread builds a PayTask from the context, which must be an
 * Activity, and calls payV2. It wraps the returned map in PayResult and turns its resultStatus
 * into one of three callbacks. These callbacks run on the worker thread, not the main thread.
 */
package com.velmenex.asproject.wutongphxxb.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class WTAliPay {
	
	private OnWtPayListener onWtPayListener;
	private Context context;
	private String order;
	
	public WTAliPay(Context context, String order) {
		this.context = context;
		this.order = order;
	}
	
	public void setOnWtPayListener(OnWtPayListener onWtPayListener) {
		this.onWtPayListener = onWtPayListener;
	}
	
	/**
	 * Does nothing when no listener is set; otherwise each call starts a new thread.
	 */
	public void Pay() {
		if (onWtPayListener == null) {
			return;
		}
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				// payV2 blocks until the payment flow returns, which is why it runs off the main
				// thread.
				Map<String, String> result = alipay.payV2(order,true);
				PayResult payResult = new PayResult(result);
				payResult.getResult();
				String status = payResult.getResultStatus();
				// A status of "9000" calls onWtPaySuccess, "8000" calls onWtPayIsChecked, and
				// every other value calls onWtPayFailed.
				if (status.equals("9000")) {
					onWtPayListener.onWtPaySuccess();
				} else if (status.equals("8000")) {
					onWtPayListener.onWtPayIsChecked();
				} else {
					onWtPayListener.onWtPayFailed();
				}
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private class PayResult {
		private String resultStatus;
		private String result;
		private String memo;
		
		/**
		 * Copies the three known keys from the SDK map and ignores any other keys; a null map
		 * leaves all three fields null.
		 */
		public PayResult(Map<String, String> rawResult) {
			if (rawResult == null) {
				return;
			}
			for (String key : rawResult.keySet()) {
				if (TextUtils.equals(key, "resultStatus")) {
					resultStatus = rawResult.get(key);
				} else if (TextUtils.equals(key, "result")) {
					result = rawResult.get(key);
				} else if (TextUtils.equals(key, "memo")) {
					memo = rawResult.get(key);
				}
			}
		}
		
		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
		}
		
		public String getResultStatus() {
			return resultStatus;
		}
		
		public String getMemo() {
			return memo;
		}
		
		public String getResult() {
			return result;
		}
	}
	
	public interface OnWtPayListener {
		void onWtPaySuccess();
		void onWtPayIsChecked();
		void onWtPayFailed();
	}
	
}
