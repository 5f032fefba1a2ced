// Stand-in for the Baidu map SDK's MapView: a FrameLayout holding one BaiduMap. It draws no map tiles, only its
// polylines and, over them, its markers as dots; a tap goes to the map's marker/map click listeners; a shown InfoWindow is laid out above its
// position.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0));
        markerPaint.setColor(Color.rgb(0x33, 0x77, 0xEE));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * The flag is only stored, and neither zoom controls nor a scale bar are ever drawn, whereas
     * the Baidu MapView shows or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /**
     * Empty here; the Baidu MapView needs onResume and onPause forwarded from the activity so that
     * it can resume and pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.applyPendingFit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View child = map.shownInfoWindowView();
        InfoWindow window = map.shownInfoWindow();
        if (child != null && window != null && window.position != null && child.getParent() == this) {
            float[] p = Mercator.toScreen(map.getMapStatus(), window.position, getWidth(), getHeight());
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = Math.round(p[0] - w / 2f);
            int b = Math.round(p[1] + window.yOffset);
            child.layout(l, b - h, l + w, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : map.overlays()) {
            if (o instanceof Polyline && ((Polyline) o).points.size() >= 2) {
                Polyline line = (Polyline) o;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    float[] p = Mercator.toScreen(map.getMapStatus(), line.points.get(i), getWidth(), getHeight());
                    if (i == 0) {
                        path.moveTo(p[0], p[1]);
                    } else {
                        path.lineTo(p[0], p[1]);
                    }
                }
                linePaint.setColor(line.color);
                linePaint.setStrokeWidth(line.width);
                canvas.drawPath(path, linePaint);
            }
        }
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Overlay o : map.overlays()) {
            if (o instanceof Marker && ((Marker) o).position != null) {
                float[] p = Mercator.toScreen(map.getMapStatus(), ((Marker) o).position, getWidth(), getHeight());
                canvas.drawCircle(p[0], p[1] - radius, radius, markerPaint);
            }
        }
    }

    /**
     * Only a tap is recognised: a press and release within touch slop goes to BaiduMap.onTap with
     * a 24 dp reach. Drags and pinches never move or zoom the map, unlike the pan and zoom
     * gestures of the Baidu MapView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                return true;
            default:
                return true;
        }
    }
}
