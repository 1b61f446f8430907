/*
 * AppCompat variant of the dialog-fragment base whose CommonParams come from its nested Builder
 * rather than from a subclass hook. Builder.create asks the subclass for an instance and stores
 * the builder's params in it. onViewCreated then applies the title and outside-touch cancelling,
 * and onStart applies background, padding, size, dim and gravity to the window. Content comes from
 * returnDialog, returnDialogView or a layout id, and initProcess is gated by visibility as in a
 * ViewPager. Dismissing or cancelling passes setResult to the listener held in the params.
 */
package library.common.view.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 此处选择的 dialog 的基类，不是测试出来的，实际上，使用dialogFragment +dialog 实现了一个功能
 * dialog fragment是对dialog 的包装罢了。
 * <p>

 * 增加view pager 的适配
 * <p>
 * 增加dialog 的创建和展示方式的统一判断
 * <p>
 * 换成 v7 包下的
 *
 * @param <T>
 */

public abstract class BaseDialogFragmentV7<T> extends AppCompatDialogFragment {
    /**
     * A per-instance tag, read only by show(FragmentManager) through getDialogTag.
     */
    private String tag = "BaseDialogFragment";
    public void setTAG(String tag) {
        this.tag = tag;
    }

    protected boolean isViewInitiated;
    //当前使用 的CommonParams
    private CommonParams commonParams = new CommonParams();
    /**
     * Becomes true after the first initProcess and blocks further runs unless
     * prepareRequestData(true) is called.
     */
    protected boolean isDataLoaded = false;

    public CommonParams getCommonParams() {
        return commonParams;
    }

    /**
     * Stored by reference. It must not be null, since onViewCreated, onStart, dismiss and onCancel
     * read it without a check.
     */
    public void setCommonParams(CommonParams commonParams) {
        this.commonParams = commonParams;
    }

    /**
     * 不支持禁忌dialog的继承
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null from returnDialog falls back to the AppCompat superclass dialog.
        Dialog dialog = returnDialog();
        return dialog == null ? super.onCreateDialog(savedInstanceState) : dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = null;
        if (returnLayoutId() > 0) {
            rootView = inflater.inflate(returnLayoutId(), container, false);
        }

        // returnDialogView overrides an inflated layout when both exist, and it is called twice;
        // the second result is the one used.
        if (returnDialogView() != null) {
            rootView = returnDialogView();
        }

        if (rootView != null) {
            // A supplied view may already have a parent, which Android would reject when the view
            // is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // 点击效果
            onBindViewData(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();

        // Title and outside-cancel settings are read once, when the view is created;
        // requestWindowFeature must precede the dialog getting its content, so the choice is made
        // here.
        if (commonParams.isHasDialogTitle) {
            dialog.setTitle(commonParams.title);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog.setCanceledOnTouchOutside(commonParams.isCancelableOutside);

        setCancelable(isCancelable());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, reapplying the window settings whenever the dialog becomes visible
        // again.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.getDecorView().setPadding(
                    commonParams.paddingLeft >= 0 ? commonParams.paddingLeft : 0,
                    commonParams.paddingTop >= 0 ? commonParams.paddingTop : 0,
                    commonParams.paddingRight >= 0 ? commonParams.paddingRight : 0,
                    commonParams.paddingBottom >= 0 ? commonParams.paddingBottom : 0
            );

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Uses a positive width if set, else a fraction in (0, 1] of the screen width when a
            // context exists, else WRAP_CONTENT. A fraction of 1.2 is out of range and gives
            // WRAP_CONTENT.
            layoutParams.width = commonParams.width > 0 ? commonParams.width :
                    (commonParams.widthScreenPercent <= 0 ||
                            commonParams.widthScreenPercent > 1) ||
                            getContext() ==null ?
                            ViewGroup.LayoutParams.WRAP_CONTENT :
                            (int) (getContext().getResources().getDisplayMetrics().widthPixels * commonParams.widthScreenPercent);
            layoutParams.height = commonParams.height > 0 ? commonParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = commonParams.dimAmount;
            // Only a single exact Gravity constant is honoured; combinations fall back to CENTER.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareRequestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareRequestData();
    }

    public void prepareRequestData() {
        prepareRequestData(false);
    }

    /**
     * The gate requires visible, activity created, and not yet loaded unless forced. A fragment
     * outside a pager keeps the default visible hint of true, so onActivityCreated triggers the
     * load.
     */
    public void prepareRequestData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
            initProcess();
            //首次加载完成
            isDataLoaded = true;
        }
    }

    /**
     * 内部使用tag
     */
    private String getDialogTag() {
        return tag;
    }

    /**
     * 增加弹出框方式是否添加的正常逻辑
     */
    public void show(FragmentManager manager) {
        // Delegates to the superclass show under this instance's tag, without removing an earlier
        // fragment that uses the same tag.
        show(manager,getDialogTag());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each dismiss call notifies the listener after the superclass dismissal.
        if (commonParams.dismissListener != null) {
            commonParams.dismissListener.onDismiss(setResult());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key and outside touch cancel the dialog without calling dismiss().
        if (commonParams.dismissListener != null) {
            commonParams.dismissListener.onDismiss(setResult());
        }
    }

    /**
     * 返回值
     */
    protected abstract T setResult();
    /**
     * 返回值，不采用layout ，而是采用 dialog 方式创建
     */
    protected abstract Dialog returnDialog();
    /**
     * 返回值，不采用layout ，而是采用view 方式创建
     */
    protected abstract View returnDialogView();
    /**
     * 返回layout id
     */
    protected abstract int returnLayoutId();

    /**
     * 单击某一特定事件处理
     */
    protected abstract void onBindViewData(View rootView);

    /**
     * 第一次加载时的初始化处理，老办法就是在view pager中用setUserVisibleHint 判断
     */
    protected abstract void initProcess();

    /**
     * One CommonParams per builder, passed by reference to every fragment it creates, so later
     * setter calls change what those fragments read.
     */
    public static abstract class Builder<T extends BaseDialogFragmentV7> {
        private CommonParams commonParams = new CommonParams();

        public Builder width(int width) {
            commonParams.width = width;
            return this;
        }

        public Builder widthScreenPercent(float widthPercent) {
            commonParams.widthScreenPercent = widthPercent;
            return this;
        }

        public Builder height(int height) {
            commonParams.height = height;
            return this;
        }

        public Builder gravity(int gravity) {
            commonParams.gravity = gravity;
            return this;
        }

        public Builder dimAmount(float dimAmount) {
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
         *
         * @return 返回必须是自己的class实现
         */
        public T create() {
            // The params are set right after construction, before any lifecycle callback reads
            // them.
            T dialogFragment = createDialogFragment();
            dialogFragment.setCommonParams(commonParams);
            return dialogFragment;
        }

        protected abstract T createDialogFragment();
    }
}
