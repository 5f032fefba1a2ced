/*
 * Sends error reports and user advice to a server over HTTP and keeps one error record in
 * app-private SharedPreferences. Each send method fills the params map, stores the caller's
 * listener in a field and then calls tryConnect, which enqueues the request and reports the
 * outcome through that stored listener. The local record is written by writeErrorToShare, read
 * back together with the device IMEI by getErrorFromShare, and removed by clearErrorFromShare, all
 * in the "erroData" preferences file.
 */
package com.velmenex.asproject.wutongphxxb.crash.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ErrorMsgBiz implements IErrorMsgBiz {

	/**
	 * Used only to open the "erroData" preferences and to read the IMEI, and held for the life of
	 * this object.
	 */
	private Context context;

	/**
	 * Each send starts from a new map, so keys put by one call are not present in later calls.
	 */
	private Map<String, String> params;

	public ErrorMsgBiz(Context context) {
		this.context = context;
		params = new HashMap<>();
	}

	/**
	 * 提交错误信息到服务器端
	 */
	@Override
	public void sendErrorToWTServer(ErrorMsg errorMsg, OnSendErrorMsgListener onSendErrorMsgListener) {
		// The listener is kept in a field, not in the request, so a second send started before the
		// first one answers replaces the listener that both callbacks will use.
		this.onSendErrorMsgListener = onSendErrorMsgListener;
		Gson gson = new Gson();
		params = new HashMap<>();
		params.put("type", "error");
		// The single report is wrapped as a one-element array under "data", giving a body such as
		// {"data":[{...}]}.
		String dataJson = "{\"data\":[" + gson.toJson(errorMsg) + "]}";
		try {
			// The JSON is percent-encoded. UTF-8 is a standard charset, so the catch is not
			// expected to run, and if it did, the request would still go out without "erroInfo".
			params.put("erroInfo", URLEncoder.encode(dataJson, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		tryConnect();
	}

	@Override
	public void sendErrorByMsg(ErrorMsg errorMsg, OnSendErrorMsgListener onSendErrorMsgListener) {
	}

	@Override
	public void sendErrorByEMail(ErrorMsg errorMsg, OnSendErrorMsgListener onSendErrorMsgListener) {
	}

	/**
	 * 提交用户意见到服务器端
	 */
	@Override
	public void sendAdviceToServer(ErrorMsg errorMsg, OnSendErrorMsgListener onSendErrorMsgListener) {
		this.onSendErrorMsgListener = onSendErrorMsgListener;
		params = new HashMap<>();
		// Sender and url are put as they are, and only the message text below is URL-encoded.
		params.put("type", "error");
		params.put("sender", errorMsg.getSender());
		params.put("rank", "10");
		params.put("url", errorMsg.getUrl());
		try {
			params.put("info", URLEncoder.encode(errorMsg.getMsg(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		tryConnect();
	}

	private void tryConnect() {
		// Reads params and the listener field when it is called. The request runs asynchronously,
		// and the callbacks read the listener field again at the moment they fire.
		HttpUtil.Companion.getInstance().getService().doInternetOperateData(params).enqueue(new BaseCallback<BaseResult<String>>() {
			@Override
			protected void onSuccess(BaseResult<String> data) {
				// The result body is not inspected, so any success callback counts as sent.
				onSendErrorMsgListener.onSendErrorMsgSuccess();
			}


			@Override
			protected void onFail(int code, String msg) {
				onSendErrorMsgListener.onSendErrorMsgFailed();
			}
		});
	}

	public interface OnSendErrorMsgListener {
		void onSendErrorMsgSuccess();

		void onSendErrorMsgFailed();
	}

	private OnSendErrorMsgListener onSendErrorMsgListener;

	@Override
	public void writeErrorToShare(ErrorMsg errorMsg) {
		// Fails fast with a NullPointerException carrying this message before any preference is
		// touched.
		Objects.requireNonNull(errorMsg, "errorMsg NullPointer");
		SharedPreferences sharedPreferences = context.getSharedPreferences("erroData",
				Context.MODE_PRIVATE);
		// SharedPreferences.Editor 是一个接口
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Only one record is kept, because each call overwrites the same three keys. The url is
		// stored under "erroTitle".
		editor.putString("erroTitle", errorMsg.getUrl());
		editor.putString("erroMsg", errorMsg.getMsg());
		editor.putString("erroTime", errorMsg.getTime());
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getErrorFromShare already sees the new values.
		editor.apply();
	}

	@Override
	public void getErrorFromShare(OnReadErrorFromShareListener onReadErrorFromShareListener) {
		ErrorMsg errorMsg = new ErrorMsg();
		SharedPreferences sharedPreferences = context.getSharedPreferences("erroData",
				Context.MODE_PRIVATE);
		// Missing keys read back as "", so before any write, or after clearErrorFromShare, the url
		// is "".
		errorMsg.setUrl(sharedPreferences.getString("erroTitle", ""));
		errorMsg.setMsg(sharedPreferences.getString("erroMsg", ""));
		errorMsg.setTime(sharedPreferences.getString("erroTime", ""));
		errorMsg.setImei(WtHeader.getIMEI(context));

		// Success depends on the url alone. For example, a record with a message but a null url
		// (putString with null removes the key) reads back as "" and reports failure. The listener
		// is called synchronously on the caller's thread.
		if (errorMsg.getUrl().equals("")) {
			onReadErrorFromShareListener.onReadErrorFromShareFailed();
		} else {
			onReadErrorFromShareListener.onReadErrorFromShareSuccess(errorMsg);
		}

	}

	@Override
	public void clearErrorFromShare() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("erroData",
				Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// Removes every key in "erroData", so the next getErrorFromShare reports failure.
			sharedPreferences.edit().clear().apply();
		}
	}

	public interface OnReadErrorFromShareListener {
		void onReadErrorFromShareSuccess(ErrorMsg errorMsg);

		void onReadErrorFromShareFailed();
	}
}
