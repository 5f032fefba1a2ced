/*
 * Builds a full-screen drop-down filter panel with three four-column grids of choices: car length,
 * loading and source type. Reset clears all three selections. Confirm reads each grid's selected
 * strings plus the source grid's selected indexes, hands them to the listener, then closes the
 * panel. Every close, by any path, calls switchData(false) on the length grid. The panel is built
 * once in the constructor and reused on every show.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;

public class CarInfoPopWindow {
    private Activity mContext;
    private SFPopupWindow mPopupWindow;
    private OnFilterListener mOnClickListener;

    public void setOnFilterListener(OnFilterListener onCarTypeClicked) {
        this.mOnClickListener = onCarTypeClicked;
    }

    /**
     * Called on confirm with each grid's selected strings; carSourceIndex carries the source
     * grid's selected indexes as a string.
     */
    public interface OnFilterListener {
        void onFiltered(String carLengthTxt, String carLoadingTxt, String carSourceTxt, String carSourceIndex);
    }

    public CarInfoPopWindow(Activity context) {
        this.mContext = context;
        initPopUpWindow();
    }

    private void initPopUpWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_car_info, null);

        // The length grid gets a second, longer array besides the short one. The dismiss listener
        // below casts it back to RVSelectorMoreAdapter, so it must stay built as that type.
        final RVSelectorAdapter lengthAdapter = initRV(contentView.findViewById(R.id.rv_length),
                new RVSelectorMoreAdapter(mContext, mContext.getResources().getStringArray(R.array.new_car_length),
                        mContext.getResources().getStringArray(R.array.new_car_length_more)));
        final RVSelectorAdapter loadingAdapter = initRV(contentView.findViewById(R.id.rv_loading),
                new RVSelectorAdapter(mContext, mContext.getResources().getStringArray(R.array.car_loading_without_unit_no_limit)));
        final RVSelectorAdapter sourceAdapter = initRV(contentView.findViewById(R.id.rv_source),
                new RVSelectorAdapter(mContext, mContext.getResources().getStringArray(R.array.car_source_type_no_limit)));

        contentView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lengthAdapter.resetSelected();
                loadingAdapter.resetSelected();
                sourceAdapter.resetSelected();
            }
        });
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is dismissed whether or not a listener is set, and that dismissal also
                // fires the switchData call below.
                if (mOnClickListener != null)
                    mOnClickListener.onFiltered(lengthAdapter.getSelectedStrings(),
                            loadingAdapter.getSelectedStrings(),
                            sourceAdapter.getSelectedStrings(),
                            sourceAdapter.getSelectedIndexesString());
                dismiss();
            }
        });

        // One grey, 0.8-size "(单位" span is appended to both section titles, and each title is then
        // given its own unit and closing bracket. The titles therefore end in "(单位米)" and "(单位吨)"
        // after their layout text.
        SpannableString spannableString = new SpannableString("(单位");
        spannableString.setSpan(new ForegroundColorSpan(0xFF999999), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView txt_car_length = contentView.findViewById(R.id.sec_length);
        txt_car_length.append(spannableString);
        txt_car_length.append("米)");
        TextView txt_car_loading = contentView.findViewById(R.id.sec_loading);
        txt_car_loading.append(spannableString);
        txt_car_loading.append("吨)");

        mPopupWindow = new SFPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((RVSelectorMoreAdapter) lengthAdapter).switchData(false);
            }
        });
    }

    /**
     * Gives the view, which must be a RecyclerView, a four-column grid with fixed size and no item
     * animations. It attaches the adapter and returns that same adapter so the caller can keep a
     * typed handle to it.
     */
    private RVSelectorAdapter initRV(View view, RVSelectorAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        return adapter;
    }

    /**
     * A call while the panel is null or already showing is ignored.
     */
    public void show(View view) {
        if (mPopupWindow != null && !mPopupWindow.isShowing())
            mPopupWindow.showAsDropDown(view);
    }

    /**
     * Returns early when the panel is null or already hidden, so it can be called from any state;
     * a real dismissal triggers the switchData reset.
     */
    public void dismiss() {
        if (mPopupWindow == null) {
            return;
        }
        if (!mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.dismiss();
    }
}
