/*
 * A bottom-anchored, full-width sheet with three buttons. Take photo and pick photo each dismiss
 * the sheet first and then call the matching listener method. Cancel only dismisses. The listener
 * is fixed at construction and may be null, in which case the two photo buttons only close the
 * sheet.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Bottom sheet: take a photo, choose from the album, or cancel. Each choice closes the sheet.
 */
public class PhotoDialog extends Dialog {

    private final PhotoListener photoListener;

    public PhotoDialog(Context context, PhotoListener photoListener) {
        super(context, R.style.BottomDialog);
        this.photoListener = photoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_select_photo);
        findViewById(R.id.take_photo_button).setOnClickListener(v -> {
            // Dismissing first means the sheet is already closing when the listener starts, for
            // example, a camera screen.
            dismiss();
            if (photoListener != null) photoListener.takePhoto();
        });
        findViewById(R.id.pick_photo_button).setOnClickListener(v -> {
            dismiss();
            if (photoListener != null) photoListener.chosePicture();
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottomDialog);
            // Set after setContentView, so the sheet spans the full width while its height follows
            // the layout.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Implementers must supply all four methods. This dialog calls only takePhoto and
     * chosePicture.
     */
    public interface PhotoListener {
        void takePhoto();

        void chosePicture();

        void selectPhoto(int position);

        void deletePhoto(int position);
    }
}
