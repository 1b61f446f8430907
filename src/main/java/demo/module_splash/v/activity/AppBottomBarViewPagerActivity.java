/*
 * Hosts the main screen: a swipeable pager of up to three routed fragments kept in step with a
 * bottom tab bar, and a relay that forwards device, GPS and activity-result events to particular
 * pages. initView sends users without the login flag to the login route, builds the fragment list,
 * installs the adapter and starts an update check. setListener wires the pager and the tab bar so
 * that each one drives the other. The fragments list is the shared state: the public relay methods
 * cast position 0 to ModuleMainFragment and position 1 to ModuleDeviceFragment. Name notifications
 * from BleUtils arrive only between onResume and onPause.
 */
package demo.module_splash.v.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.roughike.bottombar.TabSelectionInterceptor;
import com.xuexiang.xupdate.XUpdate;

import demo.module_splash.R;
import demo.module_splash.R2;
import demo.module_splash.p.MainPresenter;
import demo.module_splash.v.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.base.mvp.v.fragment.BaseFragment;
import library.common.share.SharedManager;
import library.common.util.LogUtils;
import library.multiple_pictures_selector.dialog.ShowDialogUtil;
import library.net.retrofit.contract.Contract;
import library.router.Router;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.gendao.DeviceBean;
import library.signal.ble.BleUtils;
import library.signal.callback.NotifyNamesListener;

@Route(path = "/module_splash/AppBottomBarViewPagerActivity")
public class AppBottomBarViewPagerActivity extends BaseFragmentActivity<MainPresenter> implements NotifyNamesListener {

    /**
     * Left non-private so the binding class can assign it from the layout; it is null after
     * unbind.
     */
    @BindView(R2.id.contentContainer)
     CustomViewPager container;
    @BindView(R2.id.bottomBar)
     BottomBar bottomBar;

    /**
     * Supplied from outside through setShowDialogUtil; onActivityResult hands every non-GPS result
     * to it, and those results are dropped while it is null.
     */
    ShowDialogUtil dialogUtil;

    /**
     * Positions matter: a route that returns null is skipped rather than stored, so the
     * index-based casts elsewhere rely on all three routes resolving in this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Pager index of the current tab, written only by the tab select listener; onPageSelected
     * compares against it to avoid re-selecting the same tab.
     */
    private int selectedTab = 0;
    /**
     * Marks the return from the location settings screen so onActivityResult can tell it apart
     * from the other results it forwards.
     */
    private int gpsRequestCode = 167;

    /**
     * Starting at 0 makes the first back press always exceed the 2000 ms window, so it shows the
     * toast instead of leaving.
     */
    private long lastBackPressTime = 0;
    private long currentBackPressTime;

    @Override
    protected <E extends BaseBleEvent> void initDataView(E event) {
    }

