/*
 * Loads pages of goods sources into the list view, filtered by start area, destination area,
 * vehicle type and vehicle length, with trans_mode always "2". Callers set filters through the
 * setters, or set the areas through fromHomeLocation or locate. They then call getGoodSourceData,
 * refreshData or loadMoreData, and each request reads the shared page counter pid and the flags
 * isRefresh, isLoadMore and isPull. The goods module reports results, errors and empty results
 * through listeners that post messages to mHandler, and mHandler updates the view and resets the
 * flags. The success listener updates goodsSourceArrayList before it posts.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceListView;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstGoodSourcePresenter {
    private Context context;
    private IGoodSourceListView goodSourceListView;
    private IGoodsSourceModule goodsSourceModule;
    private ArrayList<GoodsSource> goodsSourceArrayList = new ArrayList<>();

    private Area areaFrom;
    private Area areaTo;
    private String carType = "";
    private String carLength = "";
    private BTLocation btLocation;
    private MyApplication myApplication;

    /**
     * Page number sent with each request, starting at 1. loadMoreData increments it, refreshData
     * resets it to 1, and a failed or network-errored load-more decrements it again.
     */
    private int pid = 1;

    /**
     * Each setter sets this when its own value differs and never clears it. It is cleared after a
     * successful load.
     */
    private boolean isChanged = false;//筛选条件是否发生变化
    /**
     * Set only through setPull. When true, the success and failure cases call setViewBack, and
     * refreshData refetches page 1.
     */
    private boolean isPull = false;//是否从下滑情况
    private boolean isLoadMore = false;//是否加载更多
    private boolean isRefresh = false;//是否刷新操作

    private IAreaModule areaModule;

    public FirstGoodSourcePresenter(Context context, IGoodSourceListView goodSourceListView) {
        this.goodSourceListView = goodSourceListView;
        this.context = context;
        myApplication = (MyApplication) context.getApplicationContext();
        goodsSourceModule = new GoodsSourceImpl(context);
        // Network errors and timeouts both post NET_ERROR, and an empty result posts NO_DATA.
        // Routing them through mHandler keeps all view calls on the handler's thread.
        goodsSourceModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NET_ERROR;
                mHandler.sendMessage(message);
            }

            @Override
            public void noData() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NO_DATA;
                mHandler.sendMessage(message);
            }

            @Override
            public void timeOut() {
                Message message = mHandler.obtainMessage();
                message.what = Const.NET_ERROR;
                mHandler.sendMessage(message);
            }
        });
        areaModule = new AreaImpl();
    }

    /**
     * Message codes handled by mHandler alongside Const.NET_ERROR and Const.NO_DATA.
     */
    private final int GET_DATA_SUCCESS = 0;
    private final int GET_DATA_FAILED = 1;
    private final int SHOW_MSG = 4;

    /**
     * Instance field initializers run before the constructor body, so this handler already exists
     * when the constructor registers listeners that post to it. The no-argument Handler binds to
     * the Looper of the thread that builds the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:

                    // Mirrors the condition that showed the progress dialog in getGoodSourceData,
                    // so a quiet refresh with unchanged filters never dismisses a dialog it did
                    // not show.
                    if (!isRefresh || isChanged) {
                        goodSourceListView.dismissProgressDialog();
                    }
                    // This must come after the dismiss check above. Clearing it first would leave
                    // the dialog showing after a refresh caused by changed filters.
                    isChanged = false;
                    if (isPull) {
                        goodSourceListView.setViewBack();
                    }
                    // After a load-more, goodsSourceArrayList holds every item loaded so far, not
                    // only the new page, and that whole list is what loadMore receives.
                    if (isLoadMore) {
                        goodSourceListView.loadMore(goodsSourceArrayList);
                    } else {
                        goodSourceListView.showData(goodsSourceArrayList);
                    }
                    isLoadMore = false;
                    isRefresh = false;
                    break;
                case GET_DATA_FAILED:
                    if (!isRefresh || isChanged) {
                        goodSourceListView.dismissProgressDialog();
                    }
                    if (isPull) {
                        goodSourceListView.setViewBack();
                    }
                    if (isLoadMore) {
                        // Undoes the increment made by loadMoreData, so the next load-more asks
                        // for the same page again.
                        pid--;
                    }
                    isLoadMore = false;
                    isRefresh = false;
                    break;
                case Const.NET_ERROR:
                    if (isLoadMore) {
                        pid--;
                        isLoadMore = false;
                    }
                    // Both calls run whatever the mode was, so the progress dialog and the pull
                    // view are reset even for a quiet refresh.
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.setViewBack();
                    goodSourceListView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            goodSourceListView.dismissDialog();
                        }
                    });
                    break;
                case Const.NO_DATA:
                    goodSourceListView.dismissProgressDialog();
                    // During load-more a non-empty list means an earlier page already loaded, so
                    // NO_DATA means the end was reached rather than that there are no results.
                    if (isLoadMore && !goodsSourceArrayList.isEmpty()) {
                        goodSourceListView.showShortString("已经加载全部");
                        goodSourceListView.showNoMoreData();
                    } else {
                        goodSourceListView.showNoDataHint(null, "没有该线路货源", null, null);
                    }
                    break;
                // Posted by a failed location request, with the text to show carried in msg.obj.
                case SHOW_MSG:
                    String str = (String) msg.obj;
                    goodSourceListView.showShortString(str);
                    goodSourceListView.showNoDataHint(null, "没有该线路货源数据", null, null);
                    break;
            }
        }
    };

    /**
     * Builds the request parameters from the current filters and requests page pid. Example:
     * carType "-1" and carLength "不限" send chexing "" and chechang "", and an areaFrom whose
     * getLat is null sends no from_area key.
     */
    public void getGoodSourceData() {

        HashMap<String, String> param = new HashMap<>();
        if (areaFrom != null) {
            if (areaFrom.getLat() != null) {
                param.put("from_area", areaFrom.getAreaId() + "");
            }
        }
        if (areaTo != null) {
            if (areaTo.getLat() != null) {
                param.put("to_area", areaTo.getAreaId() + "");
            }
        }
        // carType and carLength must be non-null here. They start as empty strings, but a null
        // passed to a setter would fail on this call.
        if (carType.equals("-1")) {
            param.put("chexing", "");
        } else {
            param.put("chexing", carType);
        }
        if (carLength.equals("不限")) {
            param.put("chechang", "");
        } else {
            param.put("chechang", carLength);
        }
        param.put("trans_mode", "2");
        // Shown for every normal load, load-more or filter change, but not for a refresh whose
        // filters have not changed.
        if (!isRefresh || isChanged) {
            goodSourceListView.showProgressDialog();
        }
        goodsSourceModule.getPrimaryDataGoodSource("" + pid, param, new IGoodsSourceModule.OnGetGoodSourceDataListener() {
            @Override
            public void onSuccess(ArrayList<GoodsSource> arrayList) {
                // Load-more adds the new page to the end of the kept list. Any other load replaces
                // the list with the returned one.
                if (isLoadMore) {
                    for (int i = 0, len = arrayList.size(); i < len; i++) {
                        goodsSourceArrayList.add(arrayList.get(i));
                    }
                } else {
                    goodsSourceArrayList = arrayList;
                }
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String msg) {
                Message message = mHandler.obtainMessage();
                message.what = GET_DATA_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Sets both areas directly without touching isChanged, shows the start area, and fetches using
     * the current pid.
     */
    public void fromHomeLocation(Area fromArea, Area toArea) {
        areaFrom = fromArea;
        areaTo = toArea;
        goodSourceListView.setFromArea(areaFrom);
        getGoodSourceData();
    }

    /**
     * Uses the application's cached location when there is one, and fetches only when the
     * converted area's getShi is non-null. Without a cached location it starts a new BTLocation
     * request and carries on in its callbacks.
     */
    public void locate() {
        BDLocation bdLocation = myApplication.getBdLocation();
        if (bdLocation != null) {
            areaFrom = areaModule.convertLocation2Area(bdLocation);
            if (areaFrom.getShi() != null) {
                goodSourceListView.setFromArea(areaFrom);
                getGoodSourceData();
            }
        } else {
            btLocation = new BTLocation(context);
            btLocation.setBTLocation = new BTLocation.setBTLocation() {
                @Override
                public void succeed(BDLocation location) {
                    // Stores the location for later locate calls, converts it to areaFrom, then
                    // fetches.
                    btLocation.stop();
                    myApplication.setBdLocation(location);
                    areaFrom = areaModule.convertLocation2Area(location);
                    if (areaFrom.getShi() != null) {
                        goodSourceListView.setFromArea(areaFrom);
                    }
                    // In this branch the fetch runs even when getShi is null; only the view update
                    // depends on it.
                    getGoodSourceData();
                }

                @Override
                public void failed() {
                    // Posts SHOW_MSG so the handler shows the text as a toast together with the
                    // no-data hint.
                    btLocation.stop();
                    Message message = mHandler.obtainMessage();
                    message.what = SHOW_MSG;
                    message.obj = "定位失败";
                    mHandler.sendMessage(message);
                }
            };
            btLocation.start();
        }
    }

    /**
     * 当发生刷新操作时
     */
    public void refreshData() {
        // Fetches page 1 when filters changed or a pull is active. If both hold, getGoodSourceData
        // runs twice. If neither holds, nothing is requested and isRefresh stays true until a
        // later load clears it.
        isRefresh = true;
        isLoadMore = false;
        if (isChanged) {
            pid = 1;
            getGoodSourceData();
        }
        if (isPull) {
            pid = 1;
            getGoodSourceData();
        }
    }

    /**
     * 当上拉加载更多操作时
     */
    public void loadMoreData() {
        // The page is advanced before the request and is rolled back if the request fails.
        pid++;
        isLoadMore = true;
        getGoodSourceData();
    }

    public void setPull(boolean isPull) {
        this.isPull = isPull;
    }

    public void setAreaFrom(Area areaFrom) {
        // The OR keeps an earlier change marked. A null current area always counts as a change,
        // and when the current area is non-null the argument must be non-null.
        isChanged = isChanged || this.areaFrom == null || this.areaFrom.getId() != areaFrom.getId();
        this.areaFrom = areaFrom;
    }

    public void setAreaTo(Area areaTo) {
        isChanged = isChanged || this.areaTo == null || this.areaTo.getId() != areaTo.getId();
        this.areaTo = areaTo;
    }

    public void setCarType(String carType) {
        // Same sticky rule as the area setters: any differing value marks a change until a
        // successful load clears it.
        isChanged = isChanged || !this.carType.equals(carType);
        this.carType = carType;
    }

    public void setCarLength(String carLength) {
        isChanged = isChanged || !this.carLength.equals(carLength);
        this.carLength = carLength;
    }
}
