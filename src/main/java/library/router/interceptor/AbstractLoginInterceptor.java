/*
 * Gates routes on login: a route matched by extra or group is blocked while isCurrentLogin is
 * false, and the user is sent to loginPath with the blocked path attached. Subclasses supply the
 * login state, the login path and an optional extra and group, which fall back to 2018 and
 * "loginGroup".
 */
package library.router.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public abstract class AbstractLoginInterceptor extends AbstractSimpleInterceptor {

    public static final String DEFAULT_LOGIN_GROUP = "loginGroup";
    public static final int DEFAULT_LOGIN_EXTRA = 2018;

    @Override
    protected boolean needIntercept() {
        return !isCurrentLogin();
    }

    @Override
    protected void handleIntercept(Postcard postcard) {
        // With no login path the route is still interrupted by process, but no redirect follows.
        String loginPath = loginPath();
        if (loginPath == null || loginPath.equals("")) {
            return;
        }
        // The blocked route's path travels under the key target_path.
        ARouter.getInstance().build(loginPath).withString("target_path", postcard.getPath()).navigation();
    }

    /**
     * 当前是否处于登录状态
     */
    protected abstract boolean isCurrentLogin();

    /**
     * 登录路由页面路径
     */
    protected abstract String loginPath();

    @Override
    protected int interceptExtra() {
        // A non-positive value falls back to the default, e.g. 0 gives 2018.
        return loginInterceptExtra() > 0 ? loginInterceptExtra() : DEFAULT_LOGIN_EXTRA;
    }

    @Override
    protected String interceptGroup() {
        // Only null falls back; an empty string is kept as the group.
        return loginInterceptGroup() != null ? loginInterceptGroup() : DEFAULT_LOGIN_GROUP;
    }

    /**
     * 拦截器标记
     */
    protected abstract int loginInterceptExtra();

    /**
     * 拦截器分组
     */
    protected abstract String loginInterceptGroup();
}
