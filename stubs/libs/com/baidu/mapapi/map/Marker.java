/* Stand-in for the Baidu map SDK's Marker: an icon at a point (the first frame when given several). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Marker extends Overlay {
    final LatLng position;
    final List<BitmapDescriptor> icons;

    Marker(LatLng position, List<BitmapDescriptor> icons, int zIndex) {
        this.position = position;
        this.icons = icons;
        this.zIndex = zIndex;
    }
}
