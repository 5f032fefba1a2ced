/*
 * Shows a centred title-less dialog 80% of the screen wide. Cancel closes it; Sure closes it,
 * sends the user to the system notification settings for this app's package, and then calls
 * onSure. The settings screen is chosen by Android version. If no activity can handle that
 * request, only a stack trace is printed.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Asks the user to turn on system notifications for the app. "Sure" opens the app's notification
 * settings and reports onSure; "cancel" only closes the dialog.
 */
public class PushRequestDialog extends Dialog {

    private onClickListener onClickListener;

    public PushRequestDialog(Context context) {
        super(context, R.style.base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_request);
        // Cancel does not call the listener.
        findViewById(R.id.tv_push_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_push_sure).setOnClickListener(v -> {
            dismiss();
            // The order is dismiss, then the settings launch, then onSure. onSure therefore runs
            // even when no settings screen could be opened.
            openNotificationSettings();
            if (onClickListener != null) onClickListener.onSure();
        });

        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    private void openNotificationSettings() {
        Context context = getContext();
        Intent intent = new Intent();
        // Android 8.0 and later have a per-app notification screen addressed by a package extra.
        // Older versions open the app's details page through a package: URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets startActivity work even when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is read at the time of the tap, so it can be set after show.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onSure();
    }
}
