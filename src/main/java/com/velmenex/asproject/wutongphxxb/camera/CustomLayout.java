package com.velmenex.asproject.wutongphxxb.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmenex.asproject.wutongphxxb.R;

/**
 * Dimmed overlay over the camera preview with a clear hole where the photo frame (the view with
 * id v_touming) lies, so the user sees what will be cropped. resetBackgroundHoleArea() reads the
 * frame's position again after layout.
 */
public class CustomLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final Path path = new Path();

    public CustomLayout(Context context) {
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Takes the frame view's bounds (in this layout's coordinates) as the hole and redraws. */
    public void resetBackgroundHoleArea() {
        hole.setEmpty();
        View frame = findFrame();
        if (frame != null && frame.getWidth() > 0 && frame.getHeight() > 0) {
            Rect r = new Rect();
            frame.getDrawingRect(r);
            if (frame.getParent() instanceof ViewGroup && isAncestorOf(frame)) {
                offsetDescendantRectToMyCoords(frame, r);
            } else {
                int[] me = new int[2];
                int[] it = new int[2];
                getLocationInWindow(me);
                frame.getLocationInWindow(it);
                r.offset(it[0] - me[0], it[1] - me[1]);
            }
            hole.set(r);
        }
        invalidate();
    }

    private View findFrame() {
        View v = findViewById(R.id.v_touming);
        if (v == null && getRootView() != null) v = getRootView().findViewById(R.id.v_touming);
        return v;
    }

    private boolean isAncestorOf(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) path.addRect(hole, Path.Direction.CW);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
