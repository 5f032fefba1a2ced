/*
 * Runs a picture banner as a Fragment whose ViewPager and GuidePoint are built in code. setData
 * and onViewCreated both lead to show, so data may arrive before or after the view exists. show
 * builds the page list and a fresh adapter. For more than one picture it also starts a main-thread
 * Runnable that advances one page every interval and reposts itself. When the pager settles on a
 * copy page, the listener jumps without animation to the real page it repeats, so the wrap is not
 * seen.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures that turns to the next one every interval and starts over after the last.
 * With more than one picture it cycles: the pager holds a copy of the last picture before the
 * first and of the first after the last, so the real pictures sit at pages 1..n and a click
 * reports that 1-based page. A single picture is shown still at page 0.
 */
public class PicturesAutoRun extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter's pages: the urls, wrapped with the two copies when cycling.
     */
    private final List<String> pages = new ArrayList<>();
    private ViewPager viewPager;
    private GuidePoint guidePoint;
    private ArrayList<String> urls = new ArrayList<>();
    private int interval;
    private boolean cycle;
    private ImageCycViewListener listener;

    /**
     * Stops by itself once the view is gone or the banner no longer cycles. Moving past the last
     * real page lands on the trailing copy, which the idle handler then swaps for page 1.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && cycle) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        viewPager = new ViewPager(inflater.getContext());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guidePoint = new GuidePoint(inflater.getContext());
        guidePoint.setRadius(3);
        guidePoint.setInterval(6);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.addView(guidePoint, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager page is converted to the 0-based picture index before it reaches the
                // guide point.
                guidePoint.setPercent(realIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Returns while a scroll is under way, so the jump happens only after the slide
                // onto a copy has finished.
                if (state != ViewPager.SCROLL_STATE_IDLE || !cycle) return;
                // Leaving a copy page jumps to the real page it shows.
                int position = viewPager.getCurrentItem();
                // With urls [A, B, C] the pages are [C, A, B, C, A]. Settling on page 0 jumps to
                // page 3, the real C, and settling on page 4 jumps to page 1, the real A.
                if (position == 0) {
                    viewPager.setCurrentItem(pages.size() - 2, false);
                } else if (position == pages.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!urls.isEmpty()) show();
    }

    @Override
    public void onDestroyView() {
        // Removing the callback before dropping the views keeps a pending turn from touching a
        // destroyed view.
        handler.removeCallbacks(turnPage);
        viewPager = null;
        guidePoint = null;
        super.onDestroyView();
    }

    /**
     * Whether the banner cycles (more than one picture).
     */
    public boolean isCycle() {
        return cycle;
    }

    /**
     * Shows the pictures at urls, turning every interval milliseconds.
     */
    public void setData(ArrayList<String> urls, int interval, ImageCycViewListener listener) {
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.interval = interval;
        this.listener = listener;
        // Without a view, show waits for onViewCreated.
        if (viewPager != null) show();
    }

    private int realIndex(int position) {
        if (!cycle) return position;
        int count = urls.size();
        // Adding count before the second modulo keeps page 0 from giving a negative index. With 3
        // pictures, page 0 gives ((−1 % 3) + 3) % 3 = 2, and page 4 gives 0.
        return ((position - 1) % count + count) % count;
    }

    private void show() {
        // Cancelling first keeps repeated calls from running more than one turning loop.
        handler.removeCallbacks(turnPage);
        cycle = urls.size() > 1;
        pages.clear();
        if (cycle) {
            pages.add(urls.get(urls.size() - 1));
            pages.addAll(urls);
            pages.add(urls.get(0));
        } else {
            pages.addAll(urls);
        }
        guidePoint.setNum(urls.size());
        guidePoint.setVisibility(cycle ? View.VISIBLE : View.GONE);
        guidePoint.requestLayout();
        // Builds a new ImageView for each page as the pager asks for it and removes it when the
        // page is dropped.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImgUtils.loadGlide(pages.get(position), imageView);
                imageView.setOnClickListener(v -> {
                    // When cycling, the position is 1-based among the real pictures: page 4 of [C,
                    // A, B, C, A] reports 1. Otherwise it is the raw page, 0 for a single picture.
                    if (listener != null) listener.onImageClick(pages.get(position), cycle ? realIndex(position) + 1 : position, imageView);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (cycle) {
            // Starts on the first real picture rather than the leading copy.
            viewPager.setCurrentItem(1, false);
            handler.postDelayed(turnPage, interval);
        }
        guidePoint.setPercent(0);
    }

    public interface ImageCycViewListener {
        void onImageClick(String url, int position, ImageView imageView);
    }
}
