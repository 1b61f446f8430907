/*
 * Callback interface whose single method receives two views: beAttached and view.
 */
package library.common.view.dialog;

import android.view.View;

public interface OnViewClickListener {
    public void currentView(View beAttached, View view);
}
