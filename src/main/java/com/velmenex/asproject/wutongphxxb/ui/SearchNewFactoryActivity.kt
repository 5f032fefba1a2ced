/*
 * Hosts a list fragment and a map fragment in one container, toggled by a checkbox. Lets the user
 * set an origin and a destination area either through two lazily built selection dialogs or by
 * speech recognition. Both paths write the chosen Area to the view model's from/to LiveData, a
 * city label from AreaUtils.lastArea, and AreaUtils' stored from/to area. A Handler loop swaps the
 * voice button between an animated and a still image by posting 0 or 1 to voiceImg, which an
 * observer turns into a Glide load. onDestroy cancels that loop and releases the recognizer.
 */
package com.velmenex.asproject.wutongphxxb.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.velmenex.asproject.wutongphxxb.BaseActivity
import com.velmenex.asproject.wutongphxxb.Const
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.bean.NavigationConfig
import com.velmenex.asproject.wutongphxxb.bean.VoiceBean
import com.velmenex.asproject.wutongphxxb.databinding.ActivityNewSearchFactoryBinding
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.iat.Iat
import com.velmenex.asproject.wutongphxxb.ui.fragments.LineListFragment
import com.velmenex.asproject.wutongphxxb.ui.fragments.LineListMapFragment
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow

class SearchNewFactoryActivity : BaseActivity() {

    /**
     * Scoped to this activity by ViewModelProvider. Holds the from/to areas and city labels, the
     * voice LiveData and showWhat, which the layout binding and the observers read.
     */
    internal val mViewModel : SearchNewFactoryViewModel by lazy {
        ViewModelProvider(this).get(SearchNewFactoryViewModel::class.java)
    }
    /**
     * Filled from the intent extras in initData and handed to initLocation only when non-null.
     */
    private var bundle :Bundle? = null
    //地图，列表
    private val fragmentList : LineListFragment by lazy {
        // Looks the fragment up by tag first, so after recreation the instance restored by the
        // fragment manager is reused instead of a second one being made. The tag must match the
        // one used in initView's add.
        supportFragmentManager.findFragmentByTag("fragmentList") as? LineListFragment ?: LineListFragment()
    }
    private val fragmentMap  : LineListMapFragment by lazy {
        supportFragmentManager.findFragmentByTag("fragmentMap") as? LineListMapFragment ?: LineListMapFragment()
    }
    /**
     * Built on the first click of its checkbox and reused afterwards; null means it has not been
     * built yet.
     */
    private var fromPopupWindow : Area3LSelectionDialog? = null //选择城市
    private var toPopupWindow : Area3LSelectionDialog?=null

    /**
     * Message codes for the image loop in handler; they only need to differ from each other.
     */
    private val CHANGE_IMG_GIF = 103
    private val CHANGE_IMG_PNG = 104

