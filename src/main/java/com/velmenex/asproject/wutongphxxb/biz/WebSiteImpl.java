/*
 * Fetches the logistics sites within a range of a LatLng with one GET and parses the JSON array
 * reply into WebSite objects. For each site's area id it looks up an Area through areaModule and
 * copies sheng, shi and xian from it. The full list goes to the listener only after every element
 * is processed. Every failure reaches the listener through Failed.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.baidu.mapapi.model.LatLng;
import com.velmenex.asproject.wutongphxxb.bean.WebSite;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteImpl implements WebSiteModule {
    /**
     * One AreaImpl per instance, queried once for each parsed site.
     */
    private IAreaModule areaModule =new AreaImpl();
    @Override
    public void getNearByLogisticsCompany(LatLng latLng, String range, final OnGetWebSiteListListener onGetWebSiteListListener) {
        HashMap<String,String> map=new HashMap<>();
        // Concatenating with an empty string turns the double into its decimal text; for example,
        // 30.5 becomes "30.5".
        map.put("lat",latLng.latitude + "");
        map.put("lng",latLng.longitude+"");
        map.put("Range",range);
        // These values are fixed for every request; only lat, lng and Range vary.
        map.put("type","4");
        map.put("condition","2");
        String url="https://android.chinawutong.com/PostData.ashx";
        HttpRequest.instance().sendGet(url, map, WebSiteImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                onGetWebSiteListListener.Failed(errorMsg);
            }

            @Override
            public void onResponse(String responseInfo) {
                List<WebSite> webSiteList=new ArrayList<>();
                try {
                    JSONArray siteArray=new JSONArray(responseInfo);
                    int length=siteArray.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=siteArray.getJSONObject(i);
                        WebSite site=WebSite.parseWebsite(obj);
                        //通过区域id获取区域名称
                        Area area=areaModule.getAreaById(site.getArea());
                        // With no matching area, the site keeps whatever values parseWebsite set.
                        if (area!=null){
                            site.setSheng(area.getSheng());
                            site.setShi(area.getShi());
                            site.setXian(area.getXian());
                        }
                        webSiteList.add(site);
                    }
                    // This is reached only when every element has parsed. A JSONException at any
                    // element, or a reply that is not an array, goes to Failed with a fixed
                    // message and no partial list.
                    onGetWebSiteListListener.Success(webSiteList);
                } catch (JSONException e) {
                    onGetWebSiteListListener.Failed("解析失败");
                }
            }

            @Override
            public void onNetError(Exception ex) {
                onGetWebSiteListListener.Failed("网络错误");
            }
        });
    }
}
