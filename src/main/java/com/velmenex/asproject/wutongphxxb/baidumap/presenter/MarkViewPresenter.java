/*
 * Presenter for the map mark view, bound to MapMarkModule through WTBasePresenter, exposing a
 * public BTLocation field that callers assign.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.presenter;

import com.velmenex.asproject.wutongphxxb.WTBasePresenter;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.BTLocation;
import com.velmenex.asproject.wutongphxxb.baidumap.view.MapMarkModule;

public class MarkViewPresenter extends WTBasePresenter<MapMarkModule> {
    public MarkViewPresenter() {
    }

    // 地图Presenter
    public BTLocation location;

    public void getMarkLocation() {

    }

}
