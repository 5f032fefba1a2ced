/*
 * Shows trial prices for same-city cars and keeps a single checked row as an index into the
 * current list. A row tap moves or clears that index, rebinds the rows involved and tells
 * OnItemCheckListener; the getters then read ids from the checked entry. setList resets the index
 * but does not notify, so the caller refreshes the view.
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
import com.velmenex.asproject.wutongphxxb.bean.SameCityPriceTrial;

import java.util.List;

/**
 * Same-city cars with their trial price. At most one car is checked; checking another one moves
 * the check, checking the same one again clears it.
 */
public class CallCarRecyclerAdapter extends RecyclerView.Adapter<CallCarRecyclerAdapter.CarViewHolder> {

    private final Context mContext;
    private List<SameCityPriceTrial> mList;
    /**
     * Position of the checked car, -1 when none.
     */
    private int checkedPosition = -1;
    private OnItemCheckListener onItemCheckListener;

    public CallCarRecyclerAdapter(Context context, List<SameCityPriceTrial> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list; the check is dropped because positions no longer match.
     */
    public void setList(List<SameCityPriceTrial> list) {
        this.mList = list;
        checkedPosition = -1;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    private SameCityPriceTrial getChecked() {
        // Guards against a stale index as well as none: if the list shrank below the checked
        // position, each getter answers "" as if nothing were checked.
        if (mList == null || checkedPosition < 0 || checkedPosition >= mList.size()) return null;
        return mList.get(checkedPosition);
    }

    /**
     * Id of the checked car, "" when none.
     */
    public String getCheckedId() {
        SameCityPriceTrial checked = getChecked();
        // String.valueOf turns the id into text, so callers get "" for no choice and the id's text
        // otherwise.
        return checked == null ? "" : String.valueOf(checked.getId());
    }

    public String getCustId() {
        SameCityPriceTrial checked = getChecked();
        return checked == null ? "" : String.valueOf(checked.getCustId());
    }

    public String getCarSourceId() {
        SameCityPriceTrial checked = getChecked();
        return checked == null ? "" : String.valueOf(checked.getCarSourceId());
    }

    /**
     * Position of the checked car as text, "" when none.
     */
    public String getCheckPosition() {
        return getChecked() == null ? "" : String.valueOf(checkedPosition);
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_call_car, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CarViewHolder holder, int position) {
        SameCityPriceTrial trial = mList.get(position);
        holder.tvCarType.setText(trial.getCarType());
        holder.tvPrice.setText("¥" + trial.getCalcPrice());
        // The box only mirrors checkedPosition; taps are handled on the whole row, so the choice
        // is kept here rather than in the CheckBox.
        holder.cbCar.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = checkedPosition;
            // With row 2 checked, tapping row 5 gives old 2, checked true and checkedPosition 5,
            // rebinding rows 2 and 5. Tapping row 5 again gives checked false and checkedPosition
            // -1.
            boolean checked = pos != checkedPosition;
            checkedPosition = checked ? pos : -1;
            // The old row must be rebound too, or its box would stay drawn checked after the check
            // has moved.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(pos);
            if (onItemCheckListener != null) {
                onItemCheckListener.onItemCheck(pos, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCar;
        TextView tvCarType, tvPrice;

        CarViewHolder(View itemView) {
            super(itemView);
            cbCar = itemView.findViewById(R.id.cb_call_car);
            tvCarType = itemView.findViewById(R.id.tv_call_car_type);
            tvPrice = itemView.findViewById(R.id.tv_call_car_price);
        }
    }

    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean checked);
    }
}
