/*
 * Shows a centred delete confirmation at 85% of the screen width and reports the user's choice to
 * a DeleteListener passed in at construction. onCreate inflates the layout, looks up both buttons,
 * sizes the window and only then wires the clicks. Each click calls the listener before closing
 * the dialog.
 */
package com.velmenex.asproject.wutongphxxb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmenex.asproject.wutongphxxb.R;

public class ActivityDeleteDialog extends Dialog {

    private Context mContext;

    private DeleteListener listener;

    TextView tvDelete;
    TextView tvCancle;

    public ActivityDeleteDialog(@NonNull Context context , DeleteListener listener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_tip);
        tvDelete = findViewById(R.id.tv_delete);
        tvCancle = findViewById(R.id.tv_cancel);
        initWindowParams();
        initData();
    }

    /**
     * Sizes the window from the context's display width, so a 1080 px wide screen gives (int)(1080
     * * 0.85) = 918 px. The height is left as the theme sets it.
     */
    private void initWindowParams() {

        Window window = getWindow();

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int w = displayMetrics.widthPixels;


        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (w * 0.85);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    private void initData(){

        // The listener runs before dismiss, so it sees the dialog still showing. The listener
        // given to the constructor is expected to be non-null.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.delete();
                dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
                dismiss();
            }
        });
    }

    public interface DeleteListener{
        void delete();
        void cancel();
    }

}
