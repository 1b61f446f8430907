/*
 * Sets up the app process: a static block installs default pull-to-refresh header and footer
 * creators, and onCreate stores the static instance, registers this object for activity lifecycle
 * callbacks and runs the init hooks before telling ModuleRouter to create the modules named by the
 * subclass. Later app-level events (terminate, low memory, trim, configuration change) go to
 * ModuleRouter for the same module names. Two weak-reference lists track created activities and
 * started-but-not-stopped activities. When the started list empties, modules are told the app went
 * to the background, and when the start count reaches zero all BLE devices are disconnected.
 * Subclasses must supply the module names, the preference file name and initRouter.
 */
package library.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.util.LogUtils;
import library.common.util.SharedUtils;
import library.router.ModuleRouter;
import library.signal.ble.BleUtils;
import library.signal.gen.DaoMaster;
import library.signal.gen.DaoSession;

public abstract class BaseApplication extends MultiDexApplication implements IApplication {
  /**
   * Runs once when the class loads, before any instance exists, so every SmartRefreshLayout built
   * later gets these creators unless it sets its own header or footer.
   */
  static
  {
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator()
    {
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout)
      {
        layout.setPrimaryColorsId(R.color.white, android.R.color.darker_gray);//全局设置主题颜色
        return  new ClassicsHeader(context);//指定为经典Header
      }
    });
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator()
    {
      @Override
      public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout)
      {
        //指定为经典Footer
        return new ClassicsFooter(context).setDrawableSize(20);
      }
    });
  }

  /**
   * Set in onCreate; until then it is null and getContext returns null.
   */
  private static BaseApplication instance;
  /**
   * One weak reference per created activity, removed in onActivityDestroyed; weak references keep
   * this list from holding finished activities in memory.
   */
  private List<WeakReference<Activity>> activities = new ArrayList<>();
  /**
   * Activities that are started and not yet stopped; whether this list is empty decides the
   * foreground and background signals.
   */
  private List<WeakReference<Activity>> foregroundActivities = new ArrayList<>();
  /**
   * Starts minus stops; reaching zero triggers the BLE disconnect in onActivityStopped.
   */
  private int activityCount = 0;


  public static BaseApplication getInstance() {
    return instance;
  }

  public static Context getContext() {
    if (instance == null) {
      return null;
    }
    return instance.getBaseContext();
  }

  public List<WeakReference<Activity>> getActivityList() {
    return activities;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before any hook runs, so the hooks and modules can already call getInstance.
    instance = this;
    registerActivityLifecycleCallbacks(this);
    // The hooks run in a fixed order, and onModulesCreate comes last, after routing, database, Mob
    // and preferences are set up.
    initModules();
    initRouter();
    initGreenDao();
    initMob();
    initSharedPreference(defineSharedPreferenceName());
    ModuleRouter.getInstance().onModulesCreate(defineModulesNeedManagedByModuleName());
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // Android calls onTerminate only in emulated processes, so this module cleanup does not run on
    // real devices.
    ModuleRouter.getInstance().onModulesTerminate(defineModulesNeedManagedByModuleName());
    unregisterActivityLifecycleCallbacks(this);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    ModuleRouter.getInstance().onModulesLowMemory(defineModulesNeedManagedByModuleName());
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    ModuleRouter.getInstance().onModulesTrimMemory(defineModulesNeedManagedByModuleName(), level);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    ModuleRouter.getInstance().onModulesConfigurationChanged(defineModulesNeedManagedByModuleName(), newConfig);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installs the secondary dex files before onCreate, so classes stored in them can be loaded.
    MultiDex.install(this);
  }

  @Override
  public void initModules() {
    ModuleRouter.getInstance().loadModules(this);
  }

  @Override
  public void initSharedPreference(String sharedPreferenceName)
  {
    SharedUtils.initInstance(this.getApplicationContext(), sharedPreferenceName);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // The presenter is registered here and unregistered in onActivityDestroyed, which ties it to
    // the activity's lifetime.
    activities.add(new WeakReference<>(activity));
    if (activity instanceof BaseFragmentActivity)
    {
      ((BaseFragmentActivity) activity).registerPresenter();
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    activityCount++;
    // Checked before the add, so only the first visible activity sends enterForeground; a second
    // activity starting while one is visible does not send it again.
    if (foregroundActivities.size() == 0) {
      ModuleRouter.getInstance().enterForeground(defineModulesNeedManagedByModuleName());
    }
    foregroundActivities.add(new WeakReference<>(activity));
    if (activityCount > 0)
    {
      LogUtils.i("设备 处于前台 activityCount： " + activityCount);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    LogUtils.i("设备 onActivityResumed");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    LogUtils.i("设备 onActivityPaused");
  }


  @Override
  public void onActivityStopped(Activity activity) {
    activityCount--;
    // Removes only the entry for the stopped activity; entries whose referent was already
    // collected stay in the list.
    Iterator<WeakReference<Activity>> iterator = foregroundActivities.iterator();
    while (iterator.hasNext()) {
      WeakReference<Activity> weakReference = iterator.next();
      if (weakReference != null && weakReference.get() != null) {
        if (weakReference.get() == activity) {
          iterator.remove();
        }
      }
    }
    // Opening B from A starts B before A stops, so the list goes 1, 2, 1 and no background signal
    // is sent; it is sent only when the last visible activity stops.
    if (foregroundActivities.size() == 0) {
      ModuleRouter.getInstance().enterBackground(defineModulesNeedManagedByModuleName());
    }
    if (activityCount == 0)
    {
      LogUtils.i("BaseAsyncTaskToDoImpl 设备 处于后台 关闭虚拟机");
      BleUtils.getInstance().disconnectAllDevices();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }
  /**
   * initGreenDao does nothing here, so a subclass must call setDaoMaster before getGreenSession is
   * used.
   */
  private DaoMaster daoMaster;


  @Override
  public void initGreenDao()
  {
  }

  public DaoMaster getDaoMaster()
  {
    return daoMaster;
  }

  public void setDaoMaster(DaoMaster daoMaster)
  {
    this.daoMaster = daoMaster;
  }

  /**
   * Opens a new session on every call; if no DaoMaster was set, getDaoMaster returns null and this
   * throws NullPointerException.
   */
  @Override
  public DaoSession getGreenSession()
  {
    return getDaoMaster().newSession();
  }

  @Override
  public void initMob()
  {
  }

  /**
   * Returns the earliest-started activity that is still visible, not the latest one, and can be
   * null if its referent was collected.
   */
  public Activity getCurrentActivity() {
    if (foregroundActivities.size() == 0) {
      return null;
    }
    return foregroundActivities.get(0).get();
  }


  /**
   * Calls finish on each live activity; the list entries are removed later, when
   * onActivityDestroyed runs.
   */
  public void killAllActivity() {
    for (WeakReference<Activity> weakReference : activities) {
      if (weakReference != null) {
        if (weakReference.get() != null) {
          weakReference.get().finish();
        }
      }
    }
  }

  /**
   * Compares by class, so every instance of exceptActivity's class survives, including other
   * instances of the same class.
   */
  public void killAllActivityExcept(Activity exceptActivity) {
    for (WeakReference<Activity> weakReference : activities) {
      if (weakReference != null) {
        if (weakReference.get() != null) {
          if (!weakReference.get().getClass().equals(exceptActivity.getClass())) {
            weakReference.get().finish();
            LogUtils.i("删除 Activity ; " + weakReference.get());
            continue;
          }
        }
      }
      LogUtils.i("未删除   Activity ; " + weakReference.get());
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // The presenter is unregistered before the activity's entry is dropped from the list.
    if (activity instanceof BaseFragmentActivity)
    {
      ((BaseFragmentActivity) activity).unregisterPresenter();
    }
    Iterator<WeakReference<Activity>> iterator = activities.iterator();
    while (iterator.hasNext()) {
      WeakReference<Activity> weakReference = iterator.next();
      if (weakReference != null && weakReference.get() != null) {
        if (weakReference.get() == activity) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * The same names are passed to every ModuleRouter call in this class.
   */
  protected abstract String[] defineModulesNeedManagedByModuleName();

  protected abstract String defineSharedPreferenceName();


}
