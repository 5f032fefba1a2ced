/*
 * Keeps the two ends of the range as "yyyy-MM-dd" strings and uses one date picker for whichever
 * end is being edited. The picker's date is copied into that end only by keepPicked. keepPicked
 * runs before every switch of end and before the confirm check, so a date left on the picker is
 * kept. show dims the activity window to half alpha, and the dismiss listener sets it back to
 * full.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom popup for choosing a date range ("yyyy-MM-dd"): tv_start / tv_end pick which end the
 * date picker edits; "确定" hands (start, end) to the handler when start is not after end.
 */
public class DatePickerPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String PATTERN = "yyyy-MM-dd";

    private final Activity activity;
    private final ResultHandler handler;
    private final TextView tvStart;
    private final TextView tvEnd;
    private final DatePicker datePicker;
    private String start;
    private String end;
    private boolean editingStart = true;

    public DatePickerPopupWindow(Activity activity, String start, String end, ResultHandler handler) {
        super(View.inflate(activity, R.layout.item_pop_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.handler = handler;
        String today = format(new Date());
        // A null or empty argument becomes today's date, so both ends always hold a formatted date
        // before any comparison.
        this.start = start == null || start.isEmpty() ? today : start;
        this.end = end == null || end.isEmpty() ? today : end;

        View view = getContentView();
        tvStart = view.findViewById(R.id.tv_start);
        tvEnd = view.findViewById(R.id.tv_end);
        datePicker = view.findViewById(R.id.dp_date);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Later days cannot be picked, so neither end can be after the day the popup was built.
        datePicker.setMaxDate(System.currentTimeMillis());
        // editingStart begins as true, so the picker first shows the start date.
        showDate(this.start);
        refreshLabels();

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.pop_anim_chose_map);
        setOnDismissListener(() -> setAlpha(1f));
    }

    public void show() {
        setAlpha(0.5f);
        // Showing is posted to the decor view so it runs after the current message. If it still
        // throws, the exception is only printed.
        activity.getWindow().getDecorView().post(() -> {
            try {
                showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            // Saves what the picker shows into the end being left before the picker switches to
            // the other end.
            keepPicked();
            editingStart = true;
            showDate(start);
            refreshLabels();
        } else if (id == R.id.tv_end) {
            keepPicked();
            editingStart = false;
            showDate(end);
            refreshLabels();
        } else if (id == R.id.tv_ok) {
            keepPicked();
            // Comparing strings gives date order because every part of the pattern has a fixed
            // width with leading zeros. For example, month "09" sorts before "10". When start is
            // later, the popup stays open with a toast.
            if (start.compareTo(end) > 0) {
                ToastUtils.showToast("开始时间不能晚于结束时间");
                return;
            }
            // Dismissed before the handler runs, so the dismiss listener restores the window alpha
            // first.
            dismiss();
            if (handler != null) {
                handler.handle(start, end);
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /** Stores the picker's date into the end being edited. */
    private void keepPicked() {
        Calendar c = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so they pass straight through. The
        // time of day left in c is dropped by the date-only format.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        String picked = format(c.getTime());
        if (editingStart) {
            start = picked;
        } else {
            end = picked;
        }
    }

    private void showDate(String date) {
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure c keeps the current time, so the picker shows today.
            Date d = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
            if (d != null) c.setTime(d);
        } catch (ParseException ignored) {
        }
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private void refreshLabels() {
        tvStart.setText("开始：" + start);
        tvEnd.setText("结束：" + end);
        // The selected state marks which end the picker is currently editing.
        tvStart.setSelected(editingStart);
        tvEnd.setSelected(!editingStart);
    }

    private static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    public interface ResultHandler {
        void handle(String start, String end);
    }
}
