/*
 * Implements the image-show module by turning each call into a key-value form map, sending it
 * through the shared HttpUtil service, and answering the caller's callback when the response
 * arrives. Every request carries the member ID. getAllPic, deletePics and updateDispalyImgs read
 * it from the user captured once at construction, while getNewAllPic reads the current user again
 * on each call. The requests are enqueued, so results reach the caller only through onSuccess or
 * onFailed, never by the time the method returns.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.biz.IImageShowModule;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback;
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageShowImpl implements IImageShowModule {
    /**
     * User snapshot taken when this object is built; if the logged-in user changes later, the
     * methods that use this field still send the old ID.
     */
    private WtUser user;
    public ImageShowImpl(){
        user = WTUserManager.INSTANCE.getCurrentUser();
    }
    @Override
    public void getAllPic(final int pid, final RequestResult requestResult) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "GetImgShow");
        map.put("pid", String.valueOf(pid));
        map.put("huiyuan_id", String.valueOf(user.userId));
        map.put("jsonDataType", "jsonArray");
        // The call succeeds only when a response exists and its data list is non-empty; a null or
        // empty list goes to onFailed with a fixed no-data message, not to onSuccess as an empty
        // list.
        HttpUtil.Companion.getInstance().getService().requestImageShowInfoListData(map).enqueue(new BaseCallback<BaseResult<ArrayList<ImageShowInfo>>>() {
            @Override
            protected void onSuccess(BaseResult<ArrayList<ImageShowInfo>> result) {
                if (result != null && !Utils.isListEmpty(result.getData())) {
                    ArrayList<ImageShowInfo> data = result.getData();
                    requestResult.onSuccess(data);
                } else {
                    requestResult.onFailed("没有数据返回");
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                requestResult.onFailed(msg);
            }
        });
    }

    @Override
    public void deletePics(String picIds, final OperateResult operateResult) {
        // Drops one trailing separator: "12;15;" becomes "12;15", a string ending in ";;" keeps
        // one ";", and inner separators are sent as given.
        if (picIds.endsWith(";")) {
            picIds = picIds.substring(0, picIds.length() - 1);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("operObj", "7");//功能标识
        map.put("operType", "1");//操作类型
        map.put("Id", picIds);
        LogUtils.LogEInfo("picIds", picIds);
        map.put("huiyuan_id", String.valueOf(user.userId));
        // Success is reported without reading the response body; a failure is shown as a toast and
        // also forwarded.
        HttpUtil.Companion.getInstance().getService().deletePicsData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                operateResult.onSuccess();

            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtils.showToast(msg);
                operateResult.onFailed(msg);
            }
        });
    }

    @Override
    public void getNewAllPic(int pageIndex, final ImagesRequestResult requestResult) {

        // Reads the current user again instead of the cached field, so this request follows a user
        // switch.
        WtUser mUser = WTUserManager.INSTANCE.getCurrentUser();
        HashMap<String,Object> map  =  new HashMap<>() ;
        map.put("type","displayImages") ;
        map.put("custID",mUser.userId + "") ;//当前帐号主ID
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("ver_version","1");
        map.put("jsonDataType","jsonObject") ;
        HttpUtil.Companion.getInstance().getService().requestNewAllPicData(map).enqueue(new BaseCallback<BaseResult<CompanyAllImagesBean>>() {
            @Override
            protected void onSuccess(BaseResult<CompanyAllImagesBean> result) {
                // The payload goes to the caller without the null or emptiness check that
                // getAllPic applies.
                CompanyAllImagesBean data = result.getData();
                requestResult.onSuccess(data);
            }

            @Override
            protected void onFail(int code, String msg) {
                // The failure is shown as a toast and also passed to the caller.
                ToastUtils.showToast(msg);
                requestResult.onFailed(msg);
            }
        });

    }

    @Override
    public void updateDispalyImgs(String picIds, final OperateResult operateResult) {
        HashMap<String,Object> map  =  new HashMap<>() ;
        map.put("operObj","UpdateDispalyImage") ;
        // Unlike deletePics, the ID string is sent as given with no trailing separator removed,
        // and failures are forwarded without a toast.
        map.put("picIds",picIds) ;
        map.put("custID",String.valueOf(user.userId)) ;
        HttpUtil.Companion.getInstance().getService().updateDispalyImgsData(map).enqueue(new BaseCallback<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> result) {
                operateResult.onSuccess();
            }

            @Override
            protected void onFail(int code, String msg) {
                operateResult.onFailed(msg);
            }
        });
    }
}
