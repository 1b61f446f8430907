/*
 * Builds and shows preset dialogs on top of CommonDialogFragment, each inflating a fixed layout
 * and filling it from the binding maps collected by the Builder. A caller sets the activity and an
 * IOnAlertCallback on a Builder, calls build, then calls one show method. That method creates the
 * fragment, stores it in the dialog field and shows it through the activity's support fragment
 * manager. Button clicks are routed by view id to onOk or onCancel, and dialogFragmentDismiss
 * closes whichever dialog the field last held. The firmware update and retry dialogs share the
 * "UpdateProgress" tag on the platform fragment manager, so the retry dialog removes the progress
 * dialog before it appears.
 */
package library.common.util;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import library.common.R;
import library.common.util.entity.DialogBean;
import library.common.view.dialog.CommonDialogFragment;
import library.common.view.dialog.OnViewClickListener;
import library.common.view.dialog.base.CommonParams;
import library.common.view.dialog.base.IViewBinder;

public class CommonDialogUtils {
    /**
     * Holds only the most recently shown dialog; each show method overwrites it, so dismissal
     * reaches that one alone.
     */
    CommonDialogFragment dialog;
    /**
     * These maps are passed as references to CommonDialogFragment.Builder, which decides how their
     * keys and values are applied.
     */
    Map<String, Integer> textBinds;
    Map<Integer, Integer> maxLengthBinds;
    Map<Integer, Integer> inputTypeBinds;
    Map<Drawable, Integer> imageDrawableBinds;
    Map<Integer, Integer> progressBinds;
    /**
     * Needed by every show method except showLinkDialog, which takes its own; the no-argument
     * constructor leaves it null, so showing requires an instance built with setActivity.
     */
    FragmentActivity activity;
    /**
     * When null, the confirm and cancel buttons do nothing and the dialog stays open, since each
     * handler dismisses only inside its callback check.
     */
    IOnAlertCallback alertCallback;

    public CommonDialogUtils() {
        this.dialog = null;
        this.textBinds = null;
        this.maxLengthBinds = null;
        this.inputTypeBinds = null;
        this.imageDrawableBinds = null;
        this.progressBinds = null;
        this.activity = null;
        this.alertCallback = null;
    }

    /**
     * Copies every Builder field; dialog stays null until a show method runs.
     */
    public CommonDialogUtils(Builder builder) {
        this.textBinds = builder.textBinds;
        this.maxLengthBinds = builder.maxLengthBinds;
        this.inputTypeBinds = builder.inputTypeBinds;
        this.activity = builder.activity;
        this.alertCallback = builder.alertCallback;
        this.imageDrawableBinds = builder.imageDrawableBinds;
        this.progressBinds = builder.progressBinds;
    }

    public interface IOnAlertCallback {
        void onOk(DialogBean dialogBean);

        void onCancel();
    }

