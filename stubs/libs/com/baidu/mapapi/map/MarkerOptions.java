/* Stand-in for the Baidu map SDK's MarkerOptions: position and icon(s) of a marker. A flat map has no
 * perspective, and frames (icons with a period) are shown by their first frame. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private List<BitmapDescriptor> icons = new ArrayList<>();
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        icons.add(icon);
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<>(icons);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    @Override
    Overlay create() {
        return new Marker(position, icons, zIndex);
    }
}
