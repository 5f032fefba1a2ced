/*
 * Picks two areas through SelectCityNewActivity, turns each into a LatLng and asks
 * WTRoutePlanSearch for a route between them. The mileage comes back through the listener set in
 * onCreate. The request code tells onActivityResult which end the returned area belongs to, and a
 * changed area or a new search clears the shown result first.
 */
package com.velmenex.asproject.wutongphxxb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTRoutePlanSearch;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.Locale;

/**
 * 里程查询：选出发地和目的地，按驾车路线算出两地间的公里数。
 */
public class SearchMileageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the start and end pickers, matched again in onActivityResult.
     */
    private static final int REQUEST_FROM = 1;
    private static final int REQUEST_TO = 2;

    private TextView tvFrom;
    private TextView tvTo;
    private TextView tvResult;
    private Area fromArea;
    private Area toArea;
    private WTRoutePlanSearch routePlanSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mileage);
        tvFrom = getView(R.id.tv_mileage_from);
        tvTo = getView(R.id.tv_mileage_to);
        tvResult = getView(R.id.tv_mileage_result);
        getView(R.id.iv_tool_back).setOnClickListener(this);
        getView(R.id.btn_mileage_search).setOnClickListener(this);
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);

        // Without a map the route search only reports the mileage.
        routePlanSearch = new WTRoutePlanSearch(this);
        routePlanSearch.setOnGetMileageListener(new WTRoutePlanSearch.onGetMileageListener() {
            @Override
            public void onGetMileage(double mileage) {
                dismissProgressDialog();
                // Formatted with one decimal in the CHINA locale, so 123.46 shows as 约 123.5 公里.
                tvResult.setText(String.format(Locale.CHINA, "约 %.1f 公里", mileage));
            }

            @Override
            public void onGetMileageFailed() {
                dismissProgressDialog();
                // A failed route leaves the result empty; no message is shown here.
                tvResult.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tool_back:
                finish();
                break;
            case R.id.tv_mileage_from:
                // The current start area goes along as AREA; it is null before the first choice.
                startActivityForResult(new Intent(this, SelectCityNewActivity.class).putExtra("AREA", fromArea), REQUEST_FROM);
                break;
            case R.id.tv_mileage_to:
                startActivityForResult(new Intent(this, SelectCityNewActivity.class).putExtra("AREA", toArea), REQUEST_TO);
                break;
            case R.id.btn_mileage_search:
                search();
                break;
        }
    }

    private void search() {
        LatLng start = toLatLng(fromArea);
        LatLng end = toLatLng(toArea);
        // The start is checked before the end, so with neither chosen only the start prompt
        // appears.
        if (start == null) {
            showShortString("请选择出发地");
            return;
        }
        if (end == null) {
            showShortString("请选择目的地");
            return;
        }
        tvResult.setText("");
        showProgressDialog();
        routePlanSearch.searchRoute(start, end);
    }

    /** The area's position, or null when there is no area or it has no usable position. */
    private static LatLng toLatLng(Area area) {
        // Empty coordinates and text that Double.parseDouble cannot read both give null, which
        // search() reports as no choice made.
        if (area == null || TextUtils.isEmpty(area.getLat()) || TextUtils.isEmpty(area.getLng())) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(area.getLat()), Double.parseDouble(area.getLng()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves both areas as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker returns the area as JSON under selectedArea; Gson gives null for a missing
        // extra, and the next check returns early.
        Area area = new Gson().fromJson(data.getStringExtra("selectedArea"), Area.class);
        if (area == null) {
            return;
        }
        if (requestCode == REQUEST_FROM) {
            fromArea = area;
            tvFrom.setText(AreaUtils.formatAreaSpace(area));
        } else if (requestCode == REQUEST_TO) {
            toArea = area;
            tvTo.setText(AreaUtils.formatAreaSpace(area));
        }
        // An old mileage no longer matches the changed area, so it is cleared.
        tvResult.setText("");
    }
}
