/*
 * Pass-through queue step: startDialog leaves the activity and shared map unused and immediately
 * calls jumpDialog(e), with no user prompt.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.BaseAlertDialogImpl;

public class GetDevVersionDialog  extends BaseAlertDialogImpl {
    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {
        jumpDialog(e);
    }
}
