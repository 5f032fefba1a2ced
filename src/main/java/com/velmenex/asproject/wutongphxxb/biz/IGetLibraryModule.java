/*
 * Loads PublishGoodLibraryData items for given parameters through OnGetLibraryDataListener.
 * getCall logs a call and takes no callback. Network errors go to the inherited listener.
 */
package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.PublishGoodLibraryData;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGetLibraryModule  extends IOnInternetErrorModule {

    void getlibraryData(HashMap<String, String> map, OnGetLibraryDataListener listener);

    void getCall(HashMap<String, String> hashMap);

    public interface OnGetLibraryDataListener {
        void onSuccess(ArrayList<PublishGoodLibraryData> objects);

        void onFailed(String errorMessage);
    }

}
