/*
 * Builds and shows the app's dialogs: a transparent progress dialog that is returned unshown,
 * three small popup menus anchored near the top-right corner of the activity window, and an alert
 * asking to turn on Bluetooth. Each popup menu follows the same sequence: return early if the
 * activity is finishing, create a Dialog with the progress_dialog style, remove the title bar,
 * size and offset the window, inflate a layout, then wire each row. A tap on a row passes that
 * row's view id to DialogBeanCallBack.checkPosition and dismisses the dialog. The callback
 * therefore tells rows apart by comparing the id it receives against R.id constants.
 */
package library.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.clj.fastble.BleManager;

import library.common.R;
import library.common.callback.DialogBeanCallBack;

public class DialogUtils {

    /**
     * Shortcut for a dialog with neither title nor message, so both text views keep the visibility
     * the layout gives them; it can be cancelled with Back but not by touching outside.
     */
    public static Dialog getProgressDialog(Context context) {
        return getProgressDialog(context, null, null, true, false);
    }

    /**
     * Same cancel defaults as the one-argument form; a null title or message leaves that view as
     * the layout defines it.
     */
    public static Dialog getProgressDialog(Context context, @Nullable String title, String message) {
        return getProgressDialog(context, title, message, true, false);
    }

    /**
     * Returns the dialog without showing it, so the caller owns it and must call show() and later
     * dismiss(). The title and message views are filled and made visible only when the matching
     * argument is non-null; an empty string still makes the view visible but blank.
     */
    public static Dialog getProgressDialog(Context context, @Nullable String title, @Nullable String message, boolean cancelable, boolean canceledOnTouchOutside) {
        final Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.layout_progress_dialog);
        if (message != null) {
            TextView msgText = (TextView) dialog.findViewById(R.id.progress_tv);
            msgText.setText(message);
            msgText.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            TextView msgTextx = (TextView) dialog.findViewById(R.id.title_tvx);
            msgTextx.setText(title);
            msgTextx.setVisibility(View.VISIBLE);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background removes the default dialog frame, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * 同步相关列表
     *
     * @param activity
     * @param callBack
     */
    public static void showMoreOperateDialog(final Activity activity, final DialogBeanCallBack callBack) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so nothing is
        // built in that case and the callback never fires.
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);

        Window window = dialog.getWindow();
        // requestFeature must run before setContentView below, otherwise the platform throws an
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the TOP|RIGHT gravity set below, lp.x is measured in from the right edge and lp.y
        // down from the top. The popup therefore takes the normal_200dp width and sits normal_5dp
        // from the right and normal_45dp below the top, each dimension converted to pixels and
        // truncated to int.
        lp.width = (int) activity.getResources().getDimension(R.dimen.normal_200dp);
        lp.y = (int) activity.getResources().getDimension(R.dimen.normal_45dp);
        lp.x = (int) activity.getResources().getDimension(R.dimen.normal_5dp);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_more_delete_card, null);
        dialog.setContentView(view);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        // lp is the object getAttributes returned, so pushing it back keeps the gravity just set
        // and applies the width and offsets.
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //全部删除
        view.findViewById(R.id.deleteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback may be null, in which case a tap only closes the popup.
                if (callBack != null) {
                    callBack.checkPosition(R.id.deleteList);
                }
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //同步列表
        view.findViewById(R.id.synchList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.synchList);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //同步操作记录
        view.findViewById(R.id.synchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.synchHistory);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is shown here and not returned, so callers cannot close it themselves; it
        // closes through a row tap, Back or an outside touch.
        dialog.show();
    }

    /**
     * 开锁方式
     *
     * @param activity
     * @param callBack
     */
    public static void showOpenLockModeDialog(final Activity activity, final DialogBeanCallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);

        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) activity.getResources().getDimension(R.dimen.normal_200dp);
        // Same top-right anchoring as showMoreOperateDialog, but placed further in: normal_25dp
        // from the right and normal_90dp from the top.
        lp.y = (int) activity.getResources().getDimension(R.dimen.normal_90dp);
        lp.x = (int) activity.getResources().getDimension(R.dimen.normal_25dp);
        // dialog_open_lock_mode must contain all seven ids wired below; if one is missing,
        // findViewById returns null and the setOnClickListener call on it throws.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_lock_mode, null);
        dialog.setContentView(view);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //全部开锁方式
        view.findViewById(R.id.allType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.allType);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //app解锁
        view.findViewById(R.id.openApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openApp);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //IC卡解锁
        view.findViewById(R.id.openIcCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openIcCard);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //指纹解锁
        view.findViewById(R.id.openFingerprint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openFingerprint);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //密码解锁
        view.findViewById(R.id.openPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openPassword);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //双重验证解锁
        view.findViewById(R.id.openDouble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openDouble);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // This row has no label comment but follows the same report-then-dismiss pattern as the
        // others, reporting R.id.openOnce.
        view.findViewById(R.id.openOnce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.openOnce);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showResultDialog(final Activity activity, int text, final DialogBeanCallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity);
    }

    /**
     * Unlike the other menus, the caller picks the layout through res, so any layout passed in
     * must define addPwd, clearPsd, unLoadPsd and downLoadPsd or wiring them throws. Size and
     * placement match showMoreOperateDialog.
     */
    public static void showPsdDialog(final Activity activity, int res, final DialogBeanCallBack callBack){
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);

        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) activity.getResources().getDimension(R.dimen.normal_200dp);
        lp.y = (int) activity.getResources().getDimension(R.dimen.normal_45dp);
        lp.x = (int) activity.getResources().getDimension(R.dimen.normal_5dp);
        View view = LayoutInflater.from(activity).inflate(res, null);
        dialog.setContentView(view);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        //增加密码
        view.findViewById(R.id.addPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.addPwd);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //清空密码
        view.findViewById(R.id.clearPsd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.clearPsd);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //获取已下载密码
        view.findViewById(R.id.unLoadPsd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.unLoadPsd);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //下载密码至智能锁
        view.findViewById(R.id.downLoadPsd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.checkPosition(R.id.downLoadPsd);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * An instance method, so callers need a DialogUtils object. It returns the alert unshown, or
     * null when the activity is finishing, so the result must be null-checked before show().
     */
    public AlertDialog showOpenBleDialog(Activity activity){
        if (activity.isFinishing()) {
            return null;
        }
        AlertDialog openBleDialog = new AlertDialog.Builder(activity).setTitle(R.string.open_ble)
                .setMessage(R.string.need_open_ble_content)
                .setNegativeButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button added with setNegativeButton and labelled text_ok is the one
                        // that asks BleManager to turn Bluetooth on; the text_cancel button only
                        // closes the alert.
                        BleManager.getInstance().enableBluetooth();
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setCancelable(true).create();
        // These calls come after create() and override the builder's setCancelable(true), so the
        // alert can be closed only through its buttons.
        openBleDialog.setCancelable(false);
        openBleDialog.setCanceledOnTouchOutside(false);
        return openBleDialog;
    }
}
