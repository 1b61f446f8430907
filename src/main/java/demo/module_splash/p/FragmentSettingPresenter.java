/*
 * Manages devices for a settings screen: it deletes and renames devices on the server, reads
 * devices from the local greenDAO database, removes a device's door records and passwords, and
 * picks the current device by its cached BLE MAC. Each network call uses a new device-list module
 * and reports back through postEvent with one of the four tags below. The rename path chains into
 * updateDeviceNameFromDB, which writes the new name locally and then posts its own success tag.
 * getDB runs its query on the io scheduler, but getDBMac queries the device table on the calling
 * thread before it builds the stream.
 */
package demo.module_splash.p;

import android.text.TextUtils;

import demo.module_splash.contract.IFragmentDeviceContract;
import demo.module_splash.inter.GetDeviceListListener;
import demo.module_splash.m.GetDeviceListMoudle;
import demo.module_splash.m.entity.DelDeviceInfo;
import demo.module_splash.m.entity.RenameDeviceInfo;
import demo.module_splash.m.entity.body.DelDeviceBody;
import demo.module_splash.m.entity.body.RenameDeviceBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.DeviceBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.exception.NoDeviceException;
import library.signal.gen.DoorRecordBeanDao;
import library.signal.gen.PasswordBeanDao;

public class FragmentSettingPresenter extends BasePresenter implements IFragmentDeviceContract.IPresenter {

    // 重命名设备成功
    public static final String RENAME_DB_DEVICENAME_SUCCESS = "rename_db_devicename_success";
    // 重命名设备失败
    public static final String RENAME_DEVICENAME_FAILD = "rename_devicename_faild";
    // 删除设备成功
    public static final String DEL_DEVICE_SUCCESS = "del_device_success";
    // 删除设备失败
    public static final String DEL_DEVICE_FAILD = "del_device_faild";

    @Override
    public void delDeviceFromNet(final String deviceId, final String name) {
        GetDeviceListMoudle getDeviceListMoudle = new GetDeviceListMoudle();
        getDeviceListMoudle.delDeviceNet(new DelDeviceBody(deviceId), new IContract.IModule.IModelObserver<DelDeviceInfo, RxException>() {
            @Override
            public void onNotify(DelDeviceInfo res) {
                onDelSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onDelFailure(e);
            }

            public void onDelSuccess(DelDeviceInfo info) {
                postEvent(deviceId, name, DEL_DEVICE_SUCCESS);
            }

            public void onDelFailure(RxException e) {
                postEvent(e.getMessage(), DEL_DEVICE_FAILD);
            }
        });
    }

    /**
     * The bean gets the new name in memory only after the server accepts it, and is then written
     * to the database. On failure the bean keeps its old name, and the event carries the error
     * message.
     */
    @Override
    public void renameDeviceName(final DeviceBean deviceBean, final String newDeviceName) {

        final GetDeviceListMoudle getDeviceListMoudle = new GetDeviceListMoudle();
        getDeviceListMoudle.renameDeviceName(new RenameDeviceBody(deviceBean.did, newDeviceName), new IContract.IModule.IModelObserver<RenameDeviceInfo, RxException>() {
            @Override
            public void onNotify(RenameDeviceInfo res) {
                onRenameSuccess(res);
            }

            @Override
            public void onError(RxException e) {
                onRenameFailure(e);
            }

            public void onRenameSuccess(RenameDeviceInfo info) {
                deviceBean.setDname(newDeviceName);
                updateDeviceNameFromDB(deviceBean);
            }

            public void onRenameFailure(RxException e) {
                postEvent(e.getMessage(), RENAME_DEVICENAME_FAILD);
            }
        });
    }

