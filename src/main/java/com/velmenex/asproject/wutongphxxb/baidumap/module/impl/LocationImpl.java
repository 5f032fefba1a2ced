/*
 * Implements LocationModule, with each instance keeping its own list of LatLng points in mlist.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.module.impl;

import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.baidumap.module.LocationModule;

import java.util.ArrayList;
import java.util.List;

public class LocationImpl implements LocationModule {
	List<LatLng> mlist = new ArrayList<>();

	@Override
	public void loadMarkLaltng(LatLng latLng, OnFinishedListener onFinishedListener) {

	}
}
