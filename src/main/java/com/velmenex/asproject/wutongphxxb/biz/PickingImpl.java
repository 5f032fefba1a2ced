/*
 * Fetches pick-up points around a latitude and longitude within a given radius, then parses the
 * JSON array reply into Picking objects. For each point it looks up the matching Area in the local
 * area module by the point's area id and copies that area's sheng, shi and xian onto it. The
 * caller gets the whole list on success or a message on any error.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.Picking;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickingImpl implements IPickingModule {

    /**
     * Created in the constructor and called directly for every parsed entry, so area lookups run
     * inside the response callback.
     */
    private IAreaModule areaModule;
    public PickingImpl() {
        areaModule = new AreaImpl();
    }

    @Override
    public void getNearByPicking(String lat, String lng, String range, final OnGetPickingListListener onGetPickingListListener) {
        HashMap<String,String> params=new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("Range", range);//半径
        // type and condition are fixed for every request; only the position and radius change.
        params.put("type", "3");
        params.put("condition", "2");
        HttpRequest.instance().sendGet("https://android.freight-app.example/PostData.ashx", params, PickingImpl.class, new StringCallBack() {
            @Override
            public void onError(int errorRet, String errorMsg) {
                onGetPickingListListener.Failed(errorMsg);
            }

            @Override
            public void onNetError(Exception e) {
                onGetPickingListListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                ArrayList<Picking> pickings = new ArrayList<Picking>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Picking picking = Picking.parsePicking(object);
                        // When no Area matches the id, the three fields stay as parsePicking left
                        // them, and the entry is still added.
                        Area area = areaModule.getAreaById(picking.getArea());
                        if (area != null) {
                            picking.setSheng(area.getSheng());
                            picking.setShi(area.getShi());
                            picking.setXian(area.getXian());
                        }
                        pickings.add(picking);
                    }
                    // One bad element cancels the whole list. getJSONObject throws for an element
                    // that is not an object, the catch reports Failed with the exception text, and
                    // no partial list is delivered.
                    onGetPickingListListener.Success(pickings);
                } catch (JSONException e) {
                    onGetPickingListListener.Failed(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
}
