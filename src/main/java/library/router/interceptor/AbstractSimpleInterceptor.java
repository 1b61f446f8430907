/*
 * Base ARouter interceptor that claims a route when its extra equals interceptExtra or its group
 * equals interceptGroup. A claimed route passes unless needIntercept is true; otherwise it is
 * interrupted and then handed to handleIntercept. Every other route continues unchanged.
 */
package library.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public abstract class AbstractSimpleInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Either match is enough; a route with extra 2018 and group "user" is claimed through its
        // extra alone.
        if (postcard.getExtra() == interceptExtra() || postcard.getGroup().equals(interceptGroup())) {
            if (!needIntercept()) {
                callback.onContinue(postcard);
            } else {
                // The chain is interrupted with a null cause first, then handleIntercept runs on
                // the same thread, so it can start another navigation such as a redirect.
                callback.onInterrupt(null);
                handleIntercept(postcard);
            }
        } else {
            // 不属于本拦截器的路由直接放行
            callback.onContinue(postcard);
        }
    }

    /**
     * 是否需要拦截
     */
    protected abstract boolean needIntercept();

    /**
     * 拦截后处理
     */
    protected abstract void handleIntercept(Postcard postcard);


    /**
     * No setup is needed here; subclasses may override this.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 当前拦截器的标记
     */
    protected abstract int interceptExtra();

    /**
     * 拦截器分组
     */
    protected abstract String interceptGroup();
}
