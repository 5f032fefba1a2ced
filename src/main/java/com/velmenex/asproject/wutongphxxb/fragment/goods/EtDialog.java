/*
 * Dialog without a title bar when built through the context or themed constructors; the
 * one-argument constructor passes theme 0.
 */
package com.velmenex.asproject.wutongphxxb.fragment.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EtDialog extends Dialog {

    public EtDialog(@NonNull Context context) {
        this(context,0);
    }

    public EtDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // requestWindowFeature must run before any content is set, which the constructor
        // guarantees; the protected constructor skips it and keeps the title.
        init();
    }

    protected EtDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void init(){
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
