/*
 * Contract for a dialog bound to a FragmentActivity that reports its outcome as a Boolean on an
 * RxJava emitter and exposes its BaseDialogBean.
 */
package library.signal.queue;

import android.support.v4.app.FragmentActivity;

import io.reactivex.ObservableEmitter;

import library.signal.base.BaseDialogBean;
import library.signal.bean.parser.HashMapUtils;

public interface AlertDialog {
    void setActivity(FragmentActivity framentActivity);
    void alertDialog(ObservableEmitter<Boolean> observableEmitter, HashMapUtils stringHashMap);
    FragmentActivity getActivity();
    BaseDialogBean getBaseDialogBean();

}
