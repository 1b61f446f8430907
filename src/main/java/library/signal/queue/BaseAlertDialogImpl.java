/*
 * Base for alert dialogs: alertDialog checks the stored activity and either delegates to the
 * subclass's startDialog or answers false at once. jumpDialog answers true and jumpCancleDialog
 * answers false, and each emits once and then completes. setActivity must be called before
 * alertDialog, or the dialog is always treated as cancelled.
 */
package library.signal.queue;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.common.util.LogUtils;
import library.signal.base.BaseDialogBean;
import library.signal.bean.parser.HashMapUtils;

public abstract class BaseAlertDialogImpl implements AlertDialog {

    /**
     * Set only through setActivity, and null until then.
     */
    private FragmentActivity activity;

    /**
     * Created eagerly, so getBaseDialogBean never returns null.
     */
    protected BaseDialogBean dialogBean = new BaseDialogBean();

    //具体的 dialog 启动
    @Override
    public void alertDialog(ObservableEmitter<Boolean> observableEmitter, HashMapUtils stringHashMap) {
        LogUtils.i("RxExceptionHandler mFragmentActivity ==  " + activity);
        // With no activity, or a finishing one, nothing is shown and the emitter receives false
        // and then completes.
        if (activity != null && !activity.isFinishing()) {
            startDialog(activity, observableEmitter, stringHashMap);
        } else {
            jumpCancleDialog(observableEmitter);
        }
    }

    /**
     * Called only with a non-null, non-finishing activity. It must emit on the emitter, for
     * example through jumpDialog or jumpCancleDialog, or the subscriber never gets an answer.
     */
    protected abstract void startDialog(FragmentActivity activity, ObservableEmitter<Boolean> observableEmitter, HashMapUtils stringHashMap);

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Skipped when the emitter is null or already disposed, so a second answer after completion is
     * dropped.
     */
    protected void jumpCancleDialog(ObservableEmitter<Boolean> observableEmitter) {
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            observableEmitter.onNext(false);
            observableEmitter.onComplete();
        }
    }

    protected void jumpDialog(ObservableEmitter<Boolean> observableEmitter) {
        if (observableEmitter != null && !observableEmitter.isDisposed()) {
            observableEmitter.onNext(true);
            observableEmitter.onComplete();
        }
    }

    @Override
    public BaseDialogBean getBaseDialogBean() {
        return dialogBean;
    }
}
