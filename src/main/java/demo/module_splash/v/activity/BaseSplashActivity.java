/*
 * Holds the splash screen until two flags are both true: delayPassed, set one second after start
 * by the no-argument startNextActivity, and bluetoothReady, taken from the adapter state or set by
 * bleStateON. goToMain polls both flags once a second on the main thread. When both hold, it opens
 * the main activity or the login route depending on the login flag, stops polling and finishes. On
 * the first launch getSplashType runs instead of the timer, so the subclass must call
 * startNextActivity itself to set delayPassed.
 */
package demo.module_splash.v.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.clj.fastble.BleManager;

import demo.module_splash.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.router.Router;
import library.signal.ble.BleUtils;

public abstract  class BaseSplashActivity<T> extends BaseFragmentActivity {

    /**
     * Called instead of the one-second delay while key_is_first_start_app is still true.
     */
    protected abstract void getSplashType();
    /**
     * The polling subscription; it is disposed after navigation and again in onDestroy.
     */
    Disposable navigationDisposable;
    boolean bluetoothReady = false;
    boolean delayPassed = false;


    @Override
    protected void initView() {
        // The delay starts first. goToMain then reads the Bluetooth state as it is at that moment.
        startSplashDelay();
        goToMain();
    }

    @SuppressLint("CheckResult")
    private void scheduleStart(long start){
        // A missing key reads as true, so a fresh install counts as a first start.
        if (SharedManager.getInstance().getValue("key_is_first_start_app",true)) {
            getSplashType();
        } else {
            if(start > 0) {
                // Emits once after start milliseconds on the main thread and then marks the delay
                // as passed.
                Observable.timer(start, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>(){
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onDelayElapsed(aLong);
                            }

                            public void onDelayElapsed(Long pagingTick){
                                startNextActivity();
                            }
                        });
            } else {
                startNextActivity();
            }
        }
    }
    private void startSplashDelay() {
        BleUtils.getInstance().disconnectAllDevices();
        // Every connected device is dropped before the splash delay starts.
        scheduleStart(1000l);
    }

    /**
     * This only records that the delay is over. The polling tick does the navigation, at most one
     * second later.
     */
    protected void startNextActivity() {
        delayPassed = true;
    }

    @Override
    public void bleStateON() {
        // Covers the case where Bluetooth turns on after goToMain read it as off.
        bluetoothReady = true;
    }

    @Override
    protected void onDestroy() {
        if (navigationDisposable != null) {
            navigationDisposable.dispose();
        }
        super.onDestroy();
    }

    public void goToMain() {
        bluetoothReady = BleManager.getInstance().isBlueEnable();
        // The first tick fires immediately, then once per second, each handled on the main thread.
        navigationDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>(){
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onIntervalTick(aLong);
                    }

                    public void onIntervalTick(Long pagingTick) throws Exception {
                        if(!delayPassed){
                            return;
                        }
                        if(!bluetoothReady){
                            return;
                        }
                        if (SharedManager.getInstance().getValue("key_is_login", false)) {
                            Intent intent = new Intent(BaseSplashActivity.this,AppBottomBarViewPagerActivity.class);
                            startNextActivity(intent,false,0,R.anim.slide_right_in,R.anim.slide_right_out,true);
                        } else {
                            Router.getInstance().startActivity(BaseSplashActivity.this, "/module_login/LoginActivity");
                        }
                        // Disposing here stops later ticks, so the navigation and finish run only
                        // once.
                        if(navigationDisposable != null) {
                            navigationDisposable.dispose();
                        }
                        finish();
                    }
                });
    }
}
