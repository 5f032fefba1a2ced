// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status, own-position data and listeners the
// app sets; status changes are reported to the status listener on the main thread, taps on the MapView to the
// marker/map click listeners, and an InfoWindow is shown as a child view of the MapView.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        /** Gesture by the user. */
        int REASON_GESTURE = 1;
        /** Change asked for by the app. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus mapStatus);

        default void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    /** A box to fit asked for before the map view had its size; applied once it has one. */
    private MapStatusUpdate pendingFit;
    private int pendingFitReason;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    private InfoWindow infoWindow;
    private View infoWindowView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) {
                added.add(addOverlay(o));
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        mapView.invalidate();
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        mapView.invalidate();
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        if (update.bounds != null && (mapView.getWidth() <= 0 || mapView.getHeight() <= 0)) {
            pendingFit = update;
            pendingFitReason = reason;
            return;
        }
        final MapStatus before = status;
        // a box to fit leaves a margin on every side: a marker's height (a dot of 6 dp radius drawn above its point) and more
        int margin = Math.round(16 * mapView.getResources().getDisplayMetrics().density);
        final MapStatus after = update.apply(before, mapView.getWidth() - 2 * margin, mapView.getHeight() - 2 * margin);
        if (after.sameAs(before)) {
            return;
        }
        status = after;
        mapView.requestLayout();
        mapView.invalidate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l != null) {
                    l.onMapStatusChangeStart(before);
                    l.onMapStatusChangeStart(before, reason);
                    l.onMapStatusChange(after);
                    l.onMapStatusChangeFinish(after);
                }
            }
        });
    }

    /** Applies the box to fit that waited for the map view's size, now that it has one. */
    void applyPendingFit() {
        MapStatusUpdate update = pendingFit;
        pendingFit = null;
        changeStatus(update, pendingFitReason);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window == null) {
            return;
        }
        View view = window.view;
        if (view == null) {
            ImageView image = new ImageView(mapView.getContext());
            if (window.bitmap != null && window.bitmap.bitmap != null) {
                image.setImageBitmap(window.bitmap.bitmap);
            } else if (window.bitmap != null && window.bitmap.resId != 0) {
                image.setImageResource(window.bitmap.resId);
            }
            final InfoWindow.OnInfoWindowClickListener listener = window.listener;
            if (listener != null) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onInfoWindowClick();
                    }
                });
            }
            view = image;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindow = window;
        infoWindowView = view;
        mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindow = null;
        infoWindowView = null;
    }

    InfoWindow shownInfoWindow() {
        return infoWindow;
    }

    View shownInfoWindowView() {
        return infoWindowView;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    /** A tap on the map view at (x, y): the nearest marker within reach gets it first, else the map. */
    void onTap(float x, float y, float reachPx) {
        int w = mapView.getWidth();
        int h = mapView.getHeight();
        Marker hit = null;
        double best = reachPx * reachPx;
        for (Overlay o : new ArrayList<>(overlays)) {
            if (o instanceof Marker && ((Marker) o).position != null) {
                float[] p = Mercator.toScreen(status, ((Marker) o).position, w, h);
                // markers are anchored at their bottom centre by default: aim a bit above the point
                double dx = p[0] - x;
                double dy = p[1] - reachPx / 2 - y;
                double d = dx * dx + dy * dy;
                if (d <= best) {
                    best = d;
                    hit = (Marker) o;
                }
            }
        }
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Mercator.fromScreen(status, x, y, w, h));
        }
    }

    void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        clear();
        markerClickListener = null;
        mapClickListener = null;
        statusChangeListener = null;
    }
}
