/*
 * Lists RecommendCar records with plate and contact, type, length in metres, load in tonnes and a
 * time, and a checkbox for picking at most one car. The picked row lives in checkedPosition. Each
 * tap toggles the row, redraws the old and new rows, and then reports the position and its new
 * state to OnCarItemCheckedChangeListener. setList swaps the list without refreshing, and
 * checkedPosition is kept across the swap.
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
import com.velmenex.asproject.wutongphxxb.bean.RecommendCar;

import java.util.List;

/**
 * Recommended cars for a long-distance shipment. One car at most is checked; a tap checks the row
 * or, when it is the checked one, unchecks it.
 */
public class LongDistanceCarInfoAdapter extends RecyclerView.Adapter<LongDistanceCarInfoAdapter.InfoHolder> {

    private final Context mContext;
    private List<RecommendCar> mList;
    /**
     * Index of the single checked row; -1 means none is checked.
     */
    private int checkedPosition = -1;
    private OnCarItemCheckedChangeListener onCarItemCheckedChangeListener;

    public LongDistanceCarInfoAdapter(Context context, List<RecommendCar> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<RecommendCar> list) {
        this.mList = list;
    }

    public void setOnCarItemCheckedChangeListener(OnCarItemCheckedChangeListener onCarItemCheckedChangeListener) {
        this.onCarItemCheckedChangeListener = onCarItemCheckedChangeListener;
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final InfoHolder holder, int position) {
        RecommendCar car = mList.get(position);
        holder.tvTitle.setText(str(car.getChehao()) + " " + str(car.getContact()));
        // For example, chexing "A", chechang "9.6" and zaizhong "18" give "A 9.6米 18吨"; a null
        // field leaves only its unit.
        holder.tvInfo.setText(str(car.getChexing()) + " " + str(car.getChechang()) + "米 " + str(car.getZaizhong()) + "吨");
        holder.tvTime.setText(str(car.getDatatime()));
        // Set on every bind, so a recycled box drops the check of the row it showed before.
        holder.cbCheck.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = checkedPosition;
            // Tapping the checked row unchecks it, and tapping any other row moves the check
            // there. With row 2 checked, tapping 5 sets checkedPosition to 5 and redraws rows 2
            // and 5; tapping 5 again sets it to -1.
            boolean checked = pos != checkedPosition;
            checkedPosition = checked ? pos : -1;
            // Redraws the previously checked row so its box clears; this is skipped when nothing
            // was checked.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(pos);
            // Runs after the state change and redraws, with checked false when the tap cleared the
            // choice.
            if (onCarItemCheckedChangeListener != null) {
                onCarItemCheckedChangeListener.checkedChange(pos, checked);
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

    public interface OnCarItemCheckedChangeListener {
        void checkedChange(int position, boolean checked);
    }
}
