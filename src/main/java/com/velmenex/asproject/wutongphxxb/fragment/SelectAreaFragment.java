/*
 * Drives a drill-down area picker over one shared grid. The province, city and county lists
 * replace each other in headerList, and each item is tagged with its level. A second grid shows
 * towns when showType is non-zero. Every pick marks one item, updates the title texts held in
 * SelectAreaViewModel, and loads the next level through AreaImpl. The last pick is turned back
 * into its Area row by numeric id and passed to the listener, while the optional Area argument
 * decides where the drill-down starts.
 */
package com.velmenex.asproject.wutongphxxb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.SelectAreaAdapter;
import com.velmenex.asproject.wutongphxxb.adapter.WtDatabindingAdapter;
import com.velmenex.asproject.wutongphxxb.bean.SelectAreaBean;
import com.velmenex.asproject.wutongphxxb.biz.AreaImpl;
import com.velmenex.asproject.wutongphxxb.databinding.FragmentSelectAreaBinding;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.fragment.viewmodel.SelectAreaViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、县逐级选择地区的页面（SelectAreaNewActivity 里）。showType 不为 0 时选完县再选乡镇。
 * 参数里带 Area（键 R.string.area）时从这个地区的下级开始选：有市的从县选起，只有省的从市选起。
 * 选完后通过 SelectAreaListener 交回地区库中的那一条 Area。
 */
public class SelectAreaFragment extends Fragment {

    public interface SelectAreaListener {
        void selectedArea(Area area);
    }

    /**
     * showType is kept across recreation under this key, because a restored fragment is built with
     * the no-argument constructor, which leaves it 0.
     */
    private static final String SHOW_TYPE = "showType";

    private FragmentSelectAreaBinding binding;
    private SelectAreaViewModel mViewModel;
    private SelectAreaListener listener;
    private final AreaImpl areaImpl = new AreaImpl();
    private final List<SelectAreaBean> headerList = new ArrayList<>();
    private final List<SelectAreaBean> townList = new ArrayList<>();
    private SelectAreaAdapter headerAdapter;
    private SelectAreaAdapter townAdapter;
    private int showType;
    /**
     * Empty means no province has been picked yet; tapping the city title then does nothing.
     */
    private String province = "";

    public SelectAreaFragment() {
    }

    public SelectAreaFragment(int showType) {
        this.showType = showType;
    }

    public void setListener(SelectAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SHOW_TYPE, showType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt(SHOW_TYPE, showType);
        }
        binding = FragmentSelectAreaBinding.inflate(inflater, container, false);
        mViewModel = new ViewModelProvider(this).get(SelectAreaViewModel.class);
        binding.setMViewModel(mViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The town grid's visibility follows showTown, and a null value counts as hidden.
        mViewModel.getShowTown().observe(getViewLifecycleOwner(),
                show -> binding.fragmentRecyclerTownship.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE));

