/*
 * Shows a dialog pinned to the bottom of the screen, full width and only as tall as its content,
 * with the bottomDialog window animation. One constructor takes a ready view. The other inflates a
 * layout id and, for three photo-choice layouts, sends the take, pick and cancel button clicks to
 * the activity. show(Object) fills an img_large_photo view before showing, so it needs a layout
 * that holds that id.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

/**
 * 从底部弹出的dialog
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, View contentView) {
        super(context, R.style.BottomDialog);
        setContentView(contentView);
        final Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The activity is passed as each button's click listener, so BaseMeActivity must be a
     * View.OnClickListener. Only these three layouts get listeners here, and each of them must
     * contain all three button ids.
     */
    public BottomDialog(BaseMeActivity context, int contentView) {
        super(context, R.style.BottomDialog);
        View view = View.inflate(context, contentView, null);
        setContentView(view);
        if (contentView == R.layout.dialog_bottom_select_and_show_photo_yyzz
                || contentView == R.layout.dialog_bottom_personal_first_pic
                || contentView == R.layout.dialog_bottom_mingpian_photo) {// 拍摄照片／从相册中选择照片
            view.findViewById(R.id.take_photo_button).setOnClickListener(context);
            view.findViewById(R.id.pick_photo_button).setOnClickListener(context);
            view.findViewById(R.id.cancel_button).setOnClickListener(context);
        }
        final Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示大图照片
     *
     * @param imagePath 照片的路径或图片资源id
     */
    public void show(Object imagePath) {
        // A String goes to ImgUtils.loadGlide and anything else is cast to an Integer resource id.
        // A failed cast or a missing image view is caught and printed, and the dialog is then not
        // shown.
        try {
            Window window = getWindow();
            View view = window.getDecorView();
            ImageView imageView = view.findViewById(R.id.img_large_photo);
            if (imagePath instanceof String) {
                ImgUtils.loadGlide((String) imagePath, imageView);
            } else {
                imageView.setImageResource((Integer) imagePath);
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
