/*
 * Shows the current user's published vehicle-route listings in a paged, pull-to-refresh list. The
 * user can filter by origin and destination area, mark a listing as priority, open bidding,
 * republish, and batch-delete. Every reload goes through requestPHCheLineListData, which reads the
 * shared mFrom/mTo filters and the page counter; reloads are triggered by onResume, pull-down,
 * area selection, delete and republish. The title's right-hand text doubles as the mode flag:
 * while it reads "编辑", item taps open the edit screen, and after changeRightTxt switches it to
 * "完成", taps toggle selection and the delete button replaces publish and refresh. Area pickers are
 * created on first tap and reused afterwards.
 */
package com.velmenex.asproject.wutongphxxb.aboutcar

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.WTUserManager
import com.velmenex.asproject.wutongphxxb.adapter.MyCarManageAdapter
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity
import com.velmenex.asproject.wutongphxxb.db.Area
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpUtilNew
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseCallback
import com.velmenex.asproject.wutongphxxb.httpfactory.response.BaseResult
import com.velmenex.asproject.wutongphxxb.main.BidDetailActivity
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils
import com.velmenex.asproject.wutongphxxb.utils.DialogUtils
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils
import com.velmenex.asproject.wutongphxxb.utils.Tools
import com.velmenex.asproject.wutongphxxb.utils.Utils
import com.velmenex.asproject.wutongphxxb.view.Area3LSelectionDialog
import com.velmenex.asproject.wutongphxxb.view.AreaPopUpWindow
import java.io.Serializable

/**
 * 车源管理
 */
class CarSourceManageNewActivity : BaseMeActivity() {
    /**
     * Reloads the first page each time the screen returns to the foreground, so changes made in
     * the alter or publish screens show up; this is also the first load, since onCreate only sets
     * up the views.
     */
    protected override fun onResume() {
        super.onResume()
        requestPHCheLineListData(true)
    }

