/*
 * Handshake helper step that shows nothing: startDialog leaves the activity and HashMapUtils
 * unused and calls jumpDialog(e) straight away.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.BaseAlertDialogImpl;

/**
 * 辅助处理 握手流程 处理业务
 */

public class HandShakeDialog extends BaseAlertDialogImpl {

    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {
        jumpDialog(e);
    }
}
