/*
 * Builds a centered consent popup on one shared instance. create(Activity) turns two bracketed
 * phrases in the layout's text into links that open AgentWebActivity with a url and title extra,
 * and sends the no and yes buttons to onClick. show() hides the keyboard, passes 0.5f to
 * backgroundAlpha and shows the window 100 ms later; the dismiss listener passes 1f back.
 * setCallBack has to be called before the yes button is tapped, because onClick hands the view to
 * the stored callback with no null check.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.KeyboardUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * 功能:注册协议弹窗
 */
public class PopupAgreeXieYi extends BasePopup {

    /**
     * Created lazily by getInstance; each create call replaces mContext, tv_xy and w on this same
     * object, so only the most recently created window is held.
     */
    private static PopupAgreeXieYi instance = null;
    private Activity mContext;
    private CallBack cb;
    private TextView tv_xy;

    public static PopupAgreeXieYi getInstance() {
        if (instance == null) {
            instance = new PopupAgreeXieYi();
        }
        return instance;
    }

    public PopupAgreeXieYi setCallBack(CallBack callBack) {
        this.cb = callBack;
        return this;
    }

    /**
     * Rebuilds the view and window on every call and returns this so show() can be chained.
     */
    public PopupAgreeXieYi create(Activity context) {
        dismiss();
        mContext = context;

        //绑定布局
        View view = View.inflate(context, R.layout.item_pop_agree_xie_yi, null);
        tv_xy = view.findViewById(R.id.tv_xy);
        // The layout's own text of tv_xy is reused, and the two spans and the two phrases are
        // passed as parallel arrays in the same order.
        tv_xy.setText(SpanUtils.changeTextColorAndClick(new ClickableSpan[]{new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //服务协议
                context.startActivity(new Intent(context, AgentWebActivity.class)
                        .putExtra("url", "http://m.freight-portal.example/Register/AgreeMentForIOS/")
                        .putExtra("title", "网站服务协议"));
            }
        }, new ClickableSpan() {
            // The second link takes its url from Tools.getXieYi() at tap time, not at create time.
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议
                context.startActivity(new Intent(context, AgentWebActivity.class)
                        .putExtra("url", Tools.getXieYi())
                        .putExtra("title", "网络用户信息保密协议"));
            }
        }}, tv_xy.getText().toString(), R.color.blue0d79ff,
                new String[]{"《服务协议》", "《隐私协议》"}));
        // Without LinkMovementMethod the TextView does not dispatch taps to its ClickableSpans.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());

        // Both buttons share the onClick below.
        view.findViewById(R.id.tv_no).setOnClickListener(this);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);

        //关联弹窗
        w = new PopupWindow(view, DensityUtil.getDisplayWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window above is 5/6 of the display width with integer math, e.g. 1080 px gives
        // 1080*5/6 = 900. Its height wraps the content.
        w.setFocusable(true);
        // A background drawable lets outside touches reach the window, which setOutsideTouchable
        // relies on for dismissing.
        w.setBackgroundDrawable(new ColorDrawable());

        //设置弹窗的动画
        w.setAnimationStyle(R.style.pop_anim_center_map);
        //设置点击屏幕其他地方弹出框消失
        w.setOutsideTouchable(true);
        // Runs however the window closes (button, outside tap or back), so the dimming is always
        // undone.
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            KeyboardUtils.hide(mContext);
            backgroundAlpha(mContext, 0.5f);
            // Dimming happens at once, while the window appears 100 ms later on the posted
            // runnable. Exceptions in either step are printed and ignored.
            RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The no button only closes the window and does not call cb.
        if (id == R.id.tv_no) {//取消
            dismiss();
        } else if (id == R.id.tv_yes) {//确定
            // The yes button closes the window first and then passes the tapped view to cb.
            dismiss();
            cb.clickListener(v);
        }
    }

}
