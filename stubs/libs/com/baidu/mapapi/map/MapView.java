/* Stand-in for the Baidu map SDK's MapView: a plain view with no map tiles. It draws a grid that moves
 * with the map, the markers (their icons), lines, the info window and the user's place of its BaiduMap
 * at their places in a Web Mercator projection around the centre; the user drags it to move the centre
 * and uses the +/- buttons to zoom. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final BaiduMap map;
    private final float density;
    private final int touchSlop;
    private final LinearLayout zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private Button zoomButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                float zoom = Math.max(3, Math.min(21, map.status.zoom + step));
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** A plain view has nothing to resume. */
    public void onResume() {
    }

    /** A plain view has nothing to pause. */
    public void onPause() {
    }

    /**
     * Only clears the overlays and the info window, unlike the SDK, whose onDestroy also frees the
     * map itself, so the view must not be used afterwards.
     */
    public void onDestroy() {
        map.clear();
    }

    void redraw() {
        invalidate();
        requestLayout();
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, map.status.zoom);
    }

    /** World pixel position of a point at the current zoom. */
    private double[] project(LatLng point) {
        double size = worldSize();
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        double x = (point.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng unproject(double x, double y) {
        double size = worldSize();
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
    }

    /** Screen position of a point. */
    private float[] toScreen(LatLng point) {
        double[] centre = project(map.status.target);
        double[] p = project(point);
        return new float[]{(float) (p[0] - centre[0] + getWidth() / 2.0), (float) (p[1] - centre[1] + getHeight() / 2.0)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        drawGrid(canvas);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Polyline) {
                drawLine(canvas, (Polyline) overlay);
            }
        }
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (Marker marker : markers) {
            drawMarker(canvas, marker);
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            drawMyLocation(canvas, map.myLocationData);
        }
    }

    private void drawGrid(Canvas canvas) {
        double[] centre = project(map.status.target);
        float step = 128 * density;
        float offsetX = (float) ((getWidth() / 2.0 - centre[0]) % step);
        float offsetY = (float) ((getHeight() / 2.0 - centre[1]) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFDDD8CE);
        for (float x = offsetX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = offsetY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private void drawLine(Canvas canvas, Polyline line) {
        if (line.points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            float[] p = toScreen(line.points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        paint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[]{line.width * 2, line.width * 2}, 0) : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        if (marker.position == null || marker.icons.isEmpty()) {
            return;
        }
        Drawable icon = getContext().getDrawable(marker.icons.get(0).resourceId);
        if (icon == null) {
            return;
        }
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (32 * density);
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (32 * density);
        float[] p = toScreen(marker.position);
        icon.setBounds((int) (p[0] - width / 2f), (int) (p[1] - height), (int) (p[0] + width / 2f), (int) p[1]);
        icon.draw(canvas);
    }

    private void drawMyLocation(Canvas canvas, MyLocationData data) {
        LatLng place = new LatLng(data.latitude, data.longitude);
        float[] p = toScreen(place);
        double metresPerPixel = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(data.latitude)) / worldSize();
        float radius = (float) Math.max(6 * density, data.accuracy / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x332196F3);
        canvas.drawCircle(p[0], p[1], radius, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawCircle(p[0], p[1], 6 * density, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.position != null) {
            View view = window.view;
            float[] p = toScreen(window.position);
            int x = (int) (p[0] - view.getMeasuredWidth() / 2f);
            int y = (int) (p[1] + window.yOffset - view.getMeasuredHeight());
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /**
     * Only a one-finger drag pans the map in this stub, unlike the SDK's map, which by default
     * also zooms by pinch and double tap and rotates and tilts by gesture; extra fingers and taps
     * are taken here and do nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.dragStarted();
                }
                if (dragging) {
                    double[] centre = project(map.status.target);
                    map.draggedTo(unproject(centre[0] - (event.getX() - lastX), centre[1] - (event.getY() - lastY)));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                }
                return true;
            default:
                return true;
        }
    }
}
