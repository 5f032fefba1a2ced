/*
 * Shows line search results as map markers and reloads them when the search areas or the zoom band
 * change. Areas, show_what and the user location come from the activity-scoped view model. getList
 * passes them, with the current range, to this fragment's own view model, whose webSitesList and
 * pickingList redraw the markers with the matching icon. Each marker carries its SpeLine2 in
 * extraInfo. onMarkerClick reads it back to fill the single reusable info window, whose buttons
 * open the detail or the publish page.
 */
package com.velmenex.asproject.wutongphxxb.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.velmenex.asproject.wutongphxxb.Const
import com.velmenex.asproject.wutongphxxb.R
import com.velmenex.asproject.wutongphxxb.aboutgood.PublishGoodNewActivity
import com.velmenex.asproject.wutongphxxb.bean.PublishGoodNewBean
import com.velmenex.asproject.wutongphxxb.bean.SpeLine2
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment
import com.velmenex.asproject.wutongphxxb.ui.SpeLineDetailNewActivity
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.LineListMapViewModel
import com.velmenex.asproject.wutongphxxb.ui.viewmodel.SearchNewFactoryViewModel
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils

/**
 * Map page of the line search: the lines near the departure area as markers (logistics companies
 * for show_what 13, freight stations otherwise). Zooming to another band (1: zoom 13 and closer,
 * 2: zoom 12, 3: zoom 11 and farther) asks for that range again. A marker opens an info window
 * leading to the line detail or to publishing goods on that line.
 */
