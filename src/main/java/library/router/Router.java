/*
 * Wraps ARouter navigation in one shared Router: init sets up ARouter, then the lookup and start
 * methods build a Postcard from a route path, optionally add a Bundle, a transition or a request
 * code, and navigate with this object as the NavigationCallback. Each navigating method returns
 * early on a null or empty path, and all but one also on a null context, so nothing is built or
 * logged then. The context field is the only shared state, and each of the four callbacks only
 * logs.
 */
package library.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由跳转管理类
 */

public class Router implements NavigationCallback {

    /**
     * Set by every navigating method to its caller's application context, so it holds the latest one;
     * buildActivity leaves it unchanged.
     */
    private Context context = null;

    /**
     * Holder idiom: the JVM initializes InstanceHolder only on the first getInstance call, so the
     * single Router is created lazily and once, by class-initialization rules.
     */
    private static class InstanceHolder {
        private static Router instance = new Router();
    }

    /**
     * Private, so getInstance is the only way to obtain a Router.
     */
    private Router() {

    }

    public static Router getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化SDK方法
     */
    public void init(boolean isDebug, Application application) {
        // Logging and debug mode are switched on before ARouter.init, and only when the caller
        // passes isDebug as true.
        if (isDebug) {
            ARouter.openLog(); // 打印日志
            ARouter.openDebug(); // 开启调试模式
        }
        // This must run before any other method here, since they all go through
        // ARouter.getInstance().
        ARouter.init(application);
    }

    /**
     * 获取fragment页面
     */
    public <T> T getFragment(Context context, String path) {
        // The null check comes before equals, so a null path short-circuits instead of throwing,
        // and the stored context is left untouched.
        if (context == null || path == null || path.equals("")) {
            return null;
        }
        this.context = context.getApplicationContext();
        // navigation returns Object and it is cast unchecked to T, so a mismatched type only fails
        // as a ClassCastException where the caller assigns the result.
        return (T) ARouter.getInstance().build(path).navigation(context, this);
    }

    /**
     * 获取service
     */
    public <T> T getService(Context context, String path) {
        if (context == null || path == null || path.equals("")) {
            return null;
        }
        this.context = context.getApplicationContext();
        // Same lookup as getFragment; only the caller's expected type differs.
        return (T) ARouter.getInstance().build(path).navigation(context, this);
    }

    /**
     * 跳转activity，带参数
     */
    public void startActivity(Context startActivityActivity, String path, Bundle bundle) {
        // Only the path is checked here, so a null caller is allowed: the stored context becomes
        // null and null is passed on to navigation.
        if (path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity == null ? null : startActivityActivity.getApplicationContext();
        // with(bundle) attaches the caller's extras to the Postcard before it is sent.
        ARouter.getInstance().build(path).with(bundle).navigation(startActivityActivity, this);
    }

    /**
     * 跳转activity，无参数
     */
    public void startActivity(Context startActivityActivity, String path) {
        if (startActivityActivity == null || path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity.getApplicationContext();
        ARouter.getInstance().build(path).navigation(startActivityActivity, this);
    }

    /**
     * 跳转activity，带返回结果
     */
    public void startActivityForResult(Activity startActivityActivity, String path, int requestCode) {
        if (startActivityActivity == null || path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity.getApplicationContext();
        // The request code needs an Activity to deliver the result back to, so this overload takes
        // an Activity rather than a Context.
        ARouter.getInstance().build(path).navigation(startActivityActivity, requestCode, this);
    }

    /**
     * 跳转activity，带返回结果，带参数
     */
    public void startActivityForResult(Activity startActivityActivity, String path, Bundle bundle, int requestCode) {
        if (startActivityActivity == null || path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity.getApplicationContext();
        ARouter.getInstance().build(path).with(bundle).navigation(startActivityActivity, requestCode, this);
    }

    /**
     * 跳转activity，带参数，带动画
     */
    public void startActivity(Context startActivityActivity, String path, Bundle bundle, int enterAnim, int exitAnim) {
        if (startActivityActivity == null || path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity.getApplicationContext();
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        // The transition is set only when both ids are positive; for example (0, someExitAnim)
        // skips both, leaving the default animation.
        if (enterAnim > 0 && exitAnim > 0)
            postcard.withTransition(enterAnim, exitAnim);
        postcard.navigation(startActivityActivity, this);
    }

    /**
     * 跳转activity，带参数，带动画，带返回结果
     */
    public void startActivityForResult(Activity startActivityActivity, String path, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        if (startActivityActivity == null || path == null || path.equals("")) {
            return;
        }
        this.context = startActivityActivity.getApplicationContext();
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        // Same both-positive rule as the non-result overload above.
        if (enterAnim > 0 && exitAnim > 0)
            postcard.withTransition(enterAnim, exitAnim);
        postcard.navigation(startActivityActivity, requestCode, this);
    }

    /**
     * 建立活动
     */
    public Postcard buildActivity(String path) {
        // Returns an unsent Postcard with no callback and leaves the context field unchanged; the
        // caller adds extras and calls navigation itself.
        if (path == null || path.equals("")) {
            return null;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        return postcard;
    }

    @Override
    public void onFound(Postcard postcard) {
        Log.e("ARouter", "onFound 找到了");
    }

    @Override
    public void onLost(Postcard postcard) {
        // Runs when no route matches the path; it only logs.
        Log.e("ARouter", "onLost 找不到了");
        if (context != null) {
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        Log.e("ARouter", "onArrival 跳转完了");
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        // Runs when an interceptor stops the route, for example AbstractSimpleInterceptor calling
        // onInterrupt.
        Log.e("ARouter", "onInterrupt 被拦截了");
    }
}
