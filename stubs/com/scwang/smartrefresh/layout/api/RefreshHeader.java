// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshHeader {
    int STATE_NONE = 0;
    int STATE_PULLING = 1;
    int STATE_RELEASE_TO_REFRESH = 2;
    int STATE_REFRESHING = 3;

    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(int state);
}
