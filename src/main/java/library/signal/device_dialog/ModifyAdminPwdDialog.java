/*
 * Queue step with no visible dialog: startDialog hands off to the private showDialog, which
 * ignores its activity argument and only calls jumpDialog on the emitter.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.BaseAlertDialogImpl;

public class ModifyAdminPwdDialog  extends BaseAlertDialogImpl {

    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {
        showDialog(fragmentActivity, e);
    }


    private void showDialog(FragmentActivity context, ObservableEmitter<Boolean> e) {
        jumpDialog(e);
    }
}
