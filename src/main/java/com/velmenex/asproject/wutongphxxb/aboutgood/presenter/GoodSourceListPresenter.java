/*
 * Loads pages of goods sources for the list page, filtered by start area, destination area,
 * vehicle type and vehicle length, with trans_mode always "2". A start area is required: without
 * one, the view shows a prompt and no request is sent. Callers set filters through the setters, or
 * set the start area through locate or fromHomeLocation, then call getGoodSourceData, refreshData,
 * reLoad or loadMoreData. The shared page counter pid and the flags isRefresh, isLoadMore and
 * isPull decide what each request and its reply do. The module's listeners post results and errors
 * to mHandler, which updates the view and resets the flags.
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
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 货源列表页面的presenter
 *
 */
public class GoodSourceListPresenter {

    private Context context;
    private IGoodSourceListView goodSourceListView;
    private IGoodsSourceModule goodsSourceModule;

    /**
     * This list stays null until the first successful load, which is why the NO_DATA case checks
     * for null.
     */
    private ArrayList<GoodsSource> goodsSourceArrayList = new ArrayList<>();

    private Area areaFrom;
    private Area areaTo;
    private String carType = "";
    private String carLength = "";
    private BTLocation btLocation;
    private MyApplication myApplication;

    /**
     * Page number for the next request, starting at 1. loadMoreData increments it, refreshData and
     * reLoad reset it to 1, and a failed or network-errored load-more decrements it.
     */
    private int pid = 1;

    private boolean isChanged = false;//筛选条件是否发生变化
    private boolean isPull = false;//是否从下滑情况
    private boolean isLoadMore = false;//是否加载更多
    private boolean isRefresh = false;//是否刷新操作

    private IAreaModule areaModule;

