/*
 * Shows the personal-center tab: it fills the head image, phone and nickname from SharedManager,
 * opens other screens on clicks, and uploads a newly picked head image through the presenter. The
 * firmware-update row builds a BLE interceptor chain in processBuilder. The chain runs connect,
 * handshake, password, upgrade start, status, update info and the first data packet.
 * updateDataCallback then appends one data stage for each packet index the device returns and
 * drives the progress dialog held in updateDialog. ErrorDialog and loadOver turn failures into a
 * retry dialog that rebuilds the chain.
 */
package demo.module_splash.v.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.exception.BleException;
import com.xuexiang.xupdate.XUpdate;

import demo.module_splash.R;
import demo.module_splash.R2;
import demo.module_splash.contract.IFragmentPersonContract;
import demo.module_splash.p.ModulePersonPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.BaseApplication;
import library.base.mvp.v.fragment.BaseFragment;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.DateUtils;
import library.common.util.FirmwareUpdateBean;
import library.common.util.LogUtils;
import library.common.util.RxFileTool;
import library.signal.utils.StringChangeTool;
import library.common.util.UpdateDialogFragment;
import library.common.util.entity.DialogBean;
import library.common.util.glide.GlideUtil;
import library.multiple_pictures_selector.PicSelectorUtils;
import library.multiple_pictures_selector.bean.ImageItem;
import library.multiple_pictures_selector.dialog.ShowDialogUtil;
import library.multiple_pictures_selector.listener.GetSelectorImage;
import library.multiple_pictures_selector.utils.SelectItemType;
import library.multiple_pictures_selector.utils.ShapeItem;
import library.net.retrofit.contract.Contract;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.UpStatusBean;
import library.signal.bean.UpdateDataBean;
import library.signal.bean.parser.BleExceptionParser;
import library.signal.callback.UpStatusCallback;
import library.signal.callback.UpdateDataCallback;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.UpGradeInterceptor;
import library.signal.interceptor.UpStatusInterceptor;
import library.signal.interceptor.UpdateDataInterceptor;
import library.signal.interceptor.UpdateInfoInterceptor;
import library.signal.queue.ProtityInterceptor;

@Route(path = "/module_splash/ModulePersonFragment")
public class ModulePersonFragment extends BaseFragment<ModulePersonPresenter> implements IFragmentPersonContract.IView, GetSelectorImage {
    
    /**
     * Clicking this view opens the single-image picker. A successful upload is reported back
     * through onHandleMessage.
     */
    @BindView(R2.id.img_head)
    ImageView imgHead;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    /**
     * Its visibility is set only once, in initView, from the stored "key_versioncode" flag.
     */
    @BindView(R2.id.hasNewVersion)
    TextView hasNewVersion;
    @BindView(R2.id.firmware_update)
    LinearLayout firmware_update;
    @BindView(R2.id.hasNewFirVersion)
    TextView hasNewFirVersion;  //是否有新固件版本
    @BindView(R2.id.tv_nick_name)
    TextView tv_nick_name;   //用户昵称
    @BindView(R2.id.tv_phone)
    TextView tv_phone;     //手机号
    @BindView(R2.id.unso_activity)
    LinearLayout unsoActivity;   //商城活动
    @BindView(R2.id.service_help)
    LinearLayout serviceHelp;   //服务帮助
    @BindView(R2.id.about_us)
    LinearLayout aboutUs;    //关于我们
    @BindView(R2.id.check_version)
    LinearLayout checkVersion;    //检查新版本
    @BindView(R2.id.consumer_hotline)
    LinearLayout consumerHotline;     
    @BindView(R2.id.setting_person)
    LinearLayout settingPerson;    //设置
    
    
    /**
     * Kept in a field so updateDataCallback can add data stages to the chain that
     * startFirmwareUpdate built. It is null until the firmware row is first clicked.
     */
    BleDeviceProcess.Builder processBuilder;
    
    @Override
    protected int returnLayoutId() {
        return R.layout.layout_for_fragment_person;
    }
    