    /**
     * The query runs again on every subscription, on an io thread. It emits exactly one list and
     * then completes, and a null or empty result becomes a new empty list, so subscribers never
     * receive null.
     */
    @Override
    public Observable<List<DeviceBean>> getDB() {
        Observable<List<DeviceBean>> observable = Observable.create(new ObservableOnSubscribe<List<DeviceBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceBean>> emitter) throws Exception {
                List<DeviceBean> list = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().queryBuilder().list();
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    emitter.onNext(new ArrayList<DeviceBean>());
                }
                emitter.onComplete();
            }
        });
        return observable.subscribeOn(Schedulers.io());
    }

    @Override
    public void getNet(GetDeviceListListener listener) {
        GetDeviceListMoudle getDeviceListMoudle = new GetDeviceListMoudle();
        getDeviceListMoudle.getDeviceList(listener);
    }

    @Override
    public void updateDeviceNameFromDB(DeviceBean deviceBean) {
        BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().update(deviceBean);
        postEvent("", RENAME_DB_DEVICENAME_SUCCESS);
    }

    @Override
    public void deleteAllThisDeviceRecordFromDB(String did) {
        // A null or empty id would match nothing, so the method returns before touching the
        // database.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        DoorRecordBeanDao doorRecordBeanDao = BaseApplication.getInstance().getGreenSession().getDoorRecordBeanDao();
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();


        // Loads every door record and password and filters by did in memory, deleting each match
        // one at a time, so the cost grows with the whole table, not just this device's rows.
        List<DoorRecordBean> doorRecordBeanList = BaseApplication.getInstance().getGreenSession().getDoorRecordBeanDao().queryBuilder().list();
        List<PasswordBean> passwordBeanList = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();

        for (DoorRecordBean bean : doorRecordBeanList) {
            if (did.equals(bean.getDid())) {
                doorRecordBeanDao.delete(bean);
            }
        }
        for (PasswordBean bean : passwordBeanList) {
            if (did.equals(bean.getDid())) {
                passwordBeanDao.delete(bean);
            }
        }
    }

    /**
     * With no stored devices the stream fails with NoDeviceException instead of emitting.
     * Otherwise it emits one device and completes.
     */
    @Override
    public Observable<DeviceBean> getDBMac() {
        List<DeviceBean> deviceBeanList = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().queryBuilder().list();
        if (deviceBeanList.size() <= 0) {
            LogUtils.i("AppBottomBarViewPagerActivity null : " + deviceBeanList.size());
            return Observable.error(new NoDeviceException());
        } else {
            return Observable.just(deviceBeanList).flatMap(new Function<List<DeviceBean>, ObservableSource<DeviceBean>>() {
                @Override
                public ObservableSource<DeviceBean> apply(List<DeviceBean> deviceBeen) throws Exception {
                    return findCurrentDevice(deviceBeen);
                }

                // Picks the device whose MAC matches the cached BLE MAC, falling back to the first one
                private ObservableSource<DeviceBean> findCurrentDevice(List<DeviceBean> deviceBeen) throws Exception {

                    String currentBleMac = new CurrentMacBean().getCurrentBleMac();
                    LogUtils.i("AppBottomBarViewPagerActivity 设备缓存 : " + currentBleMac);
                    DeviceBean deviceBean = null;
                    // The loop does not stop at a match, so if several devices share the cached
                    // MAC, the last one in list order is chosen. Entries that are null or have a
                    // null MAC are skipped.
                    for (DeviceBean device : deviceBeen) {
                        if (device != null && device.getDmac() != null) {
                            if (device.getDmac().equals(currentBleMac)) {
                                LogUtils.i("AppBottomBarViewPagerActivity 设备 deviceBean : " + device.getDmac());
                                deviceBean = device;
                            }
                        }
                    }
                    // Falls back to the first stored device when no MAC matches. The list cannot
                    // be empty here, because the outer method already returned an error for size
                    // 0.
                    if (deviceBean == null) {
                        deviceBean = deviceBeen.get(0);
                        return Observable.just(deviceBean);
                    } else {
                        return Observable.just(deviceBean);
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

}
