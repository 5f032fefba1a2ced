package com.velmenex.asproject.wutongphxxb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

/**
 * Base of the list adapters that show a loading spinner before the first page arrives and a
 * message when the list stays empty. Both states are the adapter's empty view, so they need
 * bindToRecyclerView first.
 */
public abstract class MyBaseEmptyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * False turns the progress and empty views off; the list then just stays blank.
     */
    private final boolean useEmpty;

    public MyBaseEmptyAdapter(int layoutResId) {
        this(layoutResId, true);
    }

    public MyBaseEmptyAdapter(int layoutResId, boolean useEmpty) {
        super(layoutResId);
        this.useEmpty = useEmpty;
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * Shows the spinner while the list is empty. The next setNewData, or showEmptyView, replaces
     * it.
     */
    public void showProgressBar() {
        RecyclerView recyclerView = getRecyclerView();
        if (!useEmpty || recyclerView == null) return;
        setEmptyView(LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.layout_empty_progress, recyclerView, false));
    }

    public void showEmptyView(String msg) {
        showEmptyView(msg, 0, "");
    }

    /**
     * Replaces the data and, when nothing is left, shows msg in place of the rows.
     */
    public void setNewData(List<T> data, String emptyMsg) {
        setNewData(data);
        if (getData().isEmpty()) {
            showEmptyView(emptyMsg);
        }
    }

    /**
     * As setNewData(List, String), with a background colour for the empty view and a button
     * label under the message; an empty label hides the button.
     */
    public void setNewData(List<T> data, String emptyMsg, @ColorRes int bgColor, String btnText) {
        setNewData(data);
        if (getData().isEmpty()) {
            showEmptyView(emptyMsg, bgColor, btnText);
        }
    }

    private void showEmptyView(String msg, @ColorRes int bgColor, String btnText) {
        RecyclerView recyclerView = getRecyclerView();
        if (!useEmpty || recyclerView == null) return;
        View emptyView = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.layout_empty_msg, recyclerView, false);
        if (bgColor != 0) {
            emptyView.setBackgroundColor(ContextCompat.getColor(recyclerView.getContext(), bgColor));
        }
        TextView tvMsg = emptyView.findViewById(R.id.tv_empty_msg);
        tvMsg.setText(msg == null ? "" : msg);
        TextView tvBtn = emptyView.findViewById(R.id.tv_empty_btn);
        if (btnText == null || btnText.isEmpty()) {
            tvBtn.setVisibility(View.GONE);
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText(btnText);
        }
        setEmptyView(emptyView);
    }
}
