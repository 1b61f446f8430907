// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic load-more footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * Resizes only the spinner; the library's footer also resizes an arrow.
 */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        title.setText(R.string.srl_footer_pulling);
    }

    public ClassicsFooter setDrawableSize(float size) {
        setDrawableSizePx(dp(size));
        return this;
    }
}