    @Override
    protected void initView() {
        //判断是否登陆过
        if(!SharedManager.getInstance().getValue("key_is_login", false)) {
            Bundle mainBundle = new Bundle();
            mainBundle.putInt("TokenError",100);
            Router.getInstance().startActivity(this, "/module_login/LoginActivity",mainBundle);
        }

        // Cleared so that a repeated initView does not append a second set of fragments.
        fragments.clear();
        //第一页
        BaseFragment fragment0 = (BaseFragment) Router.getInstance().getFragment(this, "/module_splash/ModuleMainFragment");
        if (fragment0 != null) {
            fragments.add(fragment0);
        }
        //第二页
        BaseFragment fragment1 = (BaseFragment) Router.getInstance().getFragment(this, "/module_splash/ModuleDeviceFragment");
        if (fragment1 != null) {
            fragments.add(fragment1);
        }
        //第三页
        BaseFragment fragment2 = (BaseFragment) Router.getInstance().getFragment(this, "/module_splash/ModulePersonFragment");
        if (fragment2 != null) {
            fragments.add(fragment2);
        }

        // Starts as true; the tab select listener sets it to false on every tab selection.
        container.setScanScroll(true);

        container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int position) {
                // After a restore, the fragment manager can hand back an existing fragment for
                // this position instead of calling getItem. Writing it back keeps the list
                // pointing at the instance actually on screen.
                Fragment fragment = (Fragment) super.instantiateItem(pagerView, position);
                fragments.set(position, (BaseFragment) fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so the
        // relay methods reach fragments whose views still exist.
        container.setOffscreenPageLimit(2);


        bottomBar.selectTabAtPosition(selectedTab);

        //版本更新信息
        checkForUpdate();

    }


    /**
     * Reports whether the GPS provider is enabled.
     */
    private boolean isGpsEnabled() {
        // Only the satellite GPS provider is checked, so network-based location alone counts as
        // disabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean hasOpend = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//GPS_PROVIDER为GPS卫星定位
        return hasOpend;
    }


    //扫描中
    public Boolean checkScanCompleted() {
        // Asks the device page whether scanning has finished; an empty slot counts as finished.
        if (fragments.get(1) != null) {
            return ((ModuleDeviceFragment) fragments.get(1)).checkScanCompleted();
        }
        return true;
    }

    //连接中
    public Boolean checkConnectCompleted() {
        // Same delegation as checkScanCompleted, for connection progress.
        if (fragments.get(1) != null) {
            return ((ModuleDeviceFragment) fragments.get(1)).checkConnectCompleted();
        }
        return true;
    }

    /**
     * 连接为被选中状态
     */
    public void setConnectDefaultStatus() {
        if (fragments.get(0) != null) {
            ((ModuleMainFragment) fragments.get(0)).setConnectDefaultStatus(false);
        }
    }


    public void setElectricity(int devicePower) {
        if (fragments.get(0) != null) {
            ((ModuleMainFragment) fragments.get(0)).setElectricity(devicePower);
        }

    }

    /**
     * If GPS is on, the main page is told right away. Otherwise a non-cancelable dialog offers the
     * location settings, and the settings screen returns through onActivityResult into this
     * method. The check therefore repeats until GPS is on or the user presses cancel.
     */
    public void openGPSSEtting() {
        if (this != null && !this.isDestroyed()) {
            boolean gpsPrmssion = isGpsEnabled();

            if (gpsPrmssion) {
                gpsHasOpend();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.gps_request))
                        .setMessage(getResources().getString(R.string.gps_not_enable))
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only shows a toast and closes the dialog, with no further
                                // callback to the pages.
                                Toast.makeText(AppBottomBarViewPagerActivity.this, getResources().getString(R.string.gps_not_enable), Toast.LENGTH_SHORT).show();

                                dialog.dismiss();
                            }
                        }).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, gpsRequestCode);
                    }
                }).setCancelable(false).show();
            }
        }
    }

    public void gpsHasOpend() {
        if (fragments.get(0) != null) {
            ((ModuleMainFragment) fragments.get(0)).onGPSOpen();
        }
    }

    private void checkForUpdate() {
        // Clears key_version_flag before the check starts. Any exception while building or running
        // the update request is printed and swallowed, so initView still completes.
        SharedManager.getInstance().setValue("key_version_flag", false);
        try {
            XUpdate.newBuild(this)
                    .updateUrl(Contract.BaseUrl).update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        if (container != null) {
            container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtils.i(getSimpleTag(), "posotion = " + position);
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page change closes the device page's quick menu first.
                    LogUtils.i("RxExceptionHandler KeyEvent.KEYCODE_BACK position " + position);
                    //关闭快捷菜单
                    if (fragments.get(1) != null) {
                        ((ModuleDeviceFragment) fragments.get(1)).closeSwap();
                    }
                    // This breaks the loop between the two listeners. Example: a swipe from 0 to 1
                    // sees selectedTab 0, so it selects tab 1. onTabSelected then sets selectedTab
                    // to 1 and calls setCurrentItem(1), which is already current.
                    if (selectedTab == position) {
                        return;
                    }
                    bottomBar.selectTabAtPosition(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        if (bottomBar != null) {
            bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int tabId) {
                    // Maps the three tab ids to pager positions 0 to 2; any other id leaves
                    // selectedTab unchanged but still moves the pager to it.
                    if (tabId == R.id.tab_1) {
                        selectedTab = 0;
                    } else if (tabId == R.id.tab_2) {
                        selectedTab = 1;
                    } else if (tabId == R.id.tab_3) {
                        selectedTab = 2;
                    }
                    container.setCurrentItem(selectedTab, true);
                    container.setScanScroll(false);
                }
            });

            bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
                @Override
                public void onTabReSelected(int tabId) {
                    if (tabId == R.id.tab_1) {

                    } else if (tabId == R.id.tab_2) {

                    } else if (tabId == R.id.tab_3) {

                    }
                }
            });

            bottomBar.setTabSelectionInterceptor(new TabSelectionInterceptor() {
                @Override
                public boolean shouldInterceptTabSelection(int oldTabId, int newTabId) {
                    if (newTabId == R.id.tab_1) {

                    } else if (newTabId == R.id.tab_2) {

                    } else if (newTabId == R.id.tab_3) {

                    }
                    // Returning false lets every tab change through.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device page is refreshed at once on resume, then this activity registers for further
        // name notifications; onPause removes them again.
        onNotifyNamesReceive();
        BleUtils.getInstance().registNotifyNamesListeners(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BleUtils.getInstance().removeNotifyNamesListeners();
    }

    @Override
    public void onNotifyNamesReceive() {
        LogUtils.i("AppBottomBarViewPagerActivity   第二个界面刷新: " );
        if (fragments.get(1) != null) {
            ((ModuleDeviceFragment) fragments.get(1)).setDeviceUserVisibleHint();
        }
    }

    @Override
    protected void onHandleMessage(BaseBleEvent event) {
    }

    /**
     接收通知界面刷新
     */
        public void onNotifyMainFragmentGet(DeviceBean deviceBean) {
            if (fragments.get(0) != null) {
                LogUtils.i("AppBottomBarViewPagerActivity 第一个界面刷新: " );
                ((ModuleMainFragment) fragments.get(0)).setMainUserVisibleHint(deviceBean);
            }
        }

    //重新连接
    public void startScall(DeviceBean bean) {
        // Starts the main page's reloading task with the change-device text and the device name,
        // then brings the pager back to that page.
        if (fragments.get(0) != null) {
            fragments.get(0).doReloadingAsyTask(getString(R.string.change_device), bean.getDname());
        }
        if (container != null) {
            container.setCurrentItem(0, true);
        }
    }

    @Override
    protected int returnLayoutId() {
        return R.layout.layout_for_viewpager_main_activity;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    public ShowDialogUtil getShowDialogUtil() {
        return dialogUtil;
    }

    public void setShowDialogUtil(ShowDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(" 从图片返回 1");
        // The GPS request code re-runs the GPS check, so a user who enabled GPS in settings
        // reaches gpsHasOpend. Every other result goes to the dialog helper if one is set.
        if (requestCode == gpsRequestCode) {
            openGPSSEtting();
        } else {
            if (getShowDialogUtil() != null) {

                getShowDialogUtil().startScreen(this, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        currentBackPressTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with last at 0 shows the toast and stores 10000. A press at
        // 11500 is 1500 ms later and exits. A press at 13000 instead is 3000 ms later, so it shows
        // the toast again.
        if (currentBackPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.click_again_and_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.i("night_coder on onSaveInstanceState");
        // Stored under STATE_BOTTOM_BAR before super runs, so onRestoreInstanceState reads the
        // bar's state back from the same key.
        outState.putBundle("STATE_BOTTOM_BAR", (Bundle) bottomBar.onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.i("night_coder on onRestoreInstanceState");
        Bundle mySavedInstanceState = savedInstanceState.getBundle("STATE_BOTTOM_BAR");
        bottomBar.onRestoreInstanceState(mySavedInstanceState);
    }
}
