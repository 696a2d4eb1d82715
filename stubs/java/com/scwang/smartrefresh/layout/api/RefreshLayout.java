// Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served here):
// the type its listener callbacks hand over.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, while the library's RefreshLayout declares control methods such as finishRefresh and
 * autoRefresh.
 */
public interface RefreshLayout {
}
