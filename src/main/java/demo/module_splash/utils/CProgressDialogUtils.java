package demo.module_splash.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class CProgressDialogUtils {
    private static final String TAG = "CProgressDialogUtils";
    /**
     * One shared dialog for the whole app. At most one exists at a time, and it is tied to the
     * Activity that created it.
     */
    private static ProgressDialog progressDialog;

    /**
     * 将工具类的构造方法私有化
     * 外部类不能通过new的方式来创建对象，只能调用该类中的静态方法
     */
    private CProgressDialogUtils() {
        // Throwing as well stops creation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示加载数据的loading动画
     * 弹出loading
     * 提示内容默认
     * 不可以取消
     *
     * @param context 上下文对象
     */
    public static void showProgressDialog(Activity context) {
        showProgressDialog(context, "加载中", false, null);
    }

    /**
     * 显示加载数据的loading动画
     * 弹出loading
     * 提示内容默认
     * 可以取消
     *
     * @param context    上下文对象
     * @param listener   取消监听
     */
    public static void showProgressDialog(Activity context, DialogInterface.OnCancelListener listener) {
        showProgressDialog(context, "加载中", true, listener);
    }

    /**
     * 显示加载数据的loading动画
     * 弹出loading
     * 提示内容自定义
     * 不可以取消
     *
     * @param context 上下文对象
     * @param message 提示信息
     */
    public static void showProgressDialog(Activity context, String message) {
        showProgressDialog(context, message, false, null);
    }

    /**
     * 显示加载数据的loading动画
     * 弹出loading
     * 提示内容自定义
     * 可以取消
     *
     * @param context  上下文对象
     * @param message  提示信息
     * @param listener 取消监听
     */
    public static void showProgressDialog(Activity context, String message, DialogInterface.OnCancelListener listener) {
        showProgressDialog(context, message, true, listener);
    }

    /**
     * 显示加载数据的loading动画
     * 弹出loading
     * 提示内容自定义
     * 是否可以取消由参数决定
     *
     * @param context    上下文对象
     * @param message    提示信息
     * @param cancelable 是否可以取消
     * @param listener   取消监听
     */
    public static void showProgressDialog(Activity context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Showing a window for an Activity that is missing or finishing is avoided.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setOwnerActivity(context);
            progressDialog.setOnCancelListener(listener);
            progressDialog.setCancelable(cancelable);
        } else if (context.equals(progressDialog.getOwnerActivity())) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(listener);
        } else {
            // Different Activity: the old dialog is closed first so it does not stay attached to
            // the previous owner.
            cancelProgressDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOwnerActivity(context);
            progressDialog.setOnCancelListener(listener);
        }
        // A reused dialog may already be on screen, and show is not repeated then.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度框
     *
     * @param context 上下文对象
     */
    public static void cancelProgressDialog(Activity context) {
        // Only the owning Activity can close it. A call from another Activity leaves it open.
        if (progressDialog != null && progressDialog.getOwnerActivity() == context) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * 隐藏进度框
     */
    public static void cancelProgressDialog() {
        // Closes the dialog whatever its owner. The field is cleared even when the dialog was
        // no longer showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

}
