/*
 * Drives a line-list screen. getList sends a paged search with fixed parameters and publishes the
 * rows to lineList or the failure text to errorMsg. payForCallPhone and recordPhone report a phone
 * call to two server endpoints and show only failures, as toasts. recordPhone keeps the time of
 * the last accepted report in firstTime, the only private mutable field. getLatLng turns the
 * located area into a map coordinate. Results go through postValue, so callbacks may run off the
 * main thread and observers see only the latest posted value.
 */
package com.velmenex.asproject.wutongphxxb.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.baidu.mapapi.model.LatLng
import com.velmenex.asproject.wutongphxxb.MyApplication
import com.velmenex.asproject.wutongphxxb.WTUserManager
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineImpl
import com.velmenex.asproject.wutongphxxb.aboutline.module.SpeLineModule
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse
import com.velmenex.asproject.wutongphxxb.bean.SpeLine
import com.velmenex.asproject.wutongphxxb.biz.CollectionImpl
import com.velmenex.asproject.wutongphxxb.biz.ICollectionModule
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult
import com.velmenex.asproject.wutongphxxb.main.WtHeader
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils

class LineListFragmentViewModel : ViewModel() {
    /**
     * Created on first access; each result list replaces the previous value instead of being
     * appended to it here.
     */
    val lineList: MediatorLiveData<List<SearchLineResponse>> by lazy {
        MediatorLiveData<List<SearchLineResponse>>()
    }
    var errorMsg: MutableLiveData<String>? = MutableLiveData()
    var showEmpty = MutableLiveData<Boolean>()//无内容显示
    var showText = MutableLiveData<String>()//文字提示
    val collectionModule: ICollectionModule by lazy{ CollectionImpl()}
    private var firstTime: Long = 0 //防止电话重复上传
    private val speLineImpl: SpeLineImpl by lazy{ SpeLineImpl()}

    /**
     * 获得列表
     */
    fun getList(type:String,pageIndex:Int,fromArea:String,toArea:String){
        // Area ids arrive as strings; a side given as the literal text "null" makes the call do
        // nothing, posting neither a list nor an error.
        if (fromArea!="null"&&toArea!="null"){
            val map = HashMap<String, String>()
            map["linetype"] = type
            // Page size is fixed at 15, and pageIndex is sent unchanged as text.
            map["pagesize"] = "15"
            map["pageindex"] = pageIndex.toString()
            map["fromareaid"] = fromArea
            map["toareaid"] = toArea
            map["usertype"] = "配货信息部"
            map["listarea"] = "2"
            map["jsonDataType"] = "jsonArray"
            speLineImpl.getSeacerLineList(map, object : SpeLineModule.onSearchLineListener {
                override fun onSuccess(msg: List<SearchLineResponse>) {
                    lineList.postValue(msg)
                }
                override fun onFailed(msg: String) {
                    // Failures are posted to errorMsg for the list to end its refresh or load-more.
                    errorMsg?.postValue(msg)
                }
            })
        }
    }

    /**
     * 付费拨打电话
     */
    fun payForCallPhone(px:String,isWl:Boolean,lineID:Int,lineCustID:Int){
        // The SpeLine object only carries the two ids until they are turned into strings for the
        // request.
        val line = SpeLine()
        line.lineId = lineID
        line.cust_id = lineCustID
        val map = HashMap<String, Any>()
        map["MainLineID"] = line.lineId.toString()
        map["cust_id"] = line.cust_id.toString()
        map["isPeiHuo"] = "1"
        map["lineType"] = if (isWl) "2" else "3"//2 是网点，3是配货
        map["px"] = px
        val mIMEI = WtHeader.getIMEI(MyApplication.getContext())
        map["imei"] = mIMEI
        map["huiyuan_id"] = WTUserManager.getCurrentUser().userId.toString()
        // The request is asynchronous; a successful result is ignored and only a failure reaches
        // the user, as a toast.
        HttpUtil.instance.getService().requestChargeData(map).enqueue(object :
            BaseCallback<BaseResult<String>>(){
            override fun onSuccess(t: BaseResult<String>?) {

            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                ToastUtils.showToast(errorInfo)
            }
        })
    }

    /**
     * 记录打电话
     */
    fun recordPhone(lineID:Int,custID:Int,custKind:String?,phoneNumber:String) {//专线ID，客户ID，点击的号码
        // Calls within two seconds of the last accepted one are dropped: with firstTime at 10000,
        // a call at 11500 is ignored, while one at 12500 is sent and moves firstTime to 12500.
        // Because firstTime starts at 0, the first call always passes.
        if (System.currentTimeMillis() - firstTime > 2 * 1000) { //防止多次重复上传打电话的记录
            val currentTime = System.currentTimeMillis()
            firstTime = currentTime
            val map = HashMap<String, String>()
            // Without a current user the interviewee key is left out of the request.
            if (WTUserManager.getCurrentUser() != null) {
                map["interviewee"] = (WTUserManager.getCurrentUser().userId).toString()
            }
            map["phone"] = phoneNumber
            map["resourceID"] = lineID.toString()//给ID
            map["custID"] = custID.toString()
            map["resourceType"] = "3"
            map["type"] = "dataRecords"
            // Only a custKind exactly equal to 配货信息部 selects the phxxb uri; null, empty or any
            // other kind falls through to the logic uri.
            if (!TextUtilWT.isEmpty(custKind) && custKind == "配货信息部") {
                map["uri"] = "phxxb_line_list_huozhu_android"
            } else {
                map["uri"] = "logic_line_list_huozhu_android"
            }
            map["source"] = "Android"
            HttpUtil.instance.getService().callRecordData(map).enqueue(object :
                BaseCallback<BaseResult<String>>(){
                override fun onSuccess(t: BaseResult<String>?) {

                }

                override fun onFail(errorCode: Int, errorInfo: String) {
                    ToastUtils.showToast(errorInfo)
                }
            })
        }
    }

    /**
     * 获得定位数据
     */
    fun getLatLng(): LatLng {
        // A new GetUserLocation is made on each call and its locationArea is read; lat and lng are
        // converted to Double and passed latitude first, as LatLng expects.
        val userLocation = GetUserLocation()
        val area = userLocation.locationArea
        val latitude = area.lat.toDouble()
        val longitude = area.lng.toDouble()
        val latLng = LatLng(latitude,longitude)
        return latLng
    }
}
