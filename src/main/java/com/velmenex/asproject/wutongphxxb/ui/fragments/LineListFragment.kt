/*
 * Shows a pull-to-refresh, paged list of line entries whose filters (from area, to area and the
 * showWhat mode) come from a view model shared with the host activity. Refreshes and filter
 * changes reset pageIndex to 1, and the adapter's load-more listener increments it; getList then
 * asks LineListFragmentViewModel for that page. The lineList and errorMsg observers read the same
 * pageIndex to decide whether to replace the rows, append them or roll the page back. Row taps
 * open the detail screen or place a phone call, and each first calls payForCallPhone when the
 * entry has isClickCutPayment set.
 */
package com.velmenex.asproject.wutongphxxb.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velmenex.asproject.wutongphxxb.Const
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.WTUserManager
import com.velmenex.asproject.wutongphxxb.bean.SearchLineResponse
import com.velmenex.asproject.wutongphxxb.databinding.FragmentLineListLayoutBinding
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailNewActivity
import com.velmenex.asproject.wutongphxxb.ui.adapter.SplineBaseQuickAdapter
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.LineListFragmentViewModel
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils
import com.velmenex.asproject.wutongphxxb.utils.TextUtilWT
import com.velmenex.asproject.wutongphxxb.view.LineListAdapterLoadMoreView
import kotlinx.android.synthetic.main.fragment_line_list_layout.*

