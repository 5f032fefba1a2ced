/*
 * Builds and shows a full-screen agreement popup over an activity, turning marked phrases in its
 * texts into links that open titled web pages in AgentWebActivity. One shared instance is set up
 * through chained setters. create then inflates the layout and builds the PopupWindow, and show
 * displays it. create must run before show, because show uses mContext and w. When isNext is set,
 * the refuse button works in two stages; the accept button hands control back through the
 * callback.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmenex.asproject.wutongphxxb.AgentWebActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.VisitActivity;
import com.velmenex.asproject.wutongphxxb.utils.SpanUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

/**
 * 协议弹窗
 */
public class PopupXieYi extends BasePopup {
    /**
     * One instance is shared by every caller, so cb and isNext keep their values across create
     * calls; create resets only clickNum.
     */
    private static PopupXieYi instance;
    private Activity mContext;
    private CallBack cb;
    private TextView tv_xy, tv_xy2, tv_xy3, tv_xy4;
    private ScrollView sv_xy;
    /**
     * When true, refusing passes through a second screen before leaving for VisitActivity; when
     * false, refusing only closes the popup.
     */
    private boolean isNext;
    /**
     * Counts refusals in the two-stage flow: 0 means the first screen is showing, 1 means the
     * second is.
     */
    private int clickNum;

    public static PopupXieYi getInstance() {
        if (instance == null) {
            instance = new PopupXieYi();
        }
        return instance;
    }

    public PopupXieYi setCallBack(CallBack callBack) {
        cb = callBack;
        return this;
    }

    public PopupXieYi setNext(boolean b) {
        isNext = b;
        return this;
    }

    /**
     * Each call inflates a fresh view and replaces every view reference from an earlier call;
     * dismiss runs first, while w still points at the previous window.
     */
    public PopupXieYi create(final Activity context) {
        dismiss();
        mContext = context;
        clickNum = 0;
        View view = View.inflate(context, R.layout.item_pop_xie_yi, null);
        sv_xy = view.findViewById(R.id.sv_xy);
        tv_xy = view.findViewById(R.id.tv_xy);
        tv_xy2 = view.findViewById(R.id.tv_xy2);
        tv_xy3 = view.findViewById(R.id.tv_xy3);
        tv_xy4 = view.findViewById(R.id.tv_xy4);
        // The span array is listed in the same order as the phrase array in the last argument: the
        // first span goes with the service agreement phrase, the second with the confidentiality
        // agreement phrase.
        CharSequence spStr = SpanUtils.changeTextColorAndClick(new ClickableSpan[]{new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {//网站服务协议
                // mContext is read when the link is tapped, so it is the activity passed to the
                // most recent create.
                mContext.startActivity(new Intent(mContext, AgentWebActivity.class).
                        putExtra("url", "http://m.logistics.example/Register/AgreeMentForIOS/").putExtra("title", "网站服务协议"));
            }
        }, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {//网络用户信息保密协议
                mContext.startActivity(new Intent(mContext, AgentWebActivity.class).
                        putExtra("url", Tools.getXieYi()).putExtra("title", "网络用户信息保密协议"));
            }
        }}, tv_xy.getText().toString(), R.color.blue0d79ff, new String[]{"《网站服务协议》", "《网络用户信息保密协议》"});
        tv_xy.setText(spStr);//协议
        CharSequence spStr2 = SpanUtils.changeTextColorAndClick(new ClickableSpan[]{new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {//网络用户信息保密协议
                mContext.startActivity(new Intent(mContext, AgentWebActivity.class).
                        putExtra("url", Tools.getXieYi()).putExtra("title", "网络用户信息保密协议"));
            }
        }}, tv_xy2.getText().toString(), R.color.blue0d79ff, new String[]{"《网络用户信息保密协议》"});
        tv_xy2.setText(spStr2);//提醒
        // tv_xy4 gets the same two links as tv_xy; it is the text made visible on the second stage
        // of a refusal.
        CharSequence spStr4 = SpanUtils.changeTextColorAndClick(new ClickableSpan[]{new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {//网站服务协议
                mContext.startActivity(new Intent(mContext, AgentWebActivity.class).
                        putExtra("url", "http://m.logistics.example/Register/AgreeMentForIOS/").putExtra("title", "网站服务协议"));
            }
        }, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {//网络用户信息保密协议
                mContext.startActivity(new Intent(mContext, AgentWebActivity.class).
                        putExtra("url", Tools.getXieYi()).putExtra("title", "网络用户信息保密协议"));
            }
        }}, tv_xy4.getText().toString(), R.color.blue0d79ff, new String[]{"《网站服务协议》", "《网络用户信息保密协议》"});
        tv_xy4.setText(spStr4);//协议（新弹窗下面的点击）
        // tv_xy3 is only recoloured and gets no click spans, so it is left without a
        // LinkMovementMethod below.
        tv_xy3.setText(SpanUtils.changeTextColor(tv_xy3.getText().toString(),
                R.color.blue0D79FF, "（自启动）"));//提醒
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());//很重要，否则点击不生效
        tv_xy2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xy4.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tv_no).setOnClickListener(this);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);
        // The window is full-screen and focusable, and outside touches are enabled, so it can
        // close without either button; every such close still runs the dismiss listener below.
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(true);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the 0.5 alpha set in show, whichever way the popup was closed.
                backgroundAlpha(context, 1f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            // showAtLocation is posted to the decor view's queue instead of being called directly,
            // so it runs after work already queued there; any exception is only printed.
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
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
            case R.id.tv_no:
                // Trace with isNext true: on the first tap clickNum is 0, so it becomes 1, the
                // scroll view is hidden, tv_xy4 is shown and this button is relabelled. On the
                // second tap clickNum is 1, so the popup closes, VisitActivity starts and the host
                // activity finishes.
                if (isNext) {
                    if (clickNum < 1) {
                        clickNum++;
                        sv_xy.setVisibility(View.GONE);
                        tv_xy4.setVisibility(View.VISIBLE);
                        ((TextView) v).setText("不同意并进入基础服务页面");
                    } else {
                        dismiss();
                        mContext.startActivity(new Intent(mContext, VisitActivity.class));
                        mContext.finish();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_yes:
                // The popup closes before the callback runs; cb must have been set with
                // setCallBack, since it is called without a null check.
                dismiss();
                cb.clickListener(v);
                break;
        }
    }
}
