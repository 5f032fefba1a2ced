/*
 * A two-way, province-city-county picker shown as a drop-down below an anchor. Its state is level
 * (0 province, 1 city, 2 county) together with the chosen province and city. show resets this
 * state to level 0. choose either goes one level down or finishes, and back goes one level up or
 * closes the popup. Each level lists distinct, non-empty names taken from areas, filtered by the
 * chosen province and city and kept in first-seen order, with the whole-level entry first.
 * Finishing closes the popup and reports the bean and the anchor. Any dismissal unchecks the
 * anchor when it is a CompoundButton.
 */
package com.velmenex.asproject.wutongphxxb.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SelectAreaAdapter;
import com.velmenex.asproject.wutongphxxb.bean.BidAreaResult;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Cascading province → city → county grid limited to the areas passed to show (where the user has
 * lines). Each level starts with an entry for the whole level above ("全国", "全省", "全市"), which
 * ends the choice there. Towns are not offered, whatever the type.
 */
public class SelectAreaBidPopupWindow {

    /**
     * choose compares a bean's name with these entry names to tell a whole-level entry from a real
     * place.
     */
    private static final String ALL_COUNTRY = "全国";
    private static final String ALL_PROVINCE = "全省";
    private static final String ALL_CITY = "全市";

    private final PopupWindow mPopupWindow;
    private final SelectAreaAdapter adapter;
    private final List<SelectAreaBean> items = new ArrayList<>();
    private final TextView tvFooterPro, tvFooterCity, tvFooterArea, tv1, tv2;
    /**
     * Replaced on each show call; a null list becomes empty, so only the whole-country entry is
     * listed.
     */
    private List<BidAreaResult> areas = new ArrayList<>();
    /**
     * back uses this value to decide whether to go up a level or close the popup.
     */
    private int level;
    private String province = "";
    private String city = "";
    private View anchor;
    private SelectAreaListener selectAreaListener;

