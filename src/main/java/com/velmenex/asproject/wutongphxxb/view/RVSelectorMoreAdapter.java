package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.Arrays;
import java.util.List;

/**
 * Selector that first shows the short list plus a "more" cell; the cell switches to the long
 * list. Checked names are kept across the switch.
 */
public class RVSelectorMoreAdapter extends RVSelectorAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;

    private final String[] shortList;
    private final String[] moreList;
    private boolean showMore;

    public RVSelectorMoreAdapter(Context context, String[] shortList, String[] moreList) {
        super(context, shortList);
        this.shortList = shortList;
        this.moreList = moreList;
    }

    /**
     * true shows the long list, false the short list with the "more" cell.
     */
    public void switchData(boolean showMore) {
        if (this.showMore == showMore) return;
        this.showMore = showMore;
        setData(showMore ? moreList : shortList);
    }

    /**
     * A saved name that only the long list has opens the long list first.
     */
    @Override
    public void setSelectedItems(String[] items) {
        if (!showMore && items != null) {
            List<String> shortNames = Arrays.asList(shortList);
            List<String> moreNames = Arrays.asList(moreList);
            for (String name : items) {
                if (name != null && !shortNames.contains(name.trim()) && moreNames.contains(name.trim())) {
                    switchData(true);
                    break;
                }
            }
        }
        super.setSelectedItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_ITEM : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new MoreHolder(LayoutInflater.from(mContext).inflate(R.layout.new_item_rv_selector, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreHolder) {
            ((MoreHolder) holder).tvMore.setText("更多");
            ((MoreHolder) holder).tvMore.setOnClickListener(v -> switchData(true));
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return showMore ? mData.size() : mData.size() + 1;
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        final TextView tvMore;

        MoreHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tv_item);
        }
    }
}
