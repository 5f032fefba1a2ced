/*
 * Shows one item_rv_image cell per entry of a URL array given once in the constructor, each loaded
 * into its ImageView with Glide.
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

/**
 * Thumbnails of the evaluation photos, one cell per URL.
 */
public class RvImageAdapter extends RecyclerView.Adapter<RvImageAdapter.ImageHolder> {

    private final Context mContext;
    /**
     * Fixed at construction; the adapter has no setter, so showing other photos needs a new
     * adapter.
     */
    private final String[] urls;

    public RvImageAdapter(Context context, String[] urls) {
        this.mContext = context;
        // A null array becomes an empty one, so getItemCount returns 0 and no cell is bound.
        this.urls = urls == null ? new String[0] : urls;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rv_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Each URL is trimmed before loading, so spaces around an entry do not reach Glide.
        Glide.with(mContext).load(urls[position].trim()).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return urls.length;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
