/*
 * Shows the two certificate images passed as IMAGE1 and IMAGE2, each scaled to the full display
 * width. A worker task loads both bitmaps to learn their sizes and packs the two computed heights
 * into one string. The UI callback then splits that string, resizes both ImageViews and hands the
 * same addresses to ImgUtils.loader for display.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;

public class AboutImgActivity extends BaseMeActivity {

    private ImageView iv_1;
    private ImageView iv_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_img);

        init();
        initData();
    }

    private void initData() {
        try {
            String image1 = getIntent().getStringExtra("IMAGE1");
            String image2 = getIntent().getStringExtra("IMAGE2");
            RunOnThreadSwitchUtils.getInstance().onSingleSwitchRun(new RunOnThreadSwitchUtils.CallBack() {
                @Override
                public RunOnThreadSwitchUtils.ThreadData runOnThread() throws Exception {
                    // The bitmaps are fetched inside runOnThread, away from the UI callback, only
                    // so that their sizes can be read. Display is left to ImgUtils.loader
                    // afterwards.
                    Bitmap bmp1 = ImgUtils.getBmp(image1, R.drawable.icon_image_show_placeholder);
                    Bitmap bmp2 = ImgUtils.getBmp(image2, R.drawable.icon_image_show_placeholder);
                    // The height keeps the aspect ratio at display width. A 400 by 300 image on a
                    // 1080-wide display gives 300 * 1080 / 400 = 810. Multiplying before dividing
                    // keeps integer precision.
                    int height1 = bmp1.getHeight() * DensityUtil.getDisplayWidth() / bmp1.getWidth();
                    int height2 = bmp2.getHeight() * DensityUtil.getDisplayWidth() / bmp2.getWidth();
                    // Both heights travel as one string joined by ===, which onUiThread splits
                    // back into two parts.
                    String string = height1 + "===" + height2;

                    return RunOnThreadSwitchUtils.ThreadData.create(string);
                }

                @Override
                public void onUiThread(RunOnThreadSwitchUtils.ThreadData threadData) {
                    // Nothing is resized or loaded when the worker returned no data.
                    if (threadData == null || threadData.msg == null) {
                        return;
                    }
                    String[] split = threadData.msg.split("===");

                    // The cast requires that both images sit directly in a LinearLayout, and the
                    // new height takes effect on setLayoutParams.
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) iv_1.getLayoutParams();
                    lp1.height = Integer.parseInt(split[0]);
                    iv_1.setLayoutParams(lp1);

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) iv_2.getLayoutParams();
                    lp2.height = Integer.parseInt(split[1]);
                    iv_2.setLayoutParams(lp2);

                    // Loading happens after the heights are set, so each image is drawn into a
                    // view already sized to its ratio.
                    ImgUtils.loader(image1, iv_1);
                    ImgUtils.loader(image2, iv_2);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
}
