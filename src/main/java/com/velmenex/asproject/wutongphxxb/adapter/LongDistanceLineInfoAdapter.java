/*
 * Lists RecommendLineForLongDistance records with a company name, a from-to route, heavy and light
 * cargo prices and a time, plus a checkbox for choosing at most one line. The choice is held in
 * checkedPosition, -1 for none. Each tap moves the choice to the tapped row, or clears it when
 * that row was already chosen, then redraws the affected rows and tells
 * OnLineItemCheckedChangeListener. setList replaces the list without redrawing and leaves
 * checkedPosition unchanged.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.RecommendLineForLongDistance;

import java.util.List;

/**
 * Recommended lines for a long-distance shipment. One line at most is checked; a tap checks the row
 * or, when it is the checked one, unchecks it.
 */
public class LongDistanceLineInfoAdapter extends RecyclerView.Adapter<LongDistanceLineInfoAdapter.InfoHolder> {

    private final Context mContext;
    private List<RecommendLineForLongDistance> mList;
    /**
     * Index of the chosen line, or -1 when no line is chosen.
     */
    private int checkedPosition = -1;
    private OnLineItemCheckedChangeListener onLineItemCheckedChangeListener;

    public LongDistanceLineInfoAdapter(Context context, List<RecommendLineForLongDistance> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<RecommendLineForLongDistance> list) {
        this.mList = list;
    }

    public void setOnLineItemCheckedChangeListener(OnLineItemCheckedChangeListener onLineItemCheckedChangeListener) {
        this.onLineItemCheckedChangeListener = onLineItemCheckedChangeListener;
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final InfoHolder holder, int position) {
        RecommendLineForLongDistance line = mList.get(position);
        holder.tvTitle.setText(str(line.getCompanyName()));
        // For example, from "A", to "B" and prices "120" and "300" give "A-B 重货120 轻货300"; null
        // parts print as empty.
        holder.tvInfo.setText(str(line.getFrom()) + "-" + str(line.getTo()) + " 重货" + str(line.getHeavyPrice()) + " 轻货" + str(line.getLightPrice()));
        holder.tvTime.setText(str(line.getTime()));
        // Recomputed on every bind, because a holder may have shown the checked row before it was
        // recycled.
        holder.cbCheck.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = checkedPosition;
            // With row 1 chosen, tapping row 1 gives checked false and checkedPosition -1; tapping
            // row 4 gives checked true and checkedPosition 4.
            boolean checked = pos != checkedPosition;
            checkedPosition = checked ? pos : -1;
            // old is -1 when nothing was chosen, so there is no earlier row to redraw.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(pos);
            // Receives only the row index and whether it is now chosen, so the owner looks the
            // line up in its own list.
            if (onLineItemCheckedChangeListener != null) {
                onLineItemCheckedChangeListener.checkedChange(pos, checked);
            }
        });
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        TextView tvTitle, tvInfo, tvTime;

        InfoHolder(View itemView) {
            super(itemView);
            cbCheck = itemView.findViewById(R.id.cb_recommend_check);
            tvTitle = itemView.findViewById(R.id.tv_recommend_title);
            tvInfo = itemView.findViewById(R.id.tv_recommend_info);
            tvTime = itemView.findViewById(R.id.tv_recommend_time);
        }
    }

    public interface OnLineItemCheckedChangeListener {
        void checkedChange(int position, boolean checked);
    }
}
