/*
 * Submits real-name authentication photos and queries authentication status by posting form
 * parameters to one endpoint, and reports outcomes through the two nested listener interfaces. The
 * constructor captures the current user once, and every request sends that user's id as
 * huiyuan_id. sendAuthenticationData uses authenticationtype and faren to choose which photo slots
 * to send, and hands the third-photo fields to one of two helpers. getAuthenticationState parses
 * the reply with Gson before calling back.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.Authentication;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticationImpl {

	/**
	 * The success callback receives the raw response body, because nothing is parsed on the submit
	 * path.
	 */
	public interface OnSendAuthenticationOperation {
		void onSendAuthenticationOperationSuccess(String status);

		void onSendAuthenticationOperationFailed(String msg);
	}

	public interface OnGetAuthenticationOperation {
		void onGetAuthenticationOperationSuccess(Authentication authentication);

		void onGetAuthenticationOperationFailed(String msg);
	}

	/**
	 * Both requests go to this address, and the server tells them apart by the type parameter: "4"
	 * for submission and "41" for the status query.
	 */
	String url = "https://android.chinawutong.com/Realname.ashx";
	private MyApplication myApplication;
	private WtUser User;

	public AuthenticationImpl(Context context) {
		// The user is read only once, so an existing instance does not see a later change of
		// current user.
		User = WTUserManager.INSTANCE.getCurrentUser();
		myApplication = (MyApplication) context.getApplicationContext();
	}

	/**
	 * isChange and pic are parallel lists indexed by photo slot, and a 1 in isChange marks that
	 * slot's photo as changed. Type "0" reads slots 0, 1 and 3, plus slot 2 when faren is "0", so
	 * both lists need at least four entries; type "1" reads slots 0 and 1. A null flag in slot 0,
	 * 1 or 3 throws NullPointerException on unboxing. Example: type "0", faren "1" and isChange
	 * [1,0,0,1] give isFirstChange 1, isSecondChange 0, isFourChange 1 and no third-photo fields.
	 */
	public void sendAuthenticationData(String faren, String authenticationtype, List<Integer> isChange, List<String> pic, final OnSendAuthenticationOperation onSendAuthenticationOperation) {
		Map<String, String> params = new HashMap<>();
		params.put("authenticationtype", authenticationtype);
		if (isChange.get(0) == 1)
			params.put("isFirstChange", "1");
		else
			params.put("isFirstChange", "0");
		params.put("firstPic", pic.get(0));
		if (authenticationtype.equals("0")) {
			if (isChange.get(3) == 1)
				params.put("isFourChange", "1");
			else
				params.put("isFourChange", "0");
			params.put("fourPic", pic.get(3));
			if (isChange.get(1) == 1)
				params.put("isSecondChange", "1");
			else
				params.put("isSecondChange", "0");
			params.put("secondPic", pic.get(1));
			params.put("IsFaren", faren);
		}
		// For type "1" the third-photo fields come from slot 1, not slot 2.
		if (authenticationtype.equals("1"))
			setThirdPhoto1(isChange, pic, params);
		if (authenticationtype.equals("0") && faren.equals("0"))
			setThirdPhoto0(isChange, pic, params);
		params.put("ver_version", "1");
		params.put("type", "4");
		params.put("huiyuan_id", String.valueOf(User.getUserId()));
		HttpRequest.instance().sendPost(url, params, AuthenticationImpl.class, new StringCallBack() {

			@Override
			public void onError(int errorRet, String errorMsg) {
				onSendAuthenticationOperation.onSendAuthenticationOperationFailed(errorMsg);
			}

			@Override
			public void onResponse(String response) {
				onSendAuthenticationOperation.onSendAuthenticationOperationSuccess(response);
			}

			@Override
			public void onNetError(Exception e) {
				onSendAuthenticationOperation.onSendAuthenticationOperationFailed("网络错误");
			}
		});
	}

	/**
	 * A null flag in slot 2 is sent as unchanged instead of being unboxed.
	 */
	private void setThirdPhoto0(List<Integer> isChange, List<String> pic, Map<String, String> params) {
		if (isChange.get(2)!=null) {
			if (isChange.get(2) == 1)
				params.put("isThirdChange", "1");
			else
				params.put("isThirdChange", "0");
		}
		else
			params.put("isThirdChange", "0");
		params.put("thirdPic", pic.get(2));
	}

	/**
	 * Same rule as setThirdPhoto0, but it reads slot 1.
	 */
	private void setThirdPhoto1(List<Integer> isChange, List<String> pic, Map<String, String> params) {
		if (isChange.get(1) != null) {
			if (isChange.get(1) == 1)
				params.put("isThirdChange", "1");
			else
				params.put("isThirdChange", "0");
		}
		else
			params.put("isThirdChange", "0");
		params.put("thirdPic", pic.get(1));
	}

	public void getAuthenticationState(int width, int height, final OnGetAuthenticationOperation onGetAuthenticationOperation) {
		Map<String, String> params = new HashMap<>();
		params.put("type", "41");
		params.put("ver_version", "1");
		params.put("huiyuan_id", String.valueOf(User.getUserId()));
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		HttpRequest.instance().sendPost(url, params, AuthenticationImpl.class, new StringCallBack() {
			@Override
			public void onError(int errorRet, String errorMsg) {
				onGetAuthenticationOperation.onGetAuthenticationOperationFailed(errorMsg);
			}

			@Override
			public void onResponse(String response) {
				// A null or empty body is reported through the failure callback.
				if (response != null && !"".equals(response)) {
					// Gson throws JsonSyntaxException on malformed JSON, and nothing here catches
					// it, so it leaves onResponse without reaching either callback.
					Authentication authentication = new Gson().fromJson(response, Authentication.class);
					onGetAuthenticationOperation.onGetAuthenticationOperationSuccess(authentication);
				} else {
					onGetAuthenticationOperation.onGetAuthenticationOperationFailed("error");
				}
			}

			@Override
			public void onNetError(Exception e) {
				onGetAuthenticationOperation.onGetAuthenticationOperationFailed("error");
			}
		});
	}

}
