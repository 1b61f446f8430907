// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic pull-down header (spinner and state text).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Shows only a spinner and one text line; the library's header also has an arrow and a last-update
 * time.
 */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        onStateChanged(STATE_NONE);
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                title.setText(R.string.srl_header_release);
                break;
            case STATE_REFRESHING:
                title.setText(R.string.srl_header_refreshing);
                break;
            default:
                title.setText(R.string.srl_header_pulling);
                break;
        }
    }
}
