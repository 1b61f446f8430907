/*
 * Lists the Application lifecycle callbacks a module receives.
 */
package library.router.module;

import android.content.res.Configuration;

/**
 * 模块的Application生命周期, 实现类需要公开的无参构造
 */
public interface IModuleLifeCycle {

    void onCreate();

    void enterBackground();

    void enterForeground();

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
