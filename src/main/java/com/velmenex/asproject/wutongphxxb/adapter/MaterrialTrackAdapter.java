package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Tracking timeline of a received order, drawn with the query-order step rows. The track screen
 * is opened without order data and gives the adapter none, so the timeline has no rows.
 */
public class MaterrialTrackAdapter extends RecyclerView.Adapter<MaterrialTrackAdapter.TrackHolder> {

    private final Context mContext;

    public MaterrialTrackAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycler_query_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class TrackHolder extends RecyclerView.ViewHolder {
        TrackHolder(View itemView) {
            super(itemView);
        }
    }
}
