/*
 * Shows a singleton banner at the bottom of the activity; its look button closes the banner and
 * opens GoodsCallRecordActivity. create builds the PopupWindow for a given activity and must come
 * before show. show waits 500 ms, displays the banner on the decor view and arms a timed dismiss.
 * The showCount counter ties each timer to the display that started it.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutmine.GoodsCallRecordActivity;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;

public class PopupQuLianXi extends BasePopup
{
    private static PopupQuLianXi instance;

    private Activity mContext;

    /**
     * Increased on every display, and each timer compares its captured value to it. With shows at
     * t=0 and t=1 s, the first timer fires at 3.5 s holding 1 against a count of 2 and does
     * nothing, and the second timer closes the banner at 4.5 s.
     */
    private int showCount;

    public static PopupQuLianXi getInstance()
    {
        if (instance == null)
        {
            instance = new PopupQuLianXi();
        }
        return instance;
    }

    public PopupQuLianXi create(Activity mContext)
    {
        dismiss();
        this.mContext = mContext;
        View view = View.inflate(mContext, R.layout.item_pop_qu_lian_xi, null);

        view.findViewById(R.id.tv_look).setOnClickListener(this);

        // show never dims the background, so unlike the other popups no dismiss listener is set to
        // restore it.
        w = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
        return this;
    }

    @Override
    public void show()
    {
        try
        {
            // The runnable reads w only when it runs, so if create is called again within the 500
            // ms, the new window is the one shown.
            mContext.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        final int token = ++showCount;
                        // Auto-dismiss fires 3000 ms after showing, i.e. 3.5 s after show(). It
                        // runs even if the user already closed the banner, but only the timer of
                        // the latest show closes it, so an older timer leaves a newer banner up.
                        RunOnThreadSwitchUtils.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (token == showCount)
                                {
                                    dismiss();
                                }
                            }
                        },3000);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            },500);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_look:
                // The banner is dismissed before the new activity starts so that it does not stay
                // over the next screen.
                dismiss();
                mContext.startActivity(new Intent(mContext, GoodsCallRecordActivity.class));
                break;
        }
    }
}
