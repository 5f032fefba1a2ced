/*
 * Builds a plain screen in code for users who declined the agreement: a title, an explanation, and
 * one button that reopens LoadingActivity and closes this page. Nothing is loaded from resources
 * or from the network.
 */
package com.velmenex.asproject.wutongphxxb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velmenex.asproject.wutongphxxb.main.LoadingActivity;

/**
 * Basic service page, opened when the user refuses the privacy agreement twice (PopupXieYi). It
 * collects nothing and starts no SDK; the only way on is to go back to the agreement.
 */
public class VisitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 24 dp to pixels; at density 2 this gives 48 px on the sides and bottom and 96
        // px on top.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding * 2, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("基础服务");
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        TextView message = new TextView(this);
        message.setText("您未同意《网站服务协议》和《网络用户信息保密协议》，当前仅提供基础浏览服务，"
                + "不会收集您的任何个人信息。查找货源、发布线路、登录等功能需要您同意协议后使用。");
        message.setTextSize(15);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding, 0, padding);
        root.addView(message);

        Button agree = new Button(this);
        agree.setText("查看协议并使用完整服务");
        // Finishing after starting LoadingActivity keeps this page off the back stack, so back
        // from the agreement does not return here.
        agree.setOnClickListener(v -> {
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        });
        root.addView(agree, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
