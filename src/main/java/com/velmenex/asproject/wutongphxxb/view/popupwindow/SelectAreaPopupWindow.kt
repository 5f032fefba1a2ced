/*
 * Shows a drop-down panel for picking a region step by step: province, then city, then county,
 * then optionally a town. One grid adapter is reused for the first three levels, with
 * `adapterType` recording which level it shows. A second grid holds towns. Each tap loads the next
 * level from `AreaImpl`, and the back button steps up one level. The chain ends when a county is
 * picked and towns are off, when a town is picked, or when a county has no named towns. It then
 * closes the popup and passes the chosen `Area` and the anchor `CheckBox` to `SelectAreaListener`.
 * Calling `show` resets the panel to the province list each time.
 */
package com.velmenex.asproject.wutongphxxb.view.popupwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.adapter.SelectAreaAdapter
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl
import com.velmenex.asproject.wutongphxxb.db.Area

/**
 * 级联选择区域的popupwindow
 */
class SelectAreaPopupWindow constructor(context: Context, type: Int) {

    private val mContext = context
    /**
     * Level currently shown by `headerAdapter`: 0 provinces, 1 cities, 2 counties. `backPress`
     * reads it to decide where to go back to.
     */
    private var adapterType = 0//显示的Adapter
    /**
     * Compared only against 0, so any other value, including null, turns on the town level.
     */
    private var showType: Int? = type //是否显示乡镇信息，1显示乡镇 0，不显示乡镇信息
    private lateinit var headerAdapter: SelectAreaAdapter
    private lateinit var footerAdapter: SelectAreaAdapter

    /**
     * These lists keep each level's beans so `backPress` can put an earlier level back into
     * `headerAdapter` without querying again.
     */
    private var headerPro = arrayListOf<SelectAreaBean>()//省
    private var headerTown = arrayListOf<SelectAreaBean>()//乡镇
    private var headerCity = arrayListOf<SelectAreaBean>()//市
    private var headerArea = arrayListOf<SelectAreaBean>()//县

