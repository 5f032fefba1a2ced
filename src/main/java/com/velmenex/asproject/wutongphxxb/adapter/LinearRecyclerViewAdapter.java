/*
 * Displays Baidu map PoiInfo results, name above address, and passes the tapped PoiInfo object to
 * the setOnclickItem callback. The list is fixed at construction and never replaced here; a null
 * list gives zero rows. Changes the caller makes to that list show only after the caller notifies
 * the adapter.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

/**
 * Places found by a map search: name and address; a tap hands back the place.
 */
public class LinearRecyclerViewAdapter extends RecyclerView.Adapter<LinearRecyclerViewAdapter.PoiHolder> {

    private final Context mContext;
    private final List<PoiInfo> mList;
    /**
     * Null until setOnclickItem is called; taps are then ignored.
     */
    private setOnclickItem onclickItem;

    public LinearRecyclerViewAdapter(Context context, List<PoiInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnclickItem(setOnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poi_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final PoiHolder holder, int position) {
        // Reads the public name and address fields of PoiInfo directly.
        PoiInfo info = mList.get(position);
        holder.tvName.setText(info.name);
        holder.tvAddress.setText(info.address);
        holder.itemView.setOnClickListener(v -> {
            // Looks up the item by the live adapter position, so the reported PoiInfo matches the
            // row as it is now, not as it was when bound.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onclickItem != null) {
                onclickItem.onItemClick(mList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress;

        PoiHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_poi_name);
            tvAddress = itemView.findViewById(R.id.tv_poi_address);
        }
    }

    public interface setOnclickItem {
        void onItemClick(PoiInfo info);
    }
}
