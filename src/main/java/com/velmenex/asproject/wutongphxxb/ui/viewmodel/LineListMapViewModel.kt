/*
 * Fetches nearby lines for a map page. getListFromServer builds one request from the origin area's
 * coordinates and both area ids, then chooses the endpoint by showWhat. Logistics-company results
 * land in webSitesList and allot results in pickingList. Server failures and network errors go to
 * separate LiveData, so the page can react to each one.
 */
package com.velmenex.asproject.wutongphxxb.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2
import com.velmenex.asproject.wutongphxxb.db.Area

class LineListMapViewModel: ViewModel(){ //地图页数据请求实现

    private val speLineImpl: SpeLineImpl by lazy { SpeLineImpl() }
    val webSitesList: MediatorLiveData<List<SpeLine2>> by lazy {
        MediatorLiveData<List<SpeLine2>>()
    }
    val pickingList: MediatorLiveData<List<SpeLine2>> by lazy {
        MediatorLiveData<List<SpeLine2>>()
    }
    var failedMsg = MutableLiveData<String>()//失败
    var netErrorMsg = MutableLiveData<String>()//网络错误

    /**
     * 从服务器获得列表
     */
    fun getListFromServer(range: Int, pageIndex: Int, fromArea: Area?, toArea: Area?, showWhat: Int?) {
        // Nothing is requested unless both areas are set; the coordinates sent come from fromArea
        // only, and toArea supplies just its id.
        if (fromArea!=null&&toArea!=null){
        val map = HashMap<String, String>()
        map["range"] = range.toString()
        map["lat"] = fromArea.lat.toString()
        map["lng"] = fromArea.lng.toString()
        map["fromareaid"] = fromArea.id.toString()
        map["toareaid"] = toArea.id.toString()
        map["listarea"] = "2"
        map["jsonDataType"] = "jsonArray"
            when(showWhat){
                // A null showWhat leaves the built map unused and sends no request.
                null->{}
                13->{//13 是物流公司
                    map["linetype"] = "物流公司"
                    speLineImpl.getNearbyLogistics(map,object :SpeLineModule.OnGetNearByWebsiteListener{
                        override fun Success(speLines: MutableList<SpeLine2>?) {
                            webSitesList.postValue(speLines)
                        }
                        override fun Failed(msg: String?) {
                            failedMsg.postValue(msg)
                        }
                        override fun onNetError(msg: String?) {
                            netErrorMsg.postValue(msg)
                        }
                    })
                }
                else->{//其他是配货
                    map["linetype"] = "配货信息部"
                    speLineImpl.getNearbyAllot(map,object :SpeLineModule.OnGetNearByWebsiteListener{
                        override fun Success(speLines: MutableList<SpeLine2>?) {
                            pickingList.postValue(speLines)
                        }
                        override fun Failed(msg: String?) {
                            failedMsg.postValue(msg)
                        }
                        override fun onNetError(msg: String?) {
                            netErrorMsg.postValue(msg)
                        }
                    })
                }
            }
        }
    }
}
