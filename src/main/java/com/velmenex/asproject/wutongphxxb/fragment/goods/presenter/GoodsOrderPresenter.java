/*
 * Loads a paged list of goods orders through the model and passes the results to the view.
 * initialize must run first, because it creates the model; refreshData, loadMore, getDataFromInter
 * and getDataEmpty all end in a model getData call. That call's callback parses the JSON into
 * dataList and posts a status code to handler, which updates the view on the handler's thread. The
 * flags isRefreshing and isMore are set by the calling methods and cleared in the handler, and
 * they decide whether a result refreshes, appends to or replaces the list. pid tracks the page
 * number and is rolled back when a load-more fails, and subclasses supply only the empty-list
 * hint.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.fragment.goods.GoodsOrderModleImpl;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderModle;
import com.velmenex.asproject.wutongphxxb.fragment.goods.IGoodsOrderView;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.view.SampleSingleButtonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 货单界面的业务类
 */
public abstract class  GoodsOrderPresenter {
    /**
     * 是否正在刷新
     * */
    protected boolean isRefreshing = false;
    /**
     * 是否正在加载更多
     * */
    protected boolean isMore;//加载更多
    /**
     * Reused across loads: parseGoodsList clears and refills this same list, so the view receives
     * the same instance each time; it stays null until the first parse.
     */
    List<GoodsSource> dataList=null;
    /**
     * Tab or page index; the model uses it to build request parameters, and it is handed back to
     * the view with each result.
     */
    private int pagePosition = 0;
    /**
     * 刷新和加载更多的标记
     * */
    private int pid = 1;
    /**
     * 上下文环境
     * */
    protected Context context;
    /**
     * 视图接口
     * */
    protected IGoodsOrderView iGoodsOrderView;
    /**业务类*/
    protected IGoodsOrderModle goodsOrderModle;
    /**当前用户*/
    private WtUser currentUser;
	/**
	 * 是否从下拉过来的
	 * */
	private boolean isPull = false;


	public GoodsOrderPresenter(Context context, IGoodsOrderView iGoodsOrderView) {
        this.context = context;
        this.iGoodsOrderView = iGoodsOrderView;
    }

