/*
 * Shows a full-width popup holding a single image. Tapping the image records a statistics event
 * and opens AuthActivity. The constructor inflates pop_goodc_complete, lets ButterKnife fill
 * imgComlplete, then sets the size, slide animation and touch flags.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.auth.AuthActivity;

public class GoodCompletePopWindow  extends PopupWindow {


    private Context context;
    @BindView(R.id.img_comlplete)
    ImageView imgComlplete;

    public GoodCompletePopWindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    // 不关闭弹窗，使其一直显示
    @Override
    public void dismiss() {

    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_goodc_complete, null, false);
        // Binding has to run before the click listener is attached, because it is what assigns
        // imgComlplete.
        ButterKnife.bind(this, view);
        setContentView(view);
        imgComlplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap through Baidu StatService before navigating, so the event is
                // counted even if the new screen fails to open.
                StatService.onEvent(context, "goods_detail_Complete", "货单详情进认证", 1);
                Intent intent = new Intent(context, AuthActivity.class);
                context.startActivity(intent);

            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.dialog_animation_left);
        setTouchable(true);
        // Outside touches do not close it, and without focus the window underneath keeps receiving
        // key input while the popup stays up.
        setOutsideTouchable(false);
        setFocusable(false);

    }
}
