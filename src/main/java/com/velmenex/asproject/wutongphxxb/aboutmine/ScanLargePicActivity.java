/*
 * Shows a full-screen, swipeable gallery of images passed in the intent extras. CURRENT_POSITION
 * holds the starting index and LARGE_PIC_PATH_LIST holds the ImageShowInfo list. Each info is
 * wrapped as the "show_info_pic" argument of its own PicDragFragment. PicAdapter hands these
 * prebuilt fragments to the ViewPager, and a label shows the 1-based position over the total,
 * updated on each page change. The back button and the cancel text both close the screen.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowInfo;

import java.util.ArrayList;

public class ScanLargePicActivity extends BaseActivity {

    /**
     * 当前点击的图片的位置
     */
    public static String CURRENT_POSITION = "current_position";
    /**
     * 大图展示的路径集合
     */
    public static String LARGE_PIC_PATH_LIST = "large_pic_path_list";

    private int currentPosition = 0;

    private ArrayList<ImageShowInfo> imageShowInfos;
    private ImageButton imgBack;
    private ViewPager viewPager;
    private ArrayList<PicDragFragment> picDragFragments;
    private TextView tvIndex;
    private TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_large_pic);
        // Full-screen mode is set on the window after the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Pages, listeners and the index label are built from the intent, also when the activity
        // is recreated from saved state.
        getData();
        createImageViewList();
    }

    private void getData() {
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the gallery then opens on the first
        // image.
        this.currentPosition = bundle.getInt(CURRENT_POSITION);
        this.imageShowInfos = bundle.getParcelableArrayList(LARGE_PIC_PATH_LIST);
    }

    private void createImageViewList() {
        tvIndex = getView(R.id.tv_large_pic_index);
        tvCancel = getView(R.id.tv_large_pic_cancel);
        viewPager = getView(R.id.vp_large_pic);
        imgBack = getView(R.id.im_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picDragFragments = new ArrayList<>();
        // One fragment is made per image, in list order, so a pager index equals a list index.
        for (int i = 0; i < imageShowInfos.size(); i++) {
            PicDragFragment picDragFragment = new PicDragFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("show_info_pic", imageShowInfos.get(i));
            picDragFragment.setArguments(bundle);
            picDragFragments.add(picDragFragment);
        }
        PicAdapter picAdapter = new PicAdapter(getSupportFragmentManager(),
                picDragFragments);
        viewPager.setAdapter(picAdapter);
        // The start page is set after the adapter is attached, so the pager can check the index
        // against its count.
        viewPager.setCurrentItem(currentPosition);
        // The label is 1-based: index 2 of 5 images shows "3/5".
        tvIndex.setText((currentPosition + 1) + "/" + imageShowInfos.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The same formula as the initial label keeps the count in step with swipes.
                tvIndex.setText((arg0 + 1) + "/" + imageShowInfos.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The adapter serves fragments from the prebuilt list instead of creating them in getItem. Its
     * count is the list size.
     */
    private class PicAdapter extends FragmentPagerAdapter {

        private ArrayList<PicDragFragment> picDragFragments;

        public PicAdapter(FragmentManager fm,
                          ArrayList<PicDragFragment> picDragFragments) {
            super(fm);
            this.picDragFragments = picDragFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.picDragFragments.get(position);
        }

        @Override
        public int getCount() {
            return this.picDragFragments.size();
        }
    }
}
