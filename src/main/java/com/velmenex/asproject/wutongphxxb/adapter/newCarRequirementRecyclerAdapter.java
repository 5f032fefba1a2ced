/*
 * Shows a fixed array of labels as checkboxes and tracks the selection as a list of row positions
 * stored as strings, with at most three. The selection list comes from outside through
 * setmSelcetlist. The checkbox listener changes that list in place and then passes the same list
 * to OnItemCheckedChangedListener. Binding a row first removes the old checkbox listener, so
 * setting a recycled checkbox's state never adds or removes a selection.
 */
package com.velmenex.asproject.wutongphxxb.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

import java.util.List;

public class newCarRequirementRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * One label per row; getItemCount returns its length.
     */
    private String[] stringList;

    /**
     * Selected rows as position strings, so row 2 is stored as "2". This is the caller's own list,
     * not a copy, and the adapter adds to and removes from it.
     */
    private List<String> mSelcetlist;

    private OnItemCheckedChangedListener onItemCheckedChangedListener;

    public String[] getStringList() {
        return stringList;
    }

    public List<String> getmSelcetlist() {
        return mSelcetlist;
    }
    public void setmSelcetlist(List<String> mSelcetlist) {
        this.mSelcetlist = mSelcetlist;
    }
    /**
     * Replacing the labels redraws every row but leaves the selection list as it is, so the same
     * positions stay checked.
     */
    public void setStringList(String[] stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public newCarRequirementRecyclerAdapter(String[] stringList, Context context) {
        this.stringList = stringList;
        this.context = context;

    }


    public void setOnItemCheckedChangedListener(OnItemCheckedChangedListener onItemCheckedChangedListener) {
        this.onItemCheckedChangedListener = onItemCheckedChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarRequirementViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recycler_car_requirement, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        CarRequirementViewHolder requirementViewHolder = (CarRequirementViewHolder) viewHolder;
        requirementViewHolder.rbCarInfo.setText(stringList[position]);

        // Labels longer than four characters switch to 12sp. Shorter ones go back to the layout's
        // size, which is in pixels because getTextSize returns pixels. The reset is needed because
        // a recycled holder keeps the last size set on it.
        if (stringList[position].length() > 4) {
            requirementViewHolder.rbCarInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            requirementViewHolder.rbCarInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, requirementViewHolder.defaultTextSize);
        }

        // The listener is removed before setChecked, so restoring the state below doesn't trigger
        // the add or remove logic.
        requirementViewHolder.rbCarInfo.setOnCheckedChangeListener(null);
        // The list holds strings, so row 5 is matched against the entry "5".
        if (mSelcetlist.contains(String.valueOf(position))){
            requirementViewHolder.rbCarInfo.setChecked(true);
        }else {
            requirementViewHolder.rbCarInfo.setChecked(false);
        }

        requirementViewHolder.rbCarInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //选择
                    if (mSelcetlist.size() < 3){
                        mSelcetlist.add(String.valueOf(position));
                        onItemCheckedChangedListener.selectPositionList(mSelcetlist);
                    }else {
                        buttonView.setChecked(false);
                        onItemCheckedChangedListener.showMesg("车型最多选择三个");

                    }

                }else {
                    if (mSelcetlist.contains(String.valueOf(position))){
                        // The argument is a String, so remove deletes that element rather than the
                        // entry at an index.
                        mSelcetlist.remove(String.valueOf(position));
                        onItemCheckedChangedListener.selectPositionList(mSelcetlist);
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stringList.length;
    }

    /**
     * Holds the checkbox and the text size it had when inflated, read once so short labels can be
     * restored to it.
     */
    class CarRequirementViewHolder extends RecyclerView.ViewHolder {
        CheckBox rbCarInfo;
        float defaultTextSize;

        public CarRequirementViewHolder(View itemView) {
            super(itemView);

            rbCarInfo = ((CheckBox) itemView.findViewById(R.id.cb_item_car_requirement));
            defaultTextSize = rbCarInfo.getTextSize();
        }
    }

    /**
     * Reports each changed selection list and the message shown when the three-item cap is
     * reached.
     */
    public interface OnItemCheckedChangedListener{
        void selectPositionList(List<String> selectPosition);
        void showMesg(String mesg);

    }
}
