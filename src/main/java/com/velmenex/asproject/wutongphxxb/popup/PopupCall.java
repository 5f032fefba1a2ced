/*
 * One shared popup serves every screen. create binds it to an activity, builds the views, clears
 * the bound number and starts loading it. The setters then fill the route, flags and shipper
 * number, and show dims the activity and places the popup at the top or bottom. bindTel is written
 * by the load callbacks and by setBindTelResult, and read by showTel and the call tap. showTel
 * runs after each change and again in show, so the text matches the latest number.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.BindTelActivity;
import com.velmenex.asproject.wutongphxxb.bean.BindTelResult;
import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.AreaUtils;
import com.velmenex.asproject.wutongphxxb.utils.BindTelSpUtils;
import com.velmenex.asproject.wutongphxxb.utils.TextUtilsWT;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

/**
 * Reused singleton that calls the shipper through a virtual number: it shows the user's bound
 * phone the call is made from (changeable in BindTelActivity, whose result comes back through
 * BaseActivity.onActivityResult into setBindTelResult) and "call" asks the server to bind the two
 * numbers and dials the returned one (ActivityUtils.callTel). Call create() first, then the
 * setters, then show().
 */
public class PopupCall extends BasePopup {

    /**
     * Static, so fields persist across uses. create resets bindTel but not goodsSource, the two
     * flags or zsDianHua, so each use has to set these again.
     */
    private static PopupCall instance;

    public static PopupCall getInstance() {
        if (null == instance) {
            instance = new PopupCall();
        }
        return instance;
    }

    private BaseActivity mContext;
    private GoodsNewSource.ListDTO goodsSource;
    private boolean isJieDan;
    private boolean isShowTop;
    /** The shipper's real number, shown masked for reference. */
    private String zsDianHua;
    private BindTelResult bindTel;

    private TextView tv_title;
    private TextView tv_tel;

    public PopupCall create(BaseActivity activity) {
        dismiss();
        mContext = activity;
        // Cleared so that a number from an earlier use is neither shown nor dialled before
        // loadBindTel's callback arrives.
        bindTel = null;
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_call, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_tel = view.findViewById(R.id.tv_tel);
        view.findViewById(R.id.tv_change).setOnClickListener(this);
        view.findViewById(R.id.tv_call).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming done in show, however the popup closes.
                backgroundAlpha(activity, 1.0f);
            }
        });
        // Runs after tv_tel exists, so the callback's showTel can write into it.
        loadBindTel();
        return this;
    }

    /** Must run after create(): writes the route into the popup. */
    public PopupCall setGoodsSource(GoodsNewSource.ListDTO goodsSource) {
        this.goodsSource = goodsSource;
        if (tv_title != null && goodsSource != null) {
            tv_title.setText(AreaUtils.formatAreaSpaceMaybeNoPro(goodsSource, " ", true) + " → "
                    + AreaUtils.formatAreaSpaceMaybeNoPro(goodsSource, " ", false));
        }
        return this;
    }

    public PopupCall setJieDan(boolean jieDan) {
        isJieDan = jieDan;
        return this;
    }

    public PopupCall setShowTop(boolean showTop) {
        isShowTop = showTop;
        return this;
    }

    public PopupCall setZsDianHua(String zsDianHua) {
        this.zsDianHua = zsDianHua;
        return this;
    }

    /** The number chosen in BindTelActivity becomes the one the call is made from. */
    public void setBindTelResult(BindTelResult result) {
        if (result == null) return;
        bindTel = result;
        showTel();
    }

    /** Picks the stored bound number (BindTelSpUtils call choice: 1 the editable one, else the fixed one). */
    private void loadBindTel() {
        ActivityUtils.getBindTel(false, new ActivityUtils.CallBack() {
            @Override
            public void onSuccess(BindTelResult eTel, BindTelResult fTel) {
                // Uses the editable number only when the stored choice is 1 and that number
                // exists; otherwise the fixed one, and if that is null, the editable one (possibly
                // null). For example, with choice 2, fTel null and eTel set, eTel is used.
                bindTel = BindTelSpUtils.getCallNum() == 1 && eTel != null ? eTel : (fTel != null ? fTel : eTel);
                showTel();
            }

            @Override
            public void onFail() {
                // With no number the text says none is bound, and a call tap sends the user to
                // BindTelActivity.
                bindTel = null;
                showTel();
            }
        });
    }

    private void showTel() {
        if (tv_tel == null) return;
        String phone = bindTel == null ? "" : bindTel.getPhone();
        String text = TextUtils.isEmpty(phone) ? "未绑定手机号" : "本机号码：" + phone;
        // The shipper's number is added, masked, only when one was set.
        if (!TextUtilsWT.isEmpty(zsDianHua)) {
            text += "\n货主电话：" + TextUtilsWT.getHidePhone(zsDianHua);
        }
        tv_tel.setText(text);
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // Redraws the text in case setZsDianHua was called after the last showTel.
            showTel();
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // isShowTop picks the top or bottom edge. The show is posted to the decor
                        // view, and a failure is only printed.
                        w.showAtLocation(mContext.getWindow().getDecorView(),
                                isShowTop ? Gravity.TOP : Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
            case R.id.tv_change:
                // The popup is not dismissed here, so the number picked in BindTelActivity appears
                // in it on return.
                mContext.startActivityForResult(new Intent(mContext, BindTelActivity.class), BaseActivity.BIND_TEL_CODE);
                break;
            case R.id.tv_call:
                // Without a bound number no call is made; the user gets a toast and the binding
                // screen, and the popup stays open.
                if (bindTel == null || TextUtils.isEmpty(bindTel.getPhone())) {
                    ToastUtils.showToast("请先绑定手机号");
                    mContext.startActivityForResult(new Intent(mContext, BindTelActivity.class), BaseActivity.BIND_TEL_CODE);
                    return;
                }
                // Closed before dialling, which restores the activity's alpha through the dismiss
                // listener.
                dismiss();
                ActivityUtils.callTel(mContext, goodsSource, bindTel.getPhone(), isJieDan);
                break;
        }
    }
}
