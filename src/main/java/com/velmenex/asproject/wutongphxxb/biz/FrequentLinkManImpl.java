/*
 * Manages the current user's frequent contacts in two groups, selected by Contacts_Type "0" (the
 * From methods) or "1" (the To methods), all against one server endpoint. Each public method
 * builds a parameter map holding the group and an Operating code: 0 for list, 1 for edit, 2 for
 * add, 3 for delete. getList or operateLinkMan then adds the shared fields and posts it. The user
 * id for list, add and edit is read once, in the constructor; the delete methods read the current
 * user when called. List requests also send noData to an optional InternetErrorListener whenever
 * they yield no items or fail.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.WTUserManager;
import com.velmenex.asproject.wutongphxxb.bean.FrequentLinkMan;
import com.velmenex.asproject.wutongphxxb.bean.WtUser;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.StringCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FrequentLinkManImpl implements IFrequentLinkManModule {
    /**
     * Endpoint for list, add and edit; the delete methods post to the same address written inline.
     */
    private String url;
    /**
     * Stays null when no user was logged in at construction, and is then sent as a null huiyuan_id
     * value.
     */
    private String userId;
    /**
     * Optional; while null, getList skips every noData notification.
     */
    private IOnInternetErrorModule.InternetErrorListener internetErrorListener;

    @Override
    public void setInternetErrorListener(InternetErrorListener internetErrorListener) {
        this.internetErrorListener = internetErrorListener;
    }

    /**
     * Reads the logged-in user only once, so an instance built before login keeps a null userId
     * for list, add and edit.
     */
    public FrequentLinkManImpl() {
        WtUser wtUser = WTUserManager.INSTANCE.getCurrentUser();
        if (wtUser != null) {
            // Concatenating with "" gives the id's string form for the parameter map.
            userId = wtUser.userId + "";
        }
        url = "https://android.freight.example/AddData2.ashx";
    }

    @Override
    public void getLinkManListFrom(String skey, String p, final OnGetLinkManListListener onGetLinkManListListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("skey", skey);
        params.put("p", p);
        params.put("Contacts_Type", "0");
        getList(params, onGetLinkManListListener);
    }

    @Override
    public void getLinkManListTo(String skey, String p, final OnGetLinkManListListener onGetLinkManListListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("skey", skey);
        params.put("p", p);
        params.put("Contacts_Type", "1");
        getList(params, onGetLinkManListListener);
    }

    @Override
    public void addLinkManFrom(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Contacts_Type", "0");
        params.put("Operating", "2");
        operateLinkMan(params, frequentLinkMan, onOperateLinkManListener);
    }

    @Override
    public void addLinkManTo(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Contacts_Type", "1");
        params.put("Operating", "2");
        operateLinkMan(params, frequentLinkMan, onOperateLinkManListener);
    }

    @Override
    public void editLinkManTo(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Contacts_Type", "1");
        params.put("Operating", "1");
        // The id is the only entry that separates an edit from an add of the same contact data.
        params.put("id", frequentLinkMan.getId());
        operateLinkMan(params, frequentLinkMan, onOperateLinkManListener);
    }

    @Override
    public void editLinkManFrom(FrequentLinkMan frequentLinkMan, OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Contacts_Type", "0");
        params.put("Operating", "1");
        params.put("id", frequentLinkMan.getId());
        operateLinkMan(params, frequentLinkMan, onOperateLinkManListener);
    }

    /**
     * Puts every contact field from frequentLinkMan on top of the group and operation entries the
     * caller has already set, then posts. A keyed entry set here replaces a caller entry with the
     * same key.
     */
    private void operateLinkMan(HashMap<String, String> params, FrequentLinkMan frequentLinkMan, final OnOperateLinkManListener onOperateLinkManListener) {
        params.put("type", "Contacts");
        // Uses the user id taken in the constructor, not the user logged in at call time.
        params.put("huiyuan_id", userId);
        params.put("area", frequentLinkMan.getArea());
        params.put("name", frequentLinkMan.getName());
        params.put("phone", frequentLinkMan.getPhone());
        params.put("address", frequentLinkMan.getAddress());
        params.put("addressRemark", frequentLinkMan.getAddressRemark());
        params.put("lng", frequentLinkMan.getLng());
        params.put("lat", frequentLinkMan.getLat());
        params.put("default", frequentLinkMan.getIsDefault());
        HttpRequest.instance().sendPost(url, params, FrequentLinkManImpl.class, new StringCallBack() {

            @Override
            public void onError(int errno, String str) {
                // Server errors pass the server's text through, while network errors (next method)
                // replace the exception with a fixed message.
                onOperateLinkManListener.Failed(str);
            }

            @Override
            public void onNetError(Exception e) {
                onOperateLinkManListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                // The body goes to Success as raw text without being inspected, so Success means
                // only that a response arrived.
                onOperateLinkManListener.Success(response);
            }
        });
    }

    /**
     * Shared by both list methods: adds the list operation and user id, posts, and parses a JSON
     * array into FrequentLinkMan items.
     */
    private void getList(HashMap<String, String> params, final OnGetLinkManListListener onGetLinkManListListener) {
        params.put("type", "Contacts");
        params.put("Operating", "0");
        params.put("huiyuan_id", userId);
        HttpRequest.instance().sendPost(url, params, FrequentLinkManImpl.class, new StringCallBack() {

            @Override
            public void onError(int errno, String str) {
                // Here Failed comes before noData, while the empty-body path below sends noData
                // before Success, so listeners get no fixed order between the two.
                onGetLinkManListListener.Failed(str);
                if (internetErrorListener != null) {
                    internetErrorListener.noData();
                }
            }

            @Override
            public void onNetError(Exception e) {
                // A network error reports Failed to the caller and also fires noData.
                onGetLinkManListListener.Failed("网络错误");
                if (internetErrorListener != null) {
                    internetErrorListener.noData();
                }
            }

            @Override
            public void onResponse(String response) {
                ArrayList<FrequentLinkMan> list = new ArrayList<FrequentLinkMan>();
                // An empty body counts as an empty list, not a failure: noData fires, then Success
                // with an empty list.
                if (response.equals("")) {
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    onGetLinkManListListener.Success(list);
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        FrequentLinkMan linkMan = FrequentLinkMan.parser(array.getJSONObject(i));
                        list.add(linkMan);
                    }
                    // A valid empty array "[]" gives the same signals as an empty body: noData,
                    // then Success with no items.
                    if (list.isEmpty() && internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    onGetLinkManListListener.Success(list);
                } catch (JSONException e) {
                    if (internetErrorListener != null) {
                        internetErrorListener.noData();
                    }
                    onGetLinkManListListener.Failed(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteLinkManFrom(String id, final OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "Contacts");
        map.put("Operating", "3");
        // The id is sent with a trailing ";", so "12" goes out as "12;".
        map.put("id", id + ";");
        map.put("Contacts_Type", "0");
        // Reads the current user at call time rather than the userId field set in the constructor.
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        HttpRequest.instance().sendPost("https://android.freight.example/AddData2.ashx", map, FrequentLinkManImpl.class, new StringCallBack() {
            @Override
            public void onError(int errno, String str) {
                onOperateLinkManListener.Failed(str);
            }

            @Override
            public void onNetError(Exception e) {
                onOperateLinkManListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                onOperateLinkManListener.Success(response);
            }
        });
    }

    @Override
    public void deleteLinkManTo(String id, final OnOperateLinkManListener onOperateLinkManListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "Contacts");
        map.put("Operating", "3");
        map.put("id", id + ";");
        map.put("Contacts_Type", "1");
        map.put("huiyuan_id", WTUserManager.INSTANCE.getCurrentUser().userId + "");
        HttpRequest.instance().sendPost("https://android.freight.example/AddData2.ashx", map, FrequentLinkManImpl.class, new StringCallBack() {
            @Override
            public void onError(int errno, String str) {
                onOperateLinkManListener.Failed(str);
            }

            @Override
            public void onNetError(Exception e) {
                onOperateLinkManListener.Failed("网络错误");
            }

            @Override
            public void onResponse(String response) {
                onOperateLinkManListener.Success(response);
            }
        });
    }
}
