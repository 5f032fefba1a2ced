package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Placeholder for the icon art the layouts lack: an icon button that shows its word (the layout's
 * android:contentDescription) on its shape, so that buttons sharing one placeholder shape can be told apart.
 * It is an ImageButton, so code that takes the view as an ImageView or an ImageButton keeps working.
 */
public class WordIconButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public WordIconButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0); // no button background: the layout's shape is the button
        setFocusable(false); // list rows keep their own clicks
        textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
        setScaleType(ScaleType.FIT_XY); // the shape widens with the word
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence word = getContentDescription();
        if (word == null || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        paint.setTextSize(textSize);
        int wide = (int) (paint.measureText(word, 0, word.length()) + textSize / 2);
        if (wide > getMeasuredWidth()) {
            setMeasuredDimension(resolveSize(wide, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) {
            return;
        }
        paint.setTextSize(Math.min(textSize, getWidth() / (word.length() + 0.5f)));
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, y, paint);
    }
}
