/*
 * Plays a one-time reward animation in a centred full-screen popup over a translucent backdrop.
 * Tapping iv_pic starts anim1 on layout_pic. When anim1 ends, the image is swapped, the reward
 * text appears, and anim2, anim4 on the light and a frame animation start. When anim2 ends, anim3,
 * a coin frame animation and a sound start. When anim3 ends, a 5 s timer starts and dismisses the
 * popup when it finishes. setPx fills tv_wlb and only takes effect after create. Every dismissal
 * calls the CallBack with null and cancels the timer, while the tap calls it with the clicked
 * view.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.SoundUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;

public class PopupSign extends BasePopup
{
    private static PopupSign instance;

    private Activity mContext;
    private ImageView iv_light, iv_pic, iv_jinbi, iv_suisui;
    private RelativeLayout layout_wlb,layout_pic;
    private TextView tv_wlb,tv_songni;

    private Animation anim1, anim2, anim3, anim4;

    private CallBack cb;
    /**
     * Stops repeated taps from restarting the chain. Only create resets it, so once the chain has
     * run, the same window ignores further taps on the picture.
     */
    private boolean isStart;


    public static PopupSign getInstance()
    {
        if (instance == null)
        {
            instance = new PopupSign();
        }
        return instance;
    }

    public PopupSign setCallBack(CallBack cb)
    {
        this.cb = cb;
        return this;
    }

    /**
     * Before the first create, tv_wlb is null and the text is dropped. Each create inflates new
     * views, so setPx must be called after the create it is meant for.
     */
    public PopupSign setPx(String px)
    {
        if (tv_wlb!=null)
        {
            tv_wlb.setText(px);
        }
        return this;
    }

    public PopupSign create(final Activity mContext)
    {
        // Cleared so that the new window accepts its first tap. The dismiss that follows fires the
        // old window's listener, which calls the callback with null and cancels the timer.
        isStart = false;
        dismiss();
        this.mContext = mContext;
        View view = View.inflate(Tools.getConfigurationContext(mContext), R.layout.item_pop_sign, null);

        layout_pic = view.findViewById(R.id.layout_pic);
        layout_wlb = view.findViewById(R.id.layout_wlb);
        tv_wlb = view.findViewById(R.id.tv_wlb);
        tv_songni = view.findViewById(R.id.tv_songni);
        iv_light = view.findViewById(R.id.iv_light);
        iv_pic = view.findViewById(R.id.iv_pic);
        iv_jinbi = view.findViewById(R.id.iv_jinbi);
        iv_suisui = view.findViewById(R.id.iv_suisui);

        iv_pic.setOnClickListener(this);
        // The view with this raw id acts as the close control, and onClick matches the same
        // number.
        view.findViewById(2131297171).setOnClickListener(this);

        w = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The window is neither focusable nor outside-touchable, so outside touches do not close
        // it; only the close control or the timer does.
        w.setFocusable(false);
        w.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.hui8000)));
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(false);
        w.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (cb!=null)
                {
                    cb.clickListener(null);
                }
                // timer is a field built with the object, so it exists even when the chain never
                // reached anim3, and cancelling a timer that was never started does nothing.
                timer.cancel();
            }
        });


        anim1 = AnimationUtils.loadAnimation(mContext, R.anim.sign_scale1);
        anim1.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                layout_pic.clearAnimation();
                iv_pic.setImageResource(R.drawable.img_red_content);
                tv_songni.setVisibility(View.VISIBLE);
                layout_wlb.setVisibility(View.VISIBLE);
                layout_pic.startAnimation(anim2);
                iv_light.setVisibility(View.VISIBLE);
                iv_light.startAnimation(anim4);
                iv_suisui.setVisibility(View.VISIBLE);
                // The cast requires iv_suisui's drawable from the layout to be an
                // AnimationDrawable; any other drawable throws a ClassCastException and stops the
                // rest of this step.
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_suisui.getDrawable();
                animationDrawable.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        anim2 = AnimationUtils.loadAnimation(mContext, R.anim.sign_scale2);
        anim2.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // anim3 follows anim2 on the same layout, while the coin frames and the sound
                // start alongside it.
                layout_pic.startAnimation(anim3);
                iv_jinbi.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_jinbi.getDrawable();
                animationDrawable.start();

                SoundUtils.getInstance().createPlayer(R.raw.music_coin).playRaw();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        anim3 = AnimationUtils.loadAnimation(mContext, R.anim.sign_scale3);
        anim3.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The countdown starts only when anim3 ends, so the popup stays up for the three
                // animation lengths plus 5000 ms unless it is closed earlier.
                timer.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        anim4 = AnimationUtils.loadAnimation(mContext, R.anim.sign_scale4);

        return this;
    }

    @Override
    public void show()
    {
        try
        {
            // Posted to the decor view so the popup is shown once the activity window is attached.
            mContext.getWindow().getDecorView().post(new Runnable()
            {
                @Override
                public void run()
                {
                    w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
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
            case 2131297171:
                dismiss();
                break;
            case R.id.iv_pic:
                // A second tap returns before reaching the callback, so cb receives the clicked
                // view at most once per create.
                if (isStart)
                {
                    return;
                }
                isStart = true;
                layout_pic.startAnimation(anim1);
                if (cb!=null)
                {
                    cb.clickListener(v);
                }
                break;
        }
    }


    /**
     * Runs for 5000 ms with 1000 ms ticks, but onTick is empty, so only onFinish has an effect: if
     * anim3 ends at time T, the popup closes at T + 5 s.
     */
    private final CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };
}
