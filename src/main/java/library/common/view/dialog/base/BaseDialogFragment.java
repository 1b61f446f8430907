/*
 * Support-library DialogFragment base that builds its content from a subclass Dialog, a subclass
 * View or a layout id, then styles the dialog window from CommonParams supplied by the subclass.
 * The params are fetched once, in onViewCreated or in onStart when no view exists, and that same
 * object is read by onStart, dismiss and onCancel. A visibility gate runs initProcess once the
 * activity is created and the fragment is visible, which suits use in a ViewPager. Showing resets
 * the superclass's private dismissal flags by reflection and replaces any fragment already under
 * the tag, so one instance can be shown again after dismissal.
 */
package library.common.view.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import library.common.util.LogUtils;

/**
 * 此处选择的 dialog 的基类，不是测试出来的，实际上，使用dialogFragment +dialog 实现了一个功能
 * dialog fragment是对dialog 的包装罢了。
 * <p>

 * 增加view pager 的适配
 * <p>
 * 增加dialog 的创建和展示方式的统一判断
 * <p>
 * dismiss 在主动调用的时候，会认为 mDismissed = true ，就会不能显示 dialog了，在这个地方就需要反射机制，
 * 讲mDismissed 这个属性置位，用户可以使用progress.dismiss,然后再show 处理

 * @param <T>
 */

public abstract class BaseDialogFragment<T> extends DialogFragment {
    //当前使用 的CommonParams 换成从  builder get的params 参数
    private CommonParams commonParams = null;

    //增加快捷显示dialog的控制
    public static String TAG = "BaseDialogFragment";

    /**
     * TAG is static, so this changes the tag used by show(FragmentManager) and removeDialog for
     * every instance of every subclass, not just this one.
     */
    public void setTAG(String TAG) {
        BaseDialogFragment.TAG = TAG;
    }

    /**
     * Set in onActivityCreated. Together with the user-visible hint and isDataLoaded, it gates
     * initProcess in prepareRequestData.
     */
    protected boolean isViewInitiated;
    //判断 是否加载到数据的状态
    protected boolean isDataLoaded = false;

    protected abstract CommonParams getChildCommonParams();

