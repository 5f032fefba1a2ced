package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Button;

import com.velmenex.asproject.wutongphxxb.view.dialog.SampleNewDialog;

/**
 * Two-button message dialogs. The callback receives false for the left button and true for the
 * right one; an empty left text gives a single (right) button, an empty title no title.
 * type picks the emphasis: 0 the left button, 1 the right button, 3 and 4 a red left button
 * (for deleting or cancelling).
 */
public class DialogUtils {

    /** Shown until a button is pressed; back closes it without a callback. */
    public static void showDialog(Context context, String title, String msg, String left, String right, int type, CallBack cb) {
        AlertDialog dialog = build(context, title, msg, left, right, type, cb);
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(false);
        show(dialog, type);
    }

    /** Like showDialog, but a touch outside (or back) also closes it, without a callback. */
    public static void showDialogClose(Context context, String title, String msg, String left, String right, int type, CallBack cb) {
        AlertDialog dialog = build(context, title, msg, left, right, type, cb);
        if (dialog == null) return;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        show(dialog, type);
    }

    /** Update prompt: closes only through its buttons. */
    public static void showDialogUpdate(Context context, String title, String msg, String left, String right, int type, CallBack cb) {
        AlertDialog dialog = build(context, title, msg, left, right, type, cb);
        if (dialog == null) return;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        show(dialog, type);
    }

    /**
     * "Registered in another app" dialog: msg, a button that opens the other app (btnText,
     * listener.toLogin) and one to try another number (changeText, listener.onChange).
     */
    public static void showOtherApp(Context context, String msg, String btnText, String changeText, SampleNewDialog.OnClickListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        SampleNewDialog dialog = new SampleNewDialog(context, msg, btnText, changeText);
        dialog.setOnClickListener(listener);
        dialog.show();
    }

    private static AlertDialog build(Context context, String title, String msg, String left, String right, int type, CallBack cb) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(left)) {
            builder.setNegativeButton(left, (d, which) -> {
                d.dismiss();
                if (cb != null) cb.onClickListener(false);
            });
        }
        builder.setPositiveButton(TextUtils.isEmpty(right) ? "确定" : right, (d, which) -> {
            d.dismiss();
            if (cb != null) cb.onClickListener(true);
        });
        return builder.create();
    }

    private static void show(AlertDialog dialog, int type) {
        try {
            dialog.show();
            Button leftBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button rightBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (type == 3 || type == 4) {
                if (leftBtn != null) leftBtn.setTextColor(Color.RED);
            } else if (type == 0) {
                if (leftBtn != null) leftBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (type == 1) {
                if (rightBtn != null) rightBtn.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } catch (RuntimeException e) {
            LogUtils.LogEInfo("debug_msg", "Dialog没有有效的引用");
        }
    }

    public interface CallBack {
        void onClickListener(boolean isRight);
    }
}