class LineListMapFragment : BaseFragment(), BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {
    /**
     * Fragment-scoped. It runs the server request and publishes the result lists and error
     * messages.
     */
    private val mViewModel: LineListMapViewModel by lazy {
        ViewModelProvider(this).get(LineListMapViewModel::class.java)
    }
    /**
     * Scoped to the host activity: the chosen from/to areas, show_what and the user location.
     */
    private val mActivityModel: SearchNewFactoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchNewFactoryViewModel::class.java)
    }
    private lateinit var mMapView: MapView
    private lateinit var mBaiduMap: BaiduMap
    /**
     * A single info window view reused for every marker. Its texts and button listeners are
     * overwritten on each click.
     */
    private lateinit var viewInfo: View
    private lateinit var lineDescriptor: BitmapDescriptor
    private lateinit var allotDescriptor: BitmapDescriptor
    /**
     * Current zoom band. It starts at 1 to match the initial zoom 13 and is compared in
     * onMapStatusChangeFinish so that zooming within a band does not reload.
     */
    private var range = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_line_list_map, container, false)
        mMapView = view.findViewById(R.id.map_view_line_list)
        mMapView.showScaleControl(true)
        mMapView.showZoomControls(false)
        mBaiduMap = mMapView.map
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13f))
        // Inflated without a parent because it is handed to the map as an info window, not added
        // to the layout.
        viewInfo = inflater.inflate(R.layout.info_window_website, null)
        lineDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.blue)
        allotDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_allot)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun initView() {
        mBaiduMap.setOnMarkerClickListener(this)
        mBaiduMap.setOnMapStatusChangeListener(this)
        mBaiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                // Tapping the map outside a marker closes any open info window.
                mBaiduMap.hideInfoWindow()
            }

            override fun onMapPoiClick(mapPoi: com.baidu.mapapi.map.MapPoi?) {
            }
        })
    }

    override fun initData() {
        // A new departure area moves the map there; either end changing reloads the markers.
        mActivityModel.fromArea.observe(viewLifecycleOwner, { area ->
            val lat = area?.lat?.toDoubleOrNull()
            val lng = area?.lng?.toDoubleOrNull()
            // Coordinates arrive as strings. A missing or non-numeric value skips recentring, but
            // the list still reloads.
            if (lat != null && lng != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(lat, lng)))
            }
            getList()
        })
        // A destination change reloads without moving the map.
        mActivityModel.toArea.observe(viewLifecycleOwner, { getList() })
        // Both lists draw through addOverlay, which clears the map first, so only the latest
        // result is on screen.
        mViewModel.webSitesList.observe(viewLifecycleOwner, { addOverlay(it, lineDescriptor) })
        mViewModel.pickingList.observe(viewLifecycleOwner, { addOverlay(it, allotDescriptor) })
        mViewModel.failedMsg.observe(viewLifecycleOwner, { showShortString(it) })
        mViewModel.netErrorMsg.observe(viewLifecycleOwner, { showShortString(it) })
    }

    private fun getList() {
        // The page is always 1 and range is the zoom band. The shared values may be null before
        // any area is chosen.
        mViewModel.getListFromServer(range, 1, mActivityModel.fromArea.value, mActivityModel.toArea.value, mActivityModel.showWhat.value)
    }

    /**
     * Replaces the markers with one per line whose company has a position. In the nearest band the
     * map centres on the first (nearest) one, as the line search map does.
     */
    private fun addOverlay(lines: List<SpeLine2>?, descriptor: BitmapDescriptor) {
        mBaiduMap.hideInfoWindow()
        // Removes every earlier marker, including those drawn from the other list.
        mBaiduMap.clear()
        // A null list leaves the map empty.
        if (lines == null) return
        // Outside band 1, centred starts true so zooming out does not jump the map. In band 1, the
        // first line with a usable position becomes the centre.
        var centred = range != 1
        for (line in lines) {
            // Lines without a company, or with missing or non-numeric coordinates, are skipped and
            // not drawn.
            val company = line.company ?: continue
            val lat = company.lat?.toDoubleOrNull() ?: continue
            val lng = company.lng?.toDoubleOrNull() ?: continue
            val bundle = Bundle()
            // The line travels in the marker's bundle, so onMarkerClick gets it back without an
            // index. putSerializable requires SpeLine2 to be Serializable.
            bundle.putSerializable("line", line)
            mBaiduMap.addOverlay(
                MarkerOptions().icon(descriptor)
                    .position(LatLng(lat, lng))
                    .extraInfo(bundle)
            )
            if (!centred) {
                centred = true
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(lat, lng)))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker without a line is consumed without showing anything.
        val line = marker.extraInfo?.getSerializable("line") as? SpeLine2 ?: return true
        mBaiduMap.hideInfoWindow()
        fillInfoWindow(line)
        // Listeners are reset on every click because the same view serves all markers.
        viewInfo.findViewById<Button>(R.id.bt_infowin_detail).setOnClickListener { toDetail(line) }
        viewInfo.findViewById<Button>(R.id.bt_infowin_to).setOnClickListener { toPublishGood(line) }
        mBaiduMap.showInfoWindow(InfoWindow(viewInfo, marker.position, -47))
        return true
    }

    private fun fillInfoWindow(line: SpeLine2) {
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_name).text = line.company?.companyName ?: ""
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_address).text = line.company?.address ?: ""
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_from).text =
            (line.from?.province ?: "") + (line.from?.city ?: "")
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_to).text =
            (line.to?.province ?: "") + (line.to?.city ?: "")
        val rate = line.freightRate
        // A missing rate shows 面议 and leaves the unit field empty. A rate with unit 吨 gives the
        // unit text "元/吨", and a rate without a unit gives an empty unit.
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_weight).text = rate?.heavyGoodsRate?.toString() ?: "面议"
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_weight_unit).text = rate?.heavyGoodsRate?.let { rate.heavyGoodsUnit?.let { "元/$it" } } ?: ""
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_light).text = rate?.lightGoodsRate?.toString() ?: "面议"
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_light_unit).text = rate?.lightGoodsRate?.let { rate.lightGoodsUnit?.let { "元/$it" } } ?: ""
        viewInfo.findViewById<TextView>(R.id.tv_info_window_website_time).text =
            if (TextUtils.isEmpty(rate?.time)) "" else rate!!.time + (rate.timeUnit ?: "")
    }

    private fun toDetail(line: SpeLine2) {
        val intent = Intent(mActivity, SpeLineDetailNewActivity::class.java)
        intent.putExtra("lineID", line.lineID.toString())
        intent.putExtra("lineCustID", line.company?.custID.toString())
        intent.putExtra("fromPage", "Map")
        // Lines of a "配货信息部" open as type 2, all others as type 1.
        intent.putExtra("lineType", if (line.company?.custKind == "配货信息部") 2 else 1)
        // The detail receives the user's location, not the marker's or the map centre's.
        val area = mActivityModel.userLocation.locationArea
        intent.putExtra("lng", "" + area.lng)
        intent.putExtra("lat", "" + area.lat)
        startActivity(intent)
    }

    private fun toPublishGood(line: SpeLine2) {
        // Stops when toLoginActivity returns false.
        if (!ActivityUtils.toLoginActivity(mActivity)) return
        val bean = PublishGoodNewBean()
        bean.convertSpeLine2PublishGoodNewBean(line, bean)
        // lineType here follows the page mode, not the company kind that toDetail uses.
        bean.lineType = if (mActivityModel.showWhat.value == Const.SHOW_COMPANY) 1 else 0 // 0 配货   1 物流
        val intent = Intent(mActivity, PublishGoodNewActivity::class.java)
        // The bean is passed as Gson JSON under "PublishGoodInfo".
        intent.putExtra("PublishGoodInfo", Gson().toJson(bean))
        startActivity(intent)
    }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
    }

    override fun onMapStatusChange(mapStatus: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
        // Zoom is truncated: 12.9 counts as 12 (band 2), 13.0 and above is band 1, and anything
        // below 12 is band 3.
        val zoom = mBaiduMap.mapStatus.zoom.toInt()
        val band = if (zoom >= 13) 1 else if (zoom == 12) 2 else 3
        // Only a band change reloads. Panning or zooming within a band does not.
        if (band != range) {
            range = band
            getList()
        }
    }

    override fun onDestroyView() {
        // Releases the map view together with the fragment view, before the superclass call.
        mMapView.onDestroy()
        super.onDestroyView()
    }
}
