/*
 * Lets the user pick one of the next 15 days and a six-hour slot of that day, then reports the
 * choice as text such as "MM-dd 下午(12:00–18:00)" or "MM-dd 全天". onCreateDialog fills the date
 * wheel from getDates and the slot wheel from getTimes. Changing the date rebuilds the slot list,
 * because today offers only the slots that have not fully passed. Both wheels write into
 * mSelectedDate and mSelectedTime, which the confirm button reads, and getTimes also stores its
 * result in mTimes.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.view.NumberPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTime2InrPicker extends DialogFragment {
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日EEE", Locale.CHINA);
    private SimpleDateFormat mDate2Format = new SimpleDateFormat("yyyyMM月dd日", Locale.CHINA);
    private SimpleDateFormat mDate3Format = new SimpleDateFormat("MM-dd ", Locale.CHINA);
    /**
     * Indexed by hour / 6, so hours 0, 6, 12 and 18 map to entries 0 to 3.
     */
    private static String[] timeSequence = {"凌晨(00:00–06:00)", "上午(06:00–12:00)", "下午(12:00–18:00)", "晚上(18:00–24:00)"};
    private OnConfirmListener mOnConfirmListener;
    private String mSelectedDate;
    private String mSelectedTime = "全天";
    /**
     * These are the slot labels currently on the hour wheel. mFullTimes caches the full five-entry
     * list used for days other than today.
     */
    private String[] mTimes;
    private String[] mFullTimes;

    public static DateTime2InrPicker newInstance(String title, OnConfirmListener listener) {
        DateTime2InrPicker ddPicker = new DateTime2InrPicker();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ddPicker.setArguments(bundle);
        ddPicker.setOnConfirmListener(listener);
        return ddPicker;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.picker_date_time_2inr, null);
        final NumberPickerView dpvDate = (NumberPickerView) v.findViewById(R.id.picker_date);
        final NumberPickerView dpvHour = (NumberPickerView) v.findViewById(R.id.picker_hour);
        ((TextView) v.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then rebuilds the date from the chosen label. Only the first 6
                // characters ("MM月dd日") are parsed, with the current year in front so that a
                // leap day stays valid; the output shows month and day only. If parsing fails,
                // the calendar keeps the current date.
                dismiss();
                Calendar cal = Calendar.getInstance();
                try {
                    Date date = mDate2Format.parse(cal.get(Calendar.YEAR) + mSelectedDate.substring(0, 6));
                    cal.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirmed(mDate3Format.format(cal.getTime()) + mSelectedTime);
                }

            }
        });

        final String[] dates = getDates();
        dpvDate.refreshByNewDisplayedValues(dates);
        dpvHour.setWrapSelectorWheel(false);
        dpvDate.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Wheel index 0 is today, so only that position gets the shortened slot list.
                // Other days reuse the cached full list.
                dpvHour.refreshByNewDisplayedValues(getTimes(picker.getValue() == 0));
                // Keeps the previously chosen slot label when it is still in the new list. When it
                // is not, mSelectedTime falls back to the first entry, 全天.
                int index = Arrays.asList(mTimes).indexOf(mSelectedTime);
                if (index < -1) {
                    index = 0;
                }
                dpvHour.setValue(index);
                if (index == -1) {
                    mSelectedTime = mTimes[0];
                }
                mSelectedDate = picker.getContentByCurrValue();
            }
        });
        // This must run before mTimes[0] is read below, because this call is what first assigns
        // mTimes.
        dpvHour.refreshByNewDisplayedValues(getTimes(true));
        dpvHour.setWrapSelectorWheel(false);
        dpvHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mSelectedTime = picker.getContentByCurrValue();
            }
        });

        builder.setView(v);
        // Starts the selection at today and at the first slot, 全天.
        mSelectedDate = dates[0];
        mSelectedTime = mTimes[0];
        return builder.create();
    }

    /**
     * Builds 15 labels one day apart, starting today, each with month, day and weekday. The first
     * two have the weekday replaced by 今天 and 明天. The first 6 characters form the "MM月dd日" part
     * that the confirm handler parses back.
     */
    private String[] getDates() {
        String[] dates = new String[7 * 2 + 1];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < dates.length; i++) {
            dates[i] = mDateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        dates[0] = dates[0].substring(0, 6) + "今天";
        dates[1] = dates[1].substring(0, 6) + "明天";
        return dates;
    }

    /**
     * For today the list starts at the slot holding the current hour. At 14:xx the start is 12:00
     * and count = 5 - 14 / 6 = 3, giving 全天, 下午 and 晚上. At 23:xx the count is 5 - 3 = 2, giving 全天
     * and 晚上. Any other day starts at 00:00 with count 5, so all four slots follow 全天, and that
     * list is cached on first use.
     */
    private String[] getTimes(boolean today) {
        if (!today && mFullTimes != null && mFullTimes.length == 5) {
            mTimes = mFullTimes;
            return mFullTimes;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        int count = 5;
        if (today) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.set(Calendar.HOUR_OF_DAY, hour - hour % 6);
            count -= hour / 6;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }

        String[] times = new String[count];
        times[0] = "全天";
        for (int i = 1; i < times.length; i++) {
            times[i] = timeSequence[calendar.get(Calendar.HOUR_OF_DAY) / 6];
            calendar.add(Calendar.HOUR_OF_DAY, 6);
        }
        mTimes = times;
        if (!today) mFullTimes = times;
        return times;
    }

    public interface OnConfirmListener {
        void onConfirmed(String dateTime);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }
}
