/*
 * Adds order grabbing and calling the cargo owner to the shared goods-list presenter. quoteAnalyze
 * checks a typed price and passes it to robOrder, which posts the grab request and, on success,
 * broadcasts REFRESH_DATA and tells the view. Failures end in a toast or a network-error dialog.
 * callOut dials the owner's phone and reports the call to the server at most once per two seconds.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.CarSourceImpl;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.HashMap;

/**
 * 最新货单
 */
public class NewsGoodsOrderPresenter extends GoodsOrderPresenter {
	/**
	 * Holds the same context that is passed to the superclass; robOrder and callOut read this
	 * field.
	 */
	private Context context;

	public NewsGoodsOrderPresenter(Context context,
			IGoodsOrderView iGoodsOrderView) {
		super(context, iGoodsOrderView);
		this.context = context;
	}

	@Override
	protected String getNoDataHint() {
		return "您目前没有最新货单信息";
	}

	/**
	 * An empty quote grabs with price 0, which robOrder treats as no price; text that is not a
	 * number, such as "12a", shows a hint and sends no request.
	 */
	public void quoteAnalyze(GoodsSource data, String quote) {
		if (!TextUtils.isEmpty(quote)) {
			try {
				float baojia = Float.parseFloat(quote);
				robOrder(data, baojia);
			} catch (NumberFormatException e) {
				iGoodsOrderView.showShortString("请输入正确的价格");
			}
		} else {
			robOrder(data, 0f);
		}
	}

	private HttpRequest httpRequest;
	/**
	 * Separate from the superclass field of the same name, which the list-loading code keeps
	 * using; this one reacts only to INTERNET_ERROR by hiding the progress dialog and showing a
	 * one-button notice.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == INTERNET_ERROR) {
				iGoodsOrderView.dismissProgressDialog();
				iGoodsOrderView.showSingleButtonDialog("提示", "网络不给力，请检查网络",
						"好的", new SampleSingleButtonDialog.OnClickListener() {

							@Override
							public void click() {
								iGoodsOrderView.dismissDialog();
							}
						});
			}
		};
	};
	/**
	 * 网络异常
	 * */
	private static final int INTERNET_ERROR = 1;

	public void robOrder(final GoodsSource data,final float baojia) {
		iGoodsOrderView.showProgressDialog();
		// Zero means no quote, so the item keeps its existing value; any other price, such as
		// 150.5, is stored as "150.5".
		if (baojia != 0f) {
			data.setBaoJia_JieDan(String.valueOf(baojia));
		}
		// The model builds the request parameters from the goods id and the raw price, including
		// 0.
		httpRequest = HttpRequest.instance();
		// 调用传递参数的接口
		httpRequest.sendPost("https://android.freight-app.example/OrderForm.ashx",
				goodsOrderModle.getRobOrderParams(data.getGoodsId(), baojia), "TAG",
				new StringCallBack() {

					@Override
					public void onError(int requestCode, String error) {
						// View updates are posted to the main looper, so they run on the UI thread
						// whichever thread delivers the callback.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast("抢单失败");
								iGoodsOrderView.dismissProgressDialog();
							}
						});
					}

					@Override
					public void onNetError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = INTERNET_ERROR;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(final String result) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								// Broadcasts the REFRESH_DATA action before hiding the dialog and
								// reporting success for this item.
								Intent intent = new Intent(
										"REFRESH_DATA");
								context.sendBroadcast(intent);
								iGoodsOrderView.dismissProgressDialog();
								iGoodsOrderView.showRobOrderSuccess(data);
							}
						});
					}
				});
	}

	/**
	 * Time of the last reported call in milliseconds; starting at 0 lets the first call through.
	 */
	private long firstTime = 0;

	public void callOut(GoodsSource data) {
		// A null or "" phone does nothing, not even the toast; the toast shows only when
		// TextUtilsWT.isEmpty still rejects a non-empty value.
		if (data.getHuo_phone() != null && !"".equals(data.getHuo_phone())) {
			if (!TextUtilsWT.isEmpty(data.getHuo_phone())) {
				// 统计用户拨打货主电话
				callRecord(data);
				PhoneUtils.callPhone(context, data.getHuo_phone().trim());

			} else {
				ToastUtils.showToast("没有找到联系号码");
			}
		}
	}

	private void callRecord(GoodsSource data) {
		long secondTime = System.currentTimeMillis();
		// Throttles reports: a call at 10000 ms after one at 8500 ms gives 1500, which is not over
		// 2000, so it goes unreported even though the phone still dials.
		if (secondTime - firstTime > 2000) {
			// The timestamp is updated before the phone check below, so an empty number also
			// starts a new two-second window.
			firstTime = System.currentTimeMillis();
			HashMap<String, String> params = new HashMap<String, String>();
			WtUser user = WTUserManager.INSTANCE.getCurrentUser();
			int userId = user.getUserId();
			params.put("phone", "" + data.getHuo_phone());
			if (TextUtilsWT.isEmpty(data.getHuo_phone())){
				return;
			}

			params.put("resourceID", "" + data.getGoodsId());
			params.put("custID", "" + data.getCust_id());
			params.put("interviewee", "" + userId);
			params.put("resourceType", "1");
			params.put("type", "dataRecords");
			params.put("source", "Android");

			// The outcome is only logged, and dialing in callOut goes ahead whatever the result.
			HttpRequest.instance()
					.sendPost("https://android.freight-app.example/addData.ashx", params,
							CarSourceImpl.class, new StringCallBack() {

								@Override
								public void onResponse(String result) {
									LogUtils.LogEInfo("callRecordLog", result);
								}

								@Override
								public void onNetError(Exception e) {
									LogUtils.LogEInfo("callRecordLog", e.getMessage());
								}

								@Override
								public void onError(int requestCode, String error) {
									LogUtils.LogEInfo("callRecordLog", error);
								}
							});
		}
	}
}
