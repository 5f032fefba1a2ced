/*
 * Shows a two-image choice dialog on a transparent window and forwards taps to a caller-set
 * OnClickListener. The img_com image calls toComplete and the img_delete image calls toWait. The
 * dialog never closes itself on a tap, so the caller decides when to dismiss it.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmenex.asproject.wutongphxxb.R;

public class CompleteMessageDialog extends Dialog {

    private ImageView btComplete;

    private ImageView btDelete;

    /**
     * Read at tap time, so setOnClickListener may be called at any point before the first tap, but
     * it must be called by then.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void toComplete();

        void toWait();

    }

    public CompleteMessageDialog(@NonNull Context context) {
        super(context);
    }

    public CompleteMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CompleteMessageDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complete_message);
        // Outside taps are ignored, so the user has to pick one of the two images. The back key is
        // not affected by this setting.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        btComplete = findViewById(R.id.img_com);
        btDelete = findViewById(R.id.img_delete);

        btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.toComplete();
            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.toWait();
            }
        });

    }
}