    public GoodSourceListPresenter(Context context, IGoodSourceListView goodSourceListView) {
        this.context = context;
        this.goodSourceListView = goodSourceListView;
        myApplication = (MyApplication) context.getApplicationContext();
        goodsSourceModule = new GoodsSourceImpl(context);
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

    private final int GET_DATA_SUCCESS = 0;
    private final int GET_DATA_FAILED = 1;
    private final int SHOW_MSG = 4;

    /**
     * Field initializers run before the constructor body, so this handler exists before the
     * constructor registers the listeners that post to it. It binds to the Looper of the thread
     * that builds the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // Matches the condition under which getGoodSourceData showed the progress
                    // dialog.
                    if (!isRefresh || isChanged) {
                        goodSourceListView.dismissProgressDialog();
                    }
                    // Checked above before being cleared here. Reversing the two would leave the
                    // dialog showing after a refresh caused by changed filters.
                    isChanged = false;
                    if (isPull) {
                        goodSourceListView.setViewBack();
                    }
                    if (isLoadMore) {
                        goodSourceListView.loadMore(goodsSourceArrayList);
                    } else {
                        goodSourceListView.showData(goodsSourceArrayList);
                    }
                    // Removes any no-data hint left from an earlier empty or failed load once rows
                    // are shown.
                    goodSourceListView.dismissNoDataHint();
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
                    // Undoes the page increment from loadMoreData, so the next load-more retries
                    // the same page.
                    if (isLoadMore) {
                        pid--;
                    }
                    isLoadMore = false;
                    isRefresh = false;
                    break;
                // Resets the progress dialog, the pull view and both mode flags whatever the
                // request was, then shows a dialog that closes itself on its button.
                case Const.NET_ERROR:
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.setViewBack();
                    if (isLoadMore) {
                        pid--;
                    }
                    isLoadMore = false;
                    isRefresh = false;
                    goodSourceListView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            goodSourceListView.dismissDialog();
                        }
                    });
                    break;
                // pid is not rolled back here, so after an empty load-more the next load-more asks
                // for the page after it.
                case Const.NO_DATA:
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.setViewBack();
                    isLoadMore = false;
                    isRefresh = false;
                    // A null list gets the same hint as an empty one, as before the first load.
                    if (goodsSourceArrayList != null) {

                        // A non-empty list gets the end-of-list toast whether or not this was a
                        // load-more. Only an empty list shows the no-route hint.
                        if (!goodsSourceArrayList.isEmpty()) {
                            goodSourceListView.showShortString("已经加载全部");
                        } else {
                            goodSourceListView.showNoDataHint(null, "没有该线路货源", null, null);
                        }
                    } else {
                        goodSourceListView.showNoDataHint(null, "没有该线路货源", null, null);
                    }
                    break;
                case SHOW_MSG:
                    String str = (String) msg.obj;
                    goodSourceListView.showShortString(str);
                    goodSourceListView.showNoDataHint(null, "没有该线路货源数据", null, null);
                    break;
            }
        }
    };

    /**
     * Without a start area this shows a prompt whose two buttons both just close it, and returns
     * without sending any request.
     */
    public void getGoodSourceData() {
        if (areaFrom == null) {
            goodSourceListView.showDialog("", "请选择出发地", 0, "好的", "选择", new SampleDialog.OnClickListener() {
                @Override
                public void onPositive() {
                    goodSourceListView.dismissDialog();
                }

                @Override
                public void onNegative() {
                    goodSourceListView.dismissDialog();
                }
            });
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        // A start area whose getLat is null is still accepted, but no from_area key is sent.
        if (areaFrom.getLat() != null) {
            param.put("from_area", areaFrom.getAreaId() + "");
        }
        if (areaTo != null) {
            if (areaTo.getLat() != null) {
                param.put("to_area", areaTo.getAreaId() + "");
            }
        }
        if (carType.equals("-1")) {
            param.put("chexing", "");
        } else {
            param.put("chexing", carType);
        }
        if (carLength.equals("不限")) {
            param.put("chechang", "");
        } else {
            // Removes every 米 character from the length, so "9.6米" is sent as "9.6", while "不限" is
            // sent as an empty string.
            param.put("chechang", carLength.replace("米",""));
        }
        param.put("trans_mode", "2");
        // A refresh with unchanged filters loads without the progress dialog.
        if (!isRefresh || isChanged) {
            goodSourceListView.showProgressDialog();
        }
        goodsSourceModule.getGoodSourceByCondition("" + pid, param, new IGoodsSourceModule.OnGetGoodSourceDataListener() {
            @Override
            public void onSuccess(ArrayList<GoodsSource> arrayList) {
                // A load-more appends to the list, which starts empty before the first load.
                if (isLoadMore) {
                    // Appends the new page to the end of the list already shown. Any other load
                    // replaces the list with the returned one.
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
     * Sets both areas directly without touching isChanged, shows the start area, and fetches with
     * the current pid.
     */
    public void fromHomeLocation(Area fromArea, Area toArea) {
        areaFrom = fromArea;
        areaTo = toArea;
        goodSourceListView.setFromArea(areaFrom);
        getGoodSourceData();
    }

    /**
     * Uses the cached application location when there is one, and fetches only when the converted
     * area's getShi is non-null. Otherwise it starts a BTLocation request and carries on in its
     * callbacks.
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
                    // The location is cached and converted into the start area before the request.
                    btLocation.stop();
                    myApplication.setBdLocation(location);
                    areaFrom = areaModule.convertLocation2Area(location);
                    // This branch shows the start area and fetches without checking getShi.
                    goodSourceListView.setFromArea(areaFrom);
                    getGoodSourceData();
                }

                @Override
                public void failed() {
                    // The failure text travels in msg.obj to the SHOW_MSG case, which shows it as
                    // a toast together with the no-data hint.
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
        // runs twice. If neither holds, nothing is requested.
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
     * Refetches unconditionally, starting again from page 1.
     */
    public void reLoad() {
        pid = 1;
        // Because this counts as a refresh, the progress dialog appears only when filters have
        // changed since the last successful load.
        isRefresh = true;
        isLoadMore = false;
        getGoodSourceData();
    }

    /**
     * 当上拉加载更多操作时
     */
    public void loadMoreData() {
        // The page number advances before the request and is rolled back if the request fails.
        pid++;
        // A load-more with no start area still leaves pid advanced, because getGoodSourceData
        // returns before any reply could roll it back.
        isLoadMore = true;
        getGoodSourceData();
    }

    public void setPull(boolean pull) {
        isPull = pull;
    }

    public void setAreaFrom(Area areaFrom) {
        // A placeholder Area stands in so the id comparison below has an object to call. Whether
        // the first start area counts as a change depends on the id a new Area starts with.
        if (this.areaFrom == null) {
            this.areaFrom = new Area();
        }
        // Plain assignment: only the latest setter call decides isChanged, so a later unchanged
        // value clears an earlier change.
        isChanged = this.areaFrom.getId() != areaFrom.getId();
        this.areaFrom = areaFrom;
    }

    public void setAreaTo(Area areaTo) {
        if (this.areaTo == null) {
            // A first destination always counts as a change. After that, only a different id does.
            isChanged = true;
        } else {
            isChanged = this.areaTo.getId() != areaTo.getId();
        }
        this.areaTo = areaTo;
    }

    public void setCarType(String carType) {
        // Like the other setters this overwrites isChanged, so calling setCarLength with an
        // unchanged length afterwards clears the change recorded here.
        isChanged = !this.carType.equals(carType);
        this.carType = carType;
    }

    public void setCarLength(String carLength) {
        isChanged = !this.carLength.equals(carLength);
        this.carLength = carLength;
    }
}
