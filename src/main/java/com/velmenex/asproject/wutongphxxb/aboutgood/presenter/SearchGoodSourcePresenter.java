/*
 * Builds filter parameters for a paged goods-listing request, sends them asynchronously, and
 * pushes the results into an IGoodSourceListView. There are two request paths that share the same
 * filters and page counter. One sends infotype "1" and always runs. The other sends infotype "0",
 * refuses to run without an origin, and hands appended pages to a different view method. Callers
 * set areas and vehicle filters through setters, then call a refresh method (page reset to 1) or a
 * load-more method (page advanced before the request). Error callbacks from the goods module are
 * turned into messages and handled on mHandler.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velmenex.asproject.wutongphxxb.Const;
import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceListView;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.GoodsSourceImpl;
import com.velmenex.asproject.wutongphxxb.biz.IGoodsSourceModule;
import com.velmenex.asproject.wutongphxxb.biz.IOnInternetErrorModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.StringUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleDialog;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchGoodSourcePresenter extends WTBasePresenter<IGoodSourceListView> {

    /**
     * Created in the constructor; in this class it is used only to register the error listener
     * whose callbacks are posted to mHandler.
     */
    private IGoodsSourceModule goodsSourceModule;
    private IGoodSourceListView goodSourceListView;
    private Context context;
    /**
     * Rows currently shown. A refresh replaces it with the list object the server returned, and a
     * load-more appends to it. The view is always handed this same reference.
     */
    private List<GoodsNewSource.ListDTO> goodsSourceArrayList = new ArrayList<>();
    /**
     * An id of 0, or a null area, means no filter for that end. An id of -1 blanks the city (and,
     * for the destination, the county). An id of -2 blanks only the county.
     */
    private Area areaFrom, areaTo;
    /**
     * The literal "不限" is sent as an empty requirechetype. Any other value is sent unchanged.
     */
    private String carType = "";
    /**
     * Must be non-null because equals is called on it. A trailing "米" is stripped before sending,
     * so "9.6米" goes out as "9.6".
     */
    private String carLength = "";
    private BTLocation btLocation;
    /**
     * One-based page number sent as pid. Refresh methods reset it to 1, load-more methods
     * increment it before the request, and a failed load-more decrements it so a retry asks for
     * the same page.
     */
    private int pid = 1;
    /**
     * Read once at construction and falls back to an empty string when no user is logged in; a
     * later login does not update it.
     */
    private String userId;


    public SearchGoodSourcePresenter(Context context, IGoodSourceListView goodSourceListView) {
        this.goodSourceListView = goodSourceListView;
        this.context = context;
        WtUser currentUser = WTUserManager.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            userId = String.valueOf(currentUser.getUserId());
        } else {
            userId = "";
        }
        goodsSourceModule = new GoodsSourceImpl(context);
        // mHandler is declared further down, but as an instance field initializer it is already
        // built before this constructor body runs, so these callbacks can post to it.
        goodsSourceModule.setInternetErrorListener(new IOnInternetErrorModule.InternetErrorListener() {
            @Override
            public void netError() {
                Message message = mHandler.obtainMessage();
                // Network errors and timeouts share Const.NET_ERROR and get the same dialog; noData
                // uses Const.NO_DATA.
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
    }

    /**
     * Shows the progress dialog for every type except "loadMore", so paging does not cover the
     * list with a spinner.
     */
    private void getFirstGoodSourceData(final String type) {
        getFirstGoodSourceData(type, !"loadMore".equals(type));
    }

    /**
     * Runs without checking the origin. When nothing is selected, it sends empty province, city
     * and county values, and appended pages go to firstLoadMore.
     */
    private void getFirstGoodSourceData(final String type, boolean showProgress) {
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("huiyuan_id", userId);
        paramsMap.put("condition", "1");
        paramsMap.put("infotype", "1");
        paramsMap.put("pid", String.valueOf(pid));
        paramsMap.put("type", "goodslist");

        //运输方式
        paramsMap.put("trans_mode", "2");
        // Worked case: origin id -1 sends fsheng, a blank fshi, and fxian from getXian, because -1
        // is not -2. Origin id -2 sends fsheng and fshi with a blank fxian.
        if (areaFrom == null||areaFrom.getId()==0) {
            paramsMap.put("fsheng", "");
            paramsMap.put("fshi", "");
            paramsMap.put("fxian", "");
        } else {
            paramsMap.put("fsheng", "" + areaFrom.getSheng());
            if(areaFrom.getId()!=-1) {
                paramsMap.put("fshi", "" + areaFrom.getShi());
            }else{
                paramsMap.put("fshi","");
            }
            if(areaFrom.getId()!=-2) {
                paramsMap.put("fxian", "" + areaFrom.getXian());
            }else{
                paramsMap.put("fxian", "");
            }
        }
        // Unlike the origin, a destination id of -1 blanks both tshi and txian, so only tsheng
        // filters.
        if (areaTo == null||areaTo.getId()==0) {
            paramsMap.put("tsheng", "");
            paramsMap.put("tshi", "");
            paramsMap.put("txian", "");
        } else {
            paramsMap.put("tsheng", areaTo.getSheng());
                if(areaTo.getId()!=-1) {
                    paramsMap.put("tshi", "" + areaTo.getShi());
                }else{
                    paramsMap.put("tshi","");
                }
            if(areaTo.getId()==-2||areaTo.getId()==-1){
                paramsMap.put("txian", "");
            }else {
                paramsMap.put("txian", "" + areaTo.getXian());
            }

        }
        paramsMap.put("requirechetype", "不限".equals(carType) ? "" : carType);
        if (carLength.equals("不限")) {
            paramsMap.put("chechang", "");
        } else {
            paramsMap.put("chechang", carLength.replace("米", ""));
        }
        paramsMap.put("xianzhi", "1");
        // The dialog is shown only after every parameter is in place and just before the call is
        // queued, so the matching dismiss in both callbacks always follows a show when
        // showProgress is true.
        if (showProgress){
            goodSourceListView.showProgressDialog();
        }
        paramsMap.put("jsonDataType", "jsonObject");

        // The request is queued asynchronously. type is captured by the callback, so append versus
        // replace is decided by the call that started the request, not by any later one.
        HttpUtilNew.Companion.getInstance().getService().requestHomeGoodListData(paramsMap).enqueue(new BaseCallback<BaseResult<GoodsNewSource>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsNewSource> result) {
                goodSourceListView.dismissProgressDialog();
                if (goodsSourceArrayList == null) {
                    goodsSourceArrayList = new ArrayList<GoodsNewSource.ListDTO>();
                }
                GoodsNewSource data = result.getData();
                // A page with a null list counts as zero rows. The view still receives the
                // unchanged accumulated list.
                if (type.equals("loadMore")) {
                    int size = data.getList() == null ? 0 : data.getList().size();
                    for (int i = 0; i < size; i++) {
                        goodsSourceArrayList.add(data.getList().get(i));
                    }
                    goodSourceListView.firstLoadMore(goodsSourceArrayList);
                } else {
                    // A refresh whose list is null keeps the previous rows and leaves the view
                    // untouched; only the checks below react.
                    if (data.getList()!=null) {
                        goodsSourceArrayList = data.getList();
                        goodSourceListView.dismissNoDataHint();
                        goodSourceListView.showData(goodsSourceArrayList);
                    }
                }
                // Worked case: with 40 rows held and an empty page 3, showNoMoreData is called.
                // With nothing held at all, showNoDataHint is called instead.
                if (!goodsSourceArrayList.isEmpty()) {
                    if (data.getList()==null||data.getList().isEmpty()) {
                        goodSourceListView.showNoMoreData();
                    }
                } else {
                    goodSourceListView.showNoDataHint();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                goodSourceListView.dismissProgressDialog();
                if (type.equals("loadMore")) {
                    // Undoes the increment done by firstGoodsLoadMoreData/loadMoreData, so pid
                    // again points at the last page that actually loaded.
                    pid--;
                }
                goodSourceListView.showShortString(message);
            }
        });

    }

    private void getGoodSourceData(final String type) {
        getGoodSourceData(type, !"loadMore".equals(type));
    }

    /**
     * With no origin set, this only shows the choose-origin dialog and returns. No request is sent
     * and pid is not touched.
     */
    private void getGoodSourceData(final String type, boolean showProgress) {
        if (areaFrom == null) {
            // Both buttons just close the dialog; neither opens an area picker here.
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
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("huiyuan_id", userId);
        paramsMap.put("condition", "1");
        paramsMap.put("infotype", "0");
        paramsMap.put("pid", String.valueOf(pid));
        paramsMap.put("type", "goodslist");
        paramsMap.put("xianzhi", "1");
        //运输方式
        paramsMap.put("trans_mode", "2");

        if (areaFrom == null||areaFrom.getId()==0) {
            paramsMap.put("fsheng", "");
            paramsMap.put("fshi", "");
            paramsMap.put("fxian", "");
        } else {
            paramsMap.put("fsheng", "" + areaFrom.getSheng());
            if(areaFrom.getId()!=-1) {
                // Origin city and county are passed through StringUtils.StringDeal here, instead
                // of being concatenated to a string as in the first path.
                paramsMap.put("fshi", StringUtils.StringDeal(areaFrom.getShi()));
            }else{
                paramsMap.put("fshi","");
            }
            if(areaFrom.getId()!=-2) {
                paramsMap.put("fxian", StringUtils.StringDeal(areaFrom.getXian()));
            }else{
                paramsMap.put("fxian", "");
            }
        }
        if (areaTo == null||areaTo.getId()==0) {
            paramsMap.put("tsheng", "");
            paramsMap.put("tshi", "");
            paramsMap.put("txian", "");
        } else {
            paramsMap.put("tsheng", areaTo.getSheng());
            if(areaTo.getId()!=-1) {
                paramsMap.put("tshi", "" + areaTo.getShi());
            }else{
                paramsMap.put("tshi","");
            }
            if(areaTo.getId()==-2||areaTo.getId()==-1){
                paramsMap.put("txian", "");
            }else {
                paramsMap.put("txian", "" + areaTo.getXian());
            }
        }
        paramsMap.put("requirechetype", "不限".equals(carType) ? "" : carType);
        if (carLength.equals("不限")) {
            paramsMap.put("chechang", "");
        } else {
            paramsMap.put("chechang", carLength.replace("米", ""));
        }
        if (showProgress){
            goodSourceListView.showProgressDialog();
        }
        // Same handling as the first path, except that appended pages are delivered to loadMore
        // instead of firstLoadMore.
        HttpUtilNew.Companion.getInstance().getService().requestHomeGoodListData(paramsMap).enqueue(new BaseCallback<BaseResult<GoodsNewSource>>() {
            @Override
            protected void onSuccess(BaseResult<GoodsNewSource> result) {
                goodSourceListView.dismissProgressDialog();
                if (goodsSourceArrayList == null) {
                    goodsSourceArrayList = new ArrayList<GoodsNewSource.ListDTO>();
                }
                GoodsNewSource data = result.getData();
                if (type.equals("loadMore")) {
                    int size = data.getList() == null ? 0 : data.getList().size();
                    for (int i = 0; i < size; i++) {
                        goodsSourceArrayList.add(data.getList().get(i));
                    }
                    goodSourceListView.loadMore(goodsSourceArrayList);
                } else {
                    if (data.getList() != null) {
                        goodsSourceArrayList = data.getList();
                        goodSourceListView.dismissNoDataHint();
                        goodSourceListView.showData(goodsSourceArrayList);
                    }
                }
                if (!goodsSourceArrayList.isEmpty()) {
                    if (data.getList()==null||data.getList().isEmpty()) {
                        goodSourceListView.showNoMoreData();
                    }
                } else {
                    goodSourceListView.showNoDataHint();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                goodSourceListView.dismissProgressDialog();
                if (type.equals("loadMore")) {
                    pid--;
                }
                goodSourceListView.showShortString(message);
            }
        });
    }

    /**
     * Sends with an empty type, so the result replaces the list and the progress dialog shows. pid
     * is not reset, so the current page number is requested.
     */
    public void fromHomeLocation(Area areaFrom, Area areaTo) {
        this.areaFrom = areaFrom;
        this.areaTo = areaTo;
        goodSourceListView.setFromArea(areaFrom);
        getGoodSourceData("");
    }

    /**
     * Performs a fresh location lookup on every call and stores nothing.
     */
    public Area getLocation() {
        return new GetUserLocation(context).getLocationArea();
    }

    /**
     * If the lookup returns null, getGoodSourceData shows the choose-origin dialog instead of
     * requesting data.
     */
    public void locate() {
        areaFrom = new GetUserLocation(context).getLocationArea();
        goodSourceListView.setFromArea(areaFrom);
        getGoodSourceData("");
    }

    public void refreshData() {
        pid = 1;
        getGoodSourceData("refresh");
    }

    /**
     * Lets the caller suppress the progress dialog, for example when the list's own refresh
     * indicator is already visible.
     */
    public void refreshData(boolean showProgress) {
        pid = 1;
        getGoodSourceData("refresh", showProgress);
    }

    public void firstGoodsrefreshData() {
        pid = 1;
        getFirstGoodSourceData("refresh");
    }

    public void firstGoodsrefreshData(boolean showProgress) {
        pid = 1;
        getFirstGoodSourceData("refresh", showProgress);
    }

    /**
     * The increment happens before the request, so page 1 becomes 2. If no origin is set, the
     * request is skipped and the increment stays in place.
     */
    public void loadMoreData() {
        pid++;
        getGoodSourceData("loadMore");
    }

    public void firstGoodsLoadMoreData() {
        pid++;
        getFirstGoodSourceData("loadMore");
    }

    /**
     * These setters only store the value; the filters take effect on the next refresh or
     * load-more.
     */
    public void setAreaFrom(Area areaFrom) {
        this.areaFrom = areaFrom;
    }

    public void setAreaTo(Area areaTo) {
        this.areaTo = areaTo;
    }


    /**
     * These what-codes share the switch in mHandler with Const.NET_ERROR and Const.NO_DATA. All of
     * them must be distinct compile-time constants or that switch will not compile.
     */
    private final int GET_DATA_SUCCESS = 0;
    private final int GET_LOAD_MORE_SUCCESS = 1;
    private final int GET_FIRST_MORE_SUCCESS = 2;
    private final int GET_DATA_FAILED = 3;
    private final int SHOW_MSG = 4;

    /**
     * Built during field initialization with the no-argument Handler constructor, so messages run
     * on the looper of the thread that constructs the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    goodSourceListView.dismissNoDataHint();
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.showData(goodsSourceArrayList);
                    break;
                case GET_LOAD_MORE_SUCCESS:
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.loadMore(goodsSourceArrayList);
                    break;
                case GET_FIRST_MORE_SUCCESS:
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.firstLoadMore(goodsSourceArrayList);
                    break;

                case GET_DATA_FAILED:
                    goodSourceListView.dismissProgressDialog();
                    break;
                // Expects msg.obj to hold a String. It shows it as a toast and also switches the
                // view to its empty state.
                case SHOW_MSG:
                    String errorMsg = (String) msg.obj;
                    goodSourceListView.showShortString(errorMsg);
                    goodSourceListView.showNoDataHint();
                    break;
                // network error or timeout
                case Const.NET_ERROR:
                    goodSourceListView.dismissProgressDialog();
                    goodSourceListView.showInternetErr();
                    goodSourceListView.setViewBack();
                    goodSourceListView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            goodSourceListView.dismissDialog();
                        }
                    });
                    break;
                // no data
                case Const.NO_DATA:
                    goodSourceListView.dismissProgressDialog();
                    if (!goodsSourceArrayList.isEmpty()) {
                        goodSourceListView.showShortString("已经加载全部");
                        goodSourceListView.showNoMoreData();
                    } else
                        goodSourceListView.showNoDataHint();
                    break;
                default:
                    break;
            }
        }
    };

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Passing null here would make the next request throw, because equals is called on this value
     * while parameters are built.
     */
    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }
}
