/*
 * Binds bid lines to rows and turns taps on the pause box, edit and delete controls into listener
 * calls carrying the row's current adapter position. The list is held by reference and replaced by
 * setBiddings, which also pushes one reminder to the message listener; the adapter itself never
 * reloads it. Only the pause box writes back into the data, setting state 2 or 3 on the line
 * before the listener hears of the change.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.Bidding;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of bid lines: route, own bid and top bid in 物流币, a pause box, edit and delete. State 3
 * is bidding, any other state is paused; the pause box is checked while paused.
 */
public class BidRecyclerAdapter extends RecyclerView.Adapter<BidRecyclerAdapter.BidViewHolder> {

    private final Activity mActivity;
    private List<Bidding> mBiddings;
    private OnDeleteClickListener onDeleteClickListener;
    private OnEditClickListener onEditClickListener;
    private OnStartCheckedChangeListener onStartCheckedChangeListener;
    /**
     * Must be set before setBiddings for that call's reminder to be reported; setting it later
     * does not replay a reminder.
     */
    private onGetMSGListener getMSGListener;

    public BidRecyclerAdapter(ArrayList<Bidding> biddings, Activity activity) {
        this.mBiddings = biddings;
        this.mActivity = activity;
    }

    /**
     * Takes the list and hands the first non-empty reminder of its lines to the message listener.
     */
    public void setBiddings(List<Bidding> biddings) {
        // The list is only swapped, not copied or notified, so rows already shown keep their old
        // text until the adapter is notified. With lines whose reminders are "", "A" and "B",
        // showMSG runs once with "A"; a null list or no listener reports nothing.
        this.mBiddings = biddings;
        if (getMSGListener != null && biddings != null) {
            for (Bidding bidding : biddings) {
                if (!TextUtils.isEmpty(bidding.getRemindmsg())) {
                    getMSGListener.showMSG(bidding.getRemindmsg());
                    break;
                }
            }
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public void setOnStartCheckedChangeListener(OnStartCheckedChangeListener onStartCheckedChangeListener) {
        this.onStartCheckedChangeListener = onStartCheckedChangeListener;
    }

    public void setGetMSGListener(onGetMSGListener getMSGListener) {
        this.getMSGListener = getMSGListener;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_bid_manage, parent, false);
        return new BidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BidViewHolder holder, int position) {
        // Every view is set on each bind, including hiding an empty reminder, because recycled
        // holders still carry the previous line's text and visibility.
        final Bidding bidding = mBiddings.get(position);
        holder.tvFrom.setText(AreaUtils.formatAreaSpace(bidding, " ", true));
        holder.tvTo.setText(AreaUtils.formatAreaSpace(bidding, " ", false));
        holder.tvPx.setText("我的出价" + bidding.getPx() + "物流币");
        holder.tvTopPx.setText("当前最高" + bidding.getToppx() + "物流币");
        holder.tvTime.setText(bidding.getTime() == null ? "" : bidding.getTime());
        if (TextUtils.isEmpty(bidding.getRemindmsg())) {
            holder.tvRemind.setVisibility(View.GONE);
        } else {
            holder.tvRemind.setVisibility(View.VISIBLE);
            holder.tvRemind.setText(bidding.getRemindmsg());
        }

        // The listener is cleared before the box is set, so binding does not report a change.
        holder.cbPause.setOnCheckedChangeListener(null);
        // State 3 leaves the box unchecked; any other state, for example 2, shows it checked.
        holder.cbPause.setChecked(bidding.getState() != 3);
        holder.cbPause.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The row keeps the new state locally; the list is not reloaded after the request.
            mBiddings.get(pos).setState(isChecked ? 2 : 3);
            if (onStartCheckedChangeListener != null) {
                onStartCheckedChangeListener.onCheckedChange(pos, isChecked);
            }
        });
        holder.tvEdit.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Edit and delete only report the position; nothing in this adapter removes or changes
            // the line, so any list change and notification is left to the listener.
            if (pos != RecyclerView.NO_POSITION && onEditClickListener != null) {
                onEditClickListener.onEdit(pos);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onDeleteClickListener != null) {
                onDeleteClickListener.onDelete(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mBiddings == null ? 0 : mBiddings.size();
    }

    static class BidViewHolder extends RecyclerView.ViewHolder {
        TextView tvFrom, tvTo, tvPx, tvTopPx, tvTime, tvRemind, tvEdit, tvDelete;
        CheckBox cbPause;

        BidViewHolder(View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_bid_from);
            tvTo = itemView.findViewById(R.id.tv_bid_to);
            tvPx = itemView.findViewById(R.id.tv_bid_px);
            tvTopPx = itemView.findViewById(R.id.tv_bid_top_px);
            tvTime = itemView.findViewById(R.id.tv_bid_time);
            tvRemind = itemView.findViewById(R.id.tv_bid_remind);
            tvEdit = itemView.findViewById(R.id.tv_bid_edit);
            tvDelete = itemView.findViewById(R.id.tv_bid_delete);
            cbPause = itemView.findViewById(R.id.cb_bid_pause);
        }
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    public interface OnEditClickListener {
        void onEdit(int position);
    }

    /**
     * isChecked true means the user paused the line, false that bidding is to start again.
     */
    public interface OnStartCheckedChangeListener {
        void onCheckedChange(int position, boolean isChecked);
    }

    public interface onGetMSGListener {
        void showMSG(String msg);
    }
}
