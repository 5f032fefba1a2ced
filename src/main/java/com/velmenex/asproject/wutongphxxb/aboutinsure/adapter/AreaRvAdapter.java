/*
 * Shows an array of area names in a RecyclerView, one TextView per cell, and reports a tapped cell
 * by its index. The caller swaps arrays with setData, which rebinds every row, and registers one
 * listener. The listener gets only an index, so the caller maps it back into the array it last
 * passed in.
 */
package com.velmenex.asproject.wutongphxxb.aboutinsure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 保险选择地址的网格：每格一个省或市名，点击回调其位置。
 */
public class AreaRvAdapter extends RecyclerView.Adapter<AreaRvAdapter.AreaHolder> {
    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private String[] data;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public AreaRvAdapter(String[] data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * 换成新的名称并刷新
     */
    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_select_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {
        // The index in data equals the adapter position, so the names appear in array order.
        holder.tvName.setText(data[position]);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each click, so a listener set after the rows were
                // bound still gets taps.
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after rows move. It is -1 (RecyclerView.NO_POSITION) while the
                    // row has no current position.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.length;
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        AreaHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.btn_item_area);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
