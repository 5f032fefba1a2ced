package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ZxdtImg;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

/**
 * Article images to choose one from. setSelect marks one position (-1 for none); tapping the
 * chosen image again clears the choice.
 */
public class MySelectImgAdapter extends MyBaseEmptyAdapter<ZxdtImg> {

    private int selected = -1;

    public MySelectImgAdapter() {
        super(R.layout.item_rl_select_img);
    }

    public void setSelect(int position) {
        selected = position == selected ? -1 : position;
        notifyDataSetChanged();
    }

    /**
     * The chosen image, null when none is chosen.
     */
    public ZxdtImg getSelectImg() {
        if (selected < 0 || selected >= getData().size()) return null;
        return getData().get(selected);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZxdtImg item) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ivSelect.setSelected(holder.getAdapterPosition() == selected);
        ImgUtils.loaderSquare(item.getImgUrl(), holder.getView(R.id.iv_img));
        holder.getView(R.id.v_long).setVisibility(View.GONE);
    }
}