    /**
     * Must run before any loading method, since goodsOrderModle stays null until here; the current
     * user is captured only when the manager has one.
     */
    public void initialize(){
        if (WTUserManager.INSTANCE.getCurrentUser() != null) {
            currentUser = WTUserManager.INSTANCE.getCurrentUser();
        }
        goodsOrderModle = new GoodsOrderModleImpl();
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    /**
     * 获取网络数据
     * */
    public void getDataFromInter(){
        // Shows the progress dialog unless a refresh is running, then requests with the parameters
        // for pagePosition; callback flag 0, 1 or 2 maps to GET_DATA_ERROR, GET_DATA_FAILED or
        // GET_DATA_SUCCESS, and any other flag posts nothing.
        checkGetDataStartState();
        final Map<String , String> netParams = goodsOrderModle.getNetParams(pagePosition);
        goodsOrderModle.getData(netParams, new GoodsOrderModleImpl.CallBack() {
            @Override
            public void callBack(int flag, String result) {
                switch (flag){
                    case 0://网络异常
                        Message msg = Message.obtain();
                        msg.what = GET_DATA_ERROR;
                        handler.sendMessage(msg);
                        break;
                    case 1://没有数据,请求失败
                        Message msg1 = Message.obtain();
                        msg1.what = GET_DATA_FAILED;
                        handler.sendMessage(msg1);
                        break;
                    case 2://获取到数据
                        // Parsing happens before the message is posted, so dataList is already
                        // filled when the handler reads it.
                        parseGoodsList(result);
                        Message msg2 = Message.obtain();
                        msg2.what = GET_DATA_SUCCESS;
                        handler.sendMessage(msg2);
                        break;
                }
            }
        });
    }

    private static final int GET_DATA_SUCCESS = 0;
    private static final int GET_DATA_FAILED = 1;
    private static final int GET_DATA_ERROR = 2;
    /**
     * Built with the no-argument constructor, it binds to the looper of the thread that creates
     * the presenter, so view calls run there rather than on the callback thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // A null or empty list leads to no view call at all in this branch.
                    if (dataList == null || dataList.size() == 0) {
                    } else {
                        iGoodsOrderView.dismissNoDataHint();
                        iGoodsOrderView.dismissProgressDialog();
                        // Load-more is checked before refresh, so if both flags are set the data
                        // is appended and isRefreshing stays set.
                        if (isMore) {
                            isMore = false;
                            iGoodsOrderView.loadMore(dataList, pagePosition);
                        } else if (isRefreshing) {
                            isRefreshing = false;
                            iGoodsOrderView.setViewBack();
                            iGoodsOrderView.refreshData(pagePosition , dataList);
                        } else {
                            iGoodsOrderView.setAdapter(dataList, pagePosition);
                        }
                    }
                    break;
                case GET_DATA_FAILED:
                    iGoodsOrderView.dismissNoDataHint();
                    if (isRefreshing) {
                        isRefreshing = false;
                        iGoodsOrderView.setViewBack();
                        // A failed refresh clears the shown list by passing a new empty list, then
                        // shows the subclass hint.
                        iGoodsOrderView.refreshData(pagePosition , new ArrayList<GoodsSource>());
                        iGoodsOrderView.showNoData(getNoDataHint());
                    } else if (isMore) {
                        // Undoes the pid++ from loadMore so the same page is asked for again: pid
                        // 3 failing goes back to 2, and the next loadMore requests 3.
                        pid--;
                        isMore = false;
                        goodsOrderModle.setNetParams(pid);
                        iGoodsOrderView.dismissProgressDialog();
                        iGoodsOrderView.showShortString("已加载全部");
                    } else {
                        iGoodsOrderView.dismissProgressDialog();
                        iGoodsOrderView.setAdapter(dataList, pagePosition);
                        iGoodsOrderView.showNoData(getNoDataHint());
                    }
                    break;
                case GET_DATA_ERROR:
                    iGoodsOrderView.dismissNoDataHint();
                    iGoodsOrderView.showSingleButtonDialog("提示", "网络不给力，请检查网络", "好的", new SampleSingleButtonDialog.OnClickListener() {
                        @Override
                        public void click() {
                            iGoodsOrderView.dismissDialog();
                        }
                    });
                    iGoodsOrderView.dismissProgressDialog();
                    if (isMore) {
                        // Same rollback as the failed case, so a network error while loading page
                        // 3 leaves pid at 2.
                        pid--;
                        goodsOrderModle.setNetParams(pid);
                        isMore = false;
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        iGoodsOrderView.setViewBack();
                    }
                    break;
            }
        }
    };

    /**
     * 根据开始状态是否为刷新，显示进度框
     * */
    private void checkGetDataStartState(){
        if (!isRefreshing) {
            iGoodsOrderView.showProgressDialog();
        }
    }

    /***
     * 解析网络数据
     */
    private void parseGoodsList(String result) {
        // The list is cleared first, so old entries never mix with new ones; a JSONException stops
        // parsing and keeps only the entries read before it.
        try {
            if (dataList==null) {
                dataList = new ArrayList<>();
            } else {
                dataList.clear();
            }
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.getString(i);
                GoodsSource data = GoodsSource.parseGoodSource(jsonArray.getJSONObject(i));
                // Copies the province, city and area of the origin and the destination onto flat
                // fields of each item.
                data.setFrom_sheng(data.getFrom().getProvince());
                data.setFrom_shi(data.getFrom().getCity());
                data.setFrom_xian(data.getFrom().getArea());
                data.setTo_sheng(data.getTo().getProvince());
                data.setTo_shi(data.getTo().getCity());
                data.setTo_xian(data.getTo().getArea());
                dataList.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /***
     * 加载更多，分页查询
     */
    public void loadMore() {
        // While a load-more is pending, another call only shows the progress dialog and sends
        // nothing, so pid advances one page per request; otherwise pid moves to the next page
        // before the request.
        if (isMore) {
            iGoodsOrderView.showProgressDialog();
            return;
        } else {
            isMore = true;
            pid++;
        }
        // 传递参数
        goodsOrderModle.setNetParams(pid);
        getDataFromInter();
    }

    /***
     * 重置参数pid
     */
    public void refreshData(boolean isPull) {
		// Resets paging to page 1; isRefreshing makes checkGetDataStartState skip the progress
		// dialog and makes the handler route the result to refreshData.
		this.isPull = isPull;
        isRefreshing = true;
        pid = 1;
        // 传递参数
        goodsOrderModle.setNetParams(pid);
        getDataFromInter();
    }
    private String[] queryArea(String area) {
        return AreaUtils.queryArea(area);
    }

    /**
     * 初始化数据
     * */
    public void getDataEmpty(){
        // Same flow as getDataFromInter, but the map from getNetParams is changed in place to pid
        // 0; no flag is set here, so the handler replaces the list through setAdapter unless a
        // flag is already set.
        checkGetDataStartState();
        final Map<String , String> netParams = goodsOrderModle.getNetParams(pagePosition);
        netParams.put("pid","0");
        goodsOrderModle.getData(netParams, new GoodsOrderModleImpl.CallBack() {
            @Override
            public void callBack(int flag, String result) {
                switch (flag){
                    case 0://网络异常
                        Message msg = Message.obtain();
                        msg.what = GET_DATA_ERROR;
                        handler.sendMessage(msg);
                        break;
                    case 1://没有数据,请求失败
                        Message msg1 = Message.obtain();
                        msg1.what = GET_DATA_FAILED;
                        handler.sendMessage(msg1);
                        break;
                    case 2://获取到数据
                        parseGoodsList(result);
                        Message msg2 = Message.obtain();
                        msg2.what = GET_DATA_SUCCESS;
                        handler.sendMessage(msg2);
                        break;
                }
            }
        });
    }

    /**
     * 获取无数据时的提示
     * */
    protected abstract String getNoDataHint();
}
