/*
 * Declares the error-reporting operations: storing, reading and clearing one error record on the
 * device, and sending errors or advice to remote targets, with results delivered through the
 * listener interfaces nested in ErrorMsgBiz.
 */
package com.velmenex.asproject.wutongphxxb.crash.biz;

import com.velmenex.asproject.wutongphxxb.crash.bean.ErrorMsg;

public interface IErrorMsgBiz {

	// 从手机上读取转储的错误信息
	void getErrorFromShare(ErrorMsgBiz.OnReadErrorFromShareListener onReadErrorFromShareListener);

	/**
	 * Removes the error record stored on the device.
	 */
	void clearErrorFromShare();

	// 在手机上转储错误信息
	void writeErrorToShare(ErrorMsg errorMsg);

	// 以短信方式发送错误信息
	void sendErrorByMsg(ErrorMsg errorMsg, ErrorMsgBiz.OnSendErrorMsgListener onSendErrorMsgListener);

	// 以邮件方式发送错误信息
	void sendErrorByEMail(ErrorMsg errorMsg, ErrorMsgBiz.OnSendErrorMsgListener onSendErrorMsgListener);

	// 以http连接上传错误信息到服务器
	void sendErrorToWTServer(ErrorMsg errorMsg, ErrorMsgBiz.OnSendErrorMsgListener onSendErrorMsgListener);

	// 以http连接上传用户意见到服务器
	void sendAdviceToServer(ErrorMsg errorMsg, ErrorMsgBiz.OnSendErrorMsgListener onSendErrorMsgListener);

}
