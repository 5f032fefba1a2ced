/*
 * Groups the inputs of a line search as separate LiveData holders: city ids and names, typed line
 * title, list type, the located, origin and destination areas, and a display switch, each observed
 * or changed on its own.
 */
package com.velmenex.asproject.wutongphxxb.ui.model

import androidx.lifecycle.MutableLiveData

import com.velmenex.asproject.wutongphxxb.db.Area

class SearchFactoryModel {
    var fromID = MutableLiveData<Int>()//出发城市id
    var toID = MutableLiveData<Int>()//到达城市id
    var listType = MutableLiveData<String>()//搜索类型
    var fromCity = MutableLiveData<String>()//出发城市名称
    var toCity = MutableLiveData<String>()//到达城市名称
    var lineTitle = MutableLiveData<String>()//线路输入名称
    var locationArea = MutableLiveData<Area>()//定位点
    var fromArea = MutableLiveData<Area>()//出发点
    var toArea = MutableLiveData<Area>()//到达点

    var showWhat = MutableLiveData<Int>()//是否是物流公司展示
}
