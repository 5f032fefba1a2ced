/*
 * Shows a grid of upload photos. An entry with a drawable set acts as the add-picture tile, and an
 * entry with a path shows that image with a delete button. Taps on the image and the delete button
 * are registered through BaseQuickAdapter's child-click mechanism. Every image is forced to a
 * square of imageSize pixels.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.UpdatePhoto;

import java.util.List;

public class ImageSelectAdapter extends BaseQuickAdapter<UpdatePhoto, BaseViewHolder> {
    private int imageSize = 200;
    public ImageSelectAdapter(int layoutId, @Nullable List<UpdatePhoto> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UpdatePhoto photo) {
        // The tile shows the fixed upload icon rather than the entry's own drawable, and hides the
        // delete button.
        if (photo.getImgDrawble()!=null){
            ImageView view = (ImageView) holder.getView(R.id.img_compant);
            Glide.with(mContext).load(R.drawable.icon_upload_pic).into(view);
            holder.getView(R.id.img_delete).setVisibility(View.GONE);
        }else if (photo.getPath()!=null){
            holder.getView(R.id.img_delete).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(photo.getPath()).into((ImageView) holder.getView(R.id.img_compant));
        }
        holder.addOnClickListener(R.id.img_compant);
        holder.addOnClickListener(R.id.img_delete);
        holder.getView(R.id.ll_img_name).setVisibility(View.GONE);
        ImageView view = (ImageView) holder.getView(R.id.img_compant);
        // LayoutParams sizes are in pixels, so imageSize is applied as a raw pixel count to both
        // width and height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;
        view.setLayoutParams(params);
    }

    /**
     * Ignores an unchanged size; otherwise redraws all items so each one takes the new square
     * size.
     */
    public void setImageSize(int size){
        if (size == imageSize){
            return ;
        }
        this.imageSize = size;
        notifyDataSetChanged();
    }
}
