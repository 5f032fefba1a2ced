/*
 * An ImageSpan whose draw places the drawable against the text line according to its alignment: on
 * the baseline, on the line bottom, or otherwise centred on the font's ascent/descent midline. The
 * drawable comes from getCachedDrawable, which keeps it in a weak reference and calls getDrawable
 * again once it has been collected.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 文字中居中
 */
public class ImageSpanCenter extends ImageSpan {
    public static final int CENTRE = 2;

    public ImageSpanCenter(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ImageSpanCenter(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = this.getCachedDrawable();
        // save/restore keeps the translate below from shifting whatever is drawn on this canvas
        // afterwards.
        canvas.save();
        int transY = 0;
        if (this.mVerticalAlignment == ALIGN_BASELINE) {
            // Raising the drawable's bottom edge above the line bottom by the font descent sets it
            // on the baseline.
            transY = bottom - b.getBounds().bottom - paint.getFontMetricsInt().descent;
        } else if (this.mVerticalAlignment == ALIGN_BOTTOM) {
            transY = bottom - b.getBounds().bottom;
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the drawable on the midpoint between ascent and descent. Example: y=100,
            // ascent=-40, descent=10 gives (110+60)/2 = 85, so a 30-pixel-high drawable starts at
            // 70 and spans 70 to 100.
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        }
        canvas.translate(x, (float) transY);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (mDrawableRef != null) {
            d = mDrawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

    /**
     * Held weakly so the drawable can be reclaimed between draws; getCachedDrawable reloads it
     * when needed.
     */
    private WeakReference<Drawable> mDrawableRef;
}