        headerAdapter = new SelectAreaAdapter(R.layout.item_area_select_layout, headerList);
        binding.fragmentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.fragmentRecycler.setAdapter(headerAdapter);
        headerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_content) {
                onHeaderPicked(position);
            }
        });
        townAdapter = new SelectAreaAdapter(R.layout.item_area_select_layout, townList);
        binding.fragmentRecyclerTownship.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.fragmentRecyclerTownship.setAdapter(townAdapter);
        townAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_content) {
                markSelected(townList, position);
                townAdapter.notifyDataSetChanged();
                // Bean ids are String.valueOf(area.getId()), so parseInt gets the row id back; a
                // town pick ends the drill-down.
                finishWith(areaImpl.getAreaById(Integer.parseInt(townList.get(position).getId())));
            }
        });

        binding.tvTitlePro.setOnClickListener(v -> showProvinces());
        // Goes back to the city list of the current province, and is ignored while no province is
        // chosen.
        binding.tvTitleCity.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(province)) showCities(province);
        });

        Area start = null;
        Bundle args = getArguments();
        if (args != null) {
            start = (Area) args.getSerializable(getString(R.string.area));
        }
        // A start area with both a province and a city opens at its counties, one with only a
        // province opens at its cities, and anything else, including a missing argument, opens at
        // the province list. For example, an Area with sheng set and shi empty takes the second
        // branch.
        if (start != null && !TextUtils.isEmpty(start.getSheng()) && !TextUtils.isEmpty(start.getShi())) {
            setProvince(start.getSheng());
            mViewModel.getSelectedCity().setValue(start.getShi());
            showCounties(start.getSheng(), start.getShi());
        } else if (start != null && !TextUtils.isEmpty(start.getSheng())) {
            setProvince(start.getSheng());
            showCities(start.getSheng());
        } else {
            showProvinces();
        }
        return binding.getRoot();
    }

    private void onHeaderPicked(int position) {
        // Exactly one item of the current list ends up marked, then the whole adapter redraws.
        markSelected(headerList, position);
        headerAdapter.notifyDataSetChanged();
        SelectAreaBean bean = headerList.get(position);
        // The level tag set by toBean chooses the next step: 0 is a province, 1 a city, 2 a
        // county; rank 3 appears only in townList, which has its own listener.
        switch (bean.getSelectRank()) {
            case 0:
                setProvince(bean.getProvince());
                showCities(bean.getProvince());
                break;
            case 1:
                mViewModel.getSelectedCity().setValue(bean.getName());
                showCounties(bean.getProvince(), bean.getCity());
                break;
            case 2:
                mViewModel.getSelectedArea().setValue(bean.getName());
                // With showType 0 the county itself is the answer; otherwise its towns are offered
                // first.
                if (showType != 0) {
                    showTowns(bean);
                } else {
                    finishWith(areaImpl.getAreaById(Integer.parseInt(bean.getId())));
                }
                break;
        }
    }

    private void setProvince(String name) {
        // null is stored as an empty string, and the title then shows the placeholder 省份 instead
        // of a name.
        province = name == null ? "" : name;
        binding.tvTitlePro.setText(TextUtils.isEmpty(province) ? "省份" : province);
        WtDatabindingAdapter.textViewSetColor(binding.tvTitlePro, province);
    }

    private void showProvinces() {
        setProvince("");
        // Returning to the top clears every lower choice and hides the town grid.
        mViewModel.getSelectedCity().setValue(null);
        mViewModel.getSelectedArea().setValue(null);
        mViewModel.getShowTown().setValue(false);
        List<SelectAreaBean> beans = new ArrayList<>();
        List<Area> areas = areaImpl.getAllProvince();
        if (areas != null) {
            for (Area area : areas) {
                SelectAreaBean bean = toBean(area, area.getSheng(), 0);
                // Province beans carry the row id in areaID, replacing the areaId column value
                // that toBean set.
                bean.setAreaID(String.valueOf(area.getId()));
                beans.add(bean);
            }
        }
        showHeader(beans);
    }

    private void showCities(String pro) {
        mViewModel.getSelectedCity().setValue(null);
        mViewModel.getSelectedArea().setValue(null);
        mViewModel.getShowTown().setValue(false);
        List<SelectAreaBean> beans = new ArrayList<>();
        List<Area> areas = areaImpl.selectByProvince(pro);
        if (areas != null) {
            for (Area area : areas) {
                beans.add(toBean(area, area.getShi(), 1));
            }
        }
        showHeader(beans);
    }

    private void showCounties(String pro, String city) {
        // The selected city text stays; only the county choice and the town grid are reset.
        mViewModel.getSelectedArea().setValue(null);
        mViewModel.getShowTown().setValue(false);
        List<SelectAreaBean> beans = new ArrayList<>();
        List<Area> areas = areaImpl.selectByCity(pro, city);
        if (areas != null) {
            for (Area area : areas) {
                beans.add(toBean(area, area.getXian(), 2));
            }
        }
        showHeader(beans);
    }

    /** Towns of the county below the counties; a county without towns is the answer itself. */
    private void showTowns(SelectAreaBean county) {
        townList.clear();
        // Looks up rows by the county's areaID value; rows without a town name are skipped.
        List<Area> areas = areaImpl.selectByAreaID(county.getAreaID());
        if (areas != null) {
            for (Area area : areas) {
                if (!TextUtils.isEmpty(area.getTown())) {
                    townList.add(toBean(area, area.getTown(), 3));
                }
            }
        }
        // With no towns found, the town grid is hidden and the county row itself is returned, just
        // as with showType 0.
        if (townList.isEmpty()) {
            mViewModel.getShowTown().setValue(false);
            finishWith(areaImpl.getAreaById(Integer.parseInt(county.getId())));
        } else {
            townAdapter.setNewData(townList);
            mViewModel.getShowTown().setValue(true);
        }
    }

    /**
     * Replaces the contents in place; the click handlers read positions from headerList, so it
     * must hold exactly what the grid shows.
     */
    private void showHeader(List<SelectAreaBean> beans) {
        headerList.clear();
        headerList.addAll(beans);
        headerAdapter.setNewData(headerList);
    }

    private static SelectAreaBean toBean(Area area, String name, int rank) {
        SelectAreaBean bean = new SelectAreaBean();
        bean.setName(name);
        bean.setProvince(area.getSheng());
        bean.setCity(area.getShi());
        bean.setCounty(area.getXian());
        bean.setAreaID(area.getAreaId());
        bean.setId(String.valueOf(area.getId()));
        bean.setSelectRank(rank);
        bean.setSelected(false);
        return bean;
    }

    /**
     * Example: position 2 in a list of 5 leaves only item 2 selected and items 0, 1, 3 and 4
     * cleared.
     */
    private static void markSelected(List<SelectAreaBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
    }

    private void finishWith(Area area) {
        // A row that cannot be found, or an unset listener, ends the pick without any callback.
        if (area != null && listener != null) {
            listener.selectedArea(area);
        }
    }
}
