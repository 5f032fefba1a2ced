/*
 * Builds request parameter maps for the list pages and for rob orders and their edits, then
 * fetches data through a callback.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import java.util.Map;

public interface IGoodsOrderModle {
    void setNetParams(int pagePosition);
    Map<String,String> getNetParams(int state);
    Map<String,String> getRobOrderParams(int id,float yunFeiPrice);
    Map<String,String> getEditRobOrderParams(int id,float yunFeiPrice);
    void getData(Map<String,String> map, GoodsOrderModleImpl.CallBack callBack);
}
