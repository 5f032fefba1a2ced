/*
 * Shows a fixed array of labels as checkable boxes and lets at most one be chosen. The chosen
 * index is stored as text and compared against each row's position on bind. It is changed either
 * by setCheckedItemPosition or by a tap on a box, and both rebind every row. The listener is told
 * only the tapped position, not whether it became chosen or cleared.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Single-choice grid over strings. The choice is kept as the position in string form, "" when
 * nothing is chosen; tapping the chosen box again clears it.
 */
public class CarRequirementRecyclerAdapter extends RecyclerView.Adapter<CarRequirementRecyclerAdapter.CarRequirementViewHolder> {

    private final String[] stringList;
    private final Context context;
    /**
     * Compared with String.valueOf(position), so a value such as "03" or "a" matches no row and
     * shows nothing checked.
     */
    private String checkedItemPosition = "";
    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public CarRequirementRecyclerAdapter(String[] stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }

    public String getCheckedItemPosition() {
        return checkedItemPosition;
    }

    public void setCheckedItemPosition(String checkedItemPosition) {
        this.checkedItemPosition = checkedItemPosition == null ? "" : checkedItemPosition;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    @Override
    public CarRequirementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarRequirementViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recycler_car_requirement, parent, false));
    }

    @Override
    public void onBindViewHolder(final CarRequirementViewHolder holder, int position) {
        holder.cbCarInfo.setText(stringList[position]);
        // Labels longer than 4 characters are drawn at 12sp, as in the multi-choice grid.
        if (stringList[position].length() > 4) {
            holder.cbCarInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Short labels are reset to the size read from the layout, otherwise a holder reused
            // from a long label would keep 12sp. A 4-character label gets the default size and a
            // 5-character one 12sp.
            holder.cbCarInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        }
        holder.cbCarInfo.setChecked(checkedItemPosition.equals(String.valueOf(position)));
        holder.cbCarInfo.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (checkedItemPosition.equals(String.valueOf(pos))) {
                checkedItemPosition = "";
            } else {
                checkedItemPosition = String.valueOf(pos);
            }
            // Every row is rebound because the previous choice is not kept as an index, so its row
            // could not be notified alone.
            notifyDataSetChanged();
            if (onItemCheckedChangedListener != null) {
                onItemCheckedChangedListener.itemCheckedChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList == null ? 0 : stringList.length;
    }

    static class CarRequirementViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCarInfo;
        final float defaultTextSize;

        CarRequirementViewHolder(View itemView) {
            super(itemView);
            cbCarInfo = itemView.findViewById(R.id.cb_item_car_requirement);
            // Read once at creation, before any bind has changed it, and in pixels, which is why
            // the reset uses COMPLEX_UNIT_PX.
            defaultTextSize = cbCarInfo.getTextSize();
        }
    }

    public interface OnItemCheckedChangedListener {
        void itemCheckedChanged(int position);
    }
}
