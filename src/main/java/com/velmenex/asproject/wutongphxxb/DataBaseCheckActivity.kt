/*
 * When the button is tapped, this activity fetches a city list as JSON over HTTP and parses it
 * with Gson into a DataBaseBean. It then adds each area to the local database when getAreaById
 * finds no matching row. The response is handed to the UI thread before any parsing or writing
 * happens. Parse exceptions are caught and dropped, and onNetError and onError have empty bodies,
 * so in those cases the local table is left as it was.
 */
package com.velmenex.asproject.wutongphxxb

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velmenex.asproject.wutongphxxb.bean.DataBaseBean
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.RetCallBack
import org.json.JSONException
import java.util.HashMap

class DataBaseCheckActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.data_base_check_activity_layout)
        initView()
    }
    private fun initView() {
        val btnGetData = this.findViewById<Button>(R.id.btn_get_data)
        btnGetData.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // The host is the setting "areacheck.host" (a system property), the fixed address by default
                val reqUrl = "http://" + System.getProperty("areacheck.host", "192.168.0.31:3366") + "/postdata.ashx?type=GetCityNew"
                val map = HashMap<String, String>()
                HttpRequest.instance().sendGet(reqUrl,map,DataBaseCheckActivity::class.java,object: RetCallBack() {
                    override fun onResponse(ret: String?) {
                        // Both the JSON parsing and the database inserts run here on the main
                        // thread, not on the thread that delivered the response.
                        runOnUiThread{
                            try {
                                val areaImpl = AreaImpl()
                                val gson = Gson()
                                val dataBaseBean = gson.fromJson(ret,DataBaseBean::class.java)
                                // A null response, a missing data object or a missing listArea
                                // makes this lambda return early, so nothing is inserted.
                                val listArea = dataBaseBean?.data?.listArea ?: return@runOnUiThread
                                // Insert every area that is not yet stored locally
                                for(x in listArea.withIndex()) {
                                    val area = areaImpl.getAreaById(x.value.id)
                                    // An area counts as absent either when the lookup returns null
                                    // or when it returns a row with id 0. For example, fetched id
                                    // 5 with no stored row gets inserted, but a second tap skips
                                    // it once getAreaById finds it.
                                    if(area == null || area.id == 0) {
                                        AreaDbUtils.newInstance().insertArea(x.value)
                                    }
                                }
                            }catch (e: JSONException) {
                            }catch (e: JsonParseException) {
                            }
                        }

                    }

                    override fun onNetError(exP: Exception?) {

                    }

                    override fun onError(errorRet: Int, error: String?) {

                    }

                })


            }

        })
    }
}
