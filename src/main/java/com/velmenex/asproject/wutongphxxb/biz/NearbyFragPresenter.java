/*
 * Gets the device location for a nearby-vehicles screen and loads vehicle map data, reporting
 * every result to a NearbyView. startLocation checks the location permission and asks for it when
 * it is absent. It then reuses the location cached on the application or starts a one-shot
 * BTLocation fix. fetchDataFromServer sends the caller's query map asynchronously, and both
 * outcomes dismiss the progress dialog it shows.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.bean.DiTuNewCheYuan;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyFragPresenter {

    private Context context;
    private NearbyView nearbyView;
    private BDLocation bdLocation;
    private MyApplication app;

    /**
     * The context must yield MyApplication, and startLocation casts it to Activity when permission
     * has to be requested.
     */
    public NearbyFragPresenter(Context context, NearbyView nearbyView) {
        this.context = context;
        this.nearbyView = nearbyView;
        app = (MyApplication) context.getApplicationContext();
    }

    public void startLocation() {
        // With permission already granted the location step runs at once; otherwise it runs only
        // after the user grants it, and a denial is just logged.
        if (AndPermission.hasPermissions(context, PermissionUtils.Loading)) {
            initLocation();
        } else {
            PermissionUtils.getInstance().permissionCall((Activity) context, PermissionUtils.Loading, PermissionUtils.LoadingMsg, granted -> {
                if (granted) {
                    initLocation();
                }else {
                    Log.i("location", "请打开定位权限");
                }
            });
        }
    }

    private void initLocation() {
        bdLocation = app.getBdLocation();
        // A cached application location skips the lookup; a location from a fresh fix is stored on
        // this presenter and is not written back to the application.
        if (bdLocation == null) {
            BTLocation btLocation = new BTLocation(context);
            btLocation.setSetBTLocation(new BTLocation.setBTLocation() {
                @Override
                public void succeed(BDLocation location) {
                    // Stopping in both callbacks makes each fix a single reading.
                    btLocation.stop();
                    bdLocation = location;
                    nearbyView.onLocationSucceed(location);
                }

                @Override
                public void failed() {
                    btLocation.stop();
                    nearbyView.onLocationFailed();
                }
            });
            btLocation.start();
        } else {
            nearbyView.onLocationSucceed(bdLocation);
        }
    }

    public void fetchDataFromServer(HashMap<String, String> map) {
        nearbyView.showProgressDialog();
        HttpUtilNew.Companion.getInstance().getService().requestCarByMapData(map).enqueue(new BaseCallback<BaseResult<ArrayList<DiTuNewCheYuan>>>() {

            @Override
            protected void onSuccess(BaseResult<ArrayList<DiTuNewCheYuan>> result) {
                nearbyView.dismissProgressDialog();
                List<DiTuNewCheYuan> list = result.getData();
                // A missing or empty list shows a toast saying there are no vehicles of this type
                // and leaves the map marks untouched, whereas a failed request passes an empty
                // list so the view is still told.
                if (list != null && !list.isEmpty()) {
                    nearbyView.addMark2Map(list);
                } else {
                    nearbyView.showToast("没有这种类型的车辆");
                }
            }

            @Override
            protected void onFail(int code, String message) {
                nearbyView.dismissProgressDialog();
                nearbyView.addMark2Map(new ArrayList<>());
            }
        });
    }
}
