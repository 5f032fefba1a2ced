package com.velmenex.asproject.wutongphxxb.utils;

import com.velmenex.asproject.wutongphxxb.bean.GoodsNewSource;

/**
 * Remembers the goods whose shipper was just called through a virtual number, so that the screen
 * the user returns to can offer to take the order (BaseActivity.onResume).
 */
public class GoodsCacheUtils {
    /** A call counts as pending this long after it was started. */
    private static final long VALID_TIME = 30 * 60 * 1000L;

    private static GoodsCacheUtils instance;

    private GoodsNewSource.ListDTO goodsSource;
    private long callTime;

    public static synchronized GoodsCacheUtils getInstance() {
        if (instance == null) {
            instance = new GoodsCacheUtils();
        }
        return instance;
    }

    /** Records a call made for the goods, starting now. */
    public void setGoodsSource(GoodsNewSource.ListDTO goodsSource) {
        this.goodsSource = goodsSource;
        this.callTime = System.currentTimeMillis();
    }

    public GoodsNewSource.ListDTO getGoodsSource() {
        return goodsSource;
    }

    /** True while a recorded call has not been handled yet and is recent enough. */
    public boolean isAlsoCall() {
        return goodsSource != null && callTime > 0
                && System.currentTimeMillis() - callTime < VALID_TIME;
    }

    /** Marks the recorded call as handled; the goods stay readable. */
    public void flushTime() {
        callTime = 0;
    }
}
