/*
 * Static helpers that dismiss a dialog when it exists and build AlertDialogs with a message plus
 * positive and negative buttons. Every dialog they show can be cancelled with the back key but not
 * by a touch outside it.
 */
package library.module.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import library.module.common.R;

public class DialogUtils {

    /**
     * A null dialog is ignored, so callers need no check of their own.
     */
    public static void dismissDialog(Dialog dialog){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public static void showNetworkErrorDialog(Context context,DialogInterface.OnClickListener goListener,DialogInterface.OnClickListener cancelListener) {
        // show() returns the dialog it displayed, so the outside-touch setting is applied to the
        // dialog once it is already visible. The negative button uses the text_retry label with
        // cancelListener.
        new AlertDialog.Builder(context).setMessage(R.string.text_network_exception)
                .setCancelable(true)
                .setPositiveButton(R.string.text_go, goListener)
                .setNegativeButton(R.string.text_retry, cancelListener)
                .show().setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog is created, set to ignore outside touches, and only then shown. AlertDialog
     * buttons close the dialog after a click even when the listener is null.
     */
    public static void showAlterDialog(Context context
            , @StringRes int messageId
            , @StringRes int positiveId
            , @StringRes int cancelId
            , DialogInterface.OnClickListener positive
            , DialogInterface.OnClickListener cancel) {
        Dialog dialog= new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setNegativeButton(cancelId,cancel)
                .setPositiveButton(positiveId, positive)
                .setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same as the resource version, except that the message is passed as ready-made text.
     */
    public static void showAlterDialog(Context context
            , String message
            , @StringRes int positiveId
            , @StringRes int cancelId
            , DialogInterface.OnClickListener positive
            , DialogInterface.OnClickListener cancel) {
        Dialog dialog= new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelId,cancel)
                .setPositiveButton(positiveId, positive)
                .setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
