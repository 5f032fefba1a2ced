/*
 * Runs a keyword place search with PoiSearch in the city of the last location held by
 * MyApplication, then orders the results by distance from that location. search() starts the
 * request from the button or the keyboard's search action. onGetPoiResult fills mList and toggles
 * the empty hint, and onDestroy releases the PoiSearch.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.MyApplication;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.LinearRecyclerViewAdapter;
import com.velmenex.asproject.wutongphxxb.fragment.goods.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索附近：在当前定位所在城市按关键字搜地点（物流园、停车场、加油站等），离当前位置近的排在前面。
 */
public class SearchNearbyActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener {

    private EditText etKeyword;
    private TextView tvHint;
    /**
     * The same list object is given to the adapter in onCreate and is only cleared and refilled,
     * never replaced.
     */
    private final List<PoiInfo> mList = new ArrayList<>();
    private LinearRecyclerViewAdapter mAdapter;
    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_nearby);
        etKeyword = getView(R.id.et_nearby_keyword);
        tvHint = getView(R.id.tv_nearby_hint);
        RecyclerView rv = getView(R.id.rv_nearby);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new LinearRecyclerViewAdapter(this, mList);
        rv.setAdapter(mAdapter);
        getView(R.id.iv_tool_back).setOnClickListener(this);
        getView(R.id.btn_nearby_search).setOnClickListener(this);
        // The keyboard's search action runs the same search as the button; returning true marks
        // the action handled.
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_back:
                finish();
                break;
            case R.id.btn_nearby_search:
                search();
                break;
        }
    }

    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showShortString("请输入要搜索的地点");
            return;
        }
        BDLocation location = MyApplication.getInstance().getBdLocation();
        // Without a location or a city, the search goes out with an empty city name.
        String city = location == null || location.getCity() == null ? "" : location.getCity();
        showProgressDialog();
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        dismissProgressDialog();
        mList.clear();
        // An error, a null result or a missing list leaves mList empty, so the hint appears.
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null) {
            mList.addAll(poiResult.getAllPoi());
            final BDLocation location = MyApplication.getInstance().getBdLocation();
            // Without a location, the results keep the order in which the search returned them.
            if (location != null) {
                // Collections.sort is stable, so places at equal distance keep their returned
                // order.
                Collections.sort(mList, (a, b) -> Double.compare(distance(location, a), distance(location, b)));
            }
        }
        mAdapter.notifyDataSetChanged();
        tvHint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        tvHint.setText(mList.isEmpty() ? "附近没有找到相关地点" : "");
    }

    /** Squared degree distance: enough to order places around one point. */
    private static double distance(BDLocation from, PoiInfo to) {
        if (to.location == null) {
            // A place without coordinates sorts after every located place.
            return Double.MAX_VALUE;
        }
        double dLat = to.location.latitude - from.getLatitude();
        // Longitude degrees shrink with latitude, so the difference is scaled by cos(latitude). At
        // 60° north, one degree of longitude counts as half a degree of latitude.
        double dLng = (to.location.longitude - from.getLongitude()) * Math.cos(Math.toRadians(from.getLatitude()));
        return dLat * dLat + dLng * dLng;
    }

    /**
     * Only searchInCity is called, and its results arrive in onGetPoiResult; the listener
     * interface still requires these three methods.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    protected void onDestroy() {
        if (mPoiSearch != null) {
            // Releases the PoiSearch created in onCreate before the activity ends.
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }
}
