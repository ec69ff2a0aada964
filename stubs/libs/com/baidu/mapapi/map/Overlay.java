/* Stand-in for the Baidu map SDK's Overlay: something drawn on the map, above those of a lower zIndex. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;
}
