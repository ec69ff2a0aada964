/* Stand-in for the Baidu search SDK's PoiDetailSearchResult: the type of a detail answer; the stand-in search makes none. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
