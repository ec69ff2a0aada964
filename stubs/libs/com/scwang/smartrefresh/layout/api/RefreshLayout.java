/* Stand-in for SmartRefreshLayout's RefreshLayout interface: what a refresh/load-more listener is handed. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
