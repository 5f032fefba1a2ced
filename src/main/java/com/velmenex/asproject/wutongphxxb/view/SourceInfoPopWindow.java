/*
 * Shows a full-screen filter popup with two four-column grids, one for vehicle lengths and one for
 * vehicle types. On confirm it reports the selections as strings to an OnFilterListener. The
 * constructor builds everything once. Each call to show re-applies the last confirmed selection
 * (chechang, chexing) to both adapters, so choices that were changed but not confirmed are thrown
 * away. Closing goes through dismiss: when the popup is open it is closed, its dismiss callback
 * collapses the length grid and calls dismiss again, and that second call reaches
 * onClickListener.disMiss.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

public class SourceInfoPopWindow {

    private Activity mContext;
    private SFPopupWindow mPopupWindow;
    private onClickListener onClickListener;

    private RVSelectorAdapter lengthAdapter, sourceAdapter;
    /**
     * These hold the last confirmed selections, as returned by the adapters' getSelectedStrings.
     * They stay null until the first confirm and are normalised to empty strings by show.
     */
    private String chechang, chexing;
    private TextView tv_select;

    private OnFilterListener mOnClickListener;

    public void setOnFilterListener(OnFilterListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnFilterListener {
        void onFiltered(String chechang, String chexing);
    }

    public SourceInfoPopWindow(Activity mContext) {
        this.mContext = mContext;
        initPopUpWindow();
    }

    private void initPopUpWindow() {
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.window_source_info, null);

        // The length grid uses RVSelectorMoreAdapter with a short and an extended array. The cast
        // in the dismiss callback relies on this adapter type.
        lengthAdapter = initRV(mRootView.findViewById(R.id.rv_source_select_length),
            new RVSelectorMoreAdapter(mContext,
                mContext.getResources().getStringArray(R.array.new_car_length),
                mContext.getResources().getStringArray(R.array.new_car_length_more)));

        String[] allTypes = mContext.getResources().getStringArray(R.array.car_type_more);
        sourceAdapter = initRV(mRootView.findViewById(R.id.rv_source_select_type),
            new RVSelectorAdapter(mContext, allTypes, mContext.getResources().getStringArray(R.array.car_type_more).length, true));

        mRootView.findViewById(R.id.btn_source_select_reset).setOnClickListener(v -> {
            lengthAdapter.resetSelected();
            sourceAdapter.resetSelected();
        });
        mRootView.findViewById(R.id.btn_source_select_confirm).setOnClickListener(v -> {
            // Selections are read and stored only when a filter listener is set; without one,
            // confirm just closes and the earlier values stay.
            if (mOnClickListener != null) {
                chechang = lengthAdapter.getSelectedStrings();
                chexing = sourceAdapter.getSelectedStrings();

                mOnClickListener.onFiltered(chechang, chexing);
            }
            dismiss();
        });
        // Builds the length label suffix: "(单位" in gray at 0.8 times the size, appended after the
        // layout's own text and followed by "米)".
        SpannableString labelStr = new SpannableString("(单位");
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        labelStr.setSpan(foregroundSpan, 0, labelStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        labelStr.setSpan(sizeSpan, 0, labelStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tvSourceSelectLength = mRootView.findViewById(R.id.tv_source_select_length);
        tvSourceSelectLength.append(labelStr);
        tvSourceSelectLength.append("米)");


        // The window fills the whole screen in both directions.
        mPopupWindow =
            new SFPopupWindow(mRootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));

        // By the time this callback runs, the window is no longer showing. The dismiss call here
        // therefore falls through to onClickListener.disMiss, which is how that listener hears
        // about closes made through dismiss and closes of the window itself.
        mPopupWindow.setOnDismissListener(() -> {
            ((RVSelectorMoreAdapter) lengthAdapter).switchData(false);
            dismiss();
        });

        tv_select = mRootView.findViewById(R.id.tv_select);

        sourceAdapter.setOnItemSelectedTextListener(new RVSelectorAdapter.OnItemSelectedTextListener() {
            @Override
            public void onItemSelected(String selectedText) {
                // An empty selection shows the "支持多选" hint in gray; any selection shows the
                // selected text in blue. show applies the same rule to chexing.
                tv_select.setText(TextUtils.isEmpty(selectedText) ? "支持多选" : selectedText);
                tv_select.setTextColor(mContext.getResources().getColor(TextUtils.isEmpty(selectedText) ? R.color.gray7e7e88 : R.color.blue0D79FF));
            }
        });

    }

    /**
     * The view passed in is the RecyclerView itself and is cast to that type. A null item animator
     * means rebinding a toggled cell does not run a change animation.
     */
    private RVSelectorAdapter initRV(View mRootView, RVSelectorAdapter adapter) {
        RecyclerView rv = (RecyclerView) mRootView;
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        rv.setAdapter(adapter);
        return adapter;
    }

    public void show(View companion) {
        // Calling show while the window is open does nothing, which keeps the current unconfirmed
        // selection.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            if (TextUtils.isEmpty(chechang)) {
                chechang = "";
            }
            // An empty type selection clears the type grid with resetSelected; a non-empty one
            // calls resetSelectedAll before setSelectedItems restores it.
            if (TextUtils.isEmpty(chexing)) {
                chexing = "";
                sourceAdapter.resetSelected();
            } else {
                sourceAdapter.resetSelectedAll();
            }

            // The length grid is always cleared and then restored from chechang.
            lengthAdapter.resetSelected();
            lengthAdapter.setSelectedItems(chechang);
            sourceAdapter.setSelectedItems(chexing);
            tv_select.setText(TextUtils.isEmpty(chexing) ? "支持多选" : chexing);
            tv_select.setTextColor(mContext.getResources().getColor(TextUtils.isEmpty(chexing) ? R.color.gray7e7e88 : R.color.blue0D79FF));

            mPopupWindow.showAsDropDown(companion);
        }
    }

    public void dismiss() {
        // When the window is closed, or was never created, the call goes straight to
        // onClickListener.disMiss if a listener is set.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (onClickListener != null) {
            onClickListener.disMiss();
        }
    }

    public void setOnClickListener(onClickListener ck) {
        this.onClickListener = ck;
    }

    public interface onClickListener {
        void disMiss();
    }
}
