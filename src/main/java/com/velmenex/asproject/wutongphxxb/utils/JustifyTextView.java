/*
 * Draws the text line by line along the breaks of TextView's own layout, in the current text
 * color. A line that ends its paragraph, or has fewer than two characters, is drawn as is; any
 * other line is drawn character by character with equal extra space so it fills the padded width.
 * Without a layout, normal TextView drawing runs.
 */
package com.velmenex.asproject.wutongphxxb.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that justifies its text: every line but the last of a paragraph is stretched to the
 * full width by spreading the characters evenly.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float lineHeight = getLineHeight();
        // The first baseline is taken as top padding plus text size; each later line moves down by
        // the line height.
        float y = getPaddingTop() + getTextSize();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            // The final layout line, or a line ending in a newline, closes a paragraph and stays
            // unjustified; the newline itself is never drawn.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (lastOfParagraph || drawn.length() < 2) {
                canvas.drawText(drawn, getPaddingLeft(), y, paint);
            } else {
                float lineWidth = paint.measureText(drawn);
                // The spare width is shared among the spaces between characters: a width of 300,
                // text of 280 and five characters gives (300 - 280) / 4 = 5 px each.
                float gap = (viewWidth - lineWidth) / (drawn.length() - 1);
                float x = getPaddingLeft();
                for (int c = 0; c < drawn.length(); c++) {
                    String ch = String.valueOf(drawn.charAt(c));
                    canvas.drawText(ch, x, y, paint);
                    x += paint.measureText(ch) + gap;
                }
            }
            y += lineHeight;
        }
    }
}
