/* Stand-in for SmartRefreshLayout 1.x (not served): a view shown above content being refreshed. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