    /**
     * Created on first access in initAdapter; the same instance holds the list data and is asked
     * for selection state in item taps, batch delete and mode switches.
     */
    private val adapter: MyCarManageAdapter by lazy {
        MyCarManageAdapter()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_source_manage_new)
        initAdapter()
        initClick()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rl).setLayoutManager(LinearLayoutManager(this))
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rl))
        adapter.showProgressBar()
    }

    /**
     * Next page index to request on load-more. A successful refresh sets it back to 1, and it
     * advances only when a response carries items, so after a refresh that returned rows it is 2;
     * a failed or empty load-more leaves it unchanged.
     */
    private var page = 1
    private fun initClick() {
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            public override fun onRefresh(refreshLayout: RefreshLayout) {
                requestPHCheLineListData(true)
            }

            public override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestPHCheLineListData(false)
            }
        })
        // Only the bidding and priority buttons inside a row are handled; other child clicks are
        // ignored.
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, pos ->
            when (view.getId()) {
                R.id.btn_bidding -> goToBiddingPage(pos)
                R.id.btn_first -> changeYouXianState(pos)
                else -> {
                }
            }
        })
        // With "编辑" showing (normal mode), a tap opens the row in CarSourceAlterActivity, passing
        // the item as the Serializable extra "data"; in edit mode ("完成"), the tap toggles the
        // row's selection for batch delete.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, pos ->
            val view = findViewById<TextView>(R.id.tv_right)
            if ("编辑" == view.getText()) {
                startActivity(Intent(this, CarSourceAlterActivity::class.java).putExtra("data", adapter.getItem(pos) as Serializable?))
            } else {
                adapter.setSelect(pos)
            }
        })
    }

    private fun goToBiddingPage(pos: Int) {
        // Any exception here, such as a position no longer in the list after a refresh, is only
        // printed, so a failed tap does nothing visible.
        try {
            val item = adapter.getData().get(pos)
            // Bidding is offered only for priority listings; ispriority 0 means not priority,
            // matching changeYouXianState, which sets it to 1 when priority is granted.
            if (item.ispriority == 0) {
                ToastUtils.showToast("请先设置优先")
                return
            }
            val intent = Intent(this, BidDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("bid_type", 0)
            // Origin and destination, each formatted by AreaUtils.formatAreaSpace with true for
            // one end and false for the other, are joined by a fixed separator into one display
            // string.
            bundle.putString("AREA_DATA", AreaUtils.formatAreaSpace(adapter.getItem(pos), true) + "    [IMG]    " + AreaUtils.formatAreaSpace(adapter.getItem(pos), false))
            bundle.putString("line_id", "" + adapter.getData().get(pos).id)
            bundle.putSerializable("CAR_DATA", adapter.getData().get(pos) as Serializable)
            // statePX and px are forwarded unchanged to the detail screen; changeYouXianState
            // resets statePX to 1 when priority is removed.
            val statePX: Int = adapter.getData().get(pos).statePX
            val px: Int = adapter.getData().get(pos).px
            bundle.putInt("bidState", statePX)
            bundle.putInt("bidPX", px)
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置优先
     */
    private fun changeYouXianState(pos: Int) {
        // Captured before the request so the toast and local update follow the state at tap time:
        // an item with ispriority 0 is being set to priority and the request sends "1", otherwise
        // it sends "0" to clear it.
        val isSetYouXian: Boolean = adapter.getItem(pos) != null && adapter.getItem(pos)!!.getIspriority() == 0
        showProgressDialog()
        val map: MutableMap<String, String> = HashMap()
        map["lineid"] = adapter.getItem(pos)?.getId().toString()
        map["ispritory"] = if (adapter.getItem(pos) != null && adapter.getItem(pos)!!.getIspriority() == 0) "1" else "0"
        HttpUtilNew.instance.getService().setCheLineYouXianData(map).enqueue(object : BaseCallback<BaseResult<String?>?>() {
            override fun onSuccess(t: BaseResult<String?>?) {
                dismissProgressDialog()
                ToastUtils.showToast(if (isSetYouXian) "设置优先成功" else "取消优先成功")
                // The row is updated locally instead of reloading the list: setting priority flips
                // ispriority to 1, clearing it sets ispriority to 0 and statePX to 1, and then
                // only that row is redrawn.
                if (isSetYouXian) {
                    if (adapter.getItem(pos) != null) adapter.getItem(pos)!!.setIspriority(1)
                } else {
                    if (adapter.getItem(pos) != null) adapter.getItem(pos)!!.setIspriority(0)
                    if (adapter.getItem(pos) != null) adapter.getItem(pos)!!.setStatePX(1)
                }
                adapter.notifyItemChanged(pos)
            }

            // On failure only the progress dialog is closed; the row keeps its old state and no
            // message is shown.
            override fun onFail(errorCode: Int, errorInfo: String) {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 获取车源列表
     */
    fun requestPHCheLineListData(isFirst: Boolean) {
        // A refresh asks for the first page, and its success handler resets paging and clears the
        // list before appending. A load-more keeps the current page and appends to the list.
        val requestPage = if (isFirst) 1 else page
        // Filter values come from the last areas confirmed in the origin and destination pickers;
        // mFrom and mTo stay null until a picker confirms a choice, and each level passes through
        // Tools.getString.
        val map: MutableMap<String, String> = HashMap()
        map["frompro"] = Tools.getString(mFrom?.sheng)
        map["fromcity"] = Tools.getString(mFrom?.shi)
        map["fromcounty"] = Tools.getString(mFrom?.xian)
        map["topro"] = Tools.getString(mTo?.sheng)
        map["tocity"] = Tools.getString(mTo?.shi)
        map["tocounty"] = Tools.getString(mTo?.xian)
        map["custid"] = WTUserManager.getCurrentUser().getUserId().toString()
        map["pageIndex"] = requestPage.toString()
        map["jsonDataType"] = "jsonObject"
        HttpUtilNew.instance.getService().requestPHCheLineListData(map).enqueue(object : BaseCallback<BaseResult<CarManageSource?>?>() {
            override fun onSuccess(carManageSourceResult: BaseResult<CarManageSource?>?) {
                // Old rows stay visible until the refresh answers, then are cleared here, and the
                // no-more-data state is reset so load-more works again for the new list.
                if (isFirst) {
                    page = 1
                    adapter.replaceData(ArrayList())
                    findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(false)
                }
                val data: CarManageSource? = if (carManageSourceResult == null) null else carManageSourceResult.data
                // A page with items is appended and moves page on; an empty or missing page ends
                // load-more with the no-more-data state, which blocks further load-more until a
                // refresh resets it.
                if (!Utils.isListEmpty(data?.getPHChelineNews())) {
                    adapter.addData(data?.getPHChelineNews()!!)
                    page++
                    findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                }
                // The empty view appears only when no rows remain after appending, for example a
                // refresh that returns nothing; an empty load-more after earlier rows keeps the
                // list.
                if (Utils.isListEmpty(adapter.getData())) {
                    adapter.showEmptyView("抱歉，没有找到符合条件的信息")
                }
            }

            // Both finish calls are made because this callback does not know whether a refresh or
            // a load-more started it; the error text is shown as the empty view and as a toast.
            override fun onFail(errorCode: Int, errorInfo: String) {
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                adapter.showEmptyView(errorInfo)
                ToastUtils.showToast(errorInfo)
            }
        })
    }

    private var mFrom: Area? = null
    private var mTo: Area? = null
    /**
     * The area checkboxes open their picker, creating it on first tap and on later taps reopening
     * it preset to the current filter.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.imb_title_back -> finish()
            R.id.cbSearchFrom -> if (fromPopupWindow == null) {
                initFromPopupWindow()
            } else {
                fromPopupWindow?.setSelectedArea(mFrom)
                fromPopupWindow?.showPopWindow(findViewById<CheckBox>(R.id.cbSearchFrom))
            }
            R.id.cbSearchTo -> if (toPopupWindow == null) {
                initToPopupWindow()
            } else {
                toPopupWindow?.setSelectedArea(mTo)
                toPopupWindow?.showPopWindow(findViewById<CheckBox>(R.id.cbSearchTo))
            }
            R.id.tv_fabu -> startActivity(Intent(this, CarSourcePublishActivity::class.java))
            R.id.tv_flush -> flushCarSource()
            R.id.tv_dels -> delCarSource()
            R.id.tv_right -> changeRightTxt()
            else -> {
            }
        }
    }

    /**
     * Batch delete needs at least one selected row; getSelectIds returns the ids as one string,
     * sent as lineids once the user confirms in the dialog.
     */
    private fun delCarSource() {
        if (TextUtils.isEmpty(adapter.getSelectIds())) {
            ToastUtils.showToast("请选择要删除的车源")
            return
        }
        DialogUtils.showDialog(this, "", "确定删除所选信息？", "取消", "确定", 1, object : DialogUtils.CallBack {
            public override fun onClickListener(btnOk: Boolean) {
                if (btnOk) {
                    showProgressDialog()
                    val map: MutableMap<String, String> = HashMap()
                    map["lineids"] = adapter.getSelectIds()
                    map["custid"] = WTUserManager.getCurrentUser().getUserId().toString()
                    HttpUtilNew.instance.getService().deletePHCheLineBatchData(map).enqueue(object : BaseCallback<BaseResult<String?>?>() {
                        override fun onSuccess(t: BaseResult<String?>?) {
                            dismissProgressDialog()
                            ToastUtils.showToast("删除车源成功")
                            // Delete is only visible in edit mode, so changeRightTxt here switches
                            // back to normal mode and clears the selection before the first page
                            // is reloaded.
                            changeRightTxt()
                            page = 1
                            requestPHCheLineListData(true)
                        }

                        override fun onFail(errorCode: Int, errorInfo: String) {
                            dismissProgressDialog()
                            ToastUtils.showToast(errorInfo)
                        }
                    })
                }
            }
        })
    }

    /**
     * Republishing is skipped with a prompt when the list is empty; the request takes no
     * parameters, and on success the first page is reloaded.
     */
    private fun flushCarSource() {
        if (adapter.getData().isEmpty()) {
            ToastUtils.showToast("立即发布车源，货主主动找上门~")
            return
        }
        showProgressDialog()
        HttpUtilNew.instance.getService().refreshCheLineTimeData().enqueue(object : BaseCallback<BaseResult<String?>?>() {
            override fun onSuccess(t: BaseResult<String?>?) {
                dismissProgressDialog()
                ToastUtils.showMainLongToast("刷新成功")
                requestPHCheLineListData(true)
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                dismissProgressDialog()
                ToastUtils.showToast(errorInfo)
            }
        })
    }

    /**
     * The current title text decides the direction: entering edit mode shows "完成", enables
     * selection in the adapter and swaps the publish and refresh buttons for delete; leaving
     * restores "编辑", clears any selection and swaps them back.
     */
    fun changeRightTxt() {
        val view = findViewById<TextView>(R.id.tv_right)
        if ("编辑" == view.getText()) {
            val rightView = findViewById<TextView>(R.id.tv_right)
            rightView.setText("完成")
            adapter.setSelected(true)
            val fabuView = findViewById<TextView>(R.id.tv_fabu)
            fabuView.setVisibility(View.GONE)
            val flushView = findViewById<TextView>(R.id.tv_flush)
            flushView.setVisibility(View.GONE)
            val delsView = findViewById<TextView>(R.id.tv_dels)
            delsView.setVisibility(View.VISIBLE)
        } else {
            val rightView = findViewById<TextView>(R.id.tv_right)
            rightView.setText("编辑")
            adapter.setSelected(false)
            adapter.clearSelect()
            val delsView = findViewById<TextView>(R.id.tv_dels)
            delsView.setVisibility(View.GONE)
            val fabuView = findViewById<TextView>(R.id.tv_fabu)
            fabuView.setVisibility(View.VISIBLE)
            val flushView = findViewById<TextView>(R.id.tv_flush)
            flushView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Each picker is created on first tap of its checkbox and kept, so later taps only preset the
     * selection and show it.
     */
    private var fromPopupWindow: Area3LSelectionDialog? = null
    private var toPopupWindow: Area3LSelectionDialog? = null
    private fun initFromPopupWindow() {
        fromPopupWindow = Area3LSelectionDialog(this, findViewById<CheckBox>(R.id.cbSearchFrom)).apply {
            setActivity(this@CarSourceManageNewActivity)
        }
        // Unchecks the checkbox when the picker closes, so its checked look tracks whether the
        // picker is open.
        fromPopupWindow?.setOnClickListener(object : Area3LSelectionDialog.OnDialogDismissListener {
            override fun onDismiss() {
                val box = findViewById<CheckBox>(R.id.cbSearchFrom)
                box.setChecked(false)
            }
        })
        // A new picker starts with no area selected, whatever mFrom holds.
        fromPopupWindow?.setSelectedArea(AreaUtils.noArea())
        fromPopupWindow?.setSelectAreaListener(object : AreaPopUpWindow.SelectAreaListener {
            // Confirming an area stores it as the origin filter, shows its last level on the
            // checkbox and reloads from page 1.
            override fun selectAreaOk(area: Area?, view: View?) {
                mFrom = area
                val box = findViewById<CheckBox>(R.id.cbSearchFrom)
                box.setText(AreaUtils.lastArea(area))
                requestPHCheLineListData(true)
            }
        })
        fromPopupWindow!!.showPopWindow(findViewById<CheckBox>(R.id.cbSearchFrom))
    }

    /**
     * Mirrors initFromPopupWindow for the destination filter mTo and the cbSearchTo checkbox.
     */
    private fun initToPopupWindow() {
        toPopupWindow = Area3LSelectionDialog(this, findViewById<CheckBox>(R.id.cbSearchTo)).apply {
            setActivity(this@CarSourceManageNewActivity)
        }
        toPopupWindow?.setOnClickListener(object : Area3LSelectionDialog.OnDialogDismissListener {
            override fun onDismiss() {
                val box = findViewById<CheckBox>(R.id.cbSearchTo)
                box.setChecked(false)
            }
        })
        toPopupWindow?.setSelectedArea(AreaUtils.noArea())
        toPopupWindow?.setSelectAreaListener(object : AreaPopUpWindow.SelectAreaListener {
            override fun selectAreaOk(area: Area?, view: View?) {
                mTo = area
                val box = findViewById<CheckBox>(R.id.cbSearchTo)
                box.setText(AreaUtils.lastArea(area))
                requestPHCheLineListData(true)
            }
        })
        toPopupWindow!!.showPopWindow(findViewById<CheckBox>(R.id.cbSearchTo))
    }
}
