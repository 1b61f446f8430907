/*
 * Contract for building and returning a View, with no arguments.
 */
package library.common.view.dialog.base;

import android.view.View;

public interface IViewCreator {

    public View createView();

}