    /**
     * 一次性需要commonParams 更替从builder 拿出来的。把这个作为一个中间house
     *
     * @return 如果child 构建为null 那么就会构造一个 params
     */
    protected CommonParams getCommonParams() {
        // getChildCommonParams is called up to twice, so it should return the same object each
        // time. A null result yields fresh defaults, which carry no dismissListener.
        if (getChildCommonParams() == null) {
            LogUtils.d(" dialogParams.width ：  getChildCommonParams == null");
            return new CommonParams();
        }
        LogUtils.d(" dialogParams.width ：  getChildCommonParams != null");
        return getChildCommonParams();
    }
    /**
     * 不支持禁忌dialog的继承
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-null dialog from returnDialog replaces the one the superclass would build; null
        // falls back to the superclass dialog.
        Dialog dialog = returnDialog();
        LogUtils.i("BaseDialogFragment","sky_dreaming on onCreateDialog");
        return dialog == null ? super.onCreateDialog(savedInstanceState) : dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.i("BaseDialogFragment","sky_dreaming on onCreateView");
        View rootView = null;
        // When both a layout id and returnDialogView are supplied, the returned view wins and the
        // inflated layout is discarded. returnDialogView is called twice, and the second result is
        // the one used.
        if (returnLayoutId() > 0) {
            rootView = inflater.inflate(returnLayoutId(), container, false);
        }

        if (returnDialogView() != null) {
            rootView = returnDialogView();
        }

        if (rootView != null) {
            // A view from returnDialogView may already sit in a parent, and Android refuses to add
            // a view that has one, so it is detached first.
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
        LogUtils.i("BaseDialogFragment","sky_dreaming on onViewCreated");
        // commonParams is assigned here, or in onStart when no view was created. onStart and
        // dismiss read this value.
        Dialog dialog = getDialog();
        //使用 第一个 父view 的 params数据
        commonParams = getCommonParams();
        // requestWindowFeature must run before the dialog receives its content, which the support
        // DialogFragment sets after onViewCreated, so the title choice is made here.
        if (commonParams.isHasDialogTitle) {
            dialog.setTitle(commonParams.title);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog.setCanceledOnTouchOutside(commonParams.isCancelableOutside);

        setCancelable(isCancelable());
        LogUtils.d(" onViewCreated dialogParams.width ： "+commonParams.width+" dialogParams.height"+" : "+commonParams.height);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i("BaseDialogFragment","sky_dreaming on onStart");

        // Runs on every start, so the window settings are reapplied each time the dialog becomes
        // visible again; the params are fetched here only if onViewCreated never ran.
        if (commonParams == null) {
            commonParams = getCommonParams();
        }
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
            LogUtils.d(" 起始 dialogParams.width ： "+commonParams.width + " dialogParams.height : "+commonParams.height);
            // Uses a positive width if set, else a fraction in (0, 1] of the screen width, else
            // WRAP_CONTENT; with no context attached it also falls back to WRAP_CONTENT. For
            // example, width -2 with fraction 0.5 on a 720-pixel screen gives 360.
            layoutParams.width = commonParams.width > 0 ? commonParams.width :
                    (commonParams.widthScreenPercent <= 0 ||
                            commonParams.widthScreenPercent > 1) ||
                            getContext() ==null ?
                            ViewGroup.LayoutParams.WRAP_CONTENT :
                            (int) (getContext().getResources().getDisplayMetrics().widthPixels * commonParams.widthScreenPercent);
            layoutParams.height = commonParams.height > 0 ? commonParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;

            LogUtils.d(" 结束 dialogParams.width ： "+commonParams.width + " dialogParams.height : "+commonParams.height);
            layoutParams.dimAmount = commonParams.dimAmount;
            // A combined gravity such as BOTTOM | CENTER_HORIZONTAL is not in this list and
            // becomes CENTER.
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
     * initProcess runs only when the fragment is visible, its activity has been created, and
     * either no load has happened yet or forceUpdate is true. In a ViewPager, an early
     * setUserVisibleHint(true) that arrives before onActivityCreated is skipped, and
     * onActivityCreated performs the load instead.
     */
    public void prepareRequestData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewInitiated && (!isDataLoaded || forceUpdate)) {
            initProcess();
            //首次加载完成
            isDataLoaded = true;
        }
    }

    /**
     * 使用统一的tag
     */
    private String getDialogTag() {
        return TAG;
    }

    /**
     * 增加弹出框方式是否添加的正常逻辑,用了系统的tag，渲染的方式
     */
    public void show(FragmentManager manager) {

        // 通过反射重置 mDismissed、mShownByMe，dismiss 之后可以再次展示dialog
        try {
            // The superclass records a dismissal in private flags that block a later show;
            // clearing them lets the same instance be shown again. A failed lookup is only
            // printed, and the transaction below still runs.
            Class<?> dialogFragmentCl = Class.forName("android.support.v4.app.DialogFragment");

            Field mDismissed = dialogFragmentCl.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = dialogFragmentCl.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Any fragment already under the shared static tag is removed in the same transaction that
        // adds this one. commitAllowingStateLoss lets the commit proceed after the host has saved
        // its state, at the cost of losing it on restore.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(getDialogTag());

        if (prev != null) {
            //清楚异常的fragment
            LogUtils.i("BaseDialogFragment 发现有重复的dialog ");
            ft.remove(prev);
            LogUtils.i("BaseDialogFragment 发现有重复的dialog 开始移除 ");
        }
        ft.add(this, getDialogTag());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // 通过反射重置 mDismissed、mShownByMe，dismiss 之后可以再次展示dialog
        try {
            Class<?> dialogFragmentCl = Class.forName("android.support.v4.app.DialogFragment");

            Field mDismissed = dialogFragmentCl.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = dialogFragmentCl.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        FragmentTransaction ft = manager.beginTransaction();
        // Same flow as show(FragmentManager), but keyed by the caller's tag and without calling
        // the superclass show.
        Fragment prev = manager.findFragmentByTag(tag);

        if (prev != null) {
            //清楚异常的fragment
            LogUtils.i("BaseDialogFragment 发现有重复的dialog ");
            ft.remove(prev);
            LogUtils.i("BaseDialogFragment 发现有重复的dialog 开始移除 ");
        }
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void removeDialog(@NonNull FragmentManager manager){
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(getDialogTag());

        if (prev != null) {

            //清楚异常的fragment
            LogUtils.i("BaseDialogFragment 发现有重复的dialog ");

            ft.remove(prev);
            LogUtils.i("BaseDialogFragment 发现有重复的dialog 开始移除 ");
        }
        // Commits even when nothing was found, as an empty transaction.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // commonParams is still null if dismiss is called before onViewCreated or onStart assigned
        // it, and the listener is then not notified.
        if (commonParams != null && commonParams.dismissListener != null) {
            commonParams.dismissListener.onDismiss(setResult());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key and outside touch cancel the dialog without calling dismiss().
        if (commonParams != null && commonParams.dismissListener != null) {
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
}
