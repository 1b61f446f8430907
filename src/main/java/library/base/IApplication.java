package library.base;

import android.app.Application;

import library.signal.gen.DaoSession;

/**
 * Extending the lifecycle callbacks lets an implementing Application register itself for activity
 * events.
 */
public interface IApplication extends Application.ActivityLifecycleCallbacks {
  //app启动必须在初始化完成的内容
  void initModules();

  //初始化路由
  void initRouter();

  //初始化 GreenDao database
  void initGreenDao();

  //初始化 Mob
  void initMob();

  //初始化 spf
  void initSharedPreference(String sharedPreferenceName);

  void initBle();

  DaoSession getGreenSession();

}
