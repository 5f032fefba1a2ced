/*
 * Shows complaint photos from a list of paths or URLs in item_image_company cells, with one extra
 * add tile after the last photo while fewer than five are present. The adapter never edits the
 * list itself: the caller passes it in through setList, and taps on the add tile or a photo's
 * delete icon are only reported through MyOnClickListner with the current adapter position. To
 * redraw after a change, the caller passes the list in again with setList.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint photos followed by an add tile while fewer than MAX_NUM are chosen. The add tile
 * reports selectPhoto(position); a photo's delete icon reports deletePhoto(position).
 */
public class PhotoChooseAdapter extends RecyclerView.Adapter<PhotoChooseAdapter.PhotoHolder> {

    /**
     * Caps only the add tile: getItemCount drops the tile once the list holds five entries, but a
     * longer list is still shown in full.
     */
    private static final int MAX_NUM = 5;

    private final Context mContext;
    /**
     * Held by reference from setList and starts empty, so before any list is set getItemCount
     * returns 1 and only the add tile is shown.
     */
    private List<String> mList = new ArrayList<>();
    private MyOnClickListner myOnClickListner;

    public PhotoChooseAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setMyOnClickListner(MyOnClickListner myOnClickListner) {
        this.myOnClickListner = myOnClickListner;
    }

    /**
     * The add tile sits one past the last photo. With 3 photos, positions 0 to 2 are photos and 3
     * is the tile; with 5 photos getItemCount is 5, so no position equals 5 and no tile appears.
     */
    private boolean isAddTile(int position) {
        return position == mList.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // The layout is shared with other image cells, so its name row, checkbox and second add
        // image are hidden on every bind because they have no role here.
        holder.llName.setVisibility(View.GONE);
        holder.cbSelect.setVisibility(View.GONE);
        holder.imgAdd.setVisibility(View.GONE);
        if (isAddTile(position)) {
            Glide.with(mContext).load(R.drawable.icon_upload_pic).into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(mList.get(position)).into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.VISIBLE);
        }
        // The position is read at tap time, so a tap after the list shifts reports the current
        // index, and NO_POSITION (a holder being removed) is ignored. Tapping a photo itself does
        // nothing; only the add tile reports.
        holder.imgPhoto.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && isAddTile(pos) && myOnClickListner != null) {
                myOnClickListner.selectPhoto(pos);
            }
        });
        // The delete icon is hidden on the add tile, and the check on the position keeps a stale
        // tap from reporting the tile as a photo to delete.
        holder.imgDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && !isAddTile(pos) && myOnClickListner != null) {
                myOnClickListner.deletePhoto(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 0 photos this returns 1, with 4 photos 5, and with 5 photos 5.
        return mList.size() < MAX_NUM ? mList.size() + 1 : mList.size();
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

    /**
     * Positions passed here are adapter positions, which for photos equal indexes into the list
     * given to setList.
     */
    public interface MyOnClickListner {
        void takePhoto();

        void chosePicture();

        void selectPhoto(int position);

        void deletePhoto(int position);
    }
}
