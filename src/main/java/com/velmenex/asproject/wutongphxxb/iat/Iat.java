package com.velmenex.asproject.wutongphxxb.iat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Voice input (speech to text). The speech engine is a device service that is not available
 * here, so this stand-in "hears" the text given by the Java system property stub.voice.text and
 * hands it to the result callback; without that property recognition fails through the same
 * callback. Results are delivered on the main thread after the call that started listening, so
 * the callback may be set right after iatRecognize()/iatDialog().
 */
public class Iat {
    /** System property holding the text the stand-in recognizes. */
    public static final String VOICE_TEXT_PROPERTY = "stub.voice.text";
    private static final long RECOGNIZE_DELAY = 300;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private setResult resultCallback;
    private AlertDialog dialog;
    private boolean destroyed;

    public Iat(Context context) {
        this.context = context;
    }

    public void setSetRestult(setResult result) {
        this.resultCallback = result;
    }

    /** Listens once, showing the listening dialog. */
    public void iatRecognize() {
        iatRecognize(true);
    }

    /** Listens once; showDialog chooses whether the listening dialog is shown. */
    public void iatRecognize(boolean showDialog) {
        if (showDialog) {
            showDialog("请说话…");
        }
        listen(showDialog);
    }

    /**
     * Voice search: shows the listening dialog and listens. The dialog stays up after a result
     * until disMissDialog() (or failedDialog()) is called.
     */
    public void iatDialog() {
        showDialog("请说话…");
        listen(false);
    }

    /** Turns the dialog into the "not understood" state. */
    public void failedDialog() {
        showDialog("没有听清，请再说一次");
    }

    public void disMissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public void onPauseCall() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onResumeCall() {
    }

    public void onDestroyCall() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        disMissDialog();
    }

    private void listen(boolean dismissAfter) {
        destroyed = false;
        handler.postDelayed(() -> {
            if (destroyed) return;
            String text = System.getProperty(VOICE_TEXT_PROPERTY);
            if (dismissAfter) {
                disMissDialog();
            }
            if (resultCallback == null) return;
            if (TextUtils.isEmpty(text)) {
                resultCallback.failed("没有识别到语音");
            } else {
                resultCallback.succeed(text);
            }
        }, RECOGNIZE_DELAY);
    }

    private void showDialog(String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        try {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context)
                        .setTitle("语音输入")
                        .setMessage(message)
                        .setNegativeButton("取消", (d, which) -> {
                            handler.removeCallbacksAndMessages(null);
                            dialog = null;
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
            } else {
                dialog.setMessage(message);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Receives the recognized text, or the reason recognition failed. */
    public interface setResult {
        void succeed(String result);

        void failed(String error);
    }
}
