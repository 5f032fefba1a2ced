/*
 * Offers three shortcuts and a close icon. Each shortcut starts an activity from the dialog's
 * context and then dismisses the dialog. The first opens CarSourceInfoNewActivity, while the
 * second and third open SearchNewFactoryActivity with the integer extra show_what set to 13 or 15.
 * The view is inflated and wired in the constructor.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceInfoNewActivity;
import com.velmenex.asproject.wutongphxxb.ui.SearchNewFactoryActivity;

public class MapJumpDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ImageView ivExit;
    private TextView   tvJump1,tvJump2,tvJump3;

    /**
     * Reused by each click; it holds the last intent built.
     */
    Intent intent;
    /**
     * Sent under the show_what key by the second shortcut, and SHOW_ALLOT by the third.
     */
    private static final int SHOW_COMPANY = 13;
    private static final int SHOW_ALLOT = 15;


    public MapJumpDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_map_jump, null);
        ivExit = (ImageView) view.findViewById(R.id.iv_exit);
        tvJump1 = (TextView) view.findViewById(R.id.tv_jump_1);
        tvJump2 = (TextView) view.findViewById(R.id.tv_jump_2);
        tvJump3 = (TextView) view.findViewById(R.id.tv_jump_3);
        setContentView(view);
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ivExit.setOnClickListener(this);
        tvJump1.setOnClickListener(this);
        tvJump2.setOnClickListener(this);
        tvJump3.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_exit:
                this.dismiss();
                break;
            //跳转找车
            case R.id.tv_jump_1:
                intent = new Intent(context,CarSourceInfoNewActivity.class);
                // The activity starts first and the dialog is dismissed after it; both use the
                // context given to the constructor.
                context.startActivity(intent);
                this.dismiss();

                break;
            //跳转电话厂家
            case R.id.tv_jump_2:
                intent = new Intent(context, SearchNewFactoryActivity.class);
                // A fresh Bundle per click, so no extra carries over from an earlier click.
                Bundle bundle = new Bundle();
                bundle.putInt("show_what",SHOW_COMPANY);
                intent.putExtras(bundle);
                context.startActivity(intent);
                this.dismiss();
                break;
            //跳转电话调度室
            case R.id.tv_jump_3:
                intent = new Intent(context, SearchNewFactoryActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("show_what",SHOW_ALLOT);
                intent.putExtras(bundle1);
                context.startActivity(intent);
                this.dismiss();
                break;
        }
    }
}
