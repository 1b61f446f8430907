/*
 * Confirmation step that shows nothing itself: startDialog leaves the activity and HashMapUtils
 * unused and calls jumpDialog(e) straight away.
 */
package library.signal.device_dialog;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.bean.parser.HashMapUtils;
import library.signal.queue.BaseAlertDialogImpl;

/**
 * 確認 添加  云业务管理员
 */
public class AddCloudAdminConfirmDialog extends BaseAlertDialogImpl {

    @Override
    protected void startDialog(FragmentActivity fragmentActivity, ObservableEmitter<Boolean> e, HashMapUtils hashMapUtils) {
        jumpDialog(e);
    }
}
