/*
 * One shared instance is reused for every opening. It keeps the anchor check box, the current
 * screentype value and the callback between uses. setValue must come before create, because create
 * colours the rows from value; setCheckBox must come before show, because show anchors to it and
 * the dismiss listener unchecks it. A tap on an option stores its value, closes the list and calls
 * the callback with value and label.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

/**
 * Reused singleton drop-down under the bid list's filter box. Each option has the value sent as
 * "screentype" and its label; the current value is highlighted. Picking one closes the list and
 * reports (value, label). The box is unchecked however the list closes.
 */
public class PopupBidChoose extends BasePopup {

    /**
     * Static, so the check box, value and callback from the last use remain until a setter
     * replaces them.
     */
    private static PopupBidChoose instance;

    /** {screentype value, label}; "time" (all bids by bid time) is the default. */
    private static final String[][] OPTIONS = {
            {"time", "出价时间从远到近"},
            {"bidding", "只看竞价中"},
            {"stop", "只看已暂停"},
            {"first", "只看排名第一"},
    };
    private static final int COLOR_SELECTED = 0xFF0D79FF;
    private static final int COLOR_NORMAL = 0xFF333333;

    public static PopupBidChoose getInstance() {
        if (instance == null) {
            instance = new PopupBidChoose();
        }
        return instance;
    }

    private CheckBox cb;
    /**
     * Overwritten by each pick. The next create therefore highlights the last pick unless setValue
     * sets another value.
     */
    private String value = "time";
    private CallBack back;

    public PopupBidChoose setCheckBox(CheckBox checkBox) {
        this.cb = checkBox;
        return this;
    }

    public PopupBidChoose setValue(String value) {
        this.value = value;
        return this;
    }

    public PopupBidChoose setCallBack(CallBack callBack) {
        this.back = callBack;
        return this;
    }

    public PopupBidChoose create(Activity activity) {
        dismiss();
        View view = View.inflate(activity, R.layout.item_pop_bid_choose, null);
        LinearLayout llOptions = view.findViewById(R.id.ll_options);
        llOptions.removeAllViews();
        int pad = DensityUtil.dp2px(activity, 14);
        for (String[] option : OPTIONS) {
            TextView tv = new TextView(activity);
            tv.setText(option[1]);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(pad, pad, pad, pad);
            tv.setBackgroundColor(Color.WHITE);
            // Colours are fixed when the rows are built, so a later setValue changes the highlight
            // only after the next create.
            tv.setTextColor(option[0].equals(value) ? COLOR_SELECTED : COLOR_NORMAL);
            tv.setOnClickListener(v -> {
                dismiss();
                // Stored before the callback so that the next create highlights this option.
                value = option[0];
                if (back != null) {
                    back.onChoose(option[0], option[1]);
                }
            });
            llOptions.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The shaded area below the options closes the list without a choice.
        view.findViewById(R.id.hp_view).setOnClickListener(this);

        w = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setOutsideTouchable(true);
        // Runs however the window closes (option, shaded area, outside tap), so the box is
        // unchecked once the list is gone.
        w.setOnDismissListener(() -> {
            if (cb != null) {
                cb.setChecked(false);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            if (cb != null) {
                // Checked while the list is open, then unchecked by the dismiss listener.
                cb.setChecked(true);
            }
            w.showAsDropDown(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hp_view) {
            dismiss();
        }
    }

    public interface CallBack {
        void onChoose(String value, String text);
    }
}
