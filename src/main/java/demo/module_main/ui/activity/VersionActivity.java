/*
 * Shows the connected device's code, model and several version strings, first from values cached
 * in SharedManager and then from a fresh Bluetooth query. initView fills the bound text views from
 * the cache and triggers an automatic refresh. onRefresh queues a chain of connect, handshake,
 * password-data, serial and version steps on BleDeviceProcess. The serial and version callbacks
 * write each result both to its view and back to the cache. Device code and model are cached per
 * current BLE MAC, while the version strings use fixed keys shared by all devices.
 */
package demo.module_main.ui.activity;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_main.R;
import demo.module_main.contract.IVersionContract;
import demo.module_main.presenter.VersionPresenter;

import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.view.AnimationDown;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.GetDevBean;
import library.signal.bean.GetVersionBean;
import library.signal.callback.GetDevBeanCallBack;
import library.signal.callback.GetVersionBeanCallBack;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.GetDevVersionInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/module_main/VersionActivity")
public class VersionActivity extends BaseFragmentActivity<VersionPresenter> implements OnRefreshListener, IVersionContract.IView{

    @BindView(R.id.mDeviceCode)
    TextView mDeviceCode;

    @BindView(R.id.mDeviceMode)
    TextView mDeviceMode;

    @BindView(R.id.getHwVerStr)
    TextView getHwVerStr;

    @BindView(R.id.getWareVerStr)
    TextView getWareVerStr;

    @BindView(R.id.getBleVerStr)
    TextView getBleVerStr;

    @BindView(R.id.getVoiceVerStr)
    TextView getVoiceVerStr;

    @BindView(R.id.getProductinfoStr)
    TextView getProductinfoStr;

    @BindView(R.id.mPullToRefreshLayout)
    SmartRefreshLayout mPullToRefreshLayout;

    /**
     * This layout must contain every id bound by VersionActivity_ViewBinding, or binding throws
     * when the activity starts.
     */
    @Override
    protected int returnLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    protected VersionPresenter createPresenter() {
        return new VersionPresenter();
    }

    /**
     * BLE events delivered through this hook are ignored; all results on this screen come through
     * the interceptor callbacks set up in onRefresh.
     */
    @Override
    protected void onHandleMessage(BaseBleEvent result) {

    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected void initView() {
        // Each lookup defaults to an empty string, so a value that was never queried shows as
        // blank rather than failing.
        String hwVerstr = SharedManager.getInstance().getValue("key_hwverstr", "");
        String wareVerStr  = SharedManager.getInstance().getValue("key_wareverstr", "");
        String bleVerStr  = SharedManager.getInstance().getValue("key_bleverstr", "");
        String voiceVerStr  = SharedManager.getInstance().getValue("key_voiceverstr", "");
        String productInfoStrStr  = SharedManager.getInstance().getValue("key_productInfostr", "");

        // The key is the prefix with the current MAC appended directly, with no separator, so each
        // device keeps its own code and model. A new CurrentMacBean is created for each lookup.
        String devCode =  SharedManager.getInstance().getValue("key_devicecode"+new CurrentMacBean().getCurrentBleMac(),"");
        String devMode =  SharedManager.getInstance().getValue("key_devicemode"+new CurrentMacBean().getCurrentBleMac(),"");
        getHwVerStr.setText(hwVerstr);
        getWareVerStr.setText(wareVerStr);
        getBleVerStr.setText(bleVerStr);
        getVoiceVerStr.setText(voiceVerStr);
        getProductinfoStr.setText(productInfoStrStr);

        mDeviceCode.setText(devCode);
        mDeviceMode.setText(devMode);

        // autoRefresh comes last, so this activity is already registered as the listener when the
        // refresh fires and calls onRefresh.
        if(mPullToRefreshLayout != null){
            mPullToRefreshLayout.setOnRefreshListener(this);
            // Only pull-down refresh is used; load-more is turned off.
            mPullToRefreshLayout.setEnableLoadMore(false);
            mPullToRefreshLayout.autoRefresh();
        }
        //等待仪式动画
        new AnimationDown.Builder().setIv_chat_head( (ImageView)findViewById(R.id.shiteDown)).setShowOrHinde(true).build();
    }

    /**
     * Runs on a pull or on autoRefresh. It passes false to the animation builder, where initView
     * passed true. It then queues these steps in order: connect (to the current MAC, retry
     * allowed), handshake (retry allowed), password data, serial and version. The activity itself
     * is given as the dialog callback to each step and as the task listener to the connect, serial
     * and version steps.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

        //等待仪式动画
        new AnimationDown.Builder().setIv_chat_head( (ImageView)findViewById(R.id.shiteDown)).setShowOrHinde(false).build();

        //开启获取数据流程
        new BleDeviceProcess.Builder(this)
                .clearQueueFirst()
                //连接
                .addBaseProtity(new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true).build())
                .addBaseProtity(new HandShakeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setCanRetry(true)
                        .build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .build())
                .addBaseProtity(new GetDevSnInterceptor.Builder()
                        .setDialogCallback(this)
                        .setBeanCallBack(new GetDevBeanCallBack() {
                            @Override
                            public void getDev(GetDevBean mDevBean) {

                                // Each view is null-checked because unbind nulls these fields. A
                                // callback that arrives after the bindings are cleared skips both
                                // the display and the cache write for that value.
                                if(mDeviceCode != null){
                                    mDeviceCode.setText(mDevBean.getGetDevCode());
                                    SharedManager.getInstance().setValue("key_devicecode"+new CurrentMacBean().getCurrentBleMac(), mDevBean.getGetDevCode());}

                                if(mDeviceMode != null){
                                    mDeviceMode.setText(mDevBean.getGetDevMode());
                                    SharedManager.getInstance().setValue("key_devicemode"+new CurrentMacBean().getCurrentBleMac(), mDevBean.getGetDevMode());}
                                // Both the serial and the version callbacks call endLoading after
                                // writing their values.
                                endLoading();
                            }
                        }).setTaskListener(this).build()
                )
                .addBaseProtity(new GetDevVersionInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setBeanCallBack(new GetVersionBeanCallBack() {
                            @Override
                            public void getVersion(GetVersionBean mVersionBean) {
                                // These keys have no MAC suffix, so the version strings stored
                                // here are what initView shows for any device until the next query
                                // succeeds.
                                if(getHwVerStr != null){
                                    getHwVerStr.setText(mVersionBean.getGetHwVer());
                                    SharedManager.getInstance().setValue("key_hwverstr", mVersionBean.getGetHwVer());}

                                if(getWareVerStr != null){
                                    getWareVerStr.setText(mVersionBean.getGetWareVer());
                                    SharedManager.getInstance().setValue("key_wareverstr", mVersionBean.getGetWareVer());}

                                if(getBleVerStr != null){
                                    getBleVerStr.setText(mVersionBean.getGetBleVer());
                                    SharedManager.getInstance().setValue("key_bleverstr", mVersionBean.getGetBleVer());}

                                if(getVoiceVerStr != null){
                                    getVoiceVerStr.setText(mVersionBean.getGetVoiceVer());
                                    SharedManager.getInstance().setValue("key_voiceverstr", mVersionBean.getGetVoiceVer());}

                                if(getProductinfoStr != null){
                                    getProductinfoStr.setText(mVersionBean.getGetProductInfoStr());
                                    SharedManager.getInstance().setValue("key_productInfostr", mVersionBean.getGetProductInfoStr());}
                                endLoading();
                            }
                        })
                        .build()
                )
                .build();
    }
}
