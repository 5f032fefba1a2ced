/*
 * Lets a module report empty results, timeouts and network errors to one InternetErrorListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

public interface IOnInternetErrorModule {
	void setInternetErrorListener(InternetErrorListener internetErrorListener);

	public interface InternetErrorListener {
		void noData();

		void timeOut();

		void netError();
	}
}