    // 单例弹出选择框
    private val mPopupWindow: PopupWindow by lazy {
        // Created on first use, after `parentView` has been inflated in init. The last argument
        // makes the popup focusable.
        PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    // 区域选择的回调接口
    private var selectAreaListener: SelectAreaListener? = null

    // 区域选择的回调接口
    interface SelectAreaListener {
        /**
         * Receives the resolved `Area` and the `CheckBox` that opened the popup. The checkbox is
         * null if `show` has not been called.
         */
        fun selectAreaOk(area: Area, parentView : View?)
    }

    private val areaImpl by lazy {
        AreaImpl()
    }
    @SuppressLint("InflateParams")
    var parentView: View? = null
    var fragmentRecycler: RecyclerView? = null
    var fragmentRecyclerTownship: RecyclerView? = null
    var tvFooterPro: TextView? = null
    var tvFooterCity: TextView? = null
    var tvFooterArea: TextView? = null
    var tvTownSelect: TextView? = null

    var tv1: TextView? = null
    var tv2: TextView? = null
    var backView: TextView? = null

    /**
     * Anchor passed to `show`. It is unchecked whenever the popup closes and is handed back
     * through the listener.
     */
    private var clickView: CheckBox? = null

    init {
        val mInflater = LayoutInflater.from(mContext)
        parentView = mInflater.inflate(R.layout.select_area_popup_window_layout, null)
        fragmentRecycler = parentView?.findViewById(R.id.fragment_recycler)
        // 是否显示第四季乡镇级别
        fragmentRecyclerTownship = parentView?.findViewById(R.id.fragment_recycler_township)
        tvFooterPro = parentView?.findViewById(R.id.tv_footer_pro) //展示的省名字
        tvFooterCity = parentView?.findViewById(R.id.tv_footer_city) //市
        tvFooterArea = parentView?.findViewById(R.id.tv_footer_area) //县
        tvTownSelect = parentView?.findViewById(R.id.tv_title_township) //乡镇
        tv1 = parentView?.findViewById(R.id.tv1)
        tv2 = parentView?.findViewById(R.id.tv2)
        backView = parentView?.findViewById(R.id.tv_back)
        parentView?.findViewById<View>(R.id.hp_view)?.setOnClickListener {
            mPopupWindow.dismiss()
        }
        // `initView` must run before `initData`, because `getAllProvince` calls `headerAdapter`,
        // which is a lateinit property assigned in `initView`.
        this.initView()
        this.initData()
    }

    /**
     * Wires both grids (four columns each) and their click handlers. `headerAdapter` starts on
     * `headerPro` and `footerAdapter` on `headerTown`, so refilling those lists changes what the
     * grids hold.
     */
    fun initView() {
        tvTownSelect?.visibility = View.GONE
        headerAdapter = SelectAreaAdapter(R.layout.item_area_select_layout, headerPro)
        footerAdapter = SelectAreaAdapter(R.layout.item_area_select_layout, headerTown)
        fragmentRecycler?.layoutManager = GridLayoutManager(mContext, 4)
        fragmentRecycler?.isNestedScrollingEnabled = false
        fragmentRecycler?.adapter = headerAdapter

        fragmentRecyclerTownship?.isNestedScrollingEnabled = false
        fragmentRecyclerTownship?.layoutManager = GridLayoutManager(mContext, 4)
        fragmentRecyclerTownship?.adapter = footerAdapter

        backView?.setOnClickListener {
            backPress()
        }

        // Handles taps on the province, city and county grid. The tapped bean's `selectRank`, not
        // `adapterType`, decides which level is being confirmed.
        headerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when {
                view?.id == R.id.tv_content -> {

                    // Copies the adapter's items into a new list, so the adapter and the level
                    // list no longer share one list. The beans themselves are still shared.
                    val list = ArrayList<Any>()
                    list.addAll(adapter.data as ArrayList<SelectAreaBean>)

                    /**
                     * 已选中项目处理
                     */
                    for (item in list as ArrayList<SelectAreaBean>) {
                        item.isSelected = false
                    }
                    // Marks only the tapped item. For example, tapping position 2 of a 34-item
                    // province list leaves one selected item and 33 unselected ones.
                    list[position].isSelected = true
                    adapter.setNewData(list)
                    //更新相应的数据
                    val areaBean = adapter.getItem(position) as SelectAreaBean
                    // Each branch stores the marked list back into its level list and then loads
                    // the next level into the same adapter. Loading the next level also moves
                    // `adapterType` forward.
                    when (areaBean.selectRank) {
                        0 -> {
                            tvFooterPro?.text = areaBean.name
                            headerPro.clear()
                            headerPro.addAll(list)
                            //更新下级数据
                            getCityByPro(areaBean.province)
                        }
                        1 -> {
                            tvFooterCity?.text = areaBean.name
                            tv1?.visibility = View.VISIBLE
                            tvFooterCity?.setTextColor(Color.parseColor("#0D79FF"))
                            headerCity.clear()
                            headerCity.addAll(list)
                            getCountyByCity(areaBean.province, areaBean.city)
                        }
                        2 -> {
                            tvFooterArea?.text = areaBean.name
                            tv2?.visibility = View.VISIBLE
                            tvFooterArea?.setTextColor(Color.parseColor("#0D79FF"))
                            headerArea.clear()
                            headerArea.addAll(list)
                            // With towns enabled, the town grid appears under the county grid.
                            // Otherwise the county itself is the result, looked up by the bean's
                            // `id`.
                            if (showType != 0) {
                                tvTownSelect?.visibility = View.VISIBLE
                                fragmentRecyclerTownship?.visibility = View.VISIBLE
                                getTownByAreaID(areaBean.areaID)
                            } else {
                                mPopupWindow.dismiss()
                                selectAreaListener?.selectAreaOk(areaImpl.getAreaById((areaBean.id).toInt()), clickView)
                            }
                        }
                    }
                }
            }

        }
        // Handles town taps. It marks the adapter's own list in place, with no copy. A town tap
        // always ends the selection.
        footerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view?.id == R.id.tv_content) {
                val list = adapter.data as ArrayList<SelectAreaBean>

                for (item in list) {
                    item.isSelected = false
                }
                list[position].isSelected = true
                adapter.setNewData(list)

                val areaBean = adapter.getItem(position) as SelectAreaBean
                mPopupWindow.dismiss()
                selectAreaListener?.selectAreaOk(areaImpl.getAreaById((areaBean.id).toInt()), clickView)
            }
        }

        // Keeps the anchor checkbox in step with the popup, however the popup was closed: by the
        // backdrop view, by backing out at level 0, or after a selection.
        mPopupWindow.setOnDismissListener {
            clickView?.isChecked = false
        }

    }

    /**
     * Returns the panel to its starting state. It shows provinces, hides the town section and the
     * `tv1`/`tv2` views, and empties the three footer labels.
     */
    fun initData() {
        this.getAllProvince()
        tv1?.visibility = View.GONE
        tv2?.visibility = View.GONE
        tvTownSelect?.visibility = View.GONE
        fragmentRecyclerTownship?.visibility = View.GONE
        headerTown.clear()

        tvFooterPro?.text = ""
        tvFooterCity?.text = ""
        tvFooterArea?.text = ""
    }

    /**
     * 获取全部省份信息
     */
    private fun getAllProvince() {
        // Cleared first, so calling this again does not add duplicate provinces.
        headerPro.clear()
        val proList = areaImpl.allProvince
        // A null result from `AreaImpl` leaves the grid empty but still resets the level to 0.
        if (proList != null) {
            for (area in proList) {
                val bean = SelectAreaBean().apply {
                    name = area.sheng
                    province = area.sheng
                    city = area.shi
                    county = area.xian
                    areaID = area.id.toString()
                    selectRank = 0
                    isSelected = false
                }
                headerPro.add(bean)
            }
        }
        // Level 0 is set here, so `backPress` would now close the popup.
        adapterType = 0
        headerAdapter.setNewData(headerPro)
    }

    /**
     * 根据省份获取市
     */

    private fun getCityByPro(pro: String) {
        // Beans at this level carry both `areaID` and `id`. A later county or town lookup needs
        // them.
        headerCity.clear()
        val cityList = areaImpl.selectByProvince(pro)
        if (cityList != null) {
            for (area in cityList) {
                val bean = SelectAreaBean().apply {
                    name = area.shi
                    province = area.sheng
                    city = area.shi
                    county = area.xian
                    areaID = area.areaId
                    id = area.id.toString()
                    selectRank = 1
                    isSelected = false
                }
                headerCity.add(bean)
            }
        }
        adapterType = 1
        headerAdapter.setNewData(headerCity)
    }

    /**
     * 根据市获取县
     */
    private fun getCountyByCity(pro: String, city: String) {
        headerArea.clear()
        val countyList = areaImpl.selectByCity(pro, city)
        if (countyList != null) {
            for (area in countyList) {
                val bean = SelectAreaBean().apply {
                    name = area.xian
                    province = area.sheng
                    this.city = area.shi
                    county = area.xian
                    areaID = area.areaId
                    id = area.id.toString()
                    selectRank = 2
                    isSelected = false
                }
                headerArea.add(bean)
            }
        }
        adapterType = 2
        headerAdapter.setNewData(headerArea)
    }

    /**
     * 根据县获取街道乡镇
     */
    private fun getTownByAreaID(areaID: String) {
        // A county's `areaID` is passed in here. If no towns are found, the same value is parsed
        // as the `Area` id.
        headerTown.clear()
        val townList = areaImpl.selectByAreaID(areaID)
        if (townList != null) {
            for (area in townList) {
                val bean = SelectAreaBean().apply {
                    name = area.town
                    province = area.sheng
                    this.city = area.shi
                    county = area.xian
                    this.areaID = area.areaId.toString()
                    id = area.id.toString()
                    selectRank = 3
                    isSelected = false
                }
                // Entries with an empty or null name are dropped, so a county whose rows have no
                // town name counts as having no towns.
                if (!TextUtils.isEmpty(bean.name)) headerTown.add(bean)
            }
        }
        // For example, if 5 rows come back and only 3 have names, the town grid shows 3 items. If
        // 0 have names, the popup closes and returns the county.
        if (headerTown.size > 0)// 根据有无乡镇决定显示
            footerAdapter.setNewData(headerTown)
        else {
            mPopupWindow.dismiss()
            // `toInt()` throws if `areaID` is not a decimal integer.
            selectAreaListener?.selectAreaOk(areaImpl.getAreaById(areaID.toInt()), clickView)
        }
    }

    /**
     * Each call re-reads all provinces and discards any earlier partial selection before the popup
     * drops down under the checkbox.
     */
    fun show(view: CheckBox) {
        clickView = view
        this.initData()
        mPopupWindow.showAsDropDown(view)
    }

    fun setSelectAreaListener(selectAreaListener: SelectAreaListener) {
        this.selectAreaListener = selectAreaListener
    }

    /**
     * 后退事件处理
     */
    private fun backPress() {
        // Goes up one level in `headerAdapter`. The state it returns to is shown again with no
        // item marked.
        when (adapterType) {
            // From counties back to cities: hides the town section and clears both the city and
            // county labels.
            2 -> {
                tvTownSelect?.visibility = View.GONE
                fragmentRecyclerTownship?.visibility = View.GONE
                for (item in headerCity) {
                    item.isSelected = false
                }
                headerAdapter.setNewData(headerCity)
                adapterType = 1// 更新当前的状态
                tvFooterCity?.text = ""
                tv1?.visibility = View.GONE

                tvFooterArea?.text = ""
                tv2?.visibility = View.GONE
            }
            // From cities back to provinces: clears the province and city labels.
            1 -> {
                for (item in headerPro) {
                    item.isSelected = false
                }
                headerAdapter.setNewData(headerPro)
                adapterType = 0// 更新当前的状态
                tvFooterPro?.text = ""
                tvFooterCity?.text = ""
                tv1?.visibility = View.GONE
            }
            // At the top level there is nothing to go back to, so back closes the popup. The
            // dismiss listener then unchecks the anchor.
            0 -> {
                mPopupWindow.dismiss()
            }
        }
    }

}
