package com.velmenex.asproject.wutongphxxb.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.db.Area;

import java.util.List;

/**
 * One column of the province / city / county picker. The level (0 province, 1 city, 2 county)
 * decides which name of the Area is shown and compared. One row at most is highlighted.
 */
public class MyCityListAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    private final int level;
    /**
     * Highlighted row, -1 for none.
     */
    private int selected = -1;

    public MyCityListAdapter(int level) {
        super(R.layout.item_city_list);
        this.level = level;
    }

    @Override
    public void setNewData(List<Area> data) {
        selected = -1;
        super.setNewData(data);
    }

    /**
     * Highlights the row at position; -1 clears the highlight.
     */
    public void setArea(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Highlights the row naming the same place as area at this column's level. Without a match
     * the county column keeps its state, and the other columns keep a valid highlight or fall back
     * to the first row.
     */
    public void setArea(Area area) {
        List<Area> data = getData();
        int match = -1;
        if (area != null) {
            for (int i = 0; i < data.size(); i++) {
                if (same(data.get(i), area)) {
                    match = i;
                    break;
                }
            }
        }
        if (match >= 0) {
            selected = match;
        } else if (level < 2 && (selected < 0 || selected >= data.size())) {
            selected = data.isEmpty() ? -1 : 0;
        }
        notifyDataSetChanged();
    }

    private boolean same(Area item, Area area) {
        if (item.isNational || area.isNational) {
            return item.isNational && area.isNational;
        }
        boolean pro = TextUtils.equals(item.getSheng(), area.getSheng());
        if (level == 0) return pro;
        boolean city = pro && TextUtils.equals(item.getShi(), area.getShi());
        if (level == 1) return city;
        return city && TextUtils.equals(item.getXian(), area.getXian());
    }

    private Area getSelected() {
        if (selected < 0 || selected >= getData().size()) return null;
        return getData().get(selected);
    }

    /**
     * Province name of the highlighted row, "" when none is highlighted.
     */
    public String getPro() {
        Area area = getSelected();
        return area == null || area.getSheng() == null ? "" : area.getSheng();
    }

    /**
     * City name of the highlighted row, "" when none is highlighted.
     */
    public String getCity() {
        Area area = getSelected();
        return area == null || area.getShi() == null ? "" : area.getShi();
    }

    @Override
    protected void convert(BaseViewHolder helper, Area item) {
        String name;
        if (item.isNational) {
            name = "全国";
        } else if (level == 0) {
            name = item.getSheng();
        } else if (level == 1) {
            name = item.getShi();
        } else {
            name = item.getXian();
        }
        boolean isSelected = helper.getAdapterPosition() == selected;
        helper.setText(R.id.tv_city_name, name == null ? "" : name)
                .setTextColor(R.id.tv_city_name, Color.parseColor(isSelected ? "#0D79FF" : "#333848"));
        helper.itemView.setBackgroundColor(isSelected || level == 2 ? Color.WHITE : Color.parseColor("#F6F6F6"));
    }
}
