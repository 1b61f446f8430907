// Stand-in for BottomBar (com.roughike.bottombar): told when the selected tab is tapped again.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
