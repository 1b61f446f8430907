/*
 * Queue step that shows nothing: startDialog ignores the activity and shared map and calls
 * jumpDialog on the emitter at once.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.BaseAlertDialogImpl;

public class UpGradeDialog  extends BaseAlertDialogImpl {
    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {
        jumpDialog(e);
    }
}
