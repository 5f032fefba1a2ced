/*
 * Asks for pickings near a latitude and longitude within a range, all passed as strings. Results
 * arrive as a list through OnGetPickingListListener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.Picking;

import java.util.ArrayList;

public interface IPickingModule {
	void getNearByPicking(String lat, String lng, String range, OnGetPickingListListener onGetPickingListListener);

	public interface OnGetPickingListListener {
		void Success(ArrayList<Picking> list);

		void Failed(String errorMessage);
	}
}
