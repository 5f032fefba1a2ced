/*
 * Builds request parameters for the logistics order list and grab-order requests, and runs the
 * list request. Results come back on the main thread through a CallBack with a numeric flag. List
 * parameters are built once by getNetParams and cached; setNetParams only changes the page number
 * in that cached map, so it works only after getNetParams. getData sends whatever map it is given
 * and maps error, empty and data responses to flags 0, 1 and 2.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.HashMap;
import java.util.Map;

public class GoodsOrderModleImpl implements IGoodsOrderModle{

    private Map<String,String> netParams;
    private int userId;


    @Override
    public Map<String, String> getEditRobOrderParams(int goodsId, float price) {
        Map<String, String> params = new HashMap<>();

        params.put("type", "qiangDanRen_wuliu");
        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("goodsId", String.valueOf(goodsId));
        if (price!=0){
            params.put("BaoJia_JieDan", String.valueOf(price));
        }
        params.put("operation", "1");
        return params;
    }

    @Override
    public Map<String, String> getRobOrderParams(int goodsId, float price) {
        Map<String, String> params = new HashMap<>();

        params.put("type", "qiangDanRen_wuliu");
        params.put("huiyuan_id", String.valueOf(WTUserManager.INSTANCE.getCurrentUser().getUserId()));
        params.put("goodsId", String.valueOf(goodsId));
        if (price!=0){
            params.put("BaoJia_JieDan", String.valueOf(price));
        }
        params.put("operation", "0");
        return params;

    }

    /**
     * 创建网络参数请求
     *
     * @param state 订单状态，为0时按4处理
     * @return 网络请求参数
     */
    @Override
    public Map<String, String> getNetParams(int state) {


        // Built once: later calls return the cached map and ignore their state argument, so the
        // first state requested stays in the request. With no current user the id is sent as 0.
        if (netParams==null){
            if (WTUserManager.INSTANCE.getCurrentUser()!=null){
                userId = WTUserManager.INSTANCE.getCurrentUser().userId;
            }else {
                userId = 0;
            }

            // State 0 is sent as 4, e.g. getNetParams(0) yields state "4"; other values are sent
            // as given.
            if (state==0) state+=4;

            netParams = new HashMap<>();
            netParams.put("huiyuan_id", String.valueOf(userId));
            netParams.put("type", "GetDingDanList_wuliu");
            netParams.put("state", String.valueOf(state));
            netParams.put("pid", "1");

        }

        return netParams;
    }

    /**
     * 设置页码
     *
     * @param page 页码
     */
    @Override
    public void setNetParams(int page) {
        // Has no effect before getNetParams has built the map; pages below 1 are clamped, so 0 or
        // -3 both request page 1.
        if (netParams!=null){
            if (page<1){
                page=1;
            }
            netParams.put("pid",String.valueOf(page));
        }

    }



    @Override
    public void getData(Map<String, String> netParam, final CallBack callBack) {
        HttpRequest.instance().sendGet("https://api.logistics.example/ManageData.ashx", netParam, "TAG", new StringCallBack() {

            @Override
            public void onError(int code, String errorMsg) {
                final String msg = errorMsg;
                // Posted to the main looper so the callback runs on the UI thread. onNetError
                // posts its callback to the main looper as well.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(0,msg);
                    }
                });
            }

            @Override
            public void onNetError(Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(0,"网络错误");
                    }
                });

            }

            @Override
            public void onResponse(final String data) {
                Log.d("data", "data:" + data);
                // A null body, an empty body or the literal string "null" all mean no orders and
                // are reported with flag 1 instead of being passed on as data.
                if (data==null||data.equals("null")||"".equals(data)){//返回null时表示没有订单数据
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.callBack(1,"没有订单，msg=“未获取数据”");
                        }
                    });
                    return;
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Flag 2 carries the raw response string; parsing is left to the caller.
                        callBack.callBack(2,data);
                    }
                });

            }
        });
    }

    /**
     * Flag 0 means a server or network error with a message, 1 means no orders, 2 carries the raw
     * response body.
     */
    public interface  CallBack{
        void callBack(int flag,String msg);
    }
}
