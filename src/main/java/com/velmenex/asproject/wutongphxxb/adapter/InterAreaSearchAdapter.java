/*
 * Lists GoodsSource records as area search results, showing from_sheng and from_shi joined by a
 * space. When a row is tapped, it hands those two strings to OnItemClickListener. The list can be
 * swapped with setGoodsSourceArrayList, which redraws all rows; a null list shows zero rows.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.GoodsSource;

import java.util.List;

/**
 * Search hits of international areas, one "country city" row each; a tap reports the country and
 * the city.
 */
public class InterAreaSearchAdapter extends RecyclerView.Adapter<InterAreaSearchAdapter.AreaHolder> {

    private final Context mContext;
    private List<GoodsSource> mList;
    private OnItemClickListener onItemClickListener;

    public InterAreaSearchAdapter(Context context, List<GoodsSource> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the reference and refreshes all rows; the adapter then reads from the caller's
     * list.
     */
    public void setGoodsSourceArrayList(List<GoodsSource> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inter_area_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final AreaHolder holder, int position) {
        GoodsSource source = mList.get(position);
        // Null fields show as empty text, so a record with only a city shows a leading space
        // before the city.
        holder.tvArea.setText(str(source.getFrom_sheng()) + " " + str(source.getFrom_shi()));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || onItemClickListener == null) return;
            // Re-reads the record at the current position, so a moved row or swapped list reports
            // the data now shown there.
            GoodsSource item = mList.get(pos);
            onItemClickListener.onItemClick(str(item.getFrom_sheng()), str(item.getFrom_shi()));
        });
    }

    /**
     * Maps null to an empty string, so neither the row text nor the listener arguments contain
     * "null".
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        TextView tvArea;

        AreaHolder(View itemView) {
            super(itemView);
            tvArea = itemView.findViewById(R.id.tv_inter_area_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String countryName, String cityName);
    }
}
