/*
 * Shows RecommendedMerchant records with company, price text and contact, and lets the user choose
 * at most one. checkedPosition holds the choice, -1 for none. Choosing and clearing go to
 * different callbacks: moving the choice calls checkedChange(pos, true), and clearing it calls
 * cancleSelect. setMerchants resets the choice when it falls outside the new list, then redraws
 * everything.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.RecommendedMerchant;

import java.util.List;

/**
 * Recommended special-line merchants. A tap checks the merchant (checkedChange(position, true));
 * tapping the checked one again clears the choice (cancleSelect).
 */
public class MerchantRecyclerAdapter extends RecyclerView.Adapter<MerchantRecyclerAdapter.MerchantHolder> {

    private final Context mContext;
    private List<RecommendedMerchant> mList;
    /**
     * Index of the chosen merchant, or -1 when none is chosen.
     */
    private int checkedPosition = -1;
    private OnMerchantItemCheckedChangeListener listener;

    public MerchantRecyclerAdapter(Context context, List<RecommendedMerchant> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list; a choice is kept only while it still points into the list.
     */
    public void setMerchants(List<RecommendedMerchant> list) {
        this.mList = list;
        // With choice 4 and a new list of 3 items, the choice becomes -1. With choice 1 and 3
        // items, it stays 1 even if row 1 now holds a different merchant.
        if (list == null || checkedPosition >= list.size()) {
            checkedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setOnMerchantItemCheckedChangeListener(OnMerchantItemCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public MerchantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MerchantHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final MerchantHolder holder, int position) {
        RecommendedMerchant merchant = mList.get(position);
        holder.tvTitle.setText(merchant.getCompanyName());
        // An empty or null price shows "运价面议"; otherwise the price directly follows "运价", as in
        // "运价500".
        holder.tvInfo.setText(TextUtils.isEmpty(merchant.getPrice()) ? "运价面议" : "运价" + merchant.getPrice());
        holder.tvTime.setText(merchant.getContact());
        // Reset on every bind, so a recycled box does not keep the check of its previous row.
        holder.cbCheck.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = checkedPosition;
            // The same row was tapped again, so only that row needs redrawing, because no other
            // row was checked.
            if (pos == checkedPosition) {
                checkedPosition = -1;
                notifyItemChanged(pos);
                if (listener != null) listener.cancleSelect();
            } else {
                checkedPosition = pos;
                // Clears the previously chosen row's box; old is -1 when nothing was chosen
                // before.
                if (old >= 0) notifyItemChanged(old);
                notifyItemChanged(pos);
                if (listener != null) listener.checkedChange(pos, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MerchantHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        TextView tvTitle, tvInfo, tvTime;

        MerchantHolder(View itemView) {
            super(itemView);
            cbCheck = itemView.findViewById(R.id.cb_recommend_check);
            tvTitle = itemView.findViewById(R.id.tv_recommend_title);
            tvInfo = itemView.findViewById(R.id.tv_recommend_info);
            tvTime = itemView.findViewById(R.id.tv_recommend_time);
        }
    }

    public interface OnMerchantItemCheckedChangeListener {
        void checkedChange(int position, boolean isChecked);

        void cancleSelect();
    }
}
