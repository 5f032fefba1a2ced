/*
 * Binds LogisticsInfo entries to the query-order detail row layout, with the time in tv_time and
 * the status in tv_content. The list arrives only through setList, which refreshes all rows.
 * Before setList, or with a null list, the adapter shows no rows.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.LogisticsInfoBean;

import java.util.List;

/**
 * Tracking timeline of a received order, drawn with the query-order step rows: one row per step
 * the track screen hands to setList, newest first.
 */
public class MaterrialTrackAdapter extends RecyclerView.Adapter<MaterrialTrackAdapter.TrackHolder> {

    private final Context mContext;
    /**
     * Null until setList is called; getItemCount guards this case.
     */
    private List<LogisticsInfoBean.LogisticsInfo> list;

    public MaterrialTrackAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<LogisticsInfoBean.LogisticsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_query_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(list.get(position).getTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(list.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TrackHolder extends RecyclerView.ViewHolder {
        /**
         * Stores no view references, so onBindViewHolder looks up both text views in the row on
         * every bind.
         */
        TrackHolder(View itemView) {
            super(itemView);
        }
    }
}
