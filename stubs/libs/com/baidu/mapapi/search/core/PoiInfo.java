/* Stand-in for the Baidu search SDK's PoiInfo: one place (name, address, city, district, point). */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    private final String name;
    private final String address;
    final String city;
    private final String area;
    private final LatLng location;

    /**
     * Unlike the Baidu SDK's PoiInfo, which has a public no-argument constructor and setters, this
     * one can only be built inside its package.
     */
    PoiInfo(String name, String address, String city, String area, LatLng location) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.area = area;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }
}
