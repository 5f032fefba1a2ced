/*
 * Shows short or long toasts centred on screen from the application context, with helpers that
 * post the toast to the main looper so callers on any thread can use them.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.velmenex.asproject.wutongphxxb.MyApplication;

public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The int is a string resource id, which Toast.makeText resolves to text.
     */
    public static void showToast(int str) {
        Toast toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(String str) {
        Toast toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(String str) {
        Toast toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // 主线程showToast
    public static void showMainToast(final String text) {
        // Captures text and shows it later on the main thread, so the call returns before the
        // toast appears.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }

    // 主线程showLongToast
    public static void showMainLongToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLongToast(text);
            }
        });
    }


}
