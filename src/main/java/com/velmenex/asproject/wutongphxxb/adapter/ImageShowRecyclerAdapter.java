/*
 * Shows a grid of picked photos, loaded by Glide from their paths, plus one trailing upload tile,
 * so the item count is always the list size plus one. The list is shared with the caller through
 * setUpdatePhotos, and the delete icon removes the photo from that list and redraws every row. The
 * upload tile only notifies OnPhotoClickListener. Adding the new photo to the list and refreshing
 * the grid is left to the listener's owner.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.UpdatePhoto;

import java.util.ArrayList;

/**
 * Grid of the photos picked for an evaluation, followed by an upload tile. The upload tile reports
 * a photo click; the delete icon removes the photo from the shared list.
 */
public class ImageShowRecyclerAdapter extends RecyclerView.Adapter<ImageShowRecyclerAdapter.PhotoHolder> {

    private final Context mContext;
    /**
     * Starts empty, so before setUpdatePhotos only the upload tile appears.
     */
    private ArrayList<UpdatePhoto> updatePhotos = new ArrayList<>();
    private OnPhotoClickListener onPhotoClickListener;

    public ImageShowRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list, so removals here show in the caller's list too.
     */
    public void setUpdatePhotos(ArrayList<UpdatePhoto> updatePhotos) {
        this.updatePhotos = updatePhotos;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // The shared item layout has a name strip, a checkbox and an add icon that this grid never
        // uses.
        holder.llName.setVisibility(View.GONE);
        holder.cbSelect.setVisibility(View.GONE);
        holder.imgAdd.setVisibility(View.GONE);
        // The position equal to size is the extra last slot: with 3 photos, positions 0 to 2 are
        // photos and position 3 is the upload tile.
        if (position == updatePhotos.size()) {
            Glide.with(mContext).load(R.drawable.icon_upload_pic).into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgPhoto.setOnClickListener(v -> {
                if (onPhotoClickListener != null) onPhotoClickListener.onPhotoClick();
            });
        } else {
            Glide.with(mContext).load(updatePhotos.get(position).getPath()).into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.VISIBLE);
            // Clears the upload listener that a recycled holder may still carry from when it was
            // the upload tile.
            holder.imgPhoto.setOnClickListener(null);
            holder.imgDelete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // Ignores a tap that arrives after the row was removed or became the upload slot,
                // where remove would throw.
                if (pos == RecyclerView.NO_POSITION || pos >= updatePhotos.size()) return;
                updatePhotos.remove(pos);
                // A full refresh, because every later photo shifts down one position and the
                // upload tile moves one slot earlier.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return updatePhotos.size() + 1;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto, imgAdd;
        View imgDelete, llName, cbSelect;

        PhotoHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.img_compant);
            imgAdd = itemView.findViewById(R.id.img_add);
            imgDelete = itemView.findViewById(R.id.img_delete);
            llName = itemView.findViewById(R.id.ll_img_name);
            cbSelect = itemView.findViewById(R.id.cb_company_img);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
