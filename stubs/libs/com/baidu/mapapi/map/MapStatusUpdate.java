/* Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom to apply to the map. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
