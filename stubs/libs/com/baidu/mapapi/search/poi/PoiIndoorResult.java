/* Stand-in for the Baidu search SDK's PoiIndoorResult: the type of an indoor answer; the stand-in search makes none. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
