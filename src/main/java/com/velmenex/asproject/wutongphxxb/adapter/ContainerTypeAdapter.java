/*
 * Shows a fixed array of strings as selectable text buttons and highlights the entry equal to
 * strChosed. An entry that contains a space displays only its second space-separated part. A tap
 * reports the bound position to an optional listener, but the adapter does not move the highlight
 * itself, so the caller sets strChosed and refreshes.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.LogUtils;

public class ContainerTypeAdapter extends RecyclerView.Adapter<ContainerTypeAdapter.MyHolder> {

     private Context mContext;
     private String[]  listData;

     /**
      * Compared against the whole entry, not the displayed part; null highlights nothing.
      */
     private String strChosed ;

    /**
     * Does not notify the adapter, so the caller must refresh the list for the change to show.
     */
    public void setStrChosed(String strChosed) {
        this.strChosed = strChosed;
    }

    public ContainerTypeAdapter(Context mContext, String[] listData) {
        this.mContext = mContext;
        this.listData =listData;
    }

    @Override
    public ContainerTypeAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_select_trans_type, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContainerTypeAdapter.MyHolder holder, final int position) {


        LogUtils.LogEInfo("zhefu", "地址 = " +listData[position]);
        // For "a b c" the row shows "b". An entry with no space, or an empty one, is shown
        // unchanged.
        String[]sString = listData[position].split(" ");
        if (sString.length > 1){
            holder.tvType.setText(sString[1]);
        } else {
            holder.tvType.setText(listData[position]);
        }

        if (listData[position].equals(strChosed)){

            holder.tvType.setBackgroundResource(R.drawable.shape_blue_button);
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            // Restoring the look stored in the holder is needed because a recycled row may still
            // carry another entry's highlight.
            holder.tvType.setBackground(holder.defaultBackground);
            holder.tvType.setTextColor(holder.defaultTextColors);
        }


        // 添加监听
        if (onItemClickListener != null) {
            // Attached only when a listener is already set at bind time; the click reports the
            // position captured during this bind.
            holder.tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listData.length;
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tvType;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        /**
         * The default background and text colors are read here, before any highlight is applied,
         * so that binding can restore them.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.btn_item_trans_type);
            defaultBackground = tvType.getBackground();
            defaultTextColors = tvType.getTextColors();
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void OnItemClick(int position);
    }
}
