/* Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, kept as a drawable resource id that the map view draws. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
