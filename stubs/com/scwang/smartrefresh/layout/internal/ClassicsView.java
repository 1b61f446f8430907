// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the spinner-and-text row that the classic header and footer share.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsView extends LinearLayout {

    protected final ProgressBar progress;
    protected final TextView title;

    public ClassicsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setPadding(dp(8), 0, 0, 0);
        addView(progress);
        addView(title);
        setDrawableSizePx(dp(20));
    }

    public View getView() {
        return this;
    }

    /** colors[0] is the background, colors[1] (if given) the text and spinner colour. */
    public void setPrimaryColors(int... colors) {
        // Given one colour, only the background changes here; the library's header then also sets
        // the text to white, or to grey on a white background.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            progress.getIndeterminateDrawable().setColorFilter(colors[1], PorterDuff.Mode.SRC_IN);
        }
    }

    protected void setDrawableSizePx(int px) {
        progress.setLayoutParams(new LayoutParams(px, px));
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
