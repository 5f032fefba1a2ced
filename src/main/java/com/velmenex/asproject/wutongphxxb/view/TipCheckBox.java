/*
 * Draws a toggle button as a custom View that paints its own text. Unchecked, it draws one title
 * centred. Checked, it draws the title near the top at checkedMainTextSize plus a second line,
 * checkText, placed by checkTextAlign. It also swaps the background between drawable and colour
 * forms. A touch-down flips the state through click, which swaps the background, redraws and
 * notifies OnCheckedListener; setChecked changes the state without notifying. Text positions are
 * recomputed on every draw from the size cached in onLayout.
 */
package com.velmenex.asproject.wutongphxxb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * 图文按钮封装控件
 */
public class TipCheckBox extends View {
    /**
     * The flags sit in separate hex digits (0x1, 0x10, 0x1000, 0x100, 0x10000, 0x100000), so one
     * horizontal flag plus one vertical flag gives a unique sum. The switches match those sums,
     * for example CENTER_HORIZONTAL + BOTTOM = 4096 + 1048576 = 1052672. A value that matches no
     * case leaves the previous position in place.
     */
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 16;
    public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 4096;
    public static final int TEXT_ALIGN_CENTER_VERTICAL = 256;
    public static final int TEXT_ALIGN_TOP = 65536;
    public static final int TEXT_ALIGN_BOTTOM = 1048576;

    private String text;  //未选择时标题
    private float textSize;
    /**
     * onDraw overwrites this on every draw: top-centre when checked, centre-centre otherwise.
     */
    private int textAlign;  //未选择时 Text 位置
    private int textColor;
    /**
     * Positions are filled in by setTextLocation and setCheckedTextLocation. With
     * Paint.Align.CENTER, x is the horizontal centre of the text and y is its baseline.
     */
    private float textBaselineY;
    private float textCenterX;

    private String checkText;  //选择时标题
    private float checkTextSize;
    private int checkTextAlign;
    private int checkTextColor;
    private float checkTextBaselineY;
    private float checkedTextCenterX;

    private int backgroundColor;
    private int checkedBackgroundColor;
    /**
     * When checked, this colour and checkedMainTextSize replace textColor and textSize for the
     * title.
     */
    private int checkedMainTextColor;
    private float checkedMainTextSize;

    private Drawable bgDrawable;
    private Drawable checkedBgDrawable;

    private float paddingTop;
    private float paddingBottom;

    private Paint paint;
    private Paint checkPaint;
    private Paint.FontMetrics fm;
    private Paint.FontMetrics checkFm;
    /**
     * Both stay 0 until onLayout runs.
     */
    private int viewWidth;
    private int viewHeight;

    private boolean checked = false;
    /**
     * When false, touches no longer toggle the state; setChecked still works.
     */
    private boolean onClick = true;
    private Context context;

    private OnCheckedListener onCheckedListener;


    /**
     * This constructor reads no attributes, so text and checkText stay null and sizes and colours
     * stay zero until the setters are called. setText must be called before the first draw.
     */
    public TipCheckBox(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TipCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initAttrs must run before init, because init chooses the background from the drawables
        // and colours loaded there.
        initAttrs(attrs);
        init();
    }

