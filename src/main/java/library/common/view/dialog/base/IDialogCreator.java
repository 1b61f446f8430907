/*
 * Declares a single factory method that builds and returns an Android Dialog.
 */
package library.common.view.dialog.base;

import android.app.Dialog;

public interface IDialogCreator {

    Dialog createDialog();

}
