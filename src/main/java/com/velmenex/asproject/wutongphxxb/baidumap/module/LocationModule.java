/*
 * Declares a contract for loading a mark at a LatLng and reporting success or failure through
 * OnFinishedListener.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.module;

import com.baidu.mapapi.model.LatLng;

public interface LocationModule {
	void loadMarkLaltng(LatLng latLng, LocationModule.OnFinishedListener onFinishedListener);

	interface OnFinishedListener{
		void onSucceedd();
		void onFailed();
	}
}
