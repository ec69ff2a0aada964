/* Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener: hears geocode and reverse geocode answers. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
