package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder base with a typed findViewById for the row's child views.
 */
public abstract class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getChildView(View root, @IdRes int id) {
        return (T) root.findViewById(id);
    }
}
