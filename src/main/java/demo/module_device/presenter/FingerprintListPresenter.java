/*
 * Keeps the local PasswordBean table of fingerprint entries in step with the server for the lock
 * whose BLE MAC is current. Local reads, deletes and clears keep only rows whose bleType is the
 * fingerprint code and whose bleMac is that MAC. Network calls go through a new PasswordListMoudle
 * each time and answer through anonymous observers. Every outcome is announced with postEvent,
 * tagged by one of the constants below. The isUpdate flag tracks whether the server knows a row:
 * synPwdListFromDbToNet uploads rows where it is false, delDidLockPasswordFromNet sends no request
 * for them, and uploaded or server-sourced rows get it set true.
 */
package demo.module_device.presenter;

import android.text.TextUtils;

import demo.module_device.R;
import demo.module_device.contract.IFingerprintListContract;
import demo.module_device.moudle.PasswordListMoudle;
import demo.module_device.moudle.bean.DelAllLockInfo;
import demo.module_device.moudle.bean.DelDidLockInfo;
import demo.module_device.moudle.bean.GetLockPasswordListInfo;
import demo.module_device.moudle.bean.SynPwdListToNetInfo;
import demo.module_device.moudle.bean.SynPwdNameToNetInfo;
import demo.module_device.moudle.body.DelAllLockBody;
import demo.module_device.moudle.body.DelDidLockBody;
import demo.module_device.moudle.body.GetLockPasswordListBody;
import demo.module_device.moudle.body.SynPwdNameToNetBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.GsonUtils;
import library.common.util.LogUtils;
import library.signal.utils.StringChangeTool;
import library.net.retrofit.exception.RxException;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync.UserType;
import library.signal.gen.PasswordBeanDao;

public class FingerprintListPresenter extends BasePresenter implements IFingerprintListContract.IPresenter {


    /**
     * Event tags passed as the last argument of postEvent. Each network operation posts one of a
     * _SUCC/_FAILD pair. The three DB tags at the end are posted by insertPwdListFromDb,
     * clearPwdListFromDb and deletePwdListFromDb.
     */
    public static final String RENAME_PWDLIST_SUCC = "rename_pwdlist_succ";//修改指纹名称网络请求
    public static final String RENAME_PWDLIST_FAILD = "rename_pwdlist_faild";
    public static final String GETLOCK_PASSWORDLIST_FROM_NET_SUCC = "getlock_passwordlist_from_net_succ";//指纹数据添加到数据库
    public static final String GETLOCK_PASSWORDLIST_FROM_NET_FAILD = "getlock_passwordlist_from_net_faild";
    public static final String DELETE_PWDID_SUCC = "delete_pwdid_succ"; //网络删除指纹
    public static final String DELETE_PWDID_FAILD = "delete_pwdid_faild";
    public static final String CLEAR_PWD_LIST_FROM_NET_SUCC = "clear_pwd_list_from_net_succ";//清空数据
    public static final String CLEAR_PWD_LIST_FROM_NET_FAILD = "clear_pwd_list_from_net_faild";
    public static final String UP_PWD_LIST_TO_NET_SUCC = "up_pwd_list_to_net_succ";//数据添加到网络
    public static final String UP_PWD_LIST_TO_NET_FAILD = "up_pwd_list_to_net_faild";
    public static final String UPDATE_PWD_TO_DB = "update_pwd_to_db";
    public static final String CLEAR_PWD_LIST_FROM_DB = "clear_pwd_list_from_db";
    public static final String DELETE_PWD_LIST_FROM_DB = "delete_pwd_list_from_db";

