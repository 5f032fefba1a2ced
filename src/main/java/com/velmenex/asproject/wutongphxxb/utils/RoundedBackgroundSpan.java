/*
 * Replaces a run of text with a badge. getSize reserves the measured text width plus padding on
 * both sides. draw paints a rounded rectangle in the background colour, then the text in the text
 * colour, and then restores the paint.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the spanned text as a badge: text colour on a rounded rectangle of the background
 * colour, with a little padding on both sides.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    /**
     * Resources.getSystem() needs no Context, so the density is read once when the class loads. On
     * a 2.0 density screen, radius and padding become 8 px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private final int backgroundColor;
    private final int textColor;
    private final float radius = 4 * DENSITY;
    private final float padding = 4 * DENSITY;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the line height follows the surrounding text. For example, text
        // 40 px wide with 8 px padding reserves 56 px.
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The box runs from the font ascent to the descent around baseline y, plus one density
        // unit above and below.
        RectF rect = new RectF(x, y + fm.ascent - DENSITY, x + width + 2 * padding, y + fm.descent + DENSITY);
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // Restoring the colour matters because the same Paint goes on to draw the rest of the
        // line.
        paint.setColor(oldColor);
    }
}