    /**
     * Dimension defaults are in pixels.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawText);
        text = ta.getString(R.styleable.DrawText_tipText);
        textColor = ta.getColor(R.styleable.DrawText_tipTextColor, Color.BLACK);
        textSize = ta.getDimension(R.styleable.DrawText_tipTextSize, 80f);
        // The default is centre-centre, 4096 + 256 = 4352.
        textAlign = ta.getInteger(R.styleable.DrawText_tipTextAlign, TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_CENTER_VERTICAL);
        backgroundColor = ta.getColor(R.styleable.DrawText_tipBackgroundColor, Color.WHITE);
        checkedBackgroundColor = ta.getColor(R.styleable.DrawText_tipCheckedBackgroundColor, Color.WHITE);
        checkTextAlign = ta.getInteger(R.styleable.DrawText_tipCheckTextAlign, TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_BOTTOM);
        checkTextColor = ta.getColor(R.styleable.DrawText_tipCheckTextColor, Color.RED);
        checkTextSize = ta.getDimension(R.styleable.DrawText_tipCheckTextSize, 36f);
        checkText = ta.getString(R.styleable.DrawText_tipCheckText);
        checkedMainTextSize = ta.getDimension(R.styleable.DrawText_tipCheckedMainTextSize, 64f);
        checkedBgDrawable = ta.getDrawable(R.styleable.DrawText_tipCheckedBackground);
        bgDrawable = ta.getDrawable(R.styleable.DrawText_tipBackground);
        paddingBottom = ta.getDimension(R.styleable.DrawText_tipPaddingBottom, 10f);
        paddingTop = ta.getDimension(R.styleable.DrawText_tipPaddingTop, 10f);
        checkedMainTextColor = ta.getColor(R.styleable.DrawText_tipCheckedMainTextColor, Color.BLACK);
        ta.recycle();
    }

    /**
     * Chooses the background for the current checked state. When checked and no checked drawable
     * is set, this path uses checkedBackgroundColor.
     */
    private void init() {
        // setChecked also calls init to reapply the background, which recreates both Paints each
        // time.
        paint = new Paint();
        checkPaint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        checkPaint.setAntiAlias(true);
        checkPaint.setTextAlign(Paint.Align.CENTER);

        if (!checked && bgDrawable != null) {
            //如果未选中 and bgDrawable不为空
            super.setBackgroundDrawable(bgDrawable);
        } else if (checked && checkedBgDrawable != null) {
            //如果选中 and checkedBgDrawable不为空
            super.setBackgroundDrawable(checkedBgDrawable);
        } else if (checked) {
            super.setBackgroundColor(checkedBackgroundColor);
        } else {
            //上述条件没有时
            super.setBackgroundColor(backgroundColor);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size is cached here for the position math in the draw pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checked) {
            //已被选中时
            //绘制标题
            paint.setTextSize(checkedMainTextSize);
            paint.setColor(checkedMainTextColor);
            // This forces the checked title to top-centre, the one case that adds paddingTop.
            textAlign = TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_TOP;
            setTextLocation();
            canvas.drawText(text, textCenterX, textBaselineY, paint);
            //绘制内容
            setCheckedTextLocation();
            // checkText must be non-null whenever the view is drawn checked.
            canvas.drawText(checkText, checkedTextCenterX, checkTextBaselineY, checkPaint);
        } else {
            //未选择时
            //绘制标题
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            textAlign = TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_CENTER_VERTICAL;
            setTextLocation();
            canvas.drawText(text, textCenterX, textBaselineY, paint);
        }
        // The background is drawn before onDraw, so the text sits over it.
        super.onDraw(canvas);
    }

    /**
     * 绘制内容的位置
     * 代码操作某个view或者对其外观进行更改时，都是从视图左上角为起点开始计算的。
     * 在重新attach时，view会call draw，顶部会将其顶部左上角坐标设定为（0，0），
     * 所以之前界面上所有的操作都是以该坐标系为参考系来放置视图外观的。
     * 在2D坐标系中，x轴向右为正方向，y轴则是向下为正方向；
     */
    private void setCheckedTextLocation() {
        // Size and colour are pushed into checkPaint here, so setTextSize and setTextColor take
        // effect on the next draw.
        checkPaint.setTextSize(checkTextSize);
        checkPaint.setColor(checkTextColor);

        checkFm = checkPaint.getFontMetrics();
        float X = checkPaint.measureText(checkText);
        // The baseline is placed so the text's ascent-to-descent box is centred. For example, with
        // viewHeight 100, ascent -30 and descent 8: 50 - 8 + 19 = 61, so the text spans 31 to 69
        // around 50. viewHeight / 2 is integer division, so a height of 101 also gives 50.
        float offY = viewHeight / 2 - checkFm.descent + (checkFm.descent - checkFm.ascent) / 2;
        switch (checkTextAlign) {
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_CENTER_VERTICAL:
                checkedTextCenterX = X / 2;
                checkTextBaselineY = offY;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_CENTER_VERTICAL:
                checkedTextCenterX = viewWidth - X / 2;
                checkTextBaselineY = offY;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_CENTER_VERTICAL:
                checkedTextCenterX = viewWidth / 2;
                checkTextBaselineY = offY;
                break;
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_TOP:
                checkedTextCenterX = X / 2;
                // Using -ascent as the baseline puts the top of the glyphs at y = 0.
                checkTextBaselineY = -checkFm.ascent;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_TOP:
                checkedTextCenterX = viewWidth - X / 2;
                checkTextBaselineY = -checkFm.ascent;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_TOP:
                checkedTextCenterX = viewWidth / 2;
                checkTextBaselineY = -checkFm.ascent;
                break;
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_BOTTOM:
                checkedTextCenterX = X / 2;
                // Subtracting bottom keeps the lowest descender inside the view.
                checkTextBaselineY = viewHeight - checkFm.bottom;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_BOTTOM:
                checkedTextCenterX = viewWidth - X / 2;
                checkTextBaselineY = viewHeight - checkFm.bottom;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_BOTTOM:
                checkedTextCenterX = viewWidth / 2;
                // This case uses fm, the title metrics from the setTextLocation call made just
                // before in onDraw, and lifts the line by paddingBottom.
                checkTextBaselineY = viewHeight - fm.bottom - paddingBottom;
                break;
        }
    }

