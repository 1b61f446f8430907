// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): refresh callback.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Called when a pull down is released past the header, or by autoRefresh(). */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