    /**
     * Handler() binds to the Looper of the thread that builds the activity, so handleMessage runs
     * on that thread.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                // Each message queues the other one, so only one is pending at a time. With
                // onCreate's first post the timeline is: GIF at 3 s, still image at 6 s, GIF at 36
                // s, still image at 39 s, and so on.
                CHANGE_IMG_GIF ->{
                    sendEmptyMessageDelayed(CHANGE_IMG_PNG ,3000)
                    mViewModel.voiceImg.postValue(0)
                }
                CHANGE_IMG_PNG ->{
                    sendEmptyMessageDelayed(CHANGE_IMG_GIF ,30000)
                    mViewModel.voiceImg.postValue(1)
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = DataBindingUtil.setContentView<ActivityNewSearchFactoryBinding>(this , R.layout.activity_new_search_factory)
        b.mModel = mViewModel
        b.lifecycleOwner = this
        initView()
        initData()
        // Starts the image loop; without this post voiceImg never changes.
        handler.sendEmptyMessageDelayed(CHANGE_IMG_GIF ,3000)
    }

    private fun initView() {
        // After recreation both fragments are restored and found by tag, so isAdded is true and
        // they are not added twice. On first launch both go into the same container.
        if (!fragmentList.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContent ,fragmentList, "fragmentList")
                .add(R.id.fragmentContent ,fragmentMap, "fragmentMap")
                .commit()
        }
        // Always starts with the list visible and the map hidden.
        supportFragmentManager.beginTransaction()
            .hide(fragmentMap)
            .show(fragmentList)
            .commit()
        //列表和地图的按钮
        findViewById<CheckBox>(R.id.cbFragment).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, z: Boolean) {
                // Unchecked shows the list and checked shows the map; changeTitle receives the
                // same flag.
                if(!z){
                    supportFragmentManager.beginTransaction()
                        .hide(fragmentMap)
                        .show(fragmentList)
                        .commit()
                    mViewModel.changeTitle(false)
                } else if(z){
                    supportFragmentManager.beginTransaction()
                        .hide(fragmentList)
                        .show(fragmentMap)
                        .commit()
                    mViewModel.changeTitle(true)
                }
            }
        })
        //选择城市
        findViewById<CheckBox>(R.id.cbSearchFrom).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // On the first click the dialog is built, and initFromPopupWindow shows it itself.
                // Later clicks re-sync the dialog with the current fromArea before showing it,
                // because voice input can change that area while the dialog is closed.
                if (fromPopupWindow == null)
                    initFromPopupWindow()
                else {
                    fromPopupWindow?.setSelectedArea(mViewModel.fromArea.value)
                    fromPopupWindow!!.showPopWindow(findViewById<CheckBox>(R.id.cbSearchFrom))
                }
            }
        })
        //选择目的城市
        findViewById<CheckBox>(R.id.cbSearchTo).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (toPopupWindow == null)
                    initToPopupWindow()
                else {
                    toPopupWindow?.setSelectedArea(mViewModel.toArea.value)
                    toPopupWindow!!.showPopWindow(findViewById<CheckBox>(R.id.cbSearchTo))
                }
            }
        })
        //语音
        findViewById<ImageView>(R.id.imgVoice).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                doVoice()
            }
        })
        findViewById<ImageButton>(R.id.imgBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
    }
    /**
     * Runs once from onCreate, after initView. Observers are tied to this activity, so they stop
     * when it is destroyed.
     */
    fun initData() {
        val intent = getIntent()
        bundle = intent.getExtras()
        if(bundle != null){
            mViewModel.initLocation(bundle!!)
        }
        val owner = this@SearchNewFactoryActivity

        mViewModel.voiceError.observe(owner , object : Observer<String>{
            override fun onChanged(t: String?) {
                // Receives failure text posted by the Iat failed callback in doVoice. It closes
                // the dialog first, then shows the text.
                mIat.disMissDialog()
                showShortString(t)
            }
        })
        //语音识别出城市
        mViewModel.voiceSuccess.observe(owner , object : Observer<VoiceBean>{
            override fun onChanged(bean: VoiceBean) {
                // An empty searchType is ignored. "unknown" only shows a not-recognized message
                // and leaves the dialog open.
                if (!TextUtilWT.isEmpty(bean.searchType)) {
                    if (bean.searchType.equals("unknown")) {
                        showShortString("未识别出您要查找的内容")
                    } else {
                        val from = bean.getPlace().getFrom()
                        val to = bean.getPlace().getTo()

                        // A place counts only when it is non-null with a nonzero id. For example,
                        // a from place with id 0 and a to place with a real id updates only the
                        // destination. If neither counts, the dialog stays and failedDialog is
                        // called.
                        val hasFromPlace = from != null && from.id != 0
                        val hasToPlace = to != null && to.id != 0
                        if (hasFromPlace || hasToPlace) {
                            mIat.disMissDialog()

                            if (hasFromPlace) {
                                // Makes the same three writes as the selection dialog listener, so
                                // the LiveData and AreaUtils stay in step whichever way the area
                                // was chosen.
                                val area = VoiceBean.FromBean2Area(from)
                                mViewModel.fromArea.postValue(area)
                                mViewModel.fromCity.postValue(AreaUtils.lastArea(area))
                                AreaUtils.setFromArea(area)
                            }
                            if (hasToPlace) {
                                val area1 = VoiceBean.ToBean2Area(to)
                                mViewModel.toArea.postValue(area1)
                                mViewModel.toCity.postValue(AreaUtils.lastArea(area1))
                                AreaUtils.setToArea(area1)
                            }
                        } else {
                            mIat.failedDialog()/*智能提示*/
                        }
                    }
                }
            }
        })
        mViewModel.voiceImg.observe(owner , object : Observer<Int>{
            override fun onChanged(t: Int?) {
                // 0 loads the animated image and 1 the static one; null or any other value leaves
                // the view unchanged.
                if( t != null && t== 0){
                    Glide.with(this@SearchNewFactoryActivity).asGif()
                        .load(R.drawable.icon_voice_home_gif)
                        .into(findViewById<ImageView>(R.id.imgVoice))
                } else if(t != null && t== 1){
                    Glide.with(this@SearchNewFactoryActivity)
                        .load(R.drawable.icon_voice_list)
                        .into(findViewById<ImageView>(R.id.imgVoice))
                }
            }
        })
    }
    //选择城市
    private fun initFromPopupWindow() {
        // The dialog is anchored to the checkbox. Clicking a CheckBox toggles its checked state,
        // and the dismiss listener below resets it to unchecked once the dialog closes.
        fromPopupWindow = Area3LSelectionDialog(this , findViewById<CheckBox>(R.id.cbSearchFrom))
        fromPopupWindow?.setActivity(this)
        fromPopupWindow?.setOnClickListener(object : Area3LSelectionDialog.OnDialogDismissListener{
            override fun onDismiss() {
                var imgFrom = findViewById<CheckBox>(R.id.cbSearchFrom)
                imgFrom.isChecked =false
            }
        })
        // Preselects the current origin so the first opening reflects earlier voice or intent
        // input.
        fromPopupWindow?.setSelectedArea(mViewModel.fromArea.value)
        //下弹框，选择的城市
        fromPopupWindow?.setSelectAreaListener(object : AreaPopUpWindow.SelectAreaListener{
            override fun selectAreaOk(area: Area? , view:View) {
                // The selected area, possibly null, is passed unchanged to AreaUtils and fromArea.
                // fromCity gets AreaUtils.lastArea of it.
                AreaUtils.setFromArea(area)
                mViewModel.fromArea.postValue(area)
                mViewModel.fromCity.postValue(AreaUtils.lastArea(area))
            }
        })
        fromPopupWindow!!.showPopWindow( findViewById<CheckBox>(R.id.cbSearchFrom))
    }
    //目的地城市
    private fun initToPopupWindow() {
        // Mirrors initFromPopupWindow for the destination, writing toArea, toCity and AreaUtils'
        // to area.
        toPopupWindow = Area3LSelectionDialog(this , findViewById<CheckBox>(R.id.cbSearchTo))
        toPopupWindow?.setActivity(this)
        toPopupWindow?.setOnClickListener(object : Area3LSelectionDialog.OnDialogDismissListener{
            override fun onDismiss() {
                var imgFrom = findViewById<CheckBox>(R.id.cbSearchTo)
                imgFrom.isChecked =false
            }
        })
        toPopupWindow?.setSelectedArea(mViewModel.toArea.value)
        //下弹框，选择的城市
        toPopupWindow?.setSelectAreaListener(object : AreaPopUpWindow.SelectAreaListener{
            override fun selectAreaOk(area: Area? , view:View) {
                AreaUtils.setToArea(area)
                mViewModel.toArea.postValue(area)
                mViewModel.toCity.postValue(AreaUtils.lastArea(area))
            }
        })
        toPopupWindow!!.showPopWindow( findViewById<CheckBox>(R.id.cbSearchTo))
    }

