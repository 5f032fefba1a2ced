/*
 * Shows a tip screen that closes when the i3 view is tapped, fading the root view to transparent
 * and finishing with window transitions switched off.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;

public class TipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);


        getView(R.id.i3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(findViewById(R.id.root),"alpha",1f,0f).start();
                // A zero delay still defers finish to a later pass of the main thread's message
                // queue, so the fade is started but not waited for.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0,0);
                    }
                },0);

            }
        });


    }
}
