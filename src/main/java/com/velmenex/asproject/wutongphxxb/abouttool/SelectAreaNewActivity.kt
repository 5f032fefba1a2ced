/*
 * Runs a city-picker screen: onCreate inflates the layout, sets the title from the "TITLE" extra
 * (with a fallback), then initView adds a SelectAreaFragment into fragment_view. A chosen Area
 * arrives either from the fragment's listener or from a search popup opened from the search bar.
 * Both paths serialize it with Gson, return it under "selectedArea" with RESULT_OK and finish.
 * initView can switch isShowSearch off, so it runs before the search bar's visibility is set.
 */
package com.velmenex.asproject.wutongphxxb.abouttool

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.velmenex.asproject.wutongphxxb.BaseActivity
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.databinding.ActivitySelectAreaNewBinding
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.fragment.SelectAreaFragment
import com.velmenex.asproject.wutongphxxb.utils.StringUtils
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SearchRegionPopupWindow

/**
 * 选择城市的原型页
 */
class SelectAreaNewActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySelectAreaNewBinding
    private var mPopupWindow: SearchRegionPopupWindow? = null

    private var isShowSearch = true
    /**
     * Fixed at 0 and passed to both the fragment and the popup, so both are built with the same
     * mode value.
     */
    private val showType: Int by lazy { 0 }
    /**
     * Created lazily on first use in initView, so arguments can still be attached before the
     * fragment is added.
     */
    private val mFragment: SelectAreaFragment by lazy { SelectAreaFragment(showType) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_new)
        binding.lifecycleOwner = this

        binding.tvTitle.text = StringUtils.StringDeal(intent.getStringExtra("TITLE"), "选择城市")
        // Must run before the visibility line below, because an Area extra makes initView set
        // isShowSearch to false and hide the search bar.
        initView()
        binding.imBack.setOnClickListener {
            finish()
        }

        binding.rlSearchView.setOnClickListener(this)
        binding.etSearch.setOnClickListener(this)
        binding.imgDelete.setOnClickListener(this)
        binding.rlSearchView.visibility = if (isShowSearch) View.VISIBLE else View.GONE

        if (ZxdtAreaUtils.getInstance().isExist) {
            binding.etSearch.hint = "在您已发布的专线中搜索城市"
        }

    }

    fun initView() {

        // An extra under the R.string.area key marks a sub-area pick. It is cast to Area, which
        // throws if some other Serializable was stored there, and it is handed to the fragment as
        // its arguments before the add transaction.
        val obs = intent.getSerializableExtra(resources.getString(R.string.area))
        obs?.let {
            //选择子属地区回调
            isShowSearch = false
            val bundle = Bundle()
            bundle.putSerializable(resources.getString(R.string.area), it as Area)
            mFragment.arguments = bundle
        }

        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_view, mFragment)
                .commit()

        mFragment.setListener(object : SelectAreaFragment.SelectAreaListener {
            override fun selectedArea(area: Area) {
                setResult(RESULT_OK, Intent().putExtra("selectedArea", Gson().toJson(area)))
                finish()
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.et_search,
            R.id.rl_search_view -> showPopupWindow()
            R.id.img_delete -> {
                // Clearing the field reopens the same popup instead of only emptying the text.
                binding.etSearch.setText("")
                showPopupWindow()
            }

        }
    }

    private fun showPopupWindow() {
        @Suppress("SMARTCAST_IMPOSSIBLE")
        if (null == mPopupWindow) {
            mPopupWindow = SearchRegionPopupWindow(this, showType)
            mPopupWindow?.setSelectAreaListener(object : SearchRegionPopupWindow.SelectAreaListener {
                override fun choseArea(area: Area) {
                    setResult(RESULT_OK, Intent().putExtra("selectedArea", Gson().toJson(area)))
                    finish()
                }
            })
        }
        mPopupWindow?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared ZxdtAreaUtils singleton however the screen closes, including after a
        // selection has called finish.
        ZxdtAreaUtils.getInstance().clear()
    }

}