    @Override
    protected void initView(View view) {
        // The flag defaults to false, so the badge stays hidden until something stores true under
        // this key.
        boolean isHasNewVersion = SharedManager.getInstance().getValue("key_versioncode", false);
        // The bound view may be null, for example once the bindings are cleared, so it is checked
        // before use.
        if (hasNewVersion != null) {
            if (isHasNewVersion) {
                hasNewVersion.setVisibility(View.VISIBLE);
            } else {
                hasNewVersion.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void setListener() {
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh runs only when the fragment becomes visible, so switching to this tab in a
        // pager re-reads the stored profile.
        refreshUserInfo(isVisibleToUser);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes on resume, so edits made in screens opened from here show up on return.
        refreshUserInfo(true);
    }
    
    @OnClick({R2.id.img_head, R2.id.ll_info, R2.id.firmware_update, R2.id.unso_activity, R2.id.service_help, R2.id.about_us, R2.id.check_version, R2.id.consumer_hotline, R2.id.setting_person})
    public void onClick(View view) {
        if (view.getId() == R.id.img_head) {  //相册选择
            ShowDialogUtil showDialogUtil = new PicSelectorUtils.Builder()
                                                    .setShapeItem(ShapeItem.Circular)
                                                    .setSelectorImageListener(this)
                                                    .build()
                                                    .show();
            if (getActivity() != null) {  //将 showDialogUtil 传给所在的 Activity
                // The dialog is handed to the host activity, which is cast to
                // AppBottomBarViewPagerActivity. Hosting this fragment in any other activity
                // throws ClassCastException here.
                showDialogUtil.showSingleItem(getActivity());
                ((AppBottomBarViewPagerActivity)getActivity()).setShowDialogUtil(showDialogUtil);
            }
        } else if (view.getId() == R.id.ll_info) {  //个人信息
            Router.getInstance().startActivity(getContext(), "/module_main/PersonalInfoActivity");
        } else if (view.getId() == R.id.unso_activity) {    //跳转营销网页
            Uri uri = Uri.parse("https://mall.example/index-000000.html");    //转换成URL
            startActivity(new Intent(Intent.ACTION_VIEW,uri));
        } else if (view.getId() == R.id.service_help) {        //服务帮助
            Router.getInstance().startActivity(getContext(), "/module_main/ServiceHelpActivity");
        } else if (view.getId() == R.id.about_us) {           //关于我们
            Router.getInstance().startActivity(getContext(), "/module_person/AboutUsActivity");
        } else if (view.getId() == R.id.check_version) {      //检查新版本
            // The flag is stored before the XUpdate check starts, so any reader of
            // "key_version_flag" can tell that the user started this check by hand.
            SharedManager.getInstance().setValue("key_version_flag", true);
            // XUpdate queries Contract.BaseUrl for an update.
            XUpdate.newBuild(getContext()).updateUrl(Contract.BaseUrl).update();
        } else if (view.getId() == R.id.consumer_hotline) {   //客服电话
            Router.getInstance().startActivity(getContext(), "/module_person/ConsumerHotlineActivity");
        } else if (view.getId() == R.id.setting_person) {      //设置
            Router.getInstance().startActivity(getContext(), "/module_person/SettingForPersonActivity"); 
        }else if (view.getId() == R.id.firmware_update){
            //清除之前的升级文件
            RxFileTool.deleteFile(library.common.Contract.SDCard_Send_FplockPath);
            //准备好要升级的数据，组装好要发的指令和设置好连接超时后重连
            startFirmwareUpdate();
        }
    }
    
    @Override
    protected <E extends BaseBleEvent> void initDataView(E event) {
    }
    
    @Override
    protected void onHandleMessage(BaseBleEvent event) {
        // Any tag other than the success tag, including unknown ones, only shows a toast.
        switch (event.actionTag) {
            case "uploadheadimg_success":
                // A success event whose data is not a String is ignored without any message.
                if (event.data instanceof String) {
                    // Storing the URL lets refreshUserInfo show the new head image on later
                    // refreshes, not only the immediate load below.
                    SharedManager.getInstance().setValue("key_user_mappheadimgurl", (String) event.data);
                    GlideUtil.loadCircleImgNoChache(getContext(), (String) event.data, imgHead);
                }
                break;
            case "uploadheadimg_fail":
                showToast(event);
                break;
            default: 
                showToast(event);
                break;
        }
    }

    @Override
    protected ModulePersonPresenter createPresenter() {
        return new ModulePersonPresenter();
    }

    /**
     * 获取选择的图片list
     */
    @Override
    public void getImageList(List<ImageItem> imageItemList, List<File> fileList, SelectItemType type) {
        // An empty selection shows a failure toast. Only the SingleItem type uploads, and it sends
        // the first file; other types do nothing.
        if (fileList.size() > 0) {    //选择图片大于0
            switch (type) {
                case SingleItem:    //选择单张时
                    LogUtils.i("RxObserver 单选 :  file : " + fileList.get(0).getName());
                    mPresenter.uploadHeadImg(fileList.get(0));   //上传单张图片
                    break;
                default:
                    break;
            }
        } else {
            showToast(getString(R.string.upload_imgfail));
        }
    }

    /**
     * 刷新个人中心信息
     */
    private void refreshUserInfo(boolean isVisibleToUser) {
        LogUtils.i(" isVisibleToUser : " + isVisibleToUser);
        if (isVisibleToUser) {
            // Each value defaults to an empty string, so a user with no stored profile sees empty
            // text and an empty head URL is passed to Glide.
            String userheadimgurl = SharedManager.getInstance().getValue("key_user_mappheadimgurl", "");
            String userphone = SharedManager.getInstance().getValue("key_user_mphone", "");
            String usernickname = SharedManager.getInstance().getValue("key_user_mnickname", "");
            if(imgHead != null) {
                // The application context is used here, so the load does not depend on the
                // fragment still being attached.
                GlideUtil.loadCircleImgNoChache(BaseApplication.getContext() , userheadimgurl, imgHead);
            }
            if(tv_phone != null) {
                tv_phone.setText(userphone);
            }
            if(tv_nick_name != null) {
                tv_nick_name.setText(usernickname);
            }
        }
    }
    
    //建立数据包装
    private void startFirmwareUpdate() {
        // clearQueueFirst drops any stages left from an earlier run. Each click or retry therefore
        // starts the sequence again from the connect stage.
        processBuilder = new BleDeviceProcess.Builder(getActivity()).clearQueueFirst();
        // Stages are added in the order the device protocol needs them. The connect and handshake
        // stages are the only ones that may retry.
        processBuilder.addBaseProtity(
                //初次连接
                new ConnectInterceptor.Builder()
                        .setMac(new CurrentMacBean().getCurrentBleMac())   //获取已绑定的蓝牙mac地址 重连使用的地址(将使用此地址进行)
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setCanRetry(true)
                        .build()
        ).addBaseProtity(
                //通信握手
                new HandShakeInterceptor.Builder()
                        .setCanRetry(true)
                        .build()
        ).addBaseProtity(
                //发送通信密码
                new GetCommPwdDataInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .build()
        ).addBaseProtity(
                //开始升级
                new UpGradeInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .build()
        ).addBaseProtity(
                //获取升级状态
                new UpStatusInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setStatusCallback(new UpStatusCallback() {
                            @Override
                            public void getUpStatus(UpStatusBean bean) {
                                LogUtils.i("BaseAsyncTaskToDoImpl 固件升级 获取升级状态 : " + bean.toString());
                            }
                        })
                        .build()
        ).addBaseProtity(
                //升级信息
                new UpdateInfoInterceptor.Builder()
                        .setDialogCallback(this)
                        .setTaskListener(this)
                        .setLength(FirmwareUpdateBean.getInstance().getLength())
                        .build()
        ).addBaseProtity(
                //第一包数据
                createUpdateDataInterceptor("0000")
        ).build();
    }
    
    /**
     * Each data stage gets the same updateDataCallback, so every packet's reply schedules the next
     * one.
     */
    private ProtityInterceptor createUpdateDataInterceptor(String index) {
        UpdateDataInterceptor.Builder dataBuilder = new UpdateDataInterceptor.Builder();
        dataBuilder.setIndex(index);
        dataBuilder.setDialogCallback(this);
        dataBuilder.setTaskListener(this);
        dataBuilder.setDataCallback(updateDataCallback);
        ProtityInterceptor dataInterceptor = dataBuilder.build();
        return dataInterceptor;
    }
    
    /**
     * This callback is shared by all data stages. getUpdateStart creates the dialog, getUpdateData
     * advances the chain and the progress bar, and getUpdateSuccess closes the dialog.
     */
    UpdateDataCallback updateDataCallback = new UpdateDataCallback() {
        @Override
        public void getUpdateData(UpdateDataBean bean) {
            LogUtils.i("BaseAsyncTaskToDoImpl 下一包数据 index : " + bean.toString());
            if (processBuilder != null) {
                // Each reply names the next packet index. Its stage is added to the builder and
                // also appended to the queue that is already running.
                ProtityInterceptor next = createUpdateDataInterceptor(bean.getUpdateIndex());
                processBuilder.addBaseProtity(next).appendProtity(next);
            }
            //包序号为16进制
            int currentIndex = Integer.parseInt(StringChangeTool.changeYear(bean.getUpdateIndex().substring(0, 2), bean.getUpdateIndex().substring(2, 4)), 16);
            LogUtils.i("BaseAsyncTaskToDoImpl 下一包数据 index : " + currentIndex + "总长度：" + FirmwareUpdateBean.getInstance().getLength());
            // Progress is shown only after getUpdateStart has created the dialog. Replies that
            // arrive before that only adjust the chain.
            if (updateDialog != null) {
                // The remaining time is the firmware length minus the current index. With
                // getFirLength() at 100 and index 16, 84 is passed to secToTime, and the message
                // starts with "16/100".
                String restTime = DateUtils.secToTime(FirmwareUpdateBean.getInstance().getFirLength() - currentIndex);
                String msg = currentIndex + "/" + FirmwareUpdateBean.getInstance().getFirLength() + String.format(getString(R.string.expected), restTime);
                updateDialog.setUpdateMess(msg);
                updateDialog.setCurrentProgress(currentIndex, FirmwareUpdateBean.getInstance().getFirLength());
            }
        }
        
        @Override
        public void getUpdateSuccess() {
            if (updateDialog != null) {
                updateDialog.dissmiss();
            }
        }
        
        @Override
        public void getUpdateStart() {
            updateDialog = new CommonDialogUtils.Builder().setActivity(getActivity()).build().showFirmwareUpdateDialog();
        }
    };
    
    /**
     * Created in getUpdateStart and dismissed in getUpdateSuccess. It stays null if the start
     * callback never fires.
     */
    private UpdateDialogFragment updateDialog;

    @Override
    public void ErrorDialog(String tag, BleException exception, boolean isDisconnected) {
        BleExceptionParser parser = new BleExceptionParser(exception);
        String errorMsg = parser.getErrorMessage();
        showUpdateErrorDialog(errorMsg);
    }

    @Override
    public void loadOver(String errorMsg) {
        // An empty message means the task finished without error, so no dialog is shown.
        if(TextUtils.isEmpty(errorMsg)) {
            return;
        }
        // The message is wrapped in an anonymous BleException subclass, so BleExceptionParser
        // formats it the same way as device exceptions.
        BleExceptionParser parser = new BleExceptionParser(new BleException(555, errorMsg) {});
        errorMsg = parser.getErrorMessage();
        showUpdateErrorDialog(errorMsg);
    }

    private void showUpdateErrorDialog(String errorMsg) {
        // The dialog is skipped when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Maps each text to the view id that shows it. Because the text is the key, an errorMsg
        // equal to the title string replaces the title entry.
        Map<String, Integer> viewIdsMaps = new HashMap<String, Integer>();
        viewIdsMaps.put(getString(R.string.fir_update_faild), R.id.head_text);
        viewIdsMaps.put(errorMsg, R.id.updateFaildMsg);
        new CommonDialogUtils.Builder().setActivity(getActivity())
                .setTextViewBinder(viewIdsMaps)
                .setCallback(new CommonDialogUtils.IOnAlertCallback() {
                    @Override
                    public void onCancel() {
                        // Cancel rebuilds the full chain from scratch and then asks the builder to
                        // remove an upgrade-start stage. onOk does nothing.
                        startFirmwareUpdate();
                        processBuilder.reomveProtity(new UpGradeInterceptor.Builder().build());
                    }

                    @Override
                    public void onOk(DialogBean data) {
                    }
                }).build().showRetryUpdateDialog();
    }
}
