/*
 * Application entry that brings up the Mob SDK and the BLE manager on the main thread, then hands
 * the remaining setup to InitializeService by starting it with the create-time action. It also
 * supplies the router, GreenDao database, module list and shared preference name that the base
 * class asks for through overridden hooks.
 */
package com.example.zhen.unso;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.clj.fastble.BleManager;
import com.example.zhen.unso.service.InitializeService;
import com.mob.MobSDK;

import library.base.BaseApplication;
import library.common.util.LogUtils;
import library.router.Router;
import library.signal.gen.DaoMaster;
import library.signal.utils.MySQLiteOpenHelper;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        this.initMob();
        this.initBle();

        Intent intent = new Intent(this, InitializeService.class);
        intent.setAction(InitializeService.ACTION_INIT_WHEN_APP_CREATE);
        // From API 26 a background app must use startForegroundService, which obliges the service
        // to call startForeground soon after; InitializeService does so in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        LogUtils.e("Application 初始化的 InitializeService 启动");

    }

    @Override
    public void initMob() {
        MobSDK.init(this);
    }

    @Override
    public void initBle() {
        LogUtils.i("BaseAsyncTaskToDoImpl initBle  Ble初始化中.... ");
        BleManager.getInstance().init(application());
        // Reconnects up to 2 times 2000 ms apart, splits writes into 20-byte packets, and times
        // out connects after 10000 ms and other operations after 5000 ms.
        BleManager
                .getInstance()
                .enableLog(true)
                .setReConnectCount(2, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

    }

    /**
     * Application单例
     */
    public static MyApplication application() {
        return (MyApplication) getInstance();
    }

    @Override
    protected String[] defineModulesNeedManagedByModuleName() {
        return new String[0];
    }

    @Override
    public void initRouter() {
        Router.getInstance().init(false, this);
    }

    @Override
    public void initGreenDao() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "unso_lock", null);
        SQLiteDatabase db = helper.getWritableDatabase();// 获取可写数据库
        setDaoMaster(new DaoMaster(db));
    }

    @Override
    protected String defineSharedPreferenceName() {
        return "default_shared_preference";
    }

}
