/*
 * Contact page with a fixed title and a back button that finishes the activity. Three public
 * handlers, call400, call010 and call569, each store a fixed number in phoneNum and pass it to
 * PhoneUtils.callPhone.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.PhoneUtils;

public class LinkMeActivity extends BaseActivity {

    private ImageButton imbBack;
    private TextView tvTitle;

    /**
     * Holds the number from the most recent handler call; it starts empty.
     */
    private String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_link_me);
        tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("联系我们");
        imbBack = (ImageButton) getView(R.id.im_back);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The View argument is not used; each handler stores its number before dialing, so phoneNum
     * always reflects the last button pressed.
     */
    public void call400(View view) {
        phoneNum = "4000000001";
        PhoneUtils.callPhone(this, phoneNum);
    }

    public void call010(View view) {
        phoneNum = "01000000002";
        PhoneUtils.callPhone(this, phoneNum);
    }

    public void call569(View view) {
        phoneNum = "037100000003";
        PhoneUtils.callPhone(this, phoneNum);
    }

}
