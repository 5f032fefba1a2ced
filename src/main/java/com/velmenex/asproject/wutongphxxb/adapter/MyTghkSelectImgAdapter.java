/*
 * Manages a row of picked image paths plus a trailing "add" tile. `imgSize` counts the real
 * images. The add tile is a list entry holding the add icon's resource id as a string, and it is
 * present only while `imgSize` < `MaxNum`. `setNewData`, `remove`, `isLastSelect` and
 * `getImageData` all rely on that rule to tell the tile apart from real images.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTghkSelectImgAdapter extends MyBaseEmptyAdapter<String> {


    private final int MaxNum;
    private final int AddImgId;

    private final int w = DensityUtil.getDisplayWidth();

    /**
     * Count of real images, excluding the add tile; it must be kept in step with the list.
     */
    private int imgSize;


    public MyTghkSelectImgAdapter(int MaxNum, int AddImgId) {
        super(R.layout.item_rl_tghk_select_img);
        this.MaxNum = MaxNum;
        this.AddImgId = AddImgId;
        this.imgSize = 0;
    }

    /**
     * Starts with no images, so the list holds only the add tile.
     */
    public void init() {
        List<String> list = new ArrayList<>();
        setNewData(list);
    }

    /**
     * When the list was full (no add tile) and one image is removed, the add tile is appended
     * again. For example, with `MaxNum` 3: three images become two images plus the tile, and
     * `imgSize` goes from 3 to 2.
     */
    @Override
    public void remove(int position) {
        super.remove(position);
        if (imgSize == MaxNum)
            addData(String.valueOf(AddImgId));
        imgSize--;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        try {
            FrameLayout fl_back = holder.getView(R.id.fl_back);
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)fl_back.getLayoutParams());
            // Square cells, five per row after 80dp of padding.
            layoutParams.width = (w - DensityUtil.dp2px(80)) / 5;
            layoutParams.height = (w - DensityUtil.dp2px(80)) / 5;
            fl_back.setLayoutParams(layoutParams);

            boolean isImage = !isLastSelect(holder.getAdapterPosition());
            holder.setVisible(R.id.iv_del,  isImage)
                .addOnClickListener(R.id.iv_del)
                .setVisible(R.id.iv_video, AddImgId == R.mipmap.icon_sel_video_outline);

            RoundedImageView imageView = holder.getView(R.id.iv_img);

            if (isImage){
                ImgUtils.loaderSquare(item, imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                    // The add tile's entry is the resource id written as text, so it is parsed
                    // back to an int.
                    holder.setImageResource(R.id.iv_img, Integer.parseInt(item));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(List<String> data) {
        // Appends the add tile to the caller's list object itself, so the caller's list grows by
        // one entry.
        imgSize = data.size();// 关键理清当前数据情况
        if (imgSize < MaxNum) {
            data.add(String.valueOf(AddImgId));  // 可添加图片
        }
        super.setNewData(data);
    }


    /**
     * True for the add tile only: the last entry while the list is below `MaxNum`.
     */
    public boolean isLastSelect(int position){
        return position == getData().size()-1 && imgSize != MaxNum;
    }

    /**
     * Returns just the images. Below the cap it gives a `subList` view that drops the trailing add
     * tile. At the cap it returns the whole backing list.
     */
    public List<String> getImageData(){
        if (imgSize != MaxNum) {
            return getData().subList(0, getData().size()-1);
        }else {
            return getData();
        }
    }
}
