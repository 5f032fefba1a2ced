/*
 * Shows the five fixed labels in MENUS as rows and reports the tapped index to
 * OnMenuItemClickListener; the row count always equals MENUS.length. The index is the only link
 * between a row and its action. Reordering or inserting labels therefore changes which action each
 * row triggers on the page.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Menu rows of the "Mine" page. A tap reports the row index, which the page maps to company
 * images (0), my tasks (1), the invite page (2), error report (3) and settings (4).
 */
public class MineMenuRecyclerAdapter extends RecyclerView.Adapter<MineMenuRecyclerAdapter.MenuHolder> {

    /**
     * Order matters, because the index of each label is the value the listener receives.
     */
    private static final String[] MENUS = {"企业展示", "我的任务", "邀请有礼", "挑错有礼", "设置"};

    /**
     * Used here only to get a LayoutInflater for the rows.
     */
    private final Activity mActivity;
    private OnMenuItemClickListener onMenuItemClickListener;

    public MineMenuRecyclerAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mine_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuHolder holder, int position) {
        holder.tvMenu.setText(MENUS[position]);
        holder.itemView.setOnClickListener(v -> {
            // Uses the live adapter position, which is NO_POSITION while the holder is detached;
            // such taps are dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return MENUS.length;
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        TextView tvMenu;

        MenuHolder(View itemView) {
            super(itemView);
            tvMenu = itemView.findViewById(R.id.tv_mine_menu);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }
}
