/*
 * Lists goods category names from a list the caller supplies and reports a tapped name with its
 * position to an optional listener. Rows reuse the item_recyclerview_select_area layout and its
 * btn_item_area text view.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

/**
 * 选择货品类别的recyclerview的adapter
 */
public class SelectGodNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Null until setList is called; getItemCount then reports 0, so no bind happens.
     */
    private List<String> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public SelectGodNameAdapter(Context context){
        this.context=context;
    }
    /**
     * Does not notify the RecyclerView, so callers must refresh it themselves after setting the
     * list.
     */
    public void setList(List<String> list){
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectGodNameAdapter.GpqNameViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_recyclerview_select_area, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectGodNameAdapter.GpqNameViewHolder gpqNameViewHolder=(SelectGodNameAdapter.GpqNameViewHolder)holder;
        gpqNameViewHolder.tvGoodName.setText(list.get(position));
        // The listener is checked at tap time, so a listener set after binding still receives
        // taps.
        gpqNameViewHolder.tvGoodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // Reads the name from the list field when the row is tapped, not the name
                    // captured at bind time.
                    onItemClickListener.onItemClick(position,list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list==null)return 0;
        return list.size();
    }

    class GpqNameViewHolder extends RecyclerView.ViewHolder{
        TextView tvGoodName;
        public GpqNameViewHolder(View view) {

            super(view);
            tvGoodName=view.findViewById(R.id.btn_item_area);
        }
    }
    /**
     * Callback that receives the tapped position and its name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String gpdq);
    }
    public void setOnItemClickListener(SelectGodNameAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
