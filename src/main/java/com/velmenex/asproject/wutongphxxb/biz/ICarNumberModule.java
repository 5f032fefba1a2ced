/*
 * Requests plate numbers from the server through a CarNumberImpl callback.
 */
package com.velmenex.asproject.wutongphxxb.biz;

public interface ICarNumberModule {

	//获取车牌号
	void getCarNumberFromServer(CarNumberImpl.OnGetCarNumberListener onGetCarNumberListener);
}
