/*
 * Builds a three-column cascade. A tap in the province column reloads the city column, and a tap
 * in the city column reloads the county column. The loaders mark the first province and the first
 * city, so the window is filled as soon as it is created. Data comes from AreaImpl through
 * IAreaModule. County taps and search results both go through choose(), which closes the window
 * before calling the listener with the area and the anchor. Every dismissal unchecks an anchor
 * that is a CompoundButton.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyCityListAdapter;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.biz.IAreaModule;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;

/**
 * Drop-down province / city / county picker in three columns. Choosing a county reports the area
 * together with the view the picker belongs to, and closes the picker. The search bar opens the
 * region search.
 */
public class AreaPopUpWindow {

    private final Activity mActivity;
    private final View anchor;
    private final PopupWindow mPopupWindow;
    private final IAreaModule areaModule = new AreaImpl();
    private final MyCityListAdapter proAdapter = new MyCityListAdapter(0);
    private final MyCityListAdapter cityAdapter = new MyCityListAdapter(1);
    private final MyCityListAdapter areaAdapter = new MyCityListAdapter(2);
    private SearchRegionDialog mSearchDialog;
    private SelectAreaListener selectAreaListener;

    public AreaPopUpWindow(Activity activity, View anchor) {
        this.mActivity = activity;
        this.anchor = anchor;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_area_3l_pop, null);
        // Width fills the parent, height wraps the lists, and the true argument makes the window
        // focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bind(view.findViewById(R.id.rl_pro), proAdapter);
        bind(view.findViewById(R.id.rl_city), cityAdapter);
        bind(view.findViewById(R.id.rl_area), areaAdapter);
        View search = view.findViewById(R.id.rl_search);
        // SearchRegionDialog is built with an AppCompatActivity (see the cast in showSearch), so
        // for any other activity the search bar is hidden instead of failing on click.
        if (activity instanceof AppCompatActivity) {
            search.setOnClickListener(v -> showSearch());
        } else {
            search.setVisibility(View.GONE);
        }
        proAdapter.setOnItemClickListener((adapter, v, position) -> {
            // The province must be marked before getPro() reads it back, so these two lines keep
            // this order. loadCities then refills the city column and the county column.
            proAdapter.setArea(position);
            loadCities(proAdapter.getPro());
        });
        cityAdapter.setOnItemClickListener((adapter, v, position) -> {
            cityAdapter.setArea(position);
            loadCounties(proAdapter.getPro(), cityAdapter.getCity());
        });
        areaAdapter.setOnItemClickListener((adapter, v, position) -> {
            areaAdapter.setArea(position);
            // choose() gets the adapter item at the tapped position and ignores a null item.
            choose(areaAdapter.getItem(position));
        });
        // Runs on every dismissal, whether through choose() or otherwise, so a toggle anchor
        // always returns to unchecked.
        mPopupWindow.setOnDismissListener(() -> {
            if (anchor instanceof CompoundButton) {
                ((CompoundButton) anchor).setChecked(false);
            }
        });
        loadProvinces();
    }

    private static void bind(View view, MyCityListAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter.bindToRecyclerView(recyclerView);
    }

    private void loadProvinces() {
        List<Area> provinces = areaModule.getAllProvince();
        proAdapter.setNewData(provinces);
        // Only a non-empty list marks index 0 and loads cities; an empty or null list leaves the
        // city and county columns unloaded.
        if (provinces != null && !provinces.isEmpty()) {
            proAdapter.setArea(0);
            loadCities(proAdapter.getPro());
        }
    }

    private void loadCities(String province) {
        List<Area> cities = areaModule.selectByProvince(province);
        cityAdapter.setNewData(cities);
        if (cities != null && !cities.isEmpty()) {
            cityAdapter.setArea(0);
            loadCounties(province, cityAdapter.getCity());
        } else {
            // With no cities the county column is cleared as well, so counties of the previously
            // chosen province do not stay on screen.
            areaAdapter.setNewData(null);
        }
    }

    private void loadCounties(String province, String city) {
        areaAdapter.setNewData(areaModule.selectByCity(province, city));
        // Unlike the other two columns, no county is marked at index 0 here (-1). Marking alone
        // reports nothing; only a tap calls choose().
        areaAdapter.setArea(-1);
    }

    private void showSearch() {
        // The dialog is created on first use and then reused, so its listener is attached only
        // once.
        if (mSearchDialog == null) {
            mSearchDialog = new SearchRegionDialog((AppCompatActivity) mActivity, 0);
            mSearchDialog.setSelectAreaListener(this::choose);
        }
        mSearchDialog.show();
    }

    private void choose(Area area) {
        if (area == null) return;
        // Dismissing first also unchecks a toggle anchor; only then is the area reported.
        disMissPopWindow();
        if (selectAreaListener != null) {
            selectAreaListener.selectAreaOk(area, anchor);
        }
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    /**
     * Shows the picker below view.
     */
    public void showPopWindow(View view) {
        // Does nothing when the window is already showing, or when the activity is finishing.
        if (!mPopupWindow.isShowing() && !mActivity.isFinishing()) {
            mPopupWindow.showAsDropDown(view);
        }
    }

    public void disMissPopWindow() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface SelectAreaListener {
        void selectAreaOk(Area area, View view);
    }
}
