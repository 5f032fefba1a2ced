/*
 * View contract for the line-search screen: map location and markers, from and to area ids and
 * labels, replacing or appending the line list, the no-data hint, overlays, and navigation to
 * publishing a good.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.IBaseView;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;

import java.util.List;

public interface SearchFactoryView extends IBaseView {

    void onLocationFailed();

    void setMapLocation(BDLocation bdLocation);
    void notifyLocation(BDLocation bdLocation);

    void setLocationState(LatLng latLng);
    void setMapFromID(String fromID);

    void setMapToID(String toID);

    void setFromArea(String fromAreName);

    void setToArea(String toAreaName);

    /**
     * SearchFactoryNewPresenter passes each page's list alone: setListNew for page 1, and
     * setListMoreNew for later pages, which the view appends.
     */
    void setListNew(List<SearchLineResponse> list);
    void setListMoreNew(List<SearchLineResponse> list);

    /**
     * The presenter shows this only when a first-page request fails.
     */
    void showNoDataHint();

    void showToWindow();

    void mapMoveTo(LatLng latLng);
    void setTitle(String title);
    void addData2Intent(SpeLine speLine, int position);

    void addAllotOverLay(List<SpeLine> speLines, List<Picking> pickings);

    void toPublishGood(Intent intent);

    void setViewBack();

    void notifyRefresh(List<SpeLine> pickings);

    void notifyRecyclerView(List<SpeLine> pickings);
    void addLogisticsOverLay(List<SpeLine> logisticsLines, List<WebSite> webSites);
}
