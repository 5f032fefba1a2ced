package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of checkable strings. With a limit of 1 it is single choice (a new check replaces the old
 * one); with a larger limit a check beyond it is refused. When not checkable a tap only reports
 * the string. With exclusiveFirst the first entry (the "no limit" entry) cannot be combined with
 * the others.
 */
public class RVSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    protected final List<SelectableItem> mData = new ArrayList<>();
    private int mMaxSelectNum;
    private final boolean exclusiveFirst;
    private boolean mCheckable = true;
    private boolean mNeedChangeTextSize;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemSelectedTextListener mOnItemSelectedTextListener;

    public RVSelectorAdapter(Context context, String[] data) {
        this(context, data, 1, false);
    }

    public RVSelectorAdapter(Context context, String[] data, int maxSelectNum, boolean exclusiveFirst) {
        this.mContext = context;
        this.mMaxSelectNum = maxSelectNum;
        this.exclusiveFirst = exclusiveFirst;
        setData(data);
    }

    /**
     * Replaces the entries; names that were checked stay checked when they are still present.
     */
    protected void setData(String[] data) {
        List<String> checked = new ArrayList<>();
        for (SelectableItem item : mData) {
            if (item.select) checked.add(item.name);
        }
        mData.clear();
        if (data != null) {
            for (String name : data) {
                SelectableItem item = new SelectableItem(name);
                item.select = checked.contains(name);
                mData.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
    }

    public void setNeedChangeTextSize(boolean needChangeTextSize) {
        mNeedChangeTextSize = needChangeTextSize;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnItemSelectedTextListener(OnItemSelectedTextListener listener) {
        mOnItemSelectedTextListener = listener;
    }

    /**
     * Unchecks every entry.
     */
    public void resetSelected() {
        for (SelectableItem item : mData) {
            item.select = false;
        }
        notifyDataSetChanged();
        notifySelectedText();
    }

    /**
     * Unchecks every entry, the exclusive first entry included; used before a saved selection is
     * applied again.
     */
    public void resetSelectedAll() {
        resetSelected();
    }

    public void setSelectedItem(String item) {
        setSelectedItems(new String[]{item});
    }

    /**
     * Checks the comma-separated names.
     */
    public void setSelectedItems(String items) {
        if (items == null) return;
        setSelectedItems(items.split(","));
    }

    /**
     * Checks the given names in addition to the current checks, within the limit. Empty names are
     * skipped.
     */
    public void setSelectedItems(String[] items) {
        if (items == null) return;
        for (String name : items) {
            if (TextUtils.isEmpty(name)) continue;
            for (SelectableItem item : mData) {
                if (name.trim().equals(item.name)) {
                    if (!item.select) {
                        if (mMaxSelectNum == 1) clearChecks();
                        if (mMaxSelectNum == 1 || selectedCount() < mMaxSelectNum) item.select = true;
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
        notifySelectedText();
    }

    /**
     * Checked names in list order, joined with ",".
     */
    public String getSelectedStrings() {
        return TextUtils.join(",", getSelectedArray());
    }

    public String[] getSelectedArray() {
        List<String> list = new ArrayList<>();
        for (SelectableItem item : mData) {
            if (item.select) list.add(item.name);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Positions of the checked entries, as strings.
     */
    public String[] getSelectedIndexesArray() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).select) list.add(String.valueOf(i));
        }
        return list.toArray(new String[0]);
    }

    public String getSelectedIndexesString() {
        return TextUtils.join(",", getSelectedIndexesArray());
    }

    private int selectedCount() {
        int count = 0;
        for (SelectableItem item : mData) {
            if (item.select) count++;
        }
        return count;
    }

    private void clearChecks() {
        for (SelectableItem item : mData) {
            item.select = false;
        }
    }

    private void notifySelectedText() {
        if (mOnItemSelectedTextListener != null) {
            mOnItemSelectedTextListener.onItemSelected(getSelectedStrings());
        }
    }

    /**
     * Applies a tap on the entry at position.
     */
    protected void toggle(int position) {
        SelectableItem item = mData.get(position);
        if (!mCheckable) {
            if (mOnItemSelectedListener != null) mOnItemSelectedListener.onItemSelected(item.name);
            return;
        }
        if (item.select) {
            item.select = false;
        } else if (mMaxSelectNum == 1) {
            clearChecks();
            item.select = true;
        } else {
            if (exclusiveFirst) {
                if (position == 0) {
                    clearChecks();
                } else if (!mData.isEmpty()) {
                    mData.get(0).select = false;
                }
            }
            if (selectedCount() >= mMaxSelectNum) {
                ToastUtils.showToast(String.format(Locale.CHINA, "最多选择%d个", mMaxSelectNum));
                notifyDataSetChanged();
                return;
            }
            item.select = true;
        }
        notifyDataSetChanged();
        if (item.select && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(item.name);
        }
        notifySelectedText();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rv_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        SelectableItem item = mData.get(position);
        holder.cbItem.setText(item.name);
        holder.cbItem.setChecked(item.select);
        if (mNeedChangeTextSize && !TextUtils.isEmpty(item.name) && item.name.length() > 4) {
            holder.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        }
        holder.cbItem.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                toggle(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CheckBox cbItem;
        final float defaultTextSize;

        ItemHolder(View itemView) {
            super(itemView);
            cbItem = itemView.findViewById(R.id.cb_item);
            defaultTextSize = cbItem.getTextSize();
        }
    }

    protected static class SelectableItem {
        final String name;
        boolean select;

        SelectableItem(String name) {
            this.name = name;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String name);
    }

    public interface OnItemSelectedTextListener {
        void onItemSelected(String selectedText);
    }
}
