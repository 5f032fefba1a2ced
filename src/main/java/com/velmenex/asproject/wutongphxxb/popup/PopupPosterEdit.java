/*
 * Shows a singleton popup, centred over the activity, for editing two text fields: a title limited
 * to 11 and a description limited to 15 through LimitInputTextWatcher. create must run before
 * show, because it stores the activity and builds the PopupWindow w that show and dismiss use.
 * Each create first dismisses any window left from the last call. Confirm checks that both fields
 * are non-empty, closes the popup and hands the two strings to the registered CallBack. Any
 * dismissal resets backgroundAlpha to 1, undoing the 0.5 set in show.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.view.LimitInputTextWatcher;

public class PopupPosterEdit extends BasePopup
{
    /**
     * One object serves every caller, so its fields hold whatever the last create and setCallBack
     * left, and an earlier callback stays in place until it is replaced.
     */
    private static PopupPosterEdit instance;

    private Activity mContext;
    private EditText et_title,et_msg;
    private CallBack cb;


    public static PopupPosterEdit getInstance()
    {
        if (instance == null)
        {
            instance = new PopupPosterEdit();
        }
        return instance;
    }

    public PopupPosterEdit setCallBack(CallBack cb)
    {
        this.cb = cb;
        return this;
    }

    /**
     * msg needs at least two entries: index 0 seeds the title and index 1 the description, and a
     * null or empty entry leaves that field blank. The cursor is put at the end of the title so
     * typing continues after the preset text.
     */
    public PopupPosterEdit create(final Activity mContext,String[] msg)
    {
        dismiss();
        this.mContext = mContext;

        View view = View.inflate(mContext, R.layout.item_pop_poster_edit, null);
        et_title = view.findViewById(R.id.et_title);
        if (!TextUtils.isEmpty(msg[0]))
        {
            et_title.setText(msg[0]);
            et_title.setSelection(msg[0].length());
        }
        et_msg = view.findViewById(R.id.et_msg);
        if (!TextUtils.isEmpty(msg[1]))
        {
            et_msg.setText(msg[1]);
        }
        // The watchers are added after the preset text is set, so setText does not pass through
        // them and only later edits are checked.
        et_title.addTextChangedListener(new LimitInputTextWatcher(et_title,11,"主题最多11个字"));
        et_msg.addTextChangedListener(new LimitInputTextWatcher(et_msg,15,"描述最多15个字"));

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        int dw = DensityUtil.getDisplayWidth();
        // The width is five sixths of the display width, so a 1080 px screen gives 1080 * 5 / 6 =
        // 900 px, and the height follows the content.
        w = new PopupWindow(view, dw * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_center_map);
        w.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the window resize when the soft keyboard opens, keeping the edit
        // fields reachable.
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        w.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(mContext, 1f);
            }
        });

        return this;
    }

    @Override
    public void show()
    {
        try
        {
            backgroundAlpha(mContext, .5f);
            // The showAtLocation call is posted to the decor view so that it runs after the
            // activity window is attached, since showing before that can fail.
            mContext.getWindow().getDecorView().post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        w.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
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
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                String title = et_title.getText().toString();
                String msg = et_msg.getText().toString();
                // The title is checked first, so if both fields are empty only the title prompt
                // appears and the popup stays open.
                if (TextUtils.isEmpty(title))
                {
                    ToastUtils.showToast("请输入主题文字");
                    return;
                }
                if (TextUtils.isEmpty(msg))
                {
                    ToastUtils.showToast("请输入描述文字");
                    return;
                }
                // Dismiss runs before the callback, so the callback finds the popup already closed
                // and can call create again.
                dismiss();
                if (cb != null)
                {
                    cb.onResult(title,msg);
                }
                break;
        }
    }

    public interface CallBack
    {
        /**
         * The first argument is the title text and the second is the description, both non-empty
         * when called from confirm.
         */
        void onResult(String msg,String msg2);
    }
}
