/*
 * Adds and removes favorites of five kinds and sends call records, all through one endpoint,
 * callRecordData. Each public add or remove method fills in cType and cTypeId. It then hands the
 * map to cancelCollection or confirmCollection, which set Operating and pass it on to operate,
 * which adds the common fields and queues the request. The result reaches an
 * OnOperateCollectionListener as a bare Success or Failed with no data attached. getCall reuses
 * the same endpoint but sends only the keys the caller supplies.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.HashMap;

/**
 * Each method builds its own map and keeps no state between calls apart from the stored error
 * listener.
 */
public class CollectionImpl implements ICollectionModule {

    private InternetErrorListener internetErrorListener;

    /**
     * carSourceType is sent only for car-source favorites; the other kinds carry just cType and
     * cTypeId. The orderId becomes cTypeId.
     */
    @Override
    public void cancelCollectionCarSource(String carSourceType, String orderId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","1");
        param.put("carSourceType",carSourceType);
        param.put("cTypeId",orderId);
        cancelCollection(param, onOperateCollectionListener);
    }

    @Override
    public void confirmCollectionCarSource(String carSourceType, String orderId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","1");
        param.put("carSourceType",carSourceType);
        param.put("cTypeId",orderId);
        confirmCollection(param, onOperateCollectionListener);
    }

    @Override
    public void cancelCollectionGoodSource(String orderId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","2");
        param.put("cTypeId",orderId);
        cancelCollection(param, onOperateCollectionListener);
    }

    @Override
    public void confirmCollectionGoodSource(String orderId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","2");
        param.put("cTypeId",orderId);
        confirmCollection(param, onOperateCollectionListener);
    }

    @Override
    public void cancelCollectionLogicLine(String id, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","3");
        param.put("cTypeId",id);
        cancelCollection(param, onOperateCollectionListener);
    }

    @Override
    public void confirmCollectionLogicLine(String id, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","3");
        param.put("cTypeId",id);
        confirmCollection(param, onOperateCollectionListener);
    }

    @Override
    public void confirmCollectionAllotLine(String id, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","4");
        param.put("cTypeId",id);
        confirmCollection(param, onOperateCollectionListener);
    }

    @Override
    public void cancelCollectionAllotLine(String id, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","4");
        param.put("cTypeId",id);
        cancelCollection(param, onOperateCollectionListener);
    }

    @Override
    public void getCollectionListCompany(String custId, OnGetCollectionListListener onGetCollectionListListener) {
    }

    /**
     * For company favorites, the id passed as currentUserId is what gets sent as cTypeId.
     */
    @Override
    public void cancelCollectionCompany(String currentUserId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","5");
        param.put("cTypeId",currentUserId);
        cancelCollection(param, onOperateCollectionListener);
    }

    @Override
    public void confirmCollectionCompany(String currentUserId, OnOperateCollectionListener onOperateCollectionListener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cType","5");
        param.put("cTypeId",currentUserId);
        confirmCollection(param, onOperateCollectionListener);
    }

    //收藏类型 cType：1车源，2货源，3逻辑线路，4分配线路，5公司
    private void cancelCollection(HashMap<String, Object> param, OnOperateCollectionListener onOperateCollectionListener) {
        // Operating "0" removes a favorite and "1" in confirmCollection adds one. In both cases
        // the map then continues to operate.
        param.put("Operating","0");
        operate(param, onOperateCollectionListener);
    }

    private void confirmCollection(HashMap<String, Object> param, OnOperateCollectionListener onOperateCollectionListener) {
        param.put("Operating","1");
        operate(param, onOperateCollectionListener);
    }

    /**
     * Because this runs last, the keys type, custId and collectionSource replace any values the
     * earlier steps stored under the same names.
     */
    private void operate(HashMap<String, Object> param, final OnOperateCollectionListener onOperateCollectionListener) {
        param.put("type", "Collect");
        // custId is read from WTUserManager at send time and appended to "" to make a string, for
        // example 1024 becomes "1024".
        param.put("custId", WTUserManager.INSTANCE.getCurrentUser().userId+"");
        param.put("collectionSource", "android");

        HttpUtil.Companion.getInstance().getService().callRecordData(param)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        onOperateCollectionListener.Success();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // Add and remove failures show the server message as a toast before
                        // notifying the listener. getCall failures do not show a toast.
                        ToastUtils.showToast(msg);
                        onOperateCollectionListener.Failed();
                    }
                });
    }

    @Override
    public void getCall(HashMap<String, String> params, final OnOperateCollectionListener onOperateCollectionListener) {
        // Copies the caller's String map into the Object map the endpoint expects. No type or
        // custId is added, so the caller's map must already hold every key the request needs.
        HashMap<String, Object> param = new HashMap<String, Object>(params);
        HttpUtil.Companion.getInstance().getService().callRecordData(param)
                .enqueue(new BaseCallback<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> response) {
                        onOperateCollectionListener.Success();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        onOperateCollectionListener.Failed();
                    }
                });
    }

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }


}