    /**
     * Result dialog: confirm sends an empty DialogBean and cancel calls onCancel, each followed by
     * dismissal.
     */
    public void showResultDialog() {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.layout_result_dialog).setViewText(textBinds)
                .setImageDrawable(imageDrawableBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        // The callback runs before dismissal, so it is called while the dialog is
                        // still showing.
                        int id = view.getId();
                        if (id == R.id.cancel) { // 取消
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.confirm) { // 确定
                            if (alertCallback != null) {
                                // DialogBean built with no arguments, so confirm carries no input
                                // data from this layout.
                                alertCallback.onOk(new DialogBean());
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.confirm, R.id.cancel).build();
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Same dialog as showResultDialog(), but the tag is passed to show so the fragment is
     * registered under it.
     */
    public void showResultDialog(String tag) {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.layout_result_dialog).setViewText(textBinds)
                .setImageDrawable(imageDrawableBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        int id = view.getId();
                        if (id == R.id.cancel) { // 取消
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.confirm) { // 确定
                            if (alertCallback != null) {
                                alertCallback.onOk(new DialogBean());
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.confirm, R.id.cancel).build();
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    public void showInputDialog() {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.layout_input_dialog).setViewText(textBinds)
                .setViewMaxLenth(maxLengthBinds).setEditInputType(inputTypeBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        // The typed text is read on every click, before the id check, but is
                        // passed inside the DialogBean only on confirm.
                        String inputNote = ((EditText) mView.findViewById(R.id.ed_password)).getText().toString();//输入的消息
                        int id = view.getId();
                        if (id == R.id.cancel) { // 取消
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.confirm) { // 确定
                            if (alertCallback != null) {
                                alertCallback.onOk(new DialogBean(inputNote));
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.confirm, R.id.cancel).build();
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Reads both password fields on each click and returns them as a two-string DialogBean on
     * confirm; nothing here compares or checks them.
     */
    public void showChangePwdDialog() {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.dialog_change_password).setViewText(textBinds)
                .setViewMaxLenth(maxLengthBinds).setEditInputType(inputTypeBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        String oldPassword = ((EditText) mView.findViewById(R.id.old_password)).getText().toString();
                        String newPassword = ((EditText) mView.findViewById(R.id.new_password)).getText().toString();
                        int id = view.getId();
                        if (id == R.id.cancel) { // 取消
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.confirm) { // 确定
                            if (alertCallback != null) {
                                alertCallback.onOk(new DialogBean(oldPassword, newPassword));
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.confirm, R.id.cancel).build();
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Confirm/cancel dialog on the delete layout; it receives the input-type map but not the
     * max-length map.
     */
    public void showSureCancleDialog() {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.dialog_delete).setViewText(textBinds)
                .setEditInputType(inputTypeBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        int id = view.getId();
                        if (id == R.id.cancel) { // 取消
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.confirm) { // 确定
                            if (alertCallback != null) {
                                alertCallback.onOk(new DialogBean());
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.confirm, R.id.cancel).build();
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Uses the platform fragment manager rather than the support one, removing any earlier
     * "UpdateProgress" fragment in the same transaction that shows the new one, so a previous
     * progress dialog is replaced instead of stacked. The new instance is returned to the caller.
     */
    public UpdateDialogFragment showFirmwareUpdateDialog() {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("UpdateProgress");
        if (prev != null) {
            ft.remove(prev);
        }
        UpdateDialogFragment uDialog = UpdateDialogFragment.newInstance(activity);
        uDialog.show(ft, "UpdateProgress");
        return uDialog;
    }

    /**
     * The button mapping differs from the other dialogs: retry calls onCancel, and delete calls
     * onOk with an empty DialogBean.
     */
    public void showRetryUpdateDialog() {
        dialog = new CommonDialogFragment.Builder().layoutId(R.layout.dialog_retry_dialog).setViewText(textBinds)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void currentView(View mView, View view) {
                        int id = view.getId();
                        if (id == R.id.retry) {
                            if (alertCallback != null) {
                                alertCallback.onCancel();
                                dialogFragmentDismiss();
                            }
                        } else if (id == R.id.delete) {
                            if (alertCallback != null) {
                                alertCallback.onOk(new DialogBean());
                                dialogFragmentDismiss();
                            }
                        }
                    }
                }, R.id.retry, R.id.delete).build();
        // The leftover update progress dialog is removed before the retry dialog shows.
        // commitAllowingStateLoss lets that removal go through even after the activity has saved
        // its state, and it is committed only when such a fragment exists.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("UpdateProgress");
        if (prev != null) {
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
        dialog.show(activity.getSupportFragmentManager());
    }

    /*确定dialog隐藏*/
    public void dialogFragmentDismiss() {
        // Dismisses only while the fragment is attached and resumed; a call made after it is gone,
        // or while the activity is paused, is ignored.
        if (dialog != null && dialog.isAdded() && dialog.isResumed()) {
            dialog.dismiss();
        }
    }

    public void removeDialog(FragmentActivity activity) {
        // A new CommonDialogFragment is built only to run its removeDialog on the given activity's
        // support fragment manager; this object's dialog field is left as it is.
        new CommonDialogFragment.Builder().build().removeDialog(activity.getSupportFragmentManager());
    }

    /**
     * Uses its own activity and callback arguments instead of the Builder's, yet still stores the
     * fragment in the dialog field so dialogFragmentDismiss can close it.
     */
    public void showLinkDialog(final FragmentActivity activity, final String title,
                               final String url, final IOnAlertCallback callback) {
        final DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕宽度
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        CommonParams params = new CommonParams();
        //设置宽度
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = (int) (dm.heightPixels * 0.8);
        dialog = new CommonDialogFragment.Builder().setDialogParams(params).layoutId(R.layout.fragment_setlines).bindView(new IViewBinder() {
            @Override
            public void bindView(View mView) {
                ((TextView) mView.findViewById(R.id.title)).setText(title);
                ((WebView) mView.findViewById(R.id.webView)).loadUrl(url);
                mView.findViewById(R.id.btn_IKnow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then calls onOk with null, so the callback gets no
                        // DialogBean from this dialog.
                        dialogFragmentDismiss();
                        if (callback != null) {
                            callback.onOk(null);
                        }
                    }
                });
            }
        }).build();
        dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Collects settings for CommonDialogUtils; each setter returns the same Builder for chaining,
     * and anything not set stays null.
     */
    public static class Builder {
        Map<String, Integer> textBinds;
        Map<Integer, Integer> maxLengthBinds;
        Map<Integer, Integer> inputTypeBinds;
        FragmentActivity activity;
        IOnAlertCallback alertCallback;
        Map<Drawable, Integer> imageDrawableBinds;
        Map<Integer, Integer> progressBinds;

        public Builder() {
            this.textBinds = null;
            this.maxLengthBinds = null;
            this.imageDrawableBinds = null;
            this.progressBinds = null;
            this.inputTypeBinds = null;
            this.activity = null;
            this.alertCallback = null;
        }

        public Builder setTextViewBinder(Map<String, Integer> textBinds) {
            this.textBinds = textBinds;
            return this;
        }

        public Builder setMaxLengthBind(Map<Integer, Integer> maxLengthBinds) {
            this.maxLengthBinds = maxLengthBinds;
            return this;
        }

        public Builder setInputType(Map<Integer, Integer> inputTypeBinds) {
            this.inputTypeBinds = inputTypeBinds;
            return this;
        }

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setImageDrawable(Map<Drawable, Integer> imageDrawableBinds) {
            this.imageDrawableBinds = imageDrawableBinds;
            return this;
        }

        public Builder setProgressBind(Map<Integer, Integer> progressBinds) {
            this.progressBinds = progressBinds;
            return this;
        }

        public Builder setCallback(IOnAlertCallback alertCallback) {
            this.alertCallback = alertCallback;
            return this;
        }

        /**
         * Each build creates a new CommonDialogUtils that shares the map references held by this
         * Builder.
         */
        public CommonDialogUtils build() {
            return new CommonDialogUtils(this);
        }
    }
}
