// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout as its header and listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    /** Colours of the header: first the background, then the text and spinner. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
