/*
 * Carries out line operations for the app: listing, searching, detail, publishing, editing,
 * deleting, republishing, priority changes, refresh, nearby lookups, charging and line marks. Each
 * method fills a parameter map, sends it asynchronously through the HttpUtil or HttpUtilNew
 * service, and passes the reply or error message to the listener it was given. uid and user are
 * taken from WTUserManager once, in the constructor, and reused by most requests. List replies go
 * through a shared conversion that builds matching SpeLine and Picking lists and fills in area
 * names from areaModule. Several change operations share speLineSendGet and differ only in their
 * operType and operObj codes, while publish, edit and check share editOrPublishSpeLine.
 */
package com.velmenex.asproject.wutongphxxb.aboutline.module;

import android.content.Context;

import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LineInfo;
import com.velmenex.asproject.wutongphxxb.bean.LineInfoBean;
import com.velmenex.asproject.wutongphxxb.bean.LineMarkResult;
import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine;
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2;
import com.velmenex.asproject.wutongphxxb.bean.SpeLineDetailRP;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SpeLineImpl implements SpeLineModule {

    /**
     * Resolves a picking's area id to province, city and county names during list conversion.
     */
    private IAreaModule areaModule;
    /**
     * Snapshot of the signed-in user's id as text; it stays null if nobody was signed in when this
     * object was built, and it is not refreshed afterwards.
     */
    private String uid;
    private WtUser user;
    /**
     * Used only to read the device IMEI for charge requests.
     */
    private Context context;

    public SpeLineImpl(Context context) {
        this.context = context;
        areaModule = new AreaImpl();
        user = WTUserManager.INSTANCE.getCurrentUser();
        if (user != null) uid = user.userId + "";
    }

    /**
     * Same as the other constructor, but uses the application context.
     */
    public SpeLineImpl() {
        this.context = MyApplication.getContext();
        areaModule = new AreaImpl();
        user = WTUserManager.INSTANCE.getCurrentUser();
        if (user != null) uid = user.userId + "";
    }

    @Override public void getMySpeLineListFromServer(SelectAreaBean fromArea,
        SelectAreaBean toArea, int currentPage, String fromAddress, String toAddress,
        final OnGetSpeLineListListener listener, hasMultipleUnreadListener hasMultipleUnreadListener) {
        // fromAddress and toAddress are sent as given, separate from the structured area fields
        // below.
        Map<String, String> map = new HashMap<>();
        map.put("type", "GetSpeLineList");
        map.put("huiyuan_id", uid);
        map.put("pid", currentPage + "");
        map.put("from_area", fromAddress);
        map.put("to_area", toAddress);
        map.put("version", "2");
        map.put("listarea", "2");
        map.put("custId", WTUserManager.INSTANCE.getCurrentUser().userId+"");
        // When no area is chosen, the province, city and county fields are still sent, as empty
        // strings; the town fields are always empty.
        if (fromArea != null) {
            map.put("from_Pro", AreaUtils.format(fromArea.getProvince()));
            map.put("from_City", AreaUtils.format(fromArea.getCity()));
            map.put("from_County", AreaUtils.format(fromArea.getCounty()));
        } else {
            map.put("from_Pro", "");
            map.put("from_City", "");
            map.put("from_County", "");
        }
        map.put("from_Town", "");
        if (toArea != null) {
            map.put("to_Pro", AreaUtils.format(toArea.getProvince()));
            map.put("to_City", AreaUtils.format(toArea.getCity()));
            map.put("to_County", AreaUtils.format(toArea.getCounty()));
        } else {
            map.put("to_Pro", "");
            map.put("to_City", "");
            map.put("to_County", "");
        }
        map.put("to_Town", "");
        // jsonObject is used because the reply is a single LineInfoBean holding the list and the
        // unread flag, not a bare array.
        map.put("jsonDataType", "jsonObject");
        HttpUtil.Companion.getInstance()
            .getService()
            .requestLineInfoData(map)
            .enqueue(new BaseCallback<BaseResult<LineInfoBean>>() {
                @Override
                protected void onSuccess(BaseResult<LineInfoBean> speLineMainSpeBaseResult) {
                    // A null reply or null data returns without calling either listener, so the
                    // caller gets no callback in that case.
                    if(speLineMainSpeBaseResult==null)return;
                    if (speLineMainSpeBaseResult.getData() == null) return;
                    LineInfoBean data = speLineMainSpeBaseResult.getData();
                    handleSpeLineMainSpeData2(data,listener,hasMultipleUnreadListener);
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) {
                    listener.onFailed(errorMsg);
                }
            });
    }

    @Override public void getAllotGoodSpeLineListFromServer(String placeFrom, String placeTo,
        String currentPage, final OnGetSpeLineListListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_area", placeFrom);
        // to_area is left out entirely when placeTo is empty; placeTo must not be null because
        // equals is called on it.
        if (!placeTo.equals("")) {
            map.put("to_area", placeTo);
        }
        map.put("pid", currentPage);
        // Type "6" with condition "3" selects allot lines here; the logistics variant below
        // differs only in using type "5".
        map.put("type", "6");
        map.put("condition", "3");
        getSpeLineData(0,map, listener);
    }

    @Override public void getLogisticsSpeLineListFromServer(String placeFrom, String placeTo,
        String currentPage, final OnGetSpeLineListListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_area", placeFrom);
        if (!placeTo.equals("")) {
            map.put("to_area", placeTo);
        }
        map.put("pid", currentPage);
        map.put("type", "5");
        map.put("condition", "3");
        getSpeLineData(0,map, listener);
    }

    /**
     * flag picks the endpoint: 0 uses requestLogisticsLine2Data and any other value uses
     * requestLogisticsLineData; both callers shown pass 0.
     */
    private void getSpeLineData(int flag,Map<String, String> map, OnGetSpeLineListListener listener) {
        final OnGetSpeLineListListener onGetSpeLineListListener = listener;
        // custId is added only when a user is signed in at call time, unlike uid, which is fixed
        // at construction.
        if (WTUserManager.INSTANCE.getCurrentUser()!=null) {
            map.put("custId", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        }
        // jsonArray is used because this reply is a bare list of LineInfo.
        map.put("jsonDataType", "jsonArray");
        Call<BaseResult<ArrayList<LineInfo>>> call;
        if(flag==0){
            call = HttpUtil.Companion.getInstance()
                .getService()
                .requestLogisticsLine2Data(map);
        }else {
            call= HttpUtil.Companion.getInstance()
                .getService()
                .requestLogisticsLineData(map);
        }
        call.enqueue(new BaseCallback<BaseResult<ArrayList<LineInfo>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<LineInfo>> arrayListBaseResult) {
                // A null reply returns without a callback; a reply with null data still goes to
                // handleSpeLineData.
                if (arrayListBaseResult == null) return;
                List<LineInfo> data = arrayListBaseResult.getData();
                handleSpeLineData(data, onGetSpeLineListListener);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                handleSpeLineErrorData(errorCode,errorMsg, onGetSpeLineListListener);
            }
        });
    }

    private void handleSpeLineErrorData(int errorCode, String errorMsg, OnGetSpeLineListListener listener) {
        listener.onFailed(errorMsg);
    }

    /**
     * Builds two lists that stay the same length and in the same order, so index i in lines
     * matches index i in pickings. A line without a company is dropped from both, so three entries
     * with the middle one lacking a company give two of each. If every entry is dropped, onSuccess
     * still runs, with empty lists.
     */
    private void handleSpeLineData(List<LineInfo> list, OnGetSpeLineListListener listener) {
        if (!Utils.isListEmpty(list)) {
            ArrayList<SpeLine> lines = new ArrayList<>();
            ArrayList<Picking> pickings = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LineInfo spelineDTO = list.get(i);
                SpeLine speline = SpeLine.parseSpeLineNew(list.get(i));
                // The province, city and county names are copied from the parsed line's from and
                // to objects into its flat fields.
                speline.setFrom_sheng(speline.getFrom().getProvince());
                speline.setFrom_shi(speline.getFrom().getCity());
                speline.setFrom_xian(speline.getFrom().getArea());
                speline.setTo_sheng(speline.getTo().getProvince());
                speline.setTo_shi(speline.getTo().getCity());
                speline.setTo_xian(speline.getTo().getArea());
                if(spelineDTO.getCompany()!=null){
                    Picking picking =Picking.parsePickingNew(spelineDTO.getCompany());
                    // The picking's area names are filled in only when the lookup returns a
                    // province name; otherwise the picking keeps whatever parsing gave it.
                    Area area = areaModule.getAreaById(picking.getArea());
                    if(area.getSheng()!=null){
                        picking.setSheng(area.getSheng());
                        picking.setShi(area.getShi());
                        picking.setXian(area.getXian());
                    }
                    pickings.add(picking);
                    speline.setCompany_name(picking.getPickingName());

                    lines.add(speline);
                }
            }
            //返回数据

            listener.onSuccess(lines,pickings);
        } else {
            // onFailed is reached only when the reply list itself is empty; an all-filtered list
            // goes to onSuccess instead.
            listener.onFailed("没有数据返回");
        }
    }

    /**
     * Works the same way as handleSpeLineData, except that the from and to names are read from the
     * raw LineInfo rather than from the parsed SpeLine.
     */
    private void handleSpeLineMainSpeData2(LineInfoBean data, OnGetSpeLineListListener listener, hasMultipleUnreadListener hasMultipleUnreadListener) {
        // The unread flag is reported before the list is checked, so it is sent even when the list
        // is empty and onFailed follows.
        hasMultipleUnreadListener.hasMultipleUnread(data.isHasUnread());
        List<LineInfo> list = data.getLineList();
        if (!Utils.isListEmpty(list)) {
            ArrayList<SpeLine> lines = new ArrayList<>();
            ArrayList<Picking> pickings = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                final LineInfo spelineDTO = list.get(i);
                SpeLine speline = SpeLine.parseSpeLineNew(list.get(i));
                speline.setFrom_sheng(spelineDTO.getFrom().getProvince());
                speline.setFrom_shi(spelineDTO.getFrom().getCity());
                speline.setFrom_xian(spelineDTO.getFrom().getArea());
                speline.setTo_sheng(spelineDTO.getTo().getProvince());
                speline.setTo_shi(spelineDTO.getTo().getCity());
                speline.setTo_xian(spelineDTO.getTo().getArea());
                if(spelineDTO.getCompany()!=null){
                    Picking picking =Picking.parsePickingNew(spelineDTO.getCompany());
                    Area area = areaModule.getAreaById(picking.getArea());
                    if(area.getSheng()!=null){
                        picking.setSheng(area.getSheng());
                        picking.setShi(area.getShi());
                        picking.setXian(area.getXian());
                    }
                    pickings.add(picking);
                    speline.setCompany_name(picking.getPickingName());

                    lines.add(speline);
                }

            }
            //返回数据

            listener.onSuccess(lines,pickings);
        } else {
            listener.onFailed("没有数据返回");
        }
    }

    @Override
    public void oneKeyReFreshSpeLine(OnGetSpeLineResponseListener response) {
        // Refresh is operType "9" on operObj "4" for the current user's uid.
        HashMap<String, Object> object = new HashMap<>();
        object.put("cust_id", uid);
        object.put("operType", "9");
        object.put("operObj", "4");
        speLineSendGet(object, response);
    }


    @Override public void getSpelineDetailNew(Map<String, String> map,
        onSpelineDetailListener onSpelineDetailListener) {

        HttpUtilNew.Companion.getInstance()
            .getService()
            .requestWshiMainLineDetailData(map)
            .enqueue(new BaseCallback<BaseResult<SpeLineDetailRP>>() {
                @Override
                protected void onSuccess(BaseResult<SpeLineDetailRP> speLineDetailRPBaseResult) {
                    // The data is passed through as returned, including when it is null.
                    onSpelineDetailListener.onSuccess(speLineDetailRPBaseResult.getData());
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    onSpelineDetailListener.onFailed(errorMsg);
                }
            });
    }

    @Override public void changeSpeLinePriority(String id, int position,
        OnGetSpeLineResponseListener response) {
        HashMap<String, Object> object = new HashMap<>();
        // Position 0 sends state "1"; any other position sends "0".
        object.put("state", position == 0 ? "1" : "0");
        object.put("Id", id);
        object.put("cust_id", uid);
        object.put("operType", "8");
        object.put("operObj", "4");
        speLineSendGet(object, response);
    }

    /**
     * Shared sender for the operType and operObj change requests. The reply's data string goes to
     * Success and the error message to Failed.
     */
    private void speLineSendGet(HashMap<String, Object> requestParam,
        final OnGetSpeLineResponseListener listener) {
        final OnGetSpeLineResponseListener onGetSpeLineResponseListener = listener;
        HttpUtil.Companion.getInstance()
            .getService()
            .requestKeyReFreshSpeLineData(requestParam)
            .enqueue(new BaseCallback<BaseResult<String>>() {
                @Override protected void onSuccess(BaseResult<String> stringBaseResult) {
                    onGetSpeLineResponseListener.Success(stringBaseResult.getData());
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    onGetSpeLineResponseListener.Failed(errorMsg);
                }
            });
    }

    /**
     * Delete (operType "1") and republish (operType "2") send only the line id and codes, with no
     * cust_id.
     */
    @Override public void deleteSpeLine(String id, OnGetSpeLineResponseListener response) {
        HashMap<String, Object> object = new HashMap<>();
        object.put("operType", "1");
        object.put("operObj", "4");
        object.put("Id", id);
        speLineSendGet(object, response);
    }

    @Override public void rePublishSpeLine(String id, OnGetSpeLineResponseListener response) {
        HashMap<String, Object> object = new HashMap<>();
        object.put("operType", "2");
        object.put("operObj", "4");
        object.put("Id", id);
        speLineSendGet(object, response);
    }

    @Override public void publishSpeLine(Map<String, String> data,
        OnGetSpeLineResponseListener listener) {
        // Writes into the caller's map in place, with Operating "1" marking a publish. user must
        // have been non-null at construction, because its name and type are read here.
        data.put("huiyuan_id", uid);
        data.put("type", "Speline");
        data.put("is_ZhanLv", "0");
        data.put("Operating", "1");
        data.put("huiyuan_name", user.getUserName());
        data.put("UserType", user.getUserType() + "");
        editOrPublishSpeLine(data, listener);
    }

    @Override public void checkLineData(Map<String, String> data,
        OnGetSpeLineResponseListener listener) {
        // Sends the caller's map unchanged, with none of the publish or edit fields added.
        editOrPublishSpeLine(data, listener);
    }

    @Override
    public void getSeacerLineList(Map<String, String> map, onSearchLineListener responseListener) {
        HttpUtilNew.Companion.getInstance()
            .getService()
            .requestWshiMainLineListData(map)
            .enqueue(new BaseCallback<BaseResult<ArrayList<SearchLineResponse>>>() {

                @Override protected void onSuccess(
                    BaseResult<ArrayList<SearchLineResponse>> arrayListBaseResult) {
                    List<SearchLineResponse> data = arrayListBaseResult.getData();
                    responseListener.onSuccess(data);
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    responseListener.onFailed(errorMsg);
                }
            });
    }

    /**
     * Same fields as publishSpeLine but with Operating "2", which marks an edit; it too writes
     * into the caller's map.
     */
    @Override public void editSpeLine(Map<String, String> data,
        OnGetSpeLineResponseListener listener) {
        data.put("type", "Speline");
        data.put("Operating", "2");
        data.put("huiyuan_id", uid);
        data.put("type", "Speline");
        data.put("is_ZhanLv", "0");
        data.put("huiyuan_name", user.getUserName());
        data.put("UserType", user.getUserType() + "");
        editOrPublishSpeLine(data, listener);
    }

    private void editOrPublishSpeLine(Map<String, String> params,
        final OnGetSpeLineResponseListener onGetSpeLineResponseListener) {
        HttpUtil.Companion.getInstance()
            .getService()
            .requestEditOrPublishSpeLineData(params)
            .enqueue(new BaseCallback<BaseResult<String>>() {
                @Override protected void onSuccess(BaseResult<String> stringBaseResult) {
                    onGetSpeLineResponseListener.Success(stringBaseResult.getData());
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    onGetSpeLineResponseListener.Failed(errorMsg);
                }
            });
    }

    /**
     * This and getNearbyLogistics call the same endpoint in the same way, so any difference
     * between them comes from the caller's map.
     */
    @Override
    public void getNearbyAllot(Map<String, String> data,
                               OnGetNearByWebsiteListener listener) {
        HttpUtilNew.Companion.getInstance()
            .getService()
            .requestWshiMainNearLineData(data)
            .enqueue(new BaseCallback<BaseResult<ArrayList<SpeLine2>>>() {
                @Override protected void onSuccess(
                    BaseResult<ArrayList<SpeLine2>> arrayListBaseResult) {
                    listener.Success(arrayListBaseResult.getData());
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    listener.Failed(errorMsg);
                }
            });
    }

    @Override
    public void getNearbyLogistics(Map<String, String> data,
                               OnGetNearByWebsiteListener listener) {
        HttpUtilNew.Companion.getInstance()
            .getService()
            .requestWshiMainNearLineData(data)
            .enqueue(new BaseCallback<BaseResult<ArrayList<SpeLine2>>>() {
                @Override protected void onSuccess(
                    BaseResult<ArrayList<SpeLine2>> arrayListBaseResult) {
                    listener.Success(arrayListBaseResult.getData());
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    listener.Failed(errorMsg);
                }
            });
    }

    /**
     * Asks the server to charge the caller for this line's phone number (pay per call). isWl
     * selects the line kind: true for a logistics branch line ("2"), false for an allot line ("3").
     */
    @Override public void requestCharge(SpeLine speLine, boolean isWl, RequestChargeListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        // isPeiHuo is always "1". The reply data is ignored, and the listener gets neither a value
        // nor an error message.
        map.put("MainLineID", speLine.getLineId() + "");
        map.put("cust_id", speLine.getCust_id() + "");
        map.put("isPeiHuo", "1");
        map.put("lineType", isWl ? "2" : "3");
        map.put("px", speLine.getPx() + "");
        map.put("imei", WtHeader.getIMEI(context));
        map.put("huiyuan_id", uid);
        HttpUtil.Companion.getInstance()
            .getService()
            .requestChargeData(map)
            .enqueue(new BaseCallback<BaseResult<String>>() {
                @Override protected void onSuccess(BaseResult<String> stringBaseResult) {
                    listener.onSuccess();
                }

                @Override protected void onFail(int errorCode, String errorMsg) {
                    listener.onFailed();
                }
            });
    }

    @Override public void getLineMark(onGetLineMarkListener lineMarkListener) {
        Map<String,String> map = new HashMap<>();
        map.put("type","GetWshiMainLineProduce");
        map.put("jsonDataType","jsonArray");

        HttpUtil.Companion.getInstance().getService().requestLineMarkListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<LineMarkResult.DataDTO>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<LineMarkResult.DataDTO>> arrayListBaseResult) {
                // A null reply or null data is turned into an empty list, so onSuccess never
                // receives null.
                if(arrayListBaseResult!=null&&arrayListBaseResult.getData()!=null)
                    lineMarkListener.onSuccess(arrayListBaseResult.getData());
                else lineMarkListener.onSuccess(new ArrayList<>());
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                lineMarkListener.onFail(errorMsg);
            }
        });

    }
}
