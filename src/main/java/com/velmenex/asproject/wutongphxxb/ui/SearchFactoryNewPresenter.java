/*
 * Searches lines between a from area and a to area and pages the results into the view. The from
 * area is resolved in one of three ways: the application's cached location, a one-time BTLocation
 * fix, or, if that fix fails, area id 9. Each path resets toArea to "0" and reloads page 1.
 * getList builds the request from shared state (pid, fromArea, toArea). Its callbacks store the
 * result and post a message, and the handler uses isLoadMore to replace or append the list. On
 * failure the handler steps pid back for load-more.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl;
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFactoryNewPresenter extends WTBasePresenter<SearchFactoryView> {

    /**
     * Message codes used only between getList's callbacks and this presenter's handler.
     */
    private static final int GET_SPELINEDATA_SUCCCESS = 5;
    private static final int GET_SPELINEDATA_FAILED = 6;
    private SearchFactoryView searchView;
    private Context context;
    private BDLocation mBdLocation;
    private LatLng latLng;
    private MyApplication app;
    private BTLocation btLocation;

    /**
     * Area ids are kept as strings because they go straight into the request map.
     */
    private String fromArea = "0";
    private String toArea = "0";
    private Area area;
    /**
     * This is a 1-based page index. A refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int pid = 1;
    private boolean isLoadMore = false;
    private SpeLineImpl speLineImpl;
    /**
     * Replaced by the whole page list on each success, and read by the handler when that success
     * message arrives.
     */
    private List<SearchLineResponse> lineResponses = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SPELINEDATA_SUCCCESS:
                    searchView.dismissProgressDialog();
                    searchView.dismissNoDataHint();
                    // setViewBack is called only for a fresh first page, never when a page is
                    // appended.
                    if (!isLoadMore) {
                        searchView.setViewBack();
                    }
                    if (isLoadMore) {
                        searchView.setListMoreNew(lineResponses);
                    } else {
                        searchView.setListNew(lineResponses);
                    }
                    break;
                case GET_SPELINEDATA_FAILED:
                    // Example: a load-more for page 2 fails. pid is 2, so no hint is shown, and
                    // pid drops back to 1, so the next load-more asks for page 2 again.
                    if (pid == 1) {
                        searchView.showNoDataHint();
                    }
                    if (isLoadMore) {
                        pid--;
                    }
                    searchView.dismissProgressDialog();
                    searchView.showShortString((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public SearchFactoryNewPresenter(SearchFactoryView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
        this.app = (MyApplication) context.getApplicationContext();
        speLineImpl = new SpeLineImpl(context);
    }

    /**
     * The request always sends version "2" plus the current type, page and area ids. The callbacks
     * touch no view; they only hand results to the handler.
     */
    private void getList(String lineType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", lineType);
        map.put("pageindex", "" + pid);
        map.put("fromAreaID", fromArea);
        map.put("toAreaID", toArea);
        map.put("version", "2");
        speLineImpl.getSeacerLineList(map, new SpeLineModule.onSearchLineListener() {
            @Override
            public void onSuccess(List<SearchLineResponse> msg) {
                lineResponses = msg;
                handler.sendEmptyMessage(GET_SPELINEDATA_SUCCCESS);
            }

            @Override
            public void onFailed(String msg) {
                // The error text travels in obj, and the handler casts it back to String for the
                // toast.
                Message message = new Message();
                message.what = GET_SPELINEDATA_FAILED;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * 获取用户位置
     */
    public Area getLocation() {
        // Returns the area from GetUserLocation without changing any state in the presenter or the
        // view.
        return new GetUserLocation(context).getLocationArea();
    }

    /**
     * 获取用户位置
     */
    public void getLocation(String lineType) {

        // The returned area is discarded; the rest of the method works from the location cached in
        // the application object.
        new GetUserLocation(context).getLocationArea();
        mBdLocation = app.getBdLocation();
        if (null != mBdLocation) {
            searchView.setMapLocation(mBdLocation);
            searchView.notifyLocation(mBdLocation);
            latLng = new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude());
            searchView.setLocationState(latLng);
            AreaImpl areaImpl = new AreaImpl();
            // The id of the converted area becomes the from filter, and AreaUtils.lastArea
            // supplies the label shown for it.
            this.area = areaImpl.convertLocation2Area(mBdLocation);
            this.fromArea = "" + this.area.getId();
            searchView.setMapFromID(fromArea);
            searchView.setFromArea(AreaUtils.lastArea(this.area));
            this.toArea = "0";
            reFreshListData(lineType);
        } else {
            searchView.showProgressDialog();
            btLocation = new BTLocation(this.context);
            // This path is reached only without a cached location. The progress dialog stays up
            // until a callback arrives, and both callbacks stop locating first, so one result is
            // used.
            btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
                @Override
                public void succeed(BDLocation bdLocation) {
                    btLocation.stop();
                    searchView.dismissProgressDialog();
                    mBdLocation = bdLocation;
                    searchView.setMapLocation(mBdLocation);
                    // The fix is stored in the application object, where the cached branch above
                    // reads its location.
                    app.setBdLocation(bdLocation);
                    latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    AreaImpl areaImpl = new AreaImpl();
                    area = areaImpl.convertLocation2Area(mBdLocation);
                    fromArea = "" + area.getId();
                    searchView.setMapFromID(fromArea);
                    searchView.setFromArea(AreaUtils.lastArea(area));
                    toArea = "0";
                    reFreshListData(lineType);
                    searchView.notifyLocation(bdLocation);
                }

                @Override
                public void failed() {
                    btLocation.stop();
                    searchView.dismissProgressDialog();
                    // Falls back to area 9 from AreaImpl and builds a location from its lat and
                    // lng strings. The label comes from getShi() rather than lastArea, and
                    // setMapFromID is not called on this path.
                    mBdLocation = new BDLocation();
                    AreaImpl areaImpl = new AreaImpl();
                    area = areaImpl.getAreaById(9);
                    mBdLocation.setLatitude(Double.parseDouble(area.getLat()));
                    mBdLocation.setLongitude(Double.parseDouble(area.getLng()));
                    latLng = new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude());
                    fromArea = "" + area.getId();
                    searchView.setFromArea(area.getShi());
                    toArea = "0";
                    reFreshListData(lineType);
                    searchView.notifyLocation(mBdLocation);
                }
            });
            btLocation.start();
        }

    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Changes only the state and the map id; the list reloads only when reFreshListData is called.
     */
    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
        searchView.setMapFromID(fromArea);
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
        searchView.setMapToID(toArea);
    }

    /**
     * 刷新数据
     */
    public void reFreshListData(String lineType) {
        // Always starts again from page 1 in replace mode.
        this.pid = 1;
        this.isLoadMore = false;
        getList(lineType);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreListData(String lineType) {
        // The page is advanced before the request, so a failure must undo it; the handler does
        // that.
        this.pid++;
        this.isLoadMore = true;
        getList(lineType);
    }

    /**
     * 按起点和终点地区刷新列表
     */
    public void withLocation(Area BeginArea, Area EndArea, String lineType) {
        // The begin area's lat and lng strings are parsed as doubles to position the view. Both
        // ids are stored even when they are 0, but a label is shown only for a non-zero id.
        this.latLng = new LatLng(Double.parseDouble(BeginArea.getLat()), Double.parseDouble(BeginArea.getLng()));
        searchView.setLocationState(latLng);
        this.fromArea = "" + BeginArea.getId();
        if (BeginArea != null && BeginArea.getId() != 0) {
            searchView.setFromArea(AreaUtils.lastArea(BeginArea));
        }
        if (EndArea != null && EndArea.getId() != 0) {
            searchView.setToArea(AreaUtils.lastArea(EndArea));
        }
        this.toArea = "" + EndArea.getId();
        reFreshListData(lineType);
    }

}
