/*
 * Login view contract extending IBaseView. The caller reads the user name, password and the int
 * from getAutoLogin, then drives the screen through setters, navigation, lunchApp with an int app
 * type and showDialogNew with a SampleNewDialog listener.
 */
package com.velmenex.asproject.wutongphxxb.main.view;

import android.view.View;

import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

public interface ILoginView extends IBaseView {
	void Login(View view);

	void setUserName(String userName);

	String getUserName();

	String getPassWord();

	void getCodeSuccess(String code);

	void toRegister(View view);

	void toForgetPassWord(View view);

	int getAutoLogin();

	void clearUserName();

	void toMain();

	void setVCCWidget(boolean isFinish);

	void lunchApp(int appType);

	void showDialogNew(String title, String hintContent, String text, SampleNewDialog.OnClickListener clickListener);
}
