package com.velmenex.asproject.wutongphxxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TghkImg;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Company images to choose for a promotion post. Images are matched by id, so a selection brought
 * back from JSON marks the loaded images. Once MaxNum are chosen the others are dimmed.
 */
public class MySelectTghkImgAdapter extends MyBaseEmptyAdapter<TghkImg.ListDTO> {

    private final int MaxNum;
    private final List<TghkImg.ListDTO> selects = new ArrayList<>();

    public MySelectTghkImgAdapter(int MaxNum) {
        super(R.layout.item_rl_select_img);
        this.MaxNum = MaxNum;
    }

    /**
     * Toggles the image at position.
     */
    public void setSelect(int position) {
        TghkImg.ListDTO item = getData().get(position);
        TghkImg.ListDTO chosen = find(item);
        if (chosen != null) {
            selects.remove(chosen);
        } else {
            selects.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Restores an earlier selection; entries are replaced by the loaded images with the same id.
     */
    public void setSelect(List<TghkImg.ListDTO> list) {
        selects.clear();
        if (list != null) {
            for (TghkImg.ListDTO bean : list) {
                TghkImg.ListDTO loaded = null;
                for (TghkImg.ListDTO item : getData()) {
                    if (TextUtils.equals(item.getId(), bean.getId())) {
                        loaded = item;
                        break;
                    }
                }
                selects.add(loaded != null ? loaded : bean);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelect(TghkImg.ListDTO item) {
        return find(item) != null;
    }

    private TghkImg.ListDTO find(TghkImg.ListDTO item) {
        for (TghkImg.ListDTO select : selects) {
            if (TextUtils.equals(select.getId(), item.getId())) return select;
        }
        return null;
    }

    public List<TghkImg.ListDTO> getSelectImgs() {
        return selects;
    }

    @Override
    protected void convert(BaseViewHolder holder, TghkImg.ListDTO item) {
        boolean selected = isSelect(item);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ivSelect.setSelected(selected);
        ImgUtils.loaderSquare(item.getPicpath(), holder.getView(R.id.iv_img));
        holder.getView(R.id.v_long).setVisibility(selects.size() >= MaxNum && !selected ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.iv_select);
    }
}
