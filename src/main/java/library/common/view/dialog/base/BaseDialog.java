/*
 * Base class for plain Android dialogs configured by a CommonParams object. Each constructor
 * applies the window settings from default params, then inflates the subclass layout and calls the
 * subclass hooks for binding and setup. The nested Builder collects settings into its own
 * CommonParams and asks the subclass for an instance in create. It then hands the params over,
 * which applies the window settings again. On dismiss, the subclass result is passed to the
 * listener stored in the params.
 */
package library.common.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * dialog的基类
 */
public abstract class BaseDialog<T> extends Dialog {

    /**
     * Starts as defaults so the constructor-time window setup has something to read;
     * Builder.create later replaces it with the builder's own instance.
     */
    private CommonParams commonParams = new CommonParams();

    public BaseDialog(Context context) {
        super(context);
        initDialog();
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    /**
     * Must not be null, because applyWindowParams dereferences it whenever a window exists. The
     * object is stored as given, not copied.
     */
    public void setCommonParams(CommonParams commonParams) {
        this.commonParams = commonParams;
        applyWindowParams();
    }

    /**
     * Runs from every constructor, before setCommonParams can be called. The window setup runs
     * again whenever setCommonParams is called.
     */
    private void initDialog() {
        applyWindowParams();
        initContent();
    }

    /**
     * Width is chosen in this order: an explicit positive width, otherwise a fraction in (0, 1] of
     * the screen width, otherwise WRAP_CONTENT. For example, a fraction of 0.8 on a
     * 1080-pixel-wide screen gives 864. Height is used only when positive, and negative paddings
     * become 0. Only padding, size, dim and gravity reach the window here.
     */
    private void applyWindowParams() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.getDecorView().setPadding(
                    commonParams.paddingLeft >= 0 ? commonParams.paddingLeft : 0,
                    commonParams.paddingTop >= 0 ? commonParams.paddingTop : 0,
                    commonParams.paddingRight >= 0 ? commonParams.paddingRight : 0,
                    commonParams.paddingBottom >= 0 ? commonParams.paddingBottom : 0
            );

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = commonParams.width > 0 ? commonParams.width :
                    (commonParams.widthScreenPercent <= 0 ||
                            commonParams.widthScreenPercent > 1) ?
                            ViewGroup.LayoutParams.WRAP_CONTENT :
                            (int) (getContext().getResources().getDisplayMetrics().widthPixels * commonParams.widthScreenPercent);
            layoutParams.height = commonParams.height > 0 ? commonParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = commonParams.dimAmount;
            // Only a single exact Gravity constant is kept; a combined value such as TOP |
            // CENTER_HORIZONTAL matches none of these and falls back to CENTER.
            if (commonParams.gravity == Gravity.LEFT ||
                    commonParams.gravity == Gravity.RIGHT ||
                    commonParams.gravity == Gravity.CENTER ||
                    commonParams.gravity == Gravity.TOP ||
                    commonParams.gravity == Gravity.BOTTOM ||
                    commonParams.gravity == Gravity.START ||
                    commonParams.gravity == Gravity.END) {
                layoutParams.gravity = commonParams.gravity;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            // set attribute
            window.setAttributes(layoutParams);
        }
    }

    /**
     * These abstract hooks run inside the superclass constructor, so subclass field initializers
     * have not run yet when returnLayoutId, onBindViewData and initProcess are called. A layout id
     * of 0 or less skips inflation and both later hooks.
     */
    private void initContent() {
        if (returnLayoutId() > 0) {
            View rootView = LayoutInflater.from(getContext()).inflate(returnLayoutId(), null, false);
            if (rootView != null) {
                // set the rootView
                setContentView(rootView);

                onBindViewData(rootView);

                initProcess();
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Every call to dismiss notifies the listener with a fresh setResult value, after the
        // dialog itself has been dismissed.
        super.dismiss();
        if (commonParams.dismissListener != null) {
            commonParams.dismissListener.onDismiss(setResult());
        }
    }

    /**
     * 返回值
     */
    protected abstract T setResult();

    /**
     * 返回layout id
     */
    protected abstract int returnLayoutId();

    /**
     * 单击某一特定事件处理
     */
    protected abstract void onBindViewData(View rootView);

    /**
     * 第一次加载时的初始化处理
     */
    protected abstract void initProcess();

    /**
     * One CommonParams instance belongs to the builder and is passed by reference to every dialog
     * it creates. Setters called after create therefore change what those dialogs read in dismiss,
     * without reapplying their window.
     */
    public static abstract class Builder<T extends BaseDialog>{
        private CommonParams commonParams = new CommonParams();

        public Builder width( int width) {
            commonParams.width = width;
            return this;
        }
        public Builder widthScreenPercent(float widthPercent) {
            commonParams.widthScreenPercent = widthPercent;
            return this;
        }

        public Builder height( int height) {
            commonParams.height = height;
            return this;
        }

        public Builder gravity( int gravity) {
            commonParams.gravity = gravity;
            return this;
        }

        public Builder dimAmount( float dimAmount) {
            commonParams.dimAmount = dimAmount;
            return this;
        }

        public Builder padding(int left, int top, int right, int bottom) {
            commonParams.paddingLeft = left;
            commonParams.paddingTop = top;
            commonParams.paddingRight = right;
            commonParams.paddingBottom = bottom;
            return this;
        }

        public Builder hasTitle(boolean isHasDialogTitle) {
            commonParams.isHasDialogTitle = isHasDialogTitle;
            return this;
        }

        public Builder title(String title) {
            commonParams.title = title;
            return this;
        }

        public Builder isCancelableOutside(boolean cancelableOutside) {
            commonParams.isCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnDismissListener(CommonParams.OnDismissListener onDismissListener) {
            commonParams.dismissListener = onDismissListener;
            return this;
        }

        /**
         * 重点的地方，必须用自己的实现
         * @return 返回必须是自己的class实现
         */
        public T create() {
            // The subclass instance is first constructed with default params; setCommonParams then
            // swaps in the builder's params and reapplies the window settings.
            T dialog = createDialog();
            dialog.setCommonParams(commonParams);
            return dialog;
        }

        protected abstract T createDialog();
    }
}
