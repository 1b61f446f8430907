// Stand-in for BottomBar (com.roughike.bottombar): may veto a tab change that a tap asks for.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface TabSelectionInterceptor {
    /** Returns true to keep the old tab selected. */
    boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
