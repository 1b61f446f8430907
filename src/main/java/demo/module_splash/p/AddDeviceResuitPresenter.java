/*
 * Sends a device-rename request through the device-list module and reports the outcome as an event
 * tagged with one of the two constants below. After the rename request is issued, it also asks a
 * new module instance for the device list.
 */
package demo.module_splash.p;

import demo.module_splash.contract.IAddDeviceResuitContract;
import demo.module_splash.m.GetDeviceListMoudle;
import demo.module_splash.m.entity.GetDeviceListInfo;
import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.RenameDeviceBody;

import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.net.retrofit.exception.RxException;

public class AddDeviceResuitPresenter extends BasePresenter implements IAddDeviceResuitContract.IPresenter {

    // 重命名设备成功
    public static final String SYN_ADDDEVICE_RESUIT_RENAME_SUCC = "syn_adddevice_resuit_rename_succ";
    // 重命名设备失败
    public static final String SYN_ADDDEVICE_RESUIT_RENAME_FAILD = "syn_adddevice_resuit_rename_faild";


    /**
     * Both callbacks post body.getDname(), the name that was requested, not any value from the
     * response. Success and failure therefore carry the same payload, and listeners tell them
     * apart only by the tag.
     */
    public void renameDeviceName(final RenameDeviceBody body) {
        GetDeviceListMoudle getDeviceListMoudle = new GetDeviceListMoudle();
        getDeviceListMoudle.renameDeviceName(body, new IContract.IModule.IModelObserver<RenameDeviceInfo, RxException>() {
            @Override
            public void onNotify(RenameDeviceInfo res) {
                onRenameSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onRenameFailure(e);
            }

            public void onRenameSuccess(RenameDeviceInfo info) {
                postEvent(body.getDname(), SYN_ADDDEVICE_RESUIT_RENAME_SUCC);
            }

            public void onRenameFailure(RxException e) {
                postEvent(body.getDname(), SYN_ADDDEVICE_RESUIT_RENAME_FAILD);
            }
        });

        // Runs as soon as the rename call returns, not from the rename callbacks, so the list
        // request does not wait for the rename result.
        notifyDevice();
    }

    public void notifyDevice() {
        GetDeviceListMoudle getDeviceListMoudle = new GetDeviceListMoudle();
        getDeviceListMoudle.getDeviceList(new IContract.IModule.IModelObserver<GetDeviceListInfo, RxException>() {
            @Override
            public void onNotify(GetDeviceListInfo res) {
                onDeviceListSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onDeviceListFailure(e);
            }

            public void onDeviceListSuccess(GetDeviceListInfo info) {
            }

            public void onDeviceListFailure(RxException e) {
            }
        });
    }


}