    /**
     * Loads every row, then keeps one only when its bleType equals the fingerprint code and its
     * bleMac equals the current BLE MAC. The result is a new list, and an empty table gives an
     * empty list. synPwdListFromDbToNet reads through this method.
     */
    @Override
    public List<PasswordBean> getPwdListFromDb() {

        List<PasswordBean> passwordBeanList = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();

        List<PasswordBean> fpPasswordBeanList = new ArrayList<>();
        for (PasswordBean passwordBean : passwordBeanList) {
            // Every stored row is logged, not only the ones kept.
            LogUtils.e("BaseAsyncTaskToDoImpl 指纹列表数据库中数据 ： " + passwordBean.toString());
            if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                if (new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                    fpPasswordBeanList.add(passwordBean);
                }
            }
        }
        return fpPasswordBeanList;
    }

    /**
     * Scans the whole table and deletes each current-lock fingerprint row whose psdId equals the
     * argument. Duplicates with that id are all removed, and each deletion posts its own
     * DELETE_PWD_LIST_FROM_DB event. With no match, nothing is posted. The server copy is left
     * alone; delDidLockPasswordFromNet does the network delete.
     */
    @Override
    public void deletePwdListFromDb(String psdId) {
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
        List<PasswordBean> passwordBeanList = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
        for (PasswordBean passwordBean : passwordBeanList) {
            if (passwordBean.getPsdId().equals(psdId)) {
                if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                    if (new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                        passwordBeanDao.delete(passwordBean);
                        postEvent(R.string.delete_success, DELETE_PWD_LIST_FROM_DB);
                    }
                }
            }
        }

    }

    /**
     * Clears this device's fingerprint rows only. The event is posted once, after the loop,
     * whether or not any row was deleted.
     */
    @Override
    public void clearPwdListFromDb() {
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
        List<PasswordBean> passwordBeanList = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
        for (PasswordBean passwordBean : passwordBeanList) {
            if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                if (new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                    passwordBeanDao.delete(passwordBean);
                }
            }
        }
        postEvent(R.string.clear_success, CLEAR_PWD_LIST_FROM_DB);
    }

    /**
     * Asks the server to drop the whole list, with a body built from the literal "3", the same
     * literal getLockPasswordListFromNet sends. Success only posts an event and leaves the local
     * table as it is, so the local copy needs a separate clearPwdListFromDb call. On failure the
     * event carries the exception message instead of a string resource.
     */
    @Override
    public void clearPwdListFromNet() {

        new PasswordListMoudle().delAllLockPasswordList(new DelAllLockBody("3"), new IContract.IModule.IModelObserver<DelAllLockInfo, RxException>() {
            /**
             * 网络请求返回的数据
             *
             * @param model 数据
             */
            @Override
            public void onNotify(DelAllLockInfo model) {
                handleClearSuccess(model);
            }

            /**
             * 处理返回的数据
             *
             * @param model 数据
             */
            public void handleClearSuccess(DelAllLockInfo model) {
                postEvent(R.string.clear_success, CLEAR_PWD_LIST_FROM_NET_SUCC);
            }

            /**
             * 网络请求发送错误
             *
             * @param e 网络请求发送错误实体类
             */
            @Override
            public void onError(RxException e) {
                handleClearFailure(e);
            }

            /**
             * 处理返回数据出错
             *
             * @param e 网络请求发送错误实体类
             */
            public void handleClearFailure(RxException e) {
                postEvent(e.getMessage(), CLEAR_PWD_LIST_FROM_NET_FAILD);
            }
        });

    }

    /**
     * Uploads the current lock's fingerprint rows whose isUpdate is false. Each picked bean is
     * flagged true in memory before the request, and the flag reaches the table only through
     * updatePwdListFromDb on success. Example: rows A(false), B(true), C(false) send [A, C].
     */
    @Override
    public void synPwdListFromDbToNet() {
        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
        List<PasswordBean> passwordBeanList = getPwdListFromDb();
        List<PasswordBean> updatePasswordBeanList = new ArrayList<>();
        for (PasswordBean passwordBean : passwordBeanList) {
            // getPwdListFromDb has already applied the type and MAC filter, so the two inner
            // checks repeat it.
            if (!passwordBean.getIsUpdate()) {
                if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                    if (new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                        passwordBean.setIsUpdate(true);
                        updatePasswordBeanList.add(passwordBean);
                    }
                }
            }
        }
        LogUtils.e("上传参数：" + GsonUtils.gsonToString(updatePasswordBeanList));
        // An empty selection ends the method with no request and no event.
        if (updatePasswordBeanList != null && updatePasswordBeanList.size() <= 0) return;

        passwordListMoudle.synPwdListToNet(updatePasswordBeanList, new IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException>() {
            /**
             * 网络请求返回的数据
             *
             * @param model 数据
             */
            @Override
            public void onNotify(SynPwdListToNetInfo model) {
                handleUpSuccess(model);
            }

            /**
             * 处理返回的数据
             *
             * @param model 数据
             */
            public void handleUpSuccess(SynPwdListToNetInfo model) {
                // Writing the flagged beans back keeps them from being uploaded again on the next
                // call.
                updatePwdListFromDb(updatePasswordBeanList);
                postEvent(R.string.update_psdlist_success, UP_PWD_LIST_TO_NET_SUCC);
            }

            /**
             * 网络请求发送错误
             *
             * @param e 网络请求发送错误实体类
             */
            @Override
            public void onError(RxException e) {
                handleUpFailure(e);
            }

            /**
             * 处理返回数据出错
             *
             * @param e 网络请求发送错误实体类
             */
            public void handleUpFailure(RxException e) {
                // On failure nothing is written, so the table still holds isUpdate false for these
                // rows.
                postEvent(e.getMessage(), UP_PWD_LIST_TO_NET_FAILD);
            }
        });
    }

    /**
     * Saves each given bean with an update and skips non-fingerprint beans. It does not check the
     * MAC and posts no event.
     */
    @Override
    public void updatePwdListFromDb(List<PasswordBean> updatePasswordBeanList) {
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
        for (PasswordBean passwordBean : updatePasswordBeanList) {
            if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                passwordBeanDao.update(passwordBean);
            }
        }
    }

    /**
     * Merges an incoming fingerprint list into the table for the current MAC. A stored row whose
     * psdId and bleType appear in the incoming list survives unchanged and uses up that entry. A
     * stored row absent from it is deleted. The leftover incoming entries are inserted as new,
     * not-yet-uploaded rows. Example: stored 1,2 and incoming 2,3 delete 1, keep stored 2 and
     * insert 3. The incoming list must be modifiable, because matched entries are removed from it.
     */
    @Override
    public void insertPwdListFromDb(final List<PasswordBean> insertPassdoBeanList) {

        final PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();

        // Observable.just evaluates its argument at once, so the table query runs on the calling
        // thread. Only the operators after it move to the io scheduler.
        io.reactivex.Observable.just(BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list())
                .flatMap(new Function<List<PasswordBean>, ObservableSource<PasswordBean>>() {
                    @Override
                    public ObservableSource<PasswordBean> apply(@NonNull List<PasswordBean> passwordBeans) throws Exception {
                        return Observable.fromIterable(passwordBeans);
                    }
                })
                .filter(new Predicate<PasswordBean>() {
                    @Override
                    public boolean test(@NonNull PasswordBean beanInDaoTBLinkDoor) throws Exception {
                        //是符合当前设备
                        boolean isEqualTypeFP = UserType.CC_USER_TYPE_FP.getCode().equals(beanInDaoTBLinkDoor.getBleType());
                        boolean isEqualBleMac = new CurrentMacBean().getCurrentBleMac().equals(beanInDaoTBLinkDoor.getBleMac());
                        return isEqualTypeFP && isEqualBleMac;
                    }
                })
                .filter(new Predicate<PasswordBean>() {
                    // Deletes every stored fingerprint row of this lock as a side effect. It then
                    // lets a row through only when an incoming entry has the same psdId and
                    // bleType. Every such entry is removed from the incoming list, not just the
                    // first, so it is not inserted again later.
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull PasswordBean beanInDaoTBLinkDoor) throws Exception {
                        //是数据库的数据，删除数据库数据。并且不必再添加
                        passwordBeanDao.delete(beanInDaoTBLinkDoor);
                        boolean isNeedInsert = false;
                        ListIterator<PasswordBean> iterator = insertPassdoBeanList.listIterator();
                        while (iterator.hasNext()) {
                            PasswordBean beanWaitedInsert = iterator.next();
                            if (beanWaitedInsert.getPsdId().equals(beanInDaoTBLinkDoor.getPsdId()) &&
                                    beanWaitedInsert.getBleType().equals(beanInDaoTBLinkDoor.getBleType())) {
                                // The previous filter already guaranteed this MAC for the stored
                                // row, so the condition holds whenever psdId and bleType match.
                                if (new CurrentMacBean().getCurrentBleMac().equals(beanInDaoTBLinkDoor.getBleMac())) {
                                    isNeedInsert = true;
                                    iterator.remove();
                                }
                            }
                        }
                        return isNeedInsert;
                    }
                })
                .doOnNext(new Consumer<PasswordBean>() {
                    // Puts back the stored row deleted in the filter above, so a matched row keeps
                    // its stored fields rather than the incoming ones.
                    @Override
                    public void accept(@NonNull PasswordBean passwordBean) throws Exception {
                        passwordBeanDao.insert(passwordBean);
                    }
                })
                .toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PasswordBean>>() {
                    // Runs on the main thread after toList has collected every surviving row, so
                    // the incoming list now holds only the unmatched entries. Each one is stamped
                    // with the current time, given a resource code if it has none, and flagged
                    // isUpdate false so synPwdListFromDbToNet will upload it. Non-fingerprint
                    // entries are stamped but not inserted.
                    @Override
                    public void accept(List<PasswordBean> passwordBeanList) throws Exception {
                        for (PasswordBean bean : insertPassdoBeanList) {

                            bean.setInserTime(new Date().getTime());
                            if(bean.getResourceCode() == null){
                                bean.setResourceCode(StringChangeTool.GetStreamNumber());
                            }
                            bean.setIsUpdate(false);
                            if (UserType.CC_USER_TYPE_FP.getCode().equals(bean.getBleType())) {
                                passwordBeanDao.insert(bean);
                            }
                        }
                        // Posted once, with an empty message, even when nothing was inserted.
                        postEvent("", UPDATE_PWD_TO_DB);
                    }
                });

    }

    /**
     * Deletes one fingerprint on the server. A bean whose isUpdate flag is false is reported
     * deleted at once, with no request. Both outcomes post the bean itself rather than a message,
     * so the receiver knows which row was affected. The local table is not changed here.
     */
    @Override
    public void delDidLockPasswordFromNet(final PasswordBean passwordBean) {

        if (!passwordBean.getIsUpdate()) {
            postEvent(passwordBean, DELETE_PWDID_SUCC);
        } else {

            // The body carries the stored bindType, name and psdId.
            new PasswordListMoudle().delDidLockPassword(new DelDidLockBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId()), new IContract.IModule.IModelObserver<DelDidLockInfo, RxException>() {
                /**
                 * 网络请求返回的数据
                 *
                 * @param model 数据
                 */
                @Override
                public void onNotify(DelDidLockInfo model) {
                    handleDelSuccess(model);
                }

                /**
                 * 处理返回的数据
                 *
                 * @param model 数据
                 */
                public void handleDelSuccess(DelDidLockInfo model) {
                    postEvent(passwordBean, DELETE_PWDID_SUCC);
                }

                /**
                 * 网络请求发送错误
                 *
                 * @param e 网络请求发送错误实体类
                 */
                @Override
                public void onError(RxException e) {
                    handleDelFailure(e);
                }

                /**
                 * 处理返回数据出错
                 *
                 * @param e 网络请求发送错误实体类
                 */
                public void handleDelFailure(RxException e) {
                    postEvent(passwordBean, DELETE_PWDID_FAILD);
                }
            });


        }


    }

    /**
     * Renames one fingerprint on the server; the body carries both the stored name and the new
     * one. Only after success is the new name set on the bean. A fingerprint-type bean is then
     * written to the table and announced. A bean of another type gets the name in memory but no
     * update and no event. On failure the bean is left untouched.
     */
    @Override
    public void synPwdNameToNet(final PasswordBean passwordBean, final String psdName) {
        new PasswordListMoudle().synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId(), psdName), new IContract.IModule.IModelObserver<SynPwdNameToNetInfo, RxException>() {
            /**
             * 网络请求返回的数据
             *
             * @param model 数据
             */
            @Override
            public void onNotify(SynPwdNameToNetInfo model) {
                handleRenameSuccess(model);
            }

            /**
             * 处理返回的数据
             *
             * @param model 数据
             */
            public void handleRenameSuccess(SynPwdNameToNetInfo model) {
                PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();

                passwordBean.setPsdName(psdName);
                if (UserType.CC_USER_TYPE_FP.getCode().equals(passwordBean.getBleType())) {
                    passwordBeanDao.update(passwordBean);
                    postEvent(R.string.rename_psdlist_success, RENAME_PWDLIST_SUCC);
                }
            }

            /**
             * 网络请求发送错误
             *
             * @param e 网络请求发送错误实体类
             */
            @Override
            public void onError(RxException e) {
                handleRenameFailure(e);
            }

            /**
             * 处理返回数据出错
             *
             * @param e 网络请求发送错误实体类
             */
            public void handleRenameFailure(RxException e) {
                postEvent(e.getMessage(), RENAME_PWDLIST_FAILD);
            }
        });

    }

    /**
     * Downloads the server list, sending the same "3" literal as clearPwdListFromNet, and merges
     * it into the table. Local rows missing from the server list are not deleted.
     */
    @Override
    public void getLockPasswordListFromNet() {

        new PasswordListMoudle().getLockPasswordListFromNet(new GetLockPasswordListBody("3"), new IContract.IModule.IModelObserver<GetLockPasswordListInfo, RxException>() {
            /**
             * 网络请求返回的数据
             *
             * @param model 数据
             */
            @Override
            public void onNotify(GetLockPasswordListInfo model) {
                handleListSuccess(model);
            }

            /**
             * 处理返回的数据
             *
             * @param model 数据
             */
            public void handleListSuccess(GetLockPasswordListInfo model) {
                // A response with null errorData posts no event at all, neither success nor
                // failure.
                if (model.errorData != null) {
                    PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
                    List<PasswordBean> greenPasswordBeanList = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
                    // Each server entry is compared with every stored row, so all local duplicates
                    // sharing its psdId are updated.
                    for (PasswordBean netPasswordBean : model.errorData) {
                        boolean isNeedInsertNew = true;
                        for (PasswordBean greenPasswordBean : greenPasswordBeanList) {
                            // Rows are matched by psdId among the fingerprint rows of the current
                            // lock. The local row takes the server's name, and its time only when that is
                            // non-empty.
                            if (greenPasswordBean.getPsdId().equals(netPasswordBean.getPsdId()) && UserType.CC_USER_TYPE_FP.getCode().equals(greenPasswordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(greenPasswordBean.getBleMac())) {
                                isNeedInsertNew = false;
                                //数据库有服务器有
                                greenPasswordBean.setIsUpdate(true);
                                greenPasswordBean.setPsdName(netPasswordBean.getPsdName());
                                if (!TextUtils.isEmpty(netPasswordBean.getTime())) {
                                    greenPasswordBean.setInserTime(netPasswordBean.getTime());
                                }
                                // Only fingerprint-type rows are written back.
                                if (UserType.CC_USER_TYPE_FP.getCode().equals(greenPasswordBean.getBleType())) {
                                    passwordBeanDao.update(greenPasswordBean);
                                }
                            }
                        }

                        // An entry with no local match is stored as it came, with whatever bleType
                        // and bleMac the server sent, and flagged as synced. insertOrReplace
                        // overwrites a row with the same key instead of failing.
                        if (isNeedInsertNew) {
                            //数据库没有服务器有
                            netPasswordBean.setIsUpdate(true);
                            passwordBeanDao.insertOrReplace(netPasswordBean);
                        }
                    }

                    // Posted even when the server list is empty.
                    postEvent(R.string.get_datalist_success, GETLOCK_PASSWORDLIST_FROM_NET_SUCC);
                }
            }

            /**
             * 网络请求发送错误
             *
             * @param e 网络请求发送错误实体类
             */
            @Override
            public void onError(RxException e) {
                handleListFailure(e);
            }

            /**
             * 处理返回数据出错
             *
             * @param e 网络请求发送错误实体类
             */
            public void handleListFailure(RxException e) {
                postEvent(e.getMessage(), GETLOCK_PASSWORDLIST_FROM_NET_FAILD);
            }
        });
    }

}