class LineListFragment : BaseFragment() {
    private lateinit var binding: FragmentLineListLayoutBinding
    private val mViewModel: LineListFragmentViewModel by lazy {
        ViewModelProvider(this).get(LineListFragmentViewModel::class.java)
    }
    // Scoped to the activity rather than this fragment, so the area filters and showWhat are the
    // same instances that the activity and any other holder of that scope read and write.
    private val mActivityModel: SearchNewFactoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchNewFactoryViewModel::class.java)
    }
    private val lineListAdapter: SplineBaseQuickAdapter by lazy {
        SplineBaseQuickAdapter(
            mActivity,
            R.layout.item_speline_list_new,
            null
        )
    }
    // One-based page number shared by getList and both observers: reset to 1 on refresh or filter
    // change, incremented by load-more and decremented again when that page fails.
    private var pageIndex = 1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_line_list_layout,
            container,
            false
        )
        binding.mViewModel = mViewModel
        binding!!.lifecycleOwner = this
        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun initView() {
        //平时不能上拉加载更多，只能刷新
        smartRefreshLayout.setEnableAutoLoadMore(false)
        smartRefreshLayout.setEnableRefresh(true)
        // Paging is driven by the adapter's load-more listener set in initData, not by the refresh
        // layout, so the layout only handles pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setRefreshHeader(lineListHeader)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新
                pageIndex = 1
                getList()
            }
        })
        recyclerViewList.layoutManager = LinearLayoutManager(mActivity)
        lineListAdapter.setLoadMoreView(LineListAdapterLoadMoreView())
        lineListAdapter.setMyId(WTUserManager.getCurrentUser().userId)
        recyclerViewList.adapter = lineListAdapter
        //定义Adapter监听事件
        lineListAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    i: Int
                ) {
                    when (view.id) {
                        R.id.rl_content -> {
                            // The adapter's items are cast directly, so every item in it must be a
                            // SearchLineResponse.
                            val data = adapter.getItem(i) as SearchLineResponse

                            //检索为付费模式时，需要一个付款的接口
                            if (data.isClickCutPayment)
                                mViewModel.payForCallPhone(
                                    data.px.toString(),
                                    mActivityModel.showWhat.value != null && mActivityModel.showWhat.value == Const.SHOW_COMPANY,
                                    data.lineID,
                                    data.company.custID
                                )

                            val intent =
                                Intent(mActivity, SpeLineDetailNewActivity::class.java)
                            intent.putExtra(
                                "lineID", data.lineID.toString()
                            )
                            intent.putExtra(
                                "lineCustID", data.company.custID.toString()
                            )
                            intent.putExtra("fromPage", "List")

                            // This is the same custKind label that getList sends when showWhat is
                            // not SHOW_COMPANY, and it selects lineType 2; any other or empty
                            // custKind gives 1.
                            if(!TextUtilWT.isEmpty(data.company.custKind) && data.company.custKind=="配货信息部"){
                                intent.putExtra("lineType",2)
                            }
                            else{
                                intent.putExtra("lineType",1)
                            }

                            val currentLatLng =
                                mViewModel.getLatLng()
                            intent.putExtra(
                                "lng",
                                "" + currentLatLng.longitude.toString()
                            )
                            intent.putExtra(
                                "lat",
                                "" + currentLatLng.latitude.toString()
                            )

                            startActivity(intent)
                        }
                        R.id.img_phone -> {

                            //先登陆才能拨打
                            if (ActivityUtils.toLoginActivity(mActivity)) {
                                val data =
                                    adapter.getItem(i) as SearchLineResponse
                                // The cellphone number is preferred, and the landline is used only
                                // when the cellphone is empty.
                                var phoneNum = data.company.cellphoneNum
                                if (TextUtils.isEmpty(phoneNum))
                                    phoneNum = data.company.telephoneNum

                                // Payment and call recording run only when one of the two numbers
                                // is present.
                                if (!TextUtilWT.isEmpty(phoneNum)) {
                                    //拨打电话的同时，要执行付费动作
                                    if (data.isClickCutPayment)
                                        mViewModel.payForCallPhone(
                                            data.px.toString(),
                                            mActivityModel.showWhat.value != null && mActivityModel.showWhat.value == Const.SHOW_COMPANY,
                                            data.lineID,
                                            data.company.custID
                                        )
                                    mViewModel.recordPhone(
                                        data.lineID,
                                        data.company.custID,
                                        data.company.custKind,
                                        phoneNum.toString()
                                    )
                                }

                                PhoneUtils.callPhone(mActivity, phoneNum)
                            }
                        }
                    }
                }

            }
    }

    override fun initData() {
        showProgressDialog()

        // If fromArea or toArea already holds a value when observed, LiveData delivers it at once,
        // so these observers can fetch page 1 in addition to the explicit getList at the end of
        // initData.
        mActivityModel.fromArea.observe(
            viewLifecycleOwner,
            {
                pageIndex = 1
                getList()
            }
        )

        mActivityModel.toArea.observe(
            viewLifecycleOwner,
            {
                pageIndex = 1
                getList()
            }
        )

        // An error ends the refresh and progress dialog; on page 1 it shows the empty state, on a
        // later page it marks load-more as failed.
        mViewModel.errorMsg?.observe(viewLifecycleOwner, {
            smartRefreshLayout.finishRefresh()
            showShortString(it)
            dismissProgressDialog()
            if (pageIndex > 1) {
                // Rolling the page back means the next load-more request retries the same page
                // instead of skipping it.
                pageIndex--
                lineListAdapter.loadMoreFail()
            } else {
                mViewModel.showEmpty.postValue(true)
            }
        })

        mViewModel.lineList.observe(viewLifecycleOwner, {
            dismissProgressDialog()
            smartRefreshLayout.finishRefresh()
            // Page 1 replaces the whole list and sets the empty state from the result; later pages
            // are appended after the pending load-more is closed.
            if (pageIndex == 1) {
                lineListAdapter.setNewData(it)
                if (it.isEmpty()) {
                    mViewModel.showEmpty.postValue(true)
                } else {
                    mViewModel.showEmpty.postValue(false)
                }
            } else {
                lineListAdapter.loadMoreComplete()
                lineListAdapter.addData(it)
            }
            // A page with fewer than 15 rows is treated as the last. For example, 9 rows ends
            // load-more, while 15 rows leaves it enabled so the next scroll requests another page.
            if (it.size < 15) {
                lineListAdapter.loadMoreEnd()
            }
        })
        // Load-more fires once the list scrolls to within 6 items of its end, which increments
        // pageIndex before fetching.
        lineListAdapter.setPreLoadNumber(6)
        lineListAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                pageIndex++
                getList()
            }
        }, recyclerViewList)
        getList()
        // Clears any empty state while the first request is still in flight, so it does not show
        // behind the progress dialog.
        mViewModel.showEmpty.postValue(false)
    }

    // Builds the request from the current page and the shared filters. When showWhat is null or
    // anything other than SHOW_COMPANY, the first label is sent; only SHOW_COMPANY sends the
    // other. When an area is unset, `?.id` yields null, and toString() turns that into the text
    // "null".
    fun getList() {
        //用于传给服务器的 company！！
        val company: String = if (mActivityModel.showWhat.value == null ||
            mActivityModel.showWhat.value != Const.SHOW_COMPANY
        )
            "配货信息部"
        else
            "物流公司"

        mViewModel.getList(
            company,
            pageIndex,
            mActivityModel.fromArea.value?.id.toString(),
            mActivityModel.toArea.value?.id.toString()
        )
    }

    // Lets onResume skip the first resume, which happens right after initData has already started
    // loading.
    private var isFirst = true

    // Later resumes only rebind the rows already in the adapter and do not fetch again.
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            //重新显示时刷新列表
            lineListAdapter.notifyDataSetChanged()
        }
    }
}
