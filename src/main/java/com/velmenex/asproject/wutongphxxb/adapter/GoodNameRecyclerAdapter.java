/*
 * Lists goods names as tappable text buttons. The entry equal to selectName is drawn with a blue
 * background and white text, and every other row gets back its holder's default look. A tap
 * reports the bound position to the listener, which is called without a null check and so must be
 * set before taps can happen.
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

public class GoodNameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] strings;

    private String selectName;

    /**
     * Does not refresh; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public GoodNameRecyclerAdapter(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodNameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_select_area, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        GoodNameViewHolder viewHolder = (GoodNameViewHolder) holder;
        viewHolder.tvGoodName.setText(strings[position]);

        // Each entry must be non-null, since equals is called on it; a null selectName matches
        // nothing.
        if (strings[position].equals(selectName)){
            viewHolder.tvGoodName.setBackgroundResource(R.drawable.shape_blue_button);
            viewHolder.tvGoodName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // The reset is needed because a recycled holder may still show the previous entry's
            // highlight.
            viewHolder.tvGoodName.setBackgroundDrawable(viewHolder.defaultBackground);
            viewHolder.tvGoodName.setTextColor(viewHolder.defaultTextColors);
        }

        viewHolder.tvGoodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    class GoodNameViewHolder extends RecyclerView.ViewHolder {

        TextView tvGoodName;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        /**
         * Stores the inflated background and text colors before any binding changes them.
         */
        public GoodNameViewHolder(View itemView) {
            super(itemView);
            tvGoodName = (TextView) itemView.findViewById(R.id.btn_item_area);
            defaultBackground = tvGoodName.getBackground();
            defaultTextColors = tvGoodName.getTextColors();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
