/*
 * Shows five guide images in a banner and keeps the enter button hidden until the last image is
 * selected. Both the skip text and the enter button call finishPage, which passes the tap to one
 * optional listener. PAGES feeds the adapter and also sets the last index that onPageSelected
 * checks, so adding or removing an image moves the button with it.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.view.View;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.base.BaseWTFragment;
import com.velmenex.asproject.wutongphxxb.databinding.LayoutNewNavigationBinding;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.Arrays;
import java.util.List;

/**
 * First-run guide: the guide pages in a carousel that the user swipes through. "Skip" (tvJump) and
 * the enter button on the last page (imgView) both end the guide through OnPageFinishListener.
 */
public class NavigationNewFragment extends BaseWTFragment<LayoutNewNavigationBinding> {

    /**
     * Drawable ids in display order. The last entry (index 4 with five images) is the page where
     * the enter button appears.
     */
    private static final List<Integer> PAGES = Arrays.asList(
            R.drawable.navigation_publish_good,
            R.drawable.navigation_publish_car,
            R.drawable.navigation_publish_line,
            R.drawable.navigation_find_car,
            R.drawable.navigation_fast_good);

    /**
     * Null until setOnPageFinishListener is called; finishPage checks for null, so a tap before
     * then does nothing.
     */
    private OnPageFinishListener onPageFinishListener;

    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_navigation;
    }

    @Override
    protected void init() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // Auto-loop is off, and the infinite-loop flag passed to setAdapter is false, so the pages
        // neither advance by themselves nor wrap around. Position therefore runs from 0 to 4 and
        // the last page is a real end.
        binding.bannerLoading.isAutoLoop(false);
        binding.bannerLoading.setAdapter(new BannerImageAdapter<Integer>(PAGES) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                // Each item is a drawable id, bound straight as the image resource.
                holder.imageView.setImageResource(data);
            }
        }, false);
        // Starts hidden because the first page is not the last; onPageSelected shows it once
        // position reaches PAGES.size() - 1.
        binding.imgView.setVisibility(View.GONE);
    }

    @Override
    protected void initClick() {
        binding.tvJump.setOnClickListener(v -> finishPage());
        binding.imgView.setOnClickListener(v -> finishPage());
        binding.bannerLoading.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The enter button only shows on the last page.
                binding.imgView.setVisibility(position == PAGES.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The skip tap and the enter tap both end here, so the listener cannot tell which one ended
     * the guide.
     */
    private void finishPage() {
        if (onPageFinishListener != null) {
            onPageFinishListener.onPageFinish();
        }
    }

    public interface OnPageFinishListener {
        void onPageFinish();
    }
}
