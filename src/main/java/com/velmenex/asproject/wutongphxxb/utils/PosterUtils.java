package com.velmenex.asproject.wutongphxxb.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;

/**
 * Poster helper for the poster screens: waits until the screen is laid out (measure), renders a
 * shown poster page to a bitmap (viewToBmp, cached per position) and gives the bottom texts of a
 * poster (the user's edit from PosterSpUtils, else the company name and service text).
 */
public class PosterUtils {
    private static PosterUtils instance;

    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    private final SparseArray<Bitmap> cache = new SparseArray<>();

    public static synchronized PosterUtils getInstance() {
        if (instance == null) {
            instance = new PosterUtils();
        }
        return instance;
    }

    public PosterUtils init(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Runs cb on the main thread once the activity's window has its size. */
    public void measure(MeasureCallBack cb) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            screenWidth = decor.getWidth() > 0 ? decor.getWidth() : DensityUtil.getDisplayWidth();
            screenHeight = decor.getHeight() > 0 ? decor.getHeight() : DensityUtil.getDisplayHeight();
            if (cb != null) cb.onMeasured();
        });
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /** {title, description} printed at the bottom of the poster at position. */
    public String[] getBottomBody(int position, PosterEditResult result) {
        String saved = PosterSpUtils.getBottomBody(position);
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split("\\|", -1);
            return new String[]{parts[0], parts.length > 1 ? parts[1] : ""};
        }
        if (result == null) return new String[]{"", ""};
        return new String[]{StringUtils.StringDeal(result.getComName()), StringUtils.StringDeal(result.getWorkMark())};
    }

    /**
     * Bitmap of the poster page at position (0-based data position) of the banner on the
     * screen passed to init. Rendered once and cached until clearCache.
     */
    public Bitmap viewToBmp(int position) {
        Bitmap cached = cache.get(position);
        if (cached != null && !cached.isRecycled()) return cached;
        View page = findPage(position);
        if (page == null || page.getWidth() <= 0 || page.getHeight() <= 0) return null;
        Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        page.draw(canvas);
        cache.put(position, bmp);
        return bmp;
    }

    private View findPage(int position) {
        if (activity == null) return null;
        View banner = activity.findViewById(R.id.banner);
        RecyclerView rv = findRecycler(banner);
        if (rv == null) return banner;
        // The banner loops, so adapter positions are shifted by one fake page at the start.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position + 1);
        if (holder == null) holder = rv.findViewHolderForAdapterPosition(position);
        return holder != null ? holder.itemView : null;
    }

    private RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView rv = findRecycler(g.getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /** Forgets the rendered bitmap of one poster. */
    public void clearCache(int position) {
        cache.remove(position);
    }

    /** Forgets all rendered bitmaps. */
    public void clearCache() {
        cache.clear();
    }

    /** Forgets all rendered bitmaps and the measured size. */
    public void clearAllCache() {
        cache.clear();
        screenWidth = 0;
        screenHeight = 0;
    }

    public interface MeasureCallBack {
        void onMeasured();
    }
}
