/* Stand-in for the Baidu map SDK's BaiduMap: keeps the map's centre and zoom, its overlays, info window
 * and location data for the MapView to draw, and tells the OnMapStatusChangeListener of every change of
 * centre or zoom (set by the app, or dragged or zoomed by the user). */
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    MapStatus status = new MapStatus(new LatLng(30.2590, 120.1600), 12f);
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    MyLocationData myLocationData;
    boolean myLocationEnabled;
    private OnMapStatusChangeListener listener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.change);
    }

    /** Jumps to the new status: the plain map has no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.change);
    }

    private void changeStatus(MapStatus change) {
        status = status.apply(change);
        mapView.redraw();
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** A drag by the user: start, then each move, then finish. */
    void dragStarted() {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
    }

    void draggedTo(LatLng target) {
        status = new MapStatus(target, status.zoom);
        mapView.redraw();
        if (listener != null) {
            listener.onMapStatusChange(status);
        }
    }

    void dragFinished() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        mapView.redraw();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        showInfoWindow(null);
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window != null) {
            if (window.view.getParent() != null) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            mapView.addView(window.view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
        }
        mapView.redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.redraw();
    }
}
