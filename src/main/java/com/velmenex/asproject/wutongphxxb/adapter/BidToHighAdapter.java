/*
 * Accumulates overtaken-bid notices page by page and shows each one as a row; nothing in this
 * class removes or replaces a notice, so the list only grows. A tap on a row's change button
 * passes that row's notice to the onClickListener.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.BidNotifyBean;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines whose bid has been overtaken: route, own bid, current rank and a button to change the
 * bid.
 */
public class BidToHighAdapter extends RecyclerView.Adapter<BidToHighAdapter.HighViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter and final, so callers can only add to it through AddList.
     */
    private final List<BidNotifyBean> mList = new ArrayList<>();
    private onClickListener onClickListener;

    public BidToHighAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends the notices to the ones already shown.
     */
    public void AddList(List<BidNotifyBean> list) {
        // The start index is taken before addAll so the inserted range begins at the old end: with
        // 3 rows shown and 2 notices added, rows 3 and 4 are announced.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public HighViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bid_to_high, parent, false);
        return new HighViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HighViewHolder holder, int position) {
        BidNotifyBean bean = mList.get(position);
        holder.tvFrom.setText(AreaUtils.formatAreaSpace(bean, true));
        holder.tvTo.setText(AreaUtils.formatAreaSpace(bean, false));
        holder.tvPx.setText("我的出价" + bean.getCurrentPX() + "物流币");
        // The rank is shown as given by getPxNum with no check, so a rank of 2 reads 当前排名第2名.
        holder.tvRank.setText("当前排名第" + bean.getPxNum() + "名");
        holder.tvChange.setOnClickListener(v -> {
            // The holder's current position is used rather than the bound one, which stays correct
            // after inserts; the notice is looked up again at tap time.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onClickListener != null) {
                onClickListener.goChange(mList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HighViewHolder extends RecyclerView.ViewHolder {
        TextView tvFrom, tvTo, tvPx, tvRank, tvChange;

        HighViewHolder(View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_high_from);
            tvTo = itemView.findViewById(R.id.tv_high_to);
            tvPx = itemView.findViewById(R.id.tv_high_px);
            tvRank = itemView.findViewById(R.id.tv_high_rank);
            tvChange = itemView.findViewById(R.id.tv_high_change);
        }
    }

    public interface onClickListener {
        void goChange(BidNotifyBean bidNotifyBean);
    }
}
