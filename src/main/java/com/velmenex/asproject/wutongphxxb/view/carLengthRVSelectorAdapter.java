/*
 * Keeps the entries as SelectableItem objects in mData and tracks choices in one of two ways. With
 * mMaxSelectNum of 1, a new check clears the previous one through mLastSelectedIndex. Otherwise
 * mSelectedNum counts checks and refuses any beyond the limit. Checkbox changes flow from the
 * ViewHolder listener into the items, then to OnItemSelectedListener with the entry's text, and
 * getSelectedArray and getSelectedStrings read the results back in list order. setData rebuilds
 * the list and resets both counters, while setNoAny drops the first entry and makes every later
 * setData drop it too. With setCheckable(false), a check is undone but still reported.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.TransportPrice;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of checkable strings. Entries whose text equals a TransportPrice weight are marked
 * alsoSelect, drawn at 40% opacity and refused when checked. With TYPE "default", an extra cell
 * after the last entry holds a clickable "more" text. setTYPE must be called before the adapter is bound,
 * because every override calls TYPE.equals.
 */
public class carLengthRVSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives clickMore when the trailing cell's text is tapped in "default" mode. It must be set
     * before that cell can be tapped, since onBindViewHolder calls it directly.
     */
    public getMoreData getMoreListener;

    public getMoreData getGetMoreListener() {
        return getMoreListener;
    }

    public void setGetMoreListener(getMoreData getMoreListener) {
        this.getMoreListener = getMoreListener;
    }

    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private Context mContext;
    /**
     * View type returned for every entry cell; the trailing cell gets NOMAL instead.
     */
    private final int MORE = 0;
    private final int NOMAL = 1;
    private List<SelectableItem> mData;
    /**
     * Selection limit. A value of 1 switches the change listener to single-choice mode, and any
     * larger value to counted multi-choice.
     */
    private int mMaxSelectNum = 1;
    /**
     * Position of the last checked entry in single-choice mode, or -1 when none is checked.
     */
    private int mLastSelectedIndex = -1;
    /**
     * Number of checked entries, kept up to date by the multi-choice branch and by
     * setSelectedItems.
     */
    private int mSelectedNum;
    private boolean mNeedChangeTextSize = false;
    private boolean mCheckable = true;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Set by setNoAny so that setData keeps removing the first entry after each rebuild.
     */
    private boolean moreNoAny = false;

    public carLengthRVSelectorAdapter(Context context, String[] data, int maxSelectNum, ArrayList<TransportPrice> carLengthList) {
        mContext = context;
        mMaxSelectNum = maxSelectNum;
        mData = new ArrayList<>();
        for (String item : data) {
            SelectableItem selectableItem = new SelectableItem(item);
            // A null price list is treated as empty, so no entry gets alsoSelect. Example: data
            // {"A","B"} with one price whose weight is "B" marks only "B".
            for (TransportPrice transportPrice : carLengthList == null ? new ArrayList<TransportPrice>() : carLengthList) {
                if (item.equals(transportPrice.getWeight())) {
                    selectableItem.alsoSelect = true;
                    break;
                }
            }
            mData.add(selectableItem);
        }
    }

    public carLengthRVSelectorAdapter(Context context, String[] data, ArrayList<TransportPrice> carLength) {
        this(context, data, 1, carLength);
    }

    /**
     * Appends entries without checking them against any price list and without the setNoAny
     * removal.
     */
    public void addData(String[] data) {
        for (String item : data) {
            mData.add(new SelectableItem(item));
        }
        notifyDataSetChanged();
    }

    public void setData(String[] data, ArrayList<TransportPrice> carLength) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // The counters are reset before rebuilding because the old positions and checks no longer
        // exist.
        mSelectedNum = 0;
        mLastSelectedIndex = -1;
        for (String item : data) {
            SelectableItem selectableItem = new SelectableItem(item);
            for (TransportPrice transportPrice : carLength == null ? new ArrayList<TransportPrice>() : carLength) {
                if (item.equals(transportPrice.getWeight())) {
                    selectableItem.alsoSelect = true;
                    break;
                }
            }
            mData.add(selectableItem);
        }
        if (moreNoAny) {
            // Needs at least one entry. For example, data {"A","B","C"} becomes {"B","C"}.
            mData.remove(0);
        }
        notifyDataSetChanged();
    }

    public void setNoAny() {
        // Takes effect on the current list at once, without notifying the RecyclerView; the flag
        // covers later setData calls.
        mData.remove(0);
        moreNoAny = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Entry cells use item_rv_selector in both modes; only the trailing cell in "default" mode
        // inflates new_item_rv_selector.
        if (TYPE.equals("default")) {
            if (viewType == NOMAL) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.new_item_rv_selector, parent, false);
                return new NomaleViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_selector, parent, false);
                return new ViewHolder(itemView);
            }
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_selector, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (TYPE.equals("default")) {
            if (getItemViewType(position) == NOMAL) {
                NomaleViewHolder holder1 = (NomaleViewHolder) holder;
                // A new click listener is attached on every bind. It forwards to getMoreListener,
                // which must be set by then.
                holder1.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMoreListener.clickMore();
                    }
                });
            } else {
                ViewHolder holder1 = (ViewHolder) holder;
                SelectableItem data = mData.get(position);
                holder1.cbItem.setText(data.name);
                // For an entry that is not alsoSelect, any change callback this triggers finds
                // isChecked equal to data.select and returns without counting.
                holder1.cbItem.setChecked(data.select);
                // Names longer than four characters drop to 12sp. Shorter ones go back to the size
                // read from the layout, so a recycled holder never keeps the smaller size.
                if (mNeedChangeTextSize) {
                    if (!TextUtils.isEmpty(data.name) && data.name.length() > 4) {
                        holder1.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        holder1.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder1.defaultTextSize);
                    }
                }
                // Alpha is set in both branches for the same recycling reason.
                if (data.alsoSelect) {
                    holder1.cbItem.setAlpha((float) 0.4);
                } else {
                    holder1.cbItem.setAlpha(1);
                }
            }
        } else {
            ViewHolder holder1 = (ViewHolder) holder;
            SelectableItem data = mData.get(position);
            holder1.cbItem.setText(data.name);
            holder1.cbItem.setChecked(data.select);
            if (mNeedChangeTextSize) {
                if (!TextUtils.isEmpty(data.name) && data.name.length() > 4) {
                    holder1.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    holder1.cbItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder1.defaultTextSize);
                }
            }
            if (data.alsoSelect) {
                holder1.cbItem.setAlpha((float) 0.4);
            } else {
                holder1.cbItem.setAlpha(1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three entries in "default" mode give four cells; positions 0 to 2 are typed
        // MORE and position 3 is typed NOMAL.
        if (TYPE.equals("default")) {
            // In "default" mode the "more" cell follows the last entry; getItemCount adds one
            // for it.
            if (position == mData.size()) {
                return NOMAL;
            } else {
                return MORE;
            }
        } else {
            return MORE;
        }
    }

    @Override
    public int getItemCount() {
        if (TYPE.equals("default")) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set on the RecyclerView when the adapter is attached
        // gets this lookup.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both view types return 1, so each cell takes one column whatever the span
                    // count is.
                    int type = getItemViewType(position);
                    if (type == MORE || type == NOMAL) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    public void setNeedChangeTextSize(boolean needChangeTextSize) {
        mNeedChangeTextSize = needChangeTextSize;
    }

    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
    }

    public void setSelectedItem(String item) {
        String[] itemList = new String[]{item};
        setSelectedItems(itemList);
    }

    public void setSelectedItems(String items) {
        setSelectedItems(items, ",");
    }

    public void setSelectedItems(String items, String symbol) {
        // String.split treats the separator as a regular expression, so characters such as "|" or
        // "." need escaping.
        String[] itemList = items.split(symbol);
        setSelectedItems(itemList);
    }

    public void setSelectedItems(String[] items) {
        for (String name : items) {
            // An empty name ends the whole loop, so any names after it are ignored.
            if (TextUtils.isEmpty(name)) break;
            for (int i = 0; i < mData.size(); i++) {
                SelectableItem item = mData.get(i);
                if (name.trim().equals(item.name)) {
                    // Counts only entries that are not already checked, so repeating a name does
                    // not inflate mSelectedNum. This method never unchecks anything, whatever the
                    // limit.
                    if (!item.select) mSelectedNum++;
                    item.select = true;
                    notifyItemChanged(i);
                    // Ends up as the position of the last name matched.
                    mLastSelectedIndex = i;
                    break;
                }
            }
        }
    }

    public String getSelectedStrings() {
        return getSelectedStrings(",");
    }

    public String getSelectedStrings(String symbol) {
        // Joins the names in list order; with nothing checked, the result is an empty string.
        return TextUtils.join(symbol, getSelectedArray());
    }

    public String[] getSelectedArray() {
        List<String> list = new ArrayList<>();
        for (SelectableItem item : mData) {
            if (item.select) list.add(item.name);
        }
        return list.toArray(new String[list.size()]);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbItem;
        private final float defaultTextSize;

        ViewHolder(View itemView) {
            super(itemView);
            cbItem = itemView.findViewById(R.id.cb_item);
            // Captured once in pixels so that onBindViewHolder can restore it after shrinking a
            // long name.
            defaultTextSize = cbItem.getTextSize();
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition maps the holder back to its entry in mData at the time of
                    // the event.
                    SelectableItem item = mData.get(getAdapterPosition());
                    // Entries matched to a price can never be checked. A check is reverted with a
                    // toast, and an uncheck is ignored.
                    if (item.alsoSelect) {
                        if (isChecked) {
                            buttonView.setChecked(false);
                            item.select = false;
                            ToastUtils.showToast("您已经选过此车长");
                        }
                        return;
                    }
                    // Skips callbacks that bring no change, such as setChecked during binding or
                    // the re-entry caused by the reverting setChecked calls below.
                    if (isChecked == item.select) {
                        return;
                    }
                    // Recorded before the branches, which undo it when the check is refused.
                    item.select = isChecked;
                    if (!mCheckable && isChecked) {
                        buttonView.setChecked(false);
                        item.select = false;
                        setOnItemSelectedListener(item);
                        return;
                    }
                    // Single-choice path: checking clears the previous entry's flag and redraws
                    // it, and unchecking the current entry forgets its index.
                    if (mMaxSelectNum == 1) {
                        if (isChecked && mLastSelectedIndex >= 0) {
                            SelectableItem last = mData.get(mLastSelectedIndex);
                            last.select = false;
                            // The redraw calls setChecked(false) on that cell, whose callback then
                            // finds select already false and returns.
                            notifyItemChanged(mLastSelectedIndex);
                        } else if (!isChecked && mLastSelectedIndex == getAdapterPosition()) {
                            mLastSelectedIndex = -1;
                        }
                        if (isChecked) {
                            mLastSelectedIndex = getAdapterPosition();
                            setOnItemSelectedListener(item);
                        }
                    } else {
                        // Example: with a limit of 3 and three entries checked, a fourth check is
                        // reverted and the toast reads 车长最多选择3个.
                        if (isChecked && mSelectedNum >= mMaxSelectNum) {
                            ToastUtils.showToast(String.format(Locale.CHINA, "车长最多选择%d个", mMaxSelectNum));
                            // select is cleared before setChecked(false) so that the re-entrant
                            // callback sees no change and does not decrement mSelectedNum.
                            item.select = false;
                            buttonView.setChecked(false);
                            return;
                        } else {
                            if (isChecked) {
                                mSelectedNum++;
                            } else {
                                mSelectedNum--;
                            }
                            // Only checks are reported; unchecks update the count silently.
                            if (isChecked) {
                                setOnItemSelectedListener(item);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Forwards the entry text to the adapter's listener when one is set.
         */
        private void setOnItemSelectedListener(SelectableItem item) {
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(item.name);
            }
        }
    }

    class NomaleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMore;

        public NomaleViewHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tv_item);
        }
    }

    private class SelectableItem {
        String name;
        boolean select;
        /**
         * Set only by the constructor and setData from the price list; addData never sets it.
         */
        boolean alsoSelect;

        SelectableItem(String name) {
            this.name = name;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String name);
    }

    public interface getMoreData {
        void clickMore();
    }
}
