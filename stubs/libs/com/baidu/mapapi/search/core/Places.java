/* Part of the stand-in for the Baidu search SDK: the small list of places (in Hangzhou) that the
 * stand-in searches look in, with the keyword match of a city search and the nearest-first order of a
 * reverse geocode. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    private static final List<PoiInfo> ALL = Collections.unmodifiableList(Arrays.asList(
            place("西湖断桥", "杭州市西湖区北山街", "西湖区", 30.2590, 120.1520),
            place("湖滨银泰in77", "杭州市上城区延安路258号", "上城区", 30.2580, 120.1680),
            place("武林广场", "杭州市拱墅区武林广场1号", "拱墅区", 30.2760, 120.1700),
            place("西湖文化广场", "杭州市拱墅区中山北路581号", "拱墅区", 30.2790, 120.1710),
            place("河坊街", "杭州市上城区河坊街", "上城区", 30.2440, 120.1740),
            place("杭州火车站", "杭州市上城区环城东路1号", "上城区", 30.2490, 120.1880),
            place("杭州东站", "杭州市上城区全福桥路2号", "上城区", 30.2960, 120.2190),
            place("杭州市民中心", "杭州市上城区解放东路18号", "上城区", 30.2470, 120.2180),
            place("浙江大学玉泉校区", "杭州市西湖区浙大路38号", "西湖区", 30.2660, 120.1290),
            place("西溪国家湿地公园", "杭州市西湖区天目山路518号", "西湖区", 30.2730, 120.0680),
            place("杭州奥体中心", "杭州市滨江区飞虹路3号", "滨江区", 30.2290, 120.2330)));

    private static PoiInfo place(String name, String address, String area, double latitude, double longitude) {
        return new PoiInfo(name, address, "杭州市", area, new LatLng(latitude, longitude));
    }

    /** The places of the city whose name or address holds the keyword. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String word = keyword.trim();
        for (PoiInfo poi : ALL) {
            boolean inCity = city == null || poi.city.startsWith(city) || city.startsWith(poi.city);
            if (inCity && (poi.getName().contains(word) || poi.getAddress().contains(word))) {
                found.add(poi);
            }
        }
        return found;
    }

    /** Every place, the nearest to the point first. */
    public static List<PoiInfo> nearest(final LatLng point) {
        List<PoiInfo> sorted = new ArrayList<>(ALL);
        Collections.sort(sorted, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.getLocation()),
                        DistanceUtil.getDistance(point, b.getLocation()));
            }
        });
        return sorted;
    }
}
