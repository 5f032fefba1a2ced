package com.velmenex.asproject.wutongphxxb.blueToothPrint.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * Stand-in for the Bluetooth receipt-printer driver: the printer is a device that is not
 * available here, so openDevice sends nothing and tells the user (by toast) that the job could
 * not be printed on the chosen printer.
 */
public class PrintOrderManager {
    private Activity activity;
    private BluetoothDevice device;

    private PrintOrderManager() {
    }

    public static PrintOrderManager newInstance() {
        return new PrintOrderManager();
    }

    /**
     * Prints the bitmap (copies times) on the device. Nothing is written: the stand-in reports
     * the job as not printed.
     */
    @SuppressLint("MissingPermission")
    public void openDevice(Activity activity, BluetoothDevice device, Bitmap bitmap, int copies) {
        this.activity = activity;
        this.device = device;
        if (device == null) {
            ToastUtils.showToast("未找到打印机");
            return;
        }
        if (bitmap == null) {
            ToastUtils.showToast("没有可打印的内容");
            return;
        }
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
        }
        ToastUtils.showToast("无法连接打印机" + (TextUtils.isEmpty(name) ? device.getAddress() : name) + "，打印未完成");
    }

    /** Nothing to resume: no connection is kept. */
    public void onResume() {
    }

    /** Forgets the screen and device. */
    public void onDestory() {
        activity = null;
        device = null;
    }
}
