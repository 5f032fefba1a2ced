/*
 * Shows a centred phone-number popup on one shared instance and returns the trimmed number through
 * CallBack2 only when it passes the check. create() builds a new view and window and clears the
 * callback, and setTel() writes into the EditText that create() made. show() dims the activity,
 * shows the window and opens the keyboard; dismissing restores the alpha and hides the keyboard.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.REUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * Reused singleton for entering a phone number (bound numbers). "确定" checks the number and
 * hands it to the CallBack2. Call create() first, then setTel()/setCallBack(), then show().
 */
public class PopupEditTel extends BasePopup {

    private static PopupEditTel instance;

    public static PopupEditTel getInstance() {
        if (null == instance) {
            instance = new PopupEditTel();
        }
        return instance;
    }

    private Activity mContext;
    private CallBack2 cb;
    private EditText et_tel;

    public PopupEditTel setCallBack(CallBack2 cb) {
        this.cb = cb;
        return this;
    }

    /** Prefills the number (empty for a new one). Must run after create(). */
    public PopupEditTel setTel(String tel) {
        // et_tel is null until the first create(), and then this call does nothing. A null number
        // clears the field, and the cursor goes to the end of the text.
        if (et_tel != null) {
            et_tel.setText(tel == null ? "" : tel);
            et_tel.setSelection(et_tel.getText().length());
        }
        return this;
    }

    public PopupEditTel create(Activity activity) {
        dismiss();
        mContext = activity;
        // Clears any callback left from an earlier use, so setCallBack() must follow this call.
        cb = null;
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_edit_tel, null);
        et_tel = view.findViewById(R.id.et_tel);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        w = new PopupWindow(view, DensityUtil.getDisplayWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the window resize when the soft keyboard opens, so the field and
        // buttons stay reachable.
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1.0f);
                KeyboardUtils.hide(activity);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            mContext.getWindow().getDecorView().post(() -> {
                try {
                    w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // The keyboard is requested 300 ms after showing, on the EditText's queue,
                    // giving the new window time to take focus.
                    et_tel.postDelayed(() -> KeyboardUtils.show(et_tel), 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                String tel = et_tel.getText().toString().trim();
                // An empty or rejected number shows a toast and returns before dismiss(), so the
                // popup stays open for correction.
                if (TextUtils.isEmpty(tel) || !REUtils.isMobilePhoneNum(tel)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                // Dismisses first, then hands over the trimmed text rather than the raw field
                // value.
                dismiss();
                if (cb != null) {
                    cb.clickListener(tel);
                }
                break;
        }
    }
}
