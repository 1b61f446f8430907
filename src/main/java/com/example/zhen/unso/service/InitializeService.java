/*
 * Runs one-off app setup on an IntentService worker thread so the main thread is not blocked.
 * MyApplication starts it with ACTION_INIT_WHEN_APP_CREATE. Its onCreate first posts a
 * notification and enters the foreground state. Then onHandleIntent matches the action and runs
 * network, update, crash-report and image-picker setup in sequence. Once the intent is handled the
 * service stops itself, and onDestroy drops the foreground notification.
 */
package com.example.zhen.unso.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.example.zhen.unso.IInitialize;
import com.example.zhen.unso.MyApplication;
import com.example.zhen.unso.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import demo.module_splash.updateService.MyUpdateDownloader;
import demo.module_splash.updateService.OKHttpUpdateHttpService;
import demo.module_splash.v.activity.AppBottomBarViewPagerActivity;

import library.common.util.LogUtils;
import library.common.util.ToastUtils;
import library.module.common.net.EndParamsInterceptor;
import library.multiple_pictures_selector.ImagePicker;
import library.multiple_pictures_selector.constant.AppConstant;
import library.multiple_pictures_selector.glide.GlideImageLoader;
import library.multiple_pictures_selector.view.CropImageView;
import library.net.RxRetrofitUtils;
import library.net.retrofit.cache.RxCacheProvider;
import library.net.retrofit.contract.Contract;
import library.net.retrofit.interceptor.RequestEncryptInterceptor;
import library.net.retrofit.okhttp.RxOkHttpBuilder;

/**
 * <pre>
 * 在不影响主线程都前提下，后台初始化一些数据或信息
 * </pre>
 */
public class InitializeService extends IntentService implements IInitialize {
    /**
     * Only this action triggers initialization; intents with any other action or no action are
     * received and ignored.
     */
    public static final String ACTION_INIT_WHEN_APP_CREATE = "com.guesslive.caixiangji.service.action.app.create";
    public static final String EXTRA_PARAM = "com.guesslive.caixiangji.service.extra.PARAM";
    private static final String CHANNEL_ID = "initialize_service";

    public InitializeService() {
        super("InitializeService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder mBuilder;
        // From API 26 on, a notification for startForeground must name a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the channel silent on API 26 and later, where channel
            // importance rather than setDefaults decides the sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "InitializeService", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            mBuilder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(getApplicationContext());
        }
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                new Intent(this, AppBottomBarViewPagerActivity.class), 0))
                /*设置通知栏里面的头像*/
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_logo))
                .setContentTitle("正在启动服务")
                .setSmallIcon(R.mipmap.ic_launcher)
                /*设置通知栏里面的摘要*/
                .setContentText("请勿关闭当前服务")
                .setWhen(System.currentTimeMillis());

        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Both calls use id 18, so startForeground takes over the same notification that was just
        // posted rather than showing a second one.
        notificationManager.notify(18, mBuilder.build());
        startForeground(18, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may deliver a null intent, so it is checked before the action is read.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                runInitializers(EXTRA_PARAM);
            }
        }
    }

    /**
     * Steps run one after another on the worker thread, each finishing before the next starts.
     */
    private void runInitializers(String param) {
        LogUtils.e("InitializeService 开始初始化");
        initNetworkConfig();
        initXUpdateConfig();
        initBugly();
        initImagePicker();
    }

    @Override
    public void initNetworkConfig() {
        /**网络请求框架初始化**/
        RxRetrofitUtils.getInstance()
                .baseUrl(Contract.BaseUrl)
                .httpClient(
                        new RxOkHttpBuilder()
                                .cache(RxCacheProvider.cache(getBaseContext()))
                                .netInterceptor(new EndParamsInterceptor())
                                .interceptor(new RequestEncryptInterceptor())
                                .build())
                .init(MyApplication.application());
        LogUtils.e("InitializeService RxRetrofitUtils初始化完毕！");
        // The device list step runs only after the Retrofit client is set up, as the last part of
        // network configuration rather than from runInitializers.
        initDeviceList();
    }

    @Override
    public void initXUpdateConfig() {
        // Download and the check request are delegated to MyUpdateDownloader and
        // OKHttpUpdateHttpService. The config binds to the application instance rather than this
        // service, whose lifetime ends once the intent is handled.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false) // 不只在wifi下检查版本更新
                .isGet(false) // 不使用get请求检查版本
                .isAutoMode(false) // 非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { // 设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // Update failures with code 2004 are dropped silently; every other error
                        // is shown as a short toast through the application instance.
                        if (error.getCode() != 2004) { // 对不同错误进行处理
                            ToastUtils.showToast(MyApplication.getInstance(), error.toString(), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .setIUpdateDownLoader(new MyUpdateDownloader()) //自定义下载器逻辑
                .setIUpdateHttpService(new OKHttpUpdateHttpService()) // 实现网络请求功能
                .init(MyApplication.application());
    }

    @Override
    public void initBugly() {
        /**初始化Bugly**/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void initImagePicker() {
        // Configures the shared ImagePicker singleton, so these settings apply wherever the picker
        // is opened later.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//是否裁剪，
        imagePicker.setSaveRectangle(true);// 是否按矩形区域保存
        imagePicker.setSelectLimit(AppConstant.MAXIMGCOUNT);//选中最大数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪矩形/圆形
        // The crop frame is 1300 by 800 while the saved image is 1000 by 1000, so the frame and
        // output sizes are set independently of each other.
        imagePicker.setFocusWidth(1300);//裁剪框宽
        imagePicker.setFocusHeight(800);//裁剪框高
        imagePicker.setOutPutX(1000);//保存宽
        imagePicker.setOutPutY(1000);//保存高
    }

    @Override
    public void onDestroy() {
        // Passing true removes the foreground notification as well as leaving the foreground
        // state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void initDeviceList() {
    }
}
