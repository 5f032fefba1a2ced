/*
 * Builds a two-level list. The outer adapter makes one item_select_area_inter row per AreaInter,
 * holding the group title and an inner RecyclerView. Each bind gives that inner view a fresh
 * NameAdapter over the group's names. NameAdapter is an inner class, so every grid shares the
 * outer context, the chosen name and the click listener. The chosen name is fixed at construction,
 * while the listener can be set later and still reaches grids already shown.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.AreaInter;

import java.util.List;

/**
 * Groups of countries/regions (hot, South-East Asia, ...): a title and a four-column grid of
 * names per group. The name equal to chosen is highlighted; a tap reports the name.
 */
public class SelectAreaInterAdapter extends RecyclerView.Adapter<SelectAreaInterAdapter.GroupHolder> {

    private final Context mContext;
    private final List<AreaInter> mList;
    /**
     * Compared with each name through equals, so a null value matches nothing and no cell is
     * highlighted.
     */
    private final String chosen;
    private OnItemClickListener onItemClickListener;

    public SelectAreaInterAdapter(Context context, List<AreaInter> list, String chosen) {
        this.mContext = context;
        this.mList = list;
        this.chosen = chosen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout manager is set once per holder here, because rebinding only swaps the
        // adapter. Nested scrolling is turned off so the inner grid does not scroll on its own
        // inside the outer list.
        GroupHolder holder = new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_area_inter, parent, false));
        holder.rvNames.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.rvNames.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        AreaInter areaInter = mList.get(position);
        holder.tvType.setText(areaInter.getAreaType());
        // A new NameAdapter on every bind means a recycled group row drops the previous group's
        // names entirely.
        holder.rvNames.setAdapter(new NameAdapter(areaInter.getAreaNames()));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        RecyclerView rvNames;

        GroupHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_area_inter_type);
            rvNames = itemView.findViewById(R.id.rv_area_inter_names);
        }
    }

    /**
     * Non-static so that it can read mContext, chosen and onItemClickListener of the enclosing
     * adapter.
     */
    private class NameAdapter extends RecyclerView.Adapter<NameHolder> {
        private final String[] names;

        NameAdapter(String[] names) {
            // A group with null names shows only its title, with an empty grid beneath it.
            this.names = names == null ? new String[0] : names;
        }

        @Override
        public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NameHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_select_area, parent, false));
        }

        @Override
        public void onBindViewHolder(final NameHolder holder, int position) {
            final String name = names[position];
            holder.tvName.setText(name);
            // Both the background and the text colour are set in each branch, so a recycled cell
            // that was highlighted for another name is reset.
            if (name.equals(chosen)) {
                holder.tvName.setBackgroundResource(R.drawable.shape_blue_button);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.tvName.setBackgroundResource(R.drawable.shape_gray_button);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
            }
            holder.tvName.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after the grid was shown still
                // receives taps; the name is the one captured at bind.
                if (onItemClickListener != null) onItemClickListener.OnItemClick(name);
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        NameHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.btn_item_area);
        }
    }

    /**
     * Receives the tapped name exactly as it was shown in the grid.
     */
    public interface OnItemClickListener {
        void OnItemClick(String countryName);
    }
}
