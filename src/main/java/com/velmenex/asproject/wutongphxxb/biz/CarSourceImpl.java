/*
 * Sends requests about vehicle listings (car sources, or 车源): listing a member's lines, searching
 * driver or broker lines, deleting, reposting, editing, marking priority or frequent lines, and
 * fetching share info. Each method builds a new parameter map and queues it on one of two HTTP
 * services. HttpUtil takes lower-case keys plus a "type" action, and HttpUtilNew takes Pascal-case
 * filter keys. Each result goes back through a listener passed to that call. The one piece of
 * shared state is the optional InternetErrorListener, which some paths also tell about empty
 * results or failures. The currentUser given to the constructor supplies the member id wherever a
 * request sends one.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.CarNewSource;
import com.velmenex.asproject.wutongphxxb.bean.CarSource;
import com.velmenex.asproject.wutongphxxb.bean.ShareInfo;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 车源相关操作实现类
 */
public class CarSourceImpl implements ICarSourceModule, IOnInternetErrorModule {


    private Context context;
    /**
     * Supplies huiyuan_id or cust_id. It is fixed at construction, so these requests keep the id
     * of the user passed in even if WTUserManager later holds a different user.
     */
    private WtUser currentUser;
    private OnGetShareInfo onGetShareInfo;
    private OnCarSourceOperation onCarSourceOperation;
    /**
     * Optional and shared by all calls. It stays null until setInternetErrorListener is called,
     * and every callback checks for null before using it.
     */
    private InternetErrorListener internetErrorListener;
    private MyApplication myApplication;

    public CarSourceImpl(Context context, WtUser currentUser) {
        this.context = context;
        // The cast requires the application object to be a MyApplication; any other application
        // class makes the constructor throw ClassCastException.
        myApplication = (MyApplication) context.getApplicationContext();
        this.currentUser = currentUser;
    }

    /**
     * Asks the server for the lines of car source pid between fromArea and toArea, returned as a
     * JSON array ("jsonArray").
     */
    @Override
    public void getCarSourceFromServer(final String pid, String fromArea, String toArea, final OnGetCarSourceListener onGetCarSourceListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "GetCarLineList");
        params.put("huiyuan_id", String.valueOf(currentUser.getUserId()));
        params.put("pid", pid);
        params.put("from_area", fromArea);
        params.put("to_area", toArea);
        params.put("jsonDataType", "jsonArray");

        HttpUtil.Companion.getInstance().getService()
                .requestCarSourceListData(params).enqueue(new BaseCallback<BaseResult<ArrayList<CarSource>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<CarSource>> response) {
                // A null response and an empty list are handled the same way: noData first, then
                // failure with "没有数据". The listener therefore never receives an empty list.
                if (response == null || Utils.isListEmpty(response.getData())) {//服务器报错或者没有返回数据了
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    onGetCarSourceListener.onGetCarSourceFailed("没有数据");
                } else {
                    ArrayList<CarSource> data = response.getData();
                    onGetCarSourceListener.onGetCarSourceSuccess(data);
                }
            }