    internal val mIat : Iat by lazy { Iat(this) }
    /**
     * Asks for audio permission first; nothing happens on denial. On grant it opens the
     * recognition dialog and registers the callback. Recognized text goes to checkVoice, and
     * failure text goes to voiceError for the observer in initData.
     */
    fun doVoice() {
        PermissionUtils.getInstance()
            .permissionCall(this ,PermissionUtils.Audio,PermissionUtils.AudioMsg,object :PermissionUtils.PermissionCallBack{
                override fun permissionChange(state: Boolean) {
                    if(state){
                        mIat.iatDialog()
                        mIat.setSetRestult(object : Iat.setResult{
                            override fun succeed(strResult: String?) {
                                mViewModel.checkVoice(strResult)
                            }

                            override fun failed(errorStr: String?) {
                                mViewModel.voiceError.postValue(errorStr)
                            }

                        })
                    }
                }
            })
    }
    /**
     * Removes both codes, so whichever message is pending cannot fire after destroy. Touching mIat
     * here builds the recognizer if it was never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIat.onDestroyCall()
        handler.removeMessages(CHANGE_IMG_GIF)
        handler.removeMessages(CHANGE_IMG_PNG)
    }
    override fun onResume() {
        super.onResume()

    }

    //显示遮罩
    private fun showNavigationNew() {
        // Shows a one-time tip overlay chosen by showWhat. SHOW_COMPANY uses tip_search_allot when
        // isFindLogic is set, and SHOW_ALLOT uses tip_search_company when isFindAllot is set.
        // Tapping the overlay button removes it and saves the config.
        var navigationConfig = NavigationConfig.getNavigationConfig(this)
        val location = IntArray(2);
        var cbFragmentChange = findViewById<CheckBox>(R.id.cbFragment)
        // 获取按钮在窗口中的坐标
        cbFragmentChange.getLocationInWindow(location)
        val w = windowManager
        val d = w.defaultDisplay
        // Display width, display height, display width again, and the y coordinate of cbFragment
        // in the window, passed as-is to NavigationView.show.
        var f : FloatArray =  floatArrayOf( d.width.toFloat() ,d.height.toFloat() ,d.width.toFloat() ,location[1].toFloat())
        if(mViewModel.showWhat.value == Const.SHOW_COMPANY){
            if (navigationConfig.isFindLogic()) {
                val navigationView = NavigationView(this)
                navigationView.show(this, R.style.Navigation ,R.drawable.tip_search_allot , "知道了" , f);
                navigationView.setListener(object : NavigationView.NavigationClickListener{
                    override fun navigationClick() {
                        navigationView.removeSelf();
                        saveNavigation()
                    }
                });
            }
        }else if(mViewModel.showWhat.value == Const.SHOW_ALLOT){
            if (navigationConfig.isFindAllot()) {
                val navigationView = NavigationView(this)
                navigationView.show(this, R.style.Navigation ,R.drawable.tip_search_company , "知道了" , f);
                navigationView.setListener(object : NavigationView.NavigationClickListener{
                    override fun navigationClick() {
                        navigationView.removeSelf();
                        saveNavigation()
                    }
                });
            }
        }
    }
    //保存
    private fun saveNavigation(){
        // Clears the flag that matches the current showWhat so that tip is not shown again, then
        // persists the config. If showWhat matches neither constant, the config is written back
        // unchanged.
        val navigationConfig = NavigationConfig.getNavigationConfig(this)
        if(mViewModel.showWhat.value == Const.SHOW_COMPANY){
            navigationConfig.setFindLogic(false)
        }
        if(mViewModel.showWhat.value == Const.SHOW_ALLOT){
            navigationConfig.setFindAllot(false)
        }
        NavigationConfig.updateNavigationConfig(this , navigationConfig)
    }
}
