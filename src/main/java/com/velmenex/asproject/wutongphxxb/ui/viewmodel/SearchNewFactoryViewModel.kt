/*
 * Holds the state of a freight-line search screen as LiveData for the UI to observe. initLocation
 * reads the launching Bundle to set the title, the start and destination areas and their names;
 * without passed locations it falls back to the user's current location and a nationwide
 * destination. changeTitle then swaps the title between the line wording and a nearby wording,
 * based on the showWhat value that initLocation set. checkVoice sends recognized speech to the
 * server and reports the result or an error through two LiveData fields.
 */
package com.velmenex.asproject.wutongphxxb.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmenex.asproject.wutongphxxb.Const
import com.velmenex.asproject.wutongphxxb.MyApplication
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtil
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult
import com.velmenex.asproject.wutongphxxb.ui.model.SearchFactoryModel
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT

class SearchNewFactoryViewModel : ViewModel(){
    private val mModel by lazy { SearchFactoryModel() }
    val userLocation by lazy{ GetUserLocation() }
    val areaImpl by lazy{ AreaImpl() }
    val app by lazy { MyApplication.getContext() as MyApplication }

    var fromArea = MutableLiveData<Area>()
    var toArea = MutableLiveData<Area>()

    var lineTitle = MutableLiveData<String>()
    var fromCity = MutableLiveData<String>()
    var toCity = MutableLiveData<String>()
    var showWhat = MutableLiveData<Int>()
    var voiceImg = MutableLiveData<Int>()
    var voiceError = MutableLiveData<String>()
    var voiceSuccess = MutableLiveData<VoiceBean>()
    var locationArea= MutableLiveData<Area>()
    fun initLocation(bundle: Bundle){
        // getInt returns 0 when the key is missing, so 0 means no mode was given and leaves both
        // the title and showWhat unchanged.
        val showWhatValue = bundle.getInt("show_what")
        if (showWhatValue != 0) {
            // 13 selects the logistics line title, anything else the freight line title
            if (showWhatValue == Const.SHOW_COMPANY) {
                lineTitle.postValue("物流专线")
            } else {
                lineTitle.postValue("配货专线")
            }
            showWhat.postValue(showWhatValue)
        }
        if (bundle.getBoolean("withLocation",false)){ //带有位置
            // When withLocation is true, both areas must be in the bundle; a missing one makes
            // this cast throw.
            val beginLocation = bundle.getSerializable("beginLocation") as Area
            val endLocation = bundle.getSerializable("endLocation") as Area
            fromArea.postValue(beginLocation)
            toArea.postValue(endLocation)

            fromCity.postValue(AreaUtils.lastArea(beginLocation))
            // Id 0 is the same area the else branch loads as its nationwide destination, so it is
            // labelled 全国 instead of by name.
            if(endLocation.id == 0){
                toCity.postValue("全国")
            }else{
                toCity.postValue(AreaUtils.lastArea(endLocation))
            }

        }else{
            // This local shadows the locationArea field, which is why that field is reached
            // through this further down.
            val locationArea = userLocation.locationArea
            fromArea.postValue(locationArea)
            toArea.postValue(areaImpl.getAreaById(0))

            fromCity.postValue(AreaUtils.lastArea(locationArea))
            toCity.postValue("全国")
        }
        // Posted in both branches, so this field holds the device location even when the route
        // came from the bundle.
        this.locationArea.postValue(userLocation.locationArea)
    }
    fun changeTitle(isVisit:Boolean){
        if(isVisit){
            // showWhat.value is only set once its posted value reaches the main thread; until then
            // it is null, which counts as not SHOW_COMPANY here.
            if(showWhat.value != Const.SHOW_COMPANY){
                lineTitle.postValue("附近的配货站")
            }else{
                lineTitle.postValue("附近的物流公司")
            }
        }else{
            if(showWhat.value != Const.SHOW_COMPANY){
                lineTitle.postValue("配货专线")
            }else{
                lineTitle.postValue("物流专线")
            }
        }
    }
    fun checkVoice(result:String?){
        if(result!=null){
            // The suffix steers the search toward freight lines, e.g. "北京" becomes "北京配货专线"; null
            // input sends no request and posts nothing.
            val newResult = result+"配货专线"
            val map = HashMap<String, Any>()
            map["text"] = TextUtilWT.getStringEmpty(newResult)
            map["type"] = "voiceSearch"
            map["jsonDataType"] = "jsonObject"

            val observable = HttpUtil.instance.getService().requestVoiceBeanData(map)
            observable.enqueue(object : BaseCallback<BaseResult<VoiceBean>>(){
                override fun onSuccess(voiceBeanBaseResult: BaseResult<VoiceBean>?) {
                    val data = voiceBeanBaseResult?.getData()
                    // A successful reply with no data is reported through voiceError with a retry
                    // message.
                    if(data == null){
                        voiceError.postValue("请重试！")
                        return
                    }else{
                        voiceSuccess.postValue(data)
                    }
                }

                override fun onFail(errorCode: Int, errorInfo: String) {
                    voiceError.postValue(errorInfo)
                }
            })
        }
    }
}
