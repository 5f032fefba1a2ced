/*
 * Shows a grid of videos with cover images and durations, and tracks which ones the user has
 * ticked. The `selects` list is shared by the click toggle, the bulk setter and `convert`. Each
 * change redraws the whole grid, so every cell can recompute its lock overlay from the current
 * selection count and `MaxNum`.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

import io.dcloud.uniplugin.bean.VideoListResult;
import io.dcloud.uniplugin.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MySelectVideoAdapter extends MyBaseEmptyAdapter<VideoListResult.ItemsDTO> {

    /**
     * Cap used only when drawing: once this many videos are selected, unselected cells get the
     * `v_long` overlay. Toggling is not refused here.
     */
    private  int MaxNum = 1;
    /**
     * Screen width in pixels, read once when the adapter is built and used to size every cell.
     */
    private final int w = DensityUtil.getDisplayWidth();
    private List<VideoListResult.ItemsDTO> selects = new ArrayList<>();

    public MySelectVideoAdapter(int MaxNum) {
        super(R.layout.item_rl_select_video);
        this.MaxNum = MaxNum;
    }

    /**
     * Adds the item at `position` to the selection, or removes it if it is already there. It then
     * redraws everything, because reaching or leaving `MaxNum` changes the overlay on other cells
     * too.
     */
    public void setSelect(int position) {
        if (selects.contains(getData().get(position))){
            selects.remove(getData().get(position));
        }else {
            selects.add(getData().get(position));
        }
        notifyDataSetChanged();
    }

    public boolean isSelect(int position) {
        return selects.contains(getData().get(position));
    }

    /**
     * Takes the given list itself as the selection, so later changes through `getSelectVideos` or
     * by the caller show up on both sides.
     */
    public void setSelect(List<VideoListResult.ItemsDTO> select) {
        this.selects = select;
        notifyDataSetChanged();
    }

    public List<VideoListResult.ItemsDTO> getSelectVideos() {
        return selects;
    }


    @Override
    protected void convert(BaseViewHolder holder, VideoListResult.ItemsDTO item) {
        try {
            View itemView = holder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Two cells per row with 30dp of gaps taken off. For example, a 1080px screen at 3x
            // density gives (1080 - 90) / 2 = 495px.
            layoutParams.height = (w - DensityUtil.dp2px( 30)) / 2;
            itemView.setLayoutParams(layoutParams);

            ImageView cbx = holder.getView(R.id.cbx);
            cbx.setSelected(selects.contains(item));

            ImgUtils.loaderSquare(item.getCoverUrl(), holder.getView(R.id.iv_thumbnail));

            // With `MaxNum` 1 and one video picked, only the picked cell stays clear and every
            // other cell shows the overlay.
            if (selects.size() < MaxNum ){
                holder.getView(R.id.v_long).setVisibility(View.GONE);
            }else {
                if (cbx.isSelected()){
                    holder.getView(R.id.v_long).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.v_long).setVisibility(View.VISIBLE);
                }
            }

            // The video duration is multiplied by 1000 as a long before it is formatted, so it
            // reaches `Tools.getDurationString` in milliseconds.
            holder.setText(R.id.txt_duration, Tools.getDurationString(item.getVideoDuration() * 1000L))
                .addOnClickListener(R.id.cbx);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
