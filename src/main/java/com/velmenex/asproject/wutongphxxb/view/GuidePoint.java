/*
 * Draws a row of hollow white page-indicator circles and one filled circle that slides along them.
 * The constructor sets defaults of 4 pages, a 10dp radius, 20dp spacing and 3dp padding. onMeasure
 * sizes the view to fit exactly that row. onDraw places the filled circle from percent, which
 * setPercent updates before redrawing.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.utils.DensityUtil;

public class GuidePoint extends View { //指示点
    private Context context;

    /**
     * radius, interval and padding hold pixels; the setters take dp and convert.
     */
    private int radius;
    private int interval;
    private int padding = 0;

    private int pageNum;
    /**
     * Position in page units: 0 puts the filled circle on the first ring, 1 on the second, and
     * fractions fall in between.
     */
    private float percent;
    private Paint paint;
    private int width;
    private int height;
    private Bitmap circleFillBitmap;

    public GuidePoint(Context context) {
        this(context, null);
    }

    public GuidePoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        pageNum = 4;
        radius = DensityUtil.dp2px(context,10);
        interval = DensityUtil.dp2px(context,20);
        padding = DensityUtil.dp2px(context,3);

        paint = new Paint();  //画笔
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * These setters only store values and do not call invalidate or requestLayout; the new values
     * apply at the next measure and draw.
     */
    public void setInterval(int interval){
        this.interval = DensityUtil.dp2px(context,interval);
    }

    public void setRadius(int radius){
        this.radius = DensityUtil.dp2px(context,radius);
    }

    public void setNum(int num) {
        pageNum = num;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算圆圈直径的总和
        int circleLength = 2 * radius * pageNum;
        //计算间隔的总和
        int intervalLength = (pageNum - 1) * interval;
        //宽度就等于所有相加的总和
        int width = circleLength + intervalLength + 2 * padding;
        //高度等于直径加上下内边距
        int height = 2 * radius + 2 * padding;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画空心圆
        for (int i = 0; i < pageNum; i++) {
            // The style is reset inside the loop because the end of onDraw leaves the shared paint
            // in FILL mode for the next draw.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(radius + (radius * 2 + interval) * i + padding, radius + padding, radius, paint);
        }
        //画一个白色实心圆
        paint.setStyle(Paint.Style.FILL);
        circleFillBitmap = getCircleBitmap(paint);
        // The bitmap's circle centre sits at padding+radius, the same as the first ring's centre.
        // So an x offset of (2r+interval)*percent lands on ring n when percent is n; with r=30 and
        // interval=60, percent 1 shifts it by 120.
        canvas.drawBitmap(circleFillBitmap, (radius * 2 + interval) * percent, 0, null);
    }

    //创建相应圆圈大小的bitmap
    private Bitmap getCircleBitmap(Paint paint) {
        // Sized to the diameter plus padding on both sides, so the filled circle fits with the
        // same margin the rings have.
        Bitmap bitmap = Bitmap.createBitmap(padding * 2 + radius * 2, padding * 2 + radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(padding + radius, padding + radius, radius, paint);
        return bitmap;
    }
}