    /**
     * 绘制标题的位置
     * 代码操作某个view或者对其外观进行更改时，都是从视图左上角为起点开始计算的。
     * 在重新attach时，view会call draw，顶部会将其顶部左上角坐标设定为（0，0），
     * 所以之前界面上所有的操作都是以该坐标系为参考系来放置视图外观的。
     * 在2D坐标系中，x轴向右为正方向，y轴则是向下为正方向；
     */
    private void setTextLocation() {
        // The metrics follow paint's current size, so onDraw sets the size before calling this
        // method.
        fm = paint.getFontMetrics();//得到系统默认字体属性
        float X = paint.measureText(text);//得到总体长度
        float offY = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;//基线到字体上边框的距离 + (字体总高度 / 2) - 基线到字体下边框的距离
        switch (textAlign) {
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_CENTER_VERTICAL:  //靠左中间
                textCenterX = X / 2;
                textBaselineY = offY;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_CENTER_VERTICAL: //靠右中间
                textCenterX = viewWidth - X / 2;
                textBaselineY = offY;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_CENTER_VERTICAL:    //正中间
                // Only this case casts to float; the other centre cases use integer division, so a
                // width of 101 centres at 50.
                textCenterX = (float) viewWidth / 2;
                textBaselineY = offY;
                break;
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_TOP: //靠左上角
                textCenterX = X / 2;
                textBaselineY = -fm.ascent;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_TOP:  //靠右上角
                textCenterX = viewWidth - X / 2;
                textBaselineY = -fm.ascent;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_TOP: //中间靠上
                textCenterX = viewWidth / 2;
                textBaselineY = -fm.ascent + paddingTop;
                break;
            case TEXT_ALIGN_LEFT + TEXT_ALIGN_BOTTOM:  //左下角
                textCenterX = X / 2;
                textBaselineY = viewHeight - fm.bottom;
                break;
            case TEXT_ALIGN_RIGHT + TEXT_ALIGN_BOTTOM:  //右下角
                textCenterX = viewWidth - X / 2;
                textBaselineY = viewHeight - fm.bottom;
                break;
            case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_BOTTOM:  //中间靠下
                textCenterX = viewWidth / 2;
                textBaselineY = viewHeight - fm.bottom;
                break;
        }
    }

    /**
     * 设置字符
     */
    public void setText(String text, String checkText) {
        this.text = text;
        this.checkText = checkText;
        invalidate();
    }

    /**
     * 设置sp字体大小
     */
    public void setTextSize(int textSize, int checkTextSize) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.textSize = sp2px(textSize, dm.scaledDensity);
        this.checkTextSize = sp2px(checkTextSize, dm.scaledDensity);
        invalidate();
    }

    /**
     * 设置字体位置 请传入TEXT_ALIGN_XXX 常量
     */
    public void setTextAlign(int textAlign, int checkTextAlign) {
        this.textAlign = textAlign;
        this.checkTextAlign = checkTextAlign;
        invalidate();
    }


    /**
     * 设置字符颜色
     */
    public void setTextColor(int textColor, int checkTextColor) {
        this.textColor = textColor;
        this.checkTextColor = checkTextColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles, so the state flips on press rather than release. The event
        // still reaches super, so standard click handling runs too.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                click();
                break;
        }
        Log.d("text", "checked:" + checked);
        return super.onTouchEvent(event);
    }

    private void click() {
        if (!onClick) {
            return;
        }
        // Order: the state flips first, then the background is swapped and the view redrawn, and
        // only then does the listener see the new state.
        checked = !checked;
        if (checked) {
            if (checkedBgDrawable != null) {
                super.setBackgroundDrawable(checkedBgDrawable);
            } else {
                super.setBackgroundColor(checkedBackgroundColor);
            }
        } else {
            if (bgDrawable != null) {
                super.setBackgroundDrawable(bgDrawable);
            } else {
                super.setBackgroundColor(backgroundColor);
            }
        }
        invalidate();
        if (onCheckedListener != null) {
            onCheckedListener.onChangedChecked(checked);
        }
    }

    /**
     * The background does not change here; the new colour shows on the next toggle or setChecked.
     */
    public void setCheckedBackground(int checkedBackgroundColor) {
        this.checkedBackgroundColor = checkedBackgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        super.setBackgroundColor(backgroundColor);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The listener is not notified here; init reapplies the background for the new state.
        this.checked = checked;
        init();
        invalidate();
    }

    public void setOnClickable(boolean onClick) {
        this.onClick = onClick;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public interface OnCheckedListener {
        void onChangedChecked(boolean checked);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue, float fontScale) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (spValue * fontScale + 0.5f);
    }
}
