package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Logout confirmation. It is the same title/content/cancel/sure dialog as
 * DeleteCarSourceSureDialog, so it reuses that dialog and its layout.
 */
public class UserLogoutDialog extends DeleteCarSourceSureDialog {

    public UserLogoutDialog(@NonNull Context context, int themeResId, String title, String content, String cancelStr, String sureStr) {
        super(context, themeResId, title, content, cancelStr, sureStr);
    }

    public interface OnClickListener extends DeleteCarSourceSureDialog.OnClickListener {
    }
}
