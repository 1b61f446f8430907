/*
 * Contract for binding behaviour or data onto an already created root View.
 */
package library.common.view.dialog.base;

import android.view.View;

public interface IViewBinder {

    void bindView(View rootView);

}
