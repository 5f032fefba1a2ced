/*
 * Shows a full-screen guide carousel of three pages that the user steps through with one button.
 * The private constructor builds the page data once for the shared instance. create inflates the
 * layout, attaches the adapter, and adds a page listener that updates the indicator image and the
 * button label; show then displays the popup centered. The button moves ahead one page while its
 * label reads the next-step text, and it dismisses on the last page. Any dismissal clears the
 * ActivityUtils line-tips flag and restores the background alpha.
 */
package com.velmenex.asproject.wutongphxxb.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupLineTips extends BasePopup {

    private static PopupLineTips instance;

    public static PopupLineTips getInstance() {
        if (null == instance) {
            instance = new PopupLineTips();
        }
        return instance;
    }

    private Activity mContext;
    /**
     * Three pages, each a map with title, msg and pic keys that MyPopLineTipsAdapter reads. The
     * list is built once in the constructor and reused by every create.
     */
    private final List<HashMap<String, Object>> bannerData;

    private Banner<HashMap<String, Object>, MyPopLineTipsAdapter> banner;
    private TextView tv_next;
    private ImageView iv_num;


    private PopupLineTips() {
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("title", "新功能「线路标题」介绍");
        map1.put("msg", "放大服务优势，提升在同行中的竞争力，吸引更多货主联系发货");
        map1.put("pic", R.mipmap.linetitle_guide_img_01);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("title", "如何填写线路标题？");
        map2.put("msg", "「发布线路、修改线路」页面支持填写线路标题");
        map2.put("pic", R.mipmap.linetitle_guide_img_02);

        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("title", "线路标题可以填写哪些内容？");
        map3.put("msg", "建议填写货主更希望了解的车辆信息、打包费用、提送货政策、发车时间、发车频次、运输时效等内容");
        map3.put("pic", R.mipmap.linetitle_guide_img_03);

        bannerData = new ArrayList<>();
        bannerData.add(map1);
        bannerData.add(map2);
        bannerData.add(map3);
    }

    public PopupLineTips create(Activity activity) {
        dismiss();
        mContext = activity;

        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.item_pop_line_tips, null);

        banner = view.findViewById(R.id.banner);
        tv_next = view.findViewById(R.id.tv_next);
        iv_num = view.findViewById(R.id.iv_num);

        tv_next.setOnClickListener(this);
        // The false argument turns off the banner's infinite loop, and isAutoLoop(false) stops
        // automatic paging. Item positions therefore run from 0 to 2, and only the button or a
        // swipe changes the page.
        banner.setAdapter(new MyPopLineTipsAdapter(activity, bannerData), false)
                .isAutoLoop(false)
                .start();
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 each pick their own indicator image, and any other position
                // gets the third. Only position 2 switches the label to the finishing text.
                iv_num.setImageResource(position == 0 ? R.mipmap.linetitle_guide_icon_carousel_01
                        : (position == 1 ? R.mipmap.linetitle_guide_icon_carousel_02 : R.mipmap.linetitle_guide_icon_carousel_03));
                tv_next.setText(position == 2 ? "我知道了" : "下一步");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, including a tap outside, so the ActivityUtils flag is cleared
        // even if the last page was never reached.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityUtils.setPopLineTips(false);
                backgroundAlpha(activity, 1.0f);
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            backgroundAlpha(mContext, 0.5f);
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The label acts as the state. This string must match the one set in
                // onPageSelected, or the button dismisses on the first page.
                if ("下一步".equals(tv_next.getText().toString())) {
                    banner.setCurrentItem(banner.getCurrentItem() + 1);
                } else {
                    dismiss();
                }
                break;
        }
    }
}
