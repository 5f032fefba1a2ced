/*
 * Fills a RecyclerView with the strings of R.array.requirement_car_type, one button-styled row per
 * string, and reports taps by row index through OnItemClickListener. The highlighted row is fixed
 * at construction in checkedIndex, and nothing here changes it later, so a different highlight
 * needs a new adapter. The row count always equals the array length, because the array is read
 * once in the constructor.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * List of the required car types (R.array.requirement_car_type). The row at checkedIndex is drawn
 * highlighted; a tap reports the row index.
 */
public class CarTypeRecyclerAdapter extends RecyclerView.Adapter<CarTypeRecyclerAdapter.CarTypeViewHolder> {

    private final Context context;
    private final String[] carTypes;
    /**
     * -1 when no type is preselected.
     */
    private final int checkedIndex;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public CarTypeRecyclerAdapter(Context context) {
        // -1 matches no position, so every row is drawn with the gray style.
        this(context, -1);
    }

    public CarTypeRecyclerAdapter(Context context, int checkedIndex) {
        this.context = context;
        this.checkedIndex = checkedIndex;
        // Loaded once and never reloaded, so the list keeps a fixed length for the adapter's
        // lifetime.
        this.carTypes = context.getResources().getStringArray(R.array.requirement_car_type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarTypeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recyclerview_select_car_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final CarTypeViewHolder holder, int position) {
        holder.tvCarType.setText(carTypes[position]);
        // Both branches set the background and the text colour, because a recycled holder may
        // still carry the other style from the row it showed before.
        if (position == checkedIndex) {
            holder.tvCarType.setBackgroundResource(R.drawable.shape_blue_button);
            holder.tvCarType.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvCarType.setBackgroundResource(R.drawable.shape_gray_button);
            holder.tvCarType.setTextColor(context.getResources().getColor(R.color.color_text_black));
        }
        holder.tvCarType.setOnClickListener(v -> {
            // Reads the position at tap time instead of capturing position, which could be stale
            // after the holder is rebound; NO_POSITION means the holder is detached or waiting for
            // layout.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return carTypes.length;
    }

    static class CarTypeViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarType;

        CarTypeViewHolder(View itemView) {
            super(itemView);
            tvCarType = itemView.findViewById(R.id.btn_item_car_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