            @Override
            protected void onFail(int code, String msg) {

                // A failed request passes the server or transport message through. The shared
                // listener is then told noData rather than netError.
                onGetCarSourceListener.onGetCarSourceFailed(msg);
                if (internetErrorListener != null) {
                    internetErrorListener.noData();
                }

            }

        });

    }

    /**
     * Searches driver or broker lines one page at a time. If WTUserManager has no current user,
     * the method only logs and returns, and the listener gets no callback at all.
     */
    @Override
    public void FindCarSourceFromServer(String type, String fromArea, String toArea,
                                        String pageNum, String length, String weight,
                                        String minWeight, String releaseType, String carType,
                                        final OnFindCarSourceListener onFindCarSourceListener) {

        if (WTUserManager.INSTANCE.getCurrentUser() == null) {
            LogUtils.LogEInfo("WtUserManager", "CurrentUser is null!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        params.put("FromAreaId", fromArea);
        params.put("ToAreaId", toArea);

        // Each filter passes through Tools.getNoBuXianString. MinLength and MaxLength both come
        // from the single length argument and differ only in the second argument, "0" or "120".
        // MinLoad and MaxLoad come from minWeight and weight, with "0" and "400".
        params.put("TruckType",Tools.getNoBuXianString(carType) );
        params.put("MinLength",Tools.getNoBuXianString(length, "0"));
        params.put("MaxLength", Tools.getNoBuXianString(length, "120"));
        params.put("MinLoad", Tools.getNoBuXianString(minWeight, "0")); // 起始载重量
        params.put("MaxLoad", Tools.getNoBuXianString(weight, "400")); // 结束载重量
        params.put("Source",Tools.getNoBuXianString(releaseType));

        params.put("LicensePlate", ""); // 车牌号码。筛选的时候，放空字符串

        // The page number comes from the caller, and the page size is fixed at 20. Fetching the
        // next page means calling again with pageNum increased, for example "2" after "1".
        params.put("PageNumber", pageNum);
        params.put("PageSize", "20");
        params.put("DeviceType", "2"); // 设备类型：2=Android
        params.put("jsonDataType", "jsonObject");

        // A type of "1" searches driver lines; any other value, such as "2", searches broker lines
        // with the same parameters.
        if (type.equals("1")) {//搜车主找货
            HttpUtilNew.Companion.getInstance().getService()
                    .requestTruckDriverLineData(params).enqueue(new BaseCallback<BaseResult<CarNewSource>>() {
                @Override
                protected void onSuccess(BaseResult<CarNewSource> response) {
                    // A null response, null data and a null item list all become an empty list
                    // here, so the single isEmpty check below covers every case.
                    List<CarNewSource.ItemsBean> items = response == null || response.getData() == null ? null : response.getData().getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (items.isEmpty()) {
                        if (internetErrorListener != null) {
                            internetErrorListener.noData();
                        }
                        onFindCarSourceListener.onFindCarSourceListenerFailed("没有找到车源信息");
                    } else {
                        onFindCarSourceListener.onFindCarSourceListenerSuccess(items);
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    // A driver-search failure goes to the listener, and the shared listener is
                    // then told netError.
                    onFindCarSourceListener.onFindCarSourceListenerFailed(msg);
                    if (internetErrorListener != null) {
                        internetErrorListener.netError();
                    }
                }
            });
        } else {//搜经纪人车源
            // A broker-search failure reaches only the listener. The shared listener hears about
            // empty results here but not about failures.
            HttpUtilNew.Companion.getInstance().getService()
                    .requestTruckBrokerLineData(params).enqueue(new BaseCallback<BaseResult<CarNewSource>>() {
                @Override
                protected void onSuccess(BaseResult<CarNewSource> response) {
                    List<CarNewSource.ItemsBean> items = response == null || response.getData() == null ? null : response.getData().getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (items.isEmpty()) {
                        if (internetErrorListener != null) {
                            internetErrorListener.noData();
                        }
                        onFindCarSourceListener.onFindCarSourceListenerFailed("没有找到车源信息");
                    } else {
                        onFindCarSourceListener.onFindCarSourceListenerSuccess(items);
                    }
                }

                @Override
                protected void onFail(int code, String msg) {
                    onFindCarSourceListener.onFindCarSourceListenerFailed(msg);
                }
            });
        }
    }

    /**
     * Deletion is operType "1" with operObj "2", sent through the same path as reposting.
     */
    @Override
    public void CarSourceDeleteFromServer(String pid, OnCarSourceOperation onCarSourceOperation) {
        Map<String, Object> params = new HashMap<>();
        params.put("operObj", "2");
        params.put("operType", "1");
        params.put("cust_id", String.valueOf(currentUser.getUserId()));
        params.put("Id", pid);

        CarSourceDeleteOrRetransmission(params, onCarSourceOperation);
    }

    /**
     * This overload lets the caller choose operType. Calling
     * CarSourceRetransmissionFromServer("2", id, cb) sends the same map as the two-argument
     * overload below, which fixes operType at "2".
     */
    @Override
    public void CarSourceRetransmissionFromServer(String operType, String operTypeId,
                                                  OnCarSourceOperation onCarSourceOperation) {
        Map<String, Object> params = new HashMap<>();
        params.put("operObj", "2");
        params.put("operType", operType);
        params.put("cust_id", String.valueOf(currentUser.getUserId()));
        params.put("Id", operTypeId);

        CarSourceDeleteOrRetransmission(params, onCarSourceOperation);
    }

    @Override
    public void CarSourceRetransmissionFromServer(String pid, OnCarSourceOperation onCarSourceOperation) {
        Map<String, Object> params = new HashMap<>();
        params.put("operObj", "2");
        params.put("operType", "2");
        params.put("cust_id", String.valueOf(currentUser.getUserId()));
        params.put("Id", pid);

        CarSourceDeleteOrRetransmission(params, onCarSourceOperation);
    }

    /**
     * This is the shared sender for every operObj "2" map: delete, repost and frequent-line
     * marking. Success hands the response's data string to the listener. The shared
     * InternetErrorListener is not involved on any path.
     */
    public void CarSourceDeleteOrRetransmission(Map<String, Object> params,
                                                final OnCarSourceOperation onCarSourceOperation) {

        HttpUtil.Companion.getInstance().getService()
                .requestCarSourceOperationData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> response) {
                onCarSourceOperation.onCarSourceOperationSuccess(response.getData());
            }

            @Override
            protected void onFail(int code, String msg) {
                onCarSourceOperation.onCarSourceOperationFailed(msg);
            }
        });
    }

    /**
     * Writes type, ver_version and jsonDataType into the caller's own map, replacing any values
     * already under those keys. The map is then sent as it stands. The result goes to the callback
     * passed in the argument.
     */
    @Override
    public void getShareInfo(HashMap<String, String> params, OnGetShareInfo onGetShareInfo) {

        params.put("type", "GetMiniProgramPath");
        params.put("ver_version", "1");
        params.put("jsonDataType", "jsonObject");

        HttpUtil.Companion.getInstance().getService()
                .requestShareInfoData(params).enqueue(new BaseCallback<BaseResult<ShareInfo>>() {
            @Override
            protected void onSuccess(BaseResult<ShareInfo> response) {
                // A null response ends the call without notifying either the callback or the
                // shared listener.
                if (response == null) {
                    return;
                }
                ShareInfo shareInfo = response.getData();
                onGetShareInfo.onGetShareInfoSuccess(shareInfo);
            }

            @Override
            protected void onFail(int code, String msg) {
                // On failure exactly one party is told: the shared error listener if one is set,
                // otherwise the callback's onGetShareInfoFail.
                if (internetErrorListener != null) {
                    internetErrorListener.netError();
                } else {
                    onGetShareInfo.onGetShareInfoFail();
                }
            }
        });
    }


    /**
     * 车源管理-设置/取消优先。isFirst "1" sets the line first, "0" cancels it.
     */
    public void SetFirstFromServer(String isFirst, CarSource carSource, final OnCarSourceOperation onCarSourceOperation) {
        HashMap<String, String> params = new HashMap<>();
        // The line is identified by chelineId and sent as lineid, while ispritory carries the
        // isFirst flag to HttpUtilNew. A null response reaches the listener as "".
        params.put("lineid", String.valueOf(carSource.getChelineId()));
        params.put("ispritory", isFirst);
        HttpUtilNew.Companion.getInstance().getService()
                .setCheLineYouXianData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> response) {
                onCarSourceOperation.onCarSourceOperationSuccess(response == null ? "" : response.getData());
            }

            @Override
            protected void onFail(int code, String msg) {
                onCarSourceOperation.onCarSourceOperationFailed(msg);
            }
        });
    }

    /**
     * 车源管理-设为/取消常跑。oftenType "often" or "nooften" is sent as operType with operObj "2",
     * like delete and retransmission.
     */
    public void SetOftenCarFromServer(String oftenType, CarSource carSource, OnCarSourceOperation onCarSourceOperation) {
        // The frequent-line flag is chosen by operType alone. Otherwise the map has the same shape
        // as a delete, with Id taken from carSource.getChelineId().
        Map<String, Object> params = new HashMap<>();
        params.put("operObj", "2");
        params.put("operType", oftenType);
        params.put("cust_id", String.valueOf(currentUser.getUserId()));
        params.put("Id", String.valueOf(carSource.getChelineId()));

        CarSourceDeleteOrRetransmission(params, onCarSourceOperation);
    }

    /**
     * 修改车源。Success gets "" when the edit went through, otherwise the CarPublishState JSON
     * (state "1" limit reached, "2" duplicate).
     */
    public void CarsourceAlert(CarSource carSource, final OnCarSourceOperation onCarSourceOperation) {
        // Operating "2" under type CarLine sends the whole edited record. Numeric ids and areas
        // pass through String.valueOf, and text fields such as shuoming pass through
        // Tools.getString.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "CarLine");
        params.put("Operating", "2");
        params.put("huiyuan_id", String.valueOf(currentUser.getUserId()));
        params.put("chelineId", String.valueOf(carSource.getChelineId()));
        params.put("che_id", Tools.getString(carSource.getChe_id()));
        params.put("from_area", String.valueOf(carSource.getFrom_area()));
        params.put("to_area", String.valueOf(carSource.getTo_area()));
        params.put("car_type", Tools.getString(carSource.getCar_type()));
        params.put("car_length", Tools.getString(carSource.getCar_length()));
        params.put("zaizhong", Tools.getString(carSource.getZaizhong()));
        params.put("marketPrice", Tools.getString(carSource.getMarketPrice()));
        params.put("shuoming", Tools.getString(carSource.getShuoming()));
        params.put("is_often", Tools.getString(carSource.getIs_often()));

        HttpUtil.Companion.getInstance().getService()
                .carOperationData(params).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> response) {
                // A null response and null data both become "", so the listener receives the same
                // value it gets for an edit that went through.
                String state = response == null ? null : response.getData();
                onCarSourceOperation.onCarSourceOperationSuccess(state == null ? "" : state);
            }

            @Override
            protected void onFail(int code, String msg) {
                onCarSourceOperation.onCarSourceOperationFailed(msg);
            }
        });
    }

    /**
     * 优质车源：the driver-line search from one area to another, limited to recommended lines near
     * the given position.
     */
    public void FindHighQualityCarSourceFromServer(String fromArea, String toArea, String depFrom, String depTo,
                                                   String longitude, String latitude, String carType,
                                                   final OnFindCarSourceListener onFindCarSourceListener) {
        // Unlike FindCarSourceFromServer, this search does not check WTUserManager. It always asks
        // for page 1 with 20 items, and a failure reaches only the listener.
        HashMap<String, String> params = new HashMap<>();
        params.put("FromAreaId", fromArea);
        params.put("ToAreaId", toArea);
        params.put("DepFrom", Tools.getString(depFrom));
        params.put("DepTo", Tools.getString(depTo));
        params.put("Longitude", Tools.getString(longitude));
        params.put("Latitude", Tools.getString(latitude));
        params.put("TruckType", Tools.getNoBuXianString(carType));
        params.put("HighQuality", "1");
        params.put("PageNumber", "1");
        params.put("PageSize", "20");
        params.put("DeviceType", "2"); // 设备类型：2=Android
        params.put("jsonDataType", "jsonObject");

        HttpUtilNew.Companion.getInstance().getService()
                .requestTruckDriverLineData(params).enqueue(new BaseCallback<BaseResult<CarNewSource>>() {
            @Override
            protected void onSuccess(BaseResult<CarNewSource> response) {
                List<CarNewSource.ItemsBean> items = response == null || response.getData() == null ? null : response.getData().getItems();
                // Both null items and an empty list report noData and then "没有找到车源信息", matching
                // the driver search.
                if (items == null || items.isEmpty()) {
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    onFindCarSourceListener.onFindCarSourceListenerFailed("没有找到车源信息");
                } else {
                    onFindCarSourceListener.onFindCarSourceListenerSuccess(items);
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                onFindCarSourceListener.onFindCarSourceListenerFailed(msg);
            }
        });
    }

    /**
     * Callbacks read this field when they complete, not when the request is sent. Replacing or
     * setting it therefore affects requests that are still in flight.
     */
    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

    public void setOnGetShareInfo(OnGetShareInfo onGetShareInfo) {
        this.onGetShareInfo = onGetShareInfo;
    }

    /**
     * 查询车源的回调
     */
    public interface OnFindCarSourceListener {

        /**
         * Only non-empty lists ever arrive here, because every search routes an empty result to
         * the failure callback instead.
         */
        void onFindCarSourceListenerSuccess(List<CarNewSource.ItemsBean> carSources);

        /**
         * The message is either the server's failure message or "没有找到车源信息" for an empty result.
         */
        void onFindCarSourceListenerFailed(String message);
    }

    /**
     * 操作车源回调（删除车源，重新发布车源）
     */
    public interface OnCarSourceOperation {

        /**
         * Receives the response's data string. Priority and edit calls replace a null response
         * with "".
         */
        void onCarSourceOperationSuccess(String message);

        void onCarSourceOperationFailed(String message);
    }

    /**
     * 获取分享信息回调
     */
    public interface OnGetShareInfo {

        void onGetShareInfoSuccess(ShareInfo shareInfo);

        void onGetShareInfoFail();
    }

    /**
     * 根据车源id获取对应车主车源
     */
    public interface OnGetCarSourceListener {

        /**
         * Only called with a non-empty list; empty or missing data goes to onGetCarSourceFailed.
         */
        void onGetCarSourceSuccess(ArrayList<CarSource> carSources);
        void onGetCarSourceFailed(String message);
    }
}
