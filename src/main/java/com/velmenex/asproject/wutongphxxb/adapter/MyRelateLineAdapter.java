package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.RelateLineListResult;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's lines that can be linked to the coupon. Each row has a link / unlink button (child
 * click tv_guanlian). In select mode the rows not yet linked show a check mark instead, and up to
 * MAX_SELECT of them can be picked for linking in one go.
 */
public class MyRelateLineAdapter extends MyBaseEmptyAdapter<RelateLineListResult> {

    private static final int MAX_SELECT = 10;

    private boolean isSelect;

    public MyRelateLineAdapter() {
        super(R.layout.item_rl_relate_line);
    }

    /**
     * Whether select mode is on.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void showSelect() {
        isSelect = true;
        notifyDataSetChanged();
    }

    public void hideSelect() {
        isSelect = false;
        notifyDataSetChanged();
    }

    public void clearSelect() {
        for (RelateLineListResult item : getData()) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    private List<RelateLineListResult> selected() {
        List<RelateLineListResult> list = new ArrayList<>();
        for (RelateLineListResult item : getData()) {
            if (item.isSelect()) list.add(item);
        }
        return list;
    }

    public boolean isHaveSelect() {
        return !selected().isEmpty();
    }

    /**
     * True once MAX_SELECT lines are picked.
     */
    public boolean isSelectManZu() {
        return selected().size() >= MAX_SELECT;
    }

    /**
     * Ids of the picked lines joined with ",".
     */
    public String getSelectLine() {
        List<String> ids = new ArrayList<>();
        for (RelateLineListResult item : selected()) {
            ids.add(String.valueOf(item.getId()));
        }
        return Tools.joinString(",", ids.toArray(new String[0]));
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateLineListResult item) {
        boolean linked = item.getAcwm() == 1;
        helper.setText(R.id.tv_from, Tools.joinString(" ", item.getFrompro(), item.getFromcity(), item.getFromcounty()))
                .setText(R.id.tv_to, Tools.joinString(" ", item.getTopro(), item.getTocity(), item.getTocounty()))
                .setText(R.id.tv_guanlian, linked ? "取消关联" : "关联")
                .setImageResource(R.id.iv_select, item.isSelect() ? R.drawable.icon_single_checked : R.drawable.icon_single_normal)
                .addOnClickListener(R.id.tv_guanlian);
        helper.getView(R.id.iv_select).setVisibility(isSelect && !linked ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_guanlian).setVisibility(isSelect ? View.GONE : View.VISIBLE);
    }
}
