/*
 * Holds a context, a progress bar and a drawable resource id, and on setProgressDrawable loads
 * that drawable through ContextCompat and sets it on the bar.
 */
package library.signal.ble_utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

/**
 * Swaps a progress bar's drawable; ProgressBar itself keeps the progress and sizes the new one.
 */
public class SetProgressDrawable {
    private final Context context;
    private final ProgressBar progressBar;
    private final int drawableRes;

    public SetProgressDrawable(Context context, ProgressBar progressBar, int drawableRes) {
        this.context = context;
        this.progressBar = progressBar;
        this.drawableRes = drawableRes;
    }

    public void setProgressDrawable() {
        // A missing context or bar turns the call into a no-op instead of an exception.
        if (context == null || progressBar == null) {
            return;
        }
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
