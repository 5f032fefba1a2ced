package com.velmenex.asproject.wutongphxxb.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;
import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.LoadingNewAdvert;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;
import com.velmenex.asproject.wutongphxxb.main.WtHeader;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Wraps two GET calls to the update endpoint: a version check and the splash advert. Results reach
 * callers only through the listener callbacks.
 */
public class LookingForUpdate {
    private Context context;
    public static final int REQUESTCODE = 111;
    public LookingForUpdate(Context context) {
        this.context=context;
    }

    //检查新版本
    public void checkUpdate(final VersionCheckUpdateListener listener){
        WtUser user= WTUserManager.INSTANCE.getCurrentUser();
        HashMap<String,String> params=new HashMap<>();
        params.put("endTime",""+System.currentTimeMillis());
        params.put("version",""+ WtHeader.getVersionCode(context));
        params.put("custID",""+user.userId);
        // Density buckets for deviceKind: below 480 gives 1, 480 to 720 inclusive gives 2, above
        // 720 gives 3. For example, 480 gives 2 and 721 gives 3.
        int currentdpi=PhoneUtils.getDensityDpi(context);
        int deviceKind=1;
        if(currentdpi<480){//小
            deviceKind=1;
        }else if(480<=currentdpi&&currentdpi<=720){//中
            deviceKind=2;
        }else{
            deviceKind=3;
        }
        params.put("deviceKind",""+deviceKind);
        //表明是android用户
        HttpRequest.instance().sendGet("https://android.freight-app.example/update.ashx?type=android", params, LookingForUpdate.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                listener.versionErrorRet(errorRet,errorMsg);
            }
            @Override
            public void onResponse(String response) {
                // Success uses the same callback as failure, with code 0 and the raw body as the
                // string.
                listener.versionErrorRet(0,response);//成功
                LogUtils.LogEInfo("devtrace",response);
            }
            @Override
            public void onNetError(Exception e) {
                // The request URL is prefixed to the exception text so the crash report shows
                // which endpoint failed.
                CrashReport.postCatchedException(new Exception("https://android.freight-app.example/update.ashx?type=android"+e.toString()));
                //报数据异常
                listener.versionErrorRet(5,"网络错误");
            }
        });
    }

    /**
     * setnum 0 means success and jsonString holds the raw reply. 5 means a network failure. Any
     * other value is passed through from onError.
     */
    public interface VersionCheckUpdateListener{
        public void versionErrorRet(int setnum,String jsonString);
    }

    /**
     * 获取开屏广告
     */
    public void checkAdvert(final AdvertListener listener){

        HashMap<String,String> params=new HashMap<>();
        params.put("type","android");
        params.put("endTime",""+System.currentTimeMillis());
        params.put("remindType","getImg");
        //表明是android用户
        HttpRequest.instance().sendGet("https://android.freight-app.example/update.ashx?", params, LookingForUpdate.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                listener.onError(errorRet,errorMsg);
            }
            @Override
            public void onResponse(String response) {
                LogUtils.LogEInfo("devtrace",response);
                try {
                    List<LoadingNewAdvert> loadingNewAdvertList= JSON.parseArray(response,LoadingNewAdvert.class);
                    // Only the first advert is delivered. A null or empty list is reported as 102,
                    // and a parse failure as 101.
                    if(loadingNewAdvertList!=null&&loadingNewAdvertList.size()>0){
                        LoadingNewAdvert loadingNewAdvert=loadingNewAdvertList.get(0);
                        listener.onLoadingAdvert(loadingNewAdvert);
                    }else {
                        listener.onError(102,"data为空");
                    }
                }catch (Exception e){
                    listener.onError(101,"json解析异常");
                    e.printStackTrace();
                }
            }
            @Override
            public void onNetError(Exception e) {
                CrashReport.postCatchedException(new Exception("https://android.freight-app.example/update.ashx?"+e.toString()));
                //报数据异常
                listener.onError(5,"网络错误");
            }
        });

    }
    /**
     * 获取广告回调
     */
    public interface AdvertListener{
        public void onLoadingAdvert(LoadingNewAdvert loadingNewAdvert);
        public void onError(int errCode,String msg);
    }
}