    public SelectAreaBidPopupWindow(Activity activity, int type) {
        View root = LayoutInflater.from(activity).inflate(R.layout.select_area_popup_window_layout, null);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recycler = root.findViewById(R.id.fragment_recycler);
        // Four names per row.
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        recycler.setNestedScrollingEnabled(false);
        adapter = new SelectAreaAdapter(R.layout.item_area_select_layout, items);
        recycler.setAdapter(adapter);
        root.findViewById(R.id.fragment_recycler_township).setVisibility(View.GONE);
        root.findViewById(R.id.tv_title_township).setVisibility(View.GONE);
        tvFooterPro = root.findViewById(R.id.tv_footer_pro);
        tvFooterCity = root.findViewById(R.id.tv_footer_city);
        tvFooterArea = root.findViewById(R.id.tv_footer_area);
        tv1 = root.findViewById(R.id.tv1);
        tv2 = root.findViewById(R.id.tv2);
        root.findViewById(R.id.tv_back).setOnClickListener(v -> back());
        // A tap on hp_view closes the popup without a choice.
        root.findViewById(R.id.hp_view).setOnClickListener(v -> mPopupWindow.dismiss());
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only taps on a row's tv_content count, and only for a position inside the current
            // items.
            if (view.getId() == R.id.tv_content && position < items.size()) {
                choose(items.get(position));
            }
        });
        // Runs on every dismissal: after a pick, from back at the province level, from hp_view,
        // and from outside or back-key dismissal.
        mPopupWindow.setOnDismissListener(() -> {
            if (anchor instanceof CompoundButton) {
                ((CompoundButton) anchor).setChecked(false);
            }
        });
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    /**
     * Opens at the province level with the given areas, below the anchor.
     */
    public void show(View anchor, List<BidAreaResult> list) {
        this.anchor = anchor;
        // Always reset to the province level, even when the popup is already open.
        this.areas = list == null ? new ArrayList<BidAreaResult>() : list;
        showProvinces();
        // If the popup is already showing, it is only refilled, not moved. The new anchor is still
        // stored and is the one reported and unchecked later.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    private void choose(SelectAreaBean bean) {
        // A bean's rank is the level it was built for. For example, at rank 1 the whole-province
        // entry finishes with its province set and an empty city.
        switch (bean.getSelectRank()) {
            case 0:
                if (ALL_COUNTRY.equals(bean.getName())) {
                    finish(bean);
                } else {
                    province = bean.getProvince();
                    showCities();
                }
                break;
            case 1:
                if (ALL_PROVINCE.equals(bean.getName())) {
                    finish(bean);
                } else {
                    city = bean.getCity();
                    showCounties();
                }
                break;
            // Rank 2 always finishes, whether the entry is the whole city or a county.
            default:
                finish(bean);
                break;
        }
    }

    private void finish(SelectAreaBean bean) {
        mPopupWindow.dismiss();
        if (selectAreaListener != null) {
            selectAreaListener.selectAreaOk(bean, anchor);
        }
    }

    private void back() {
        // At level 2, back re-lists the cities of the same province; at level 1 it returns to
        // provinces; at level 0 it closes the popup.
        if (level == 2) {
            showCities();
        } else if (level == 1) {
            showProvinces();
        } else {
            mPopupWindow.dismiss();
        }
    }

    private void showProvinces() {
        level = 0;
        province = "";
        city = "";
        // LinkedHashSet drops repeats and keeps first-seen order. For example, areas A/x, B/y, A/z
        // list the provinces A then B.
        Set<String> names = new LinkedHashSet<>();
        for (BidAreaResult area : areas) {
            if (area.getProvince() != null && !area.getProvince().isEmpty()) names.add(area.getProvince());
        }
        items.clear();
        // The whole-country entry has an empty province, city and county.
        items.add(bean(ALL_COUNTRY, "", "", "", 0));
        for (String name : names) {
            items.add(bean(name, name, "", "", 0));
        }
        showBreadcrumb();
        adapter.setNewData(items);
    }

    private void showCities() {
        level = 1;
        // Clearing the city makes the breadcrumb show only the province when stepping back from
        // counties.
        city = "";
        Set<String> names = new LinkedHashSet<>();
        for (BidAreaResult area : areas) {
            // At this point province is a name taken from a bean, so a null province on an area
            // simply fails to match.
            if (province.equals(area.getProvince()) && area.getCity() != null && !area.getCity().isEmpty()) {
                names.add(area.getCity());
            }
        }
        items.clear();
        // The whole-province entry carries only the province, so the listener can tell its level
        // from the empty city.
        items.add(bean(ALL_PROVINCE, province, "", "", 1));
        for (String name : names) {
            items.add(bean(name, province, name, "", 1));
        }
        showBreadcrumb();
        adapter.setNewData(items);
    }

    private void showCounties() {
        level = 2;
        Set<String> names = new LinkedHashSet<>();
        for (BidAreaResult area : areas) {
            if (province.equals(area.getProvince()) && city.equals(area.getCity())
                    && area.getCounty() != null && !area.getCounty().isEmpty()) {
                names.add(area.getCounty());
            }
        }
        items.clear();
        // The whole-city entry has the province and city with an empty county; a county entry
        // fills all three.
        items.add(bean(ALL_CITY, province, city, "", 2));
        for (String name : names) {
            items.add(bean(name, province, city, name, 2));
        }
        showBreadcrumb();
        adapter.setNewData(items);
    }

    /**
     * Builds an unselected entry. choose reads its rank, and the listener reads its province, city
     * and county.
     */
    private static SelectAreaBean bean(String name, String province, String city, String county, int rank) {
        SelectAreaBean bean = new SelectAreaBean();
        bean.setName(name);
        bean.setProvince(province);
        bean.setCity(city);
        bean.setCounty(county);
        bean.setSelectRank(rank);
        bean.setSelected(false);
        return bean;
    }

    private void showBreadcrumb() {
        tvFooterPro.setText(province);
        tvFooterCity.setText(city);
        tvFooterArea.setText("");
        tvFooterCity.setTextColor(Color.parseColor("#0D79FF"));
        // tv1 is shown only once a city is chosen. The area label is cleared and tv2 hidden at
        // every level, because towns are never offered.
        tv1.setVisibility(city.isEmpty() ? View.GONE : View.VISIBLE);
        tv2.setVisibility(View.GONE);
    }

    public interface SelectAreaListener {
        void selectAreaOk(SelectAreaBean areaBean, View view);
    }
}
