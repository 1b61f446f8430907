/*
 * Keeps the password list of the currently connected lock in step between the local greenDAO
 * PasswordBean table and the server. Every local read narrows the rows to the password user type
 * and the current BLE MAC. Apart from getPwdListFromDb, which returns its list, results reach the
 * view only through postEvent, tagged with the constants below. The isUpdate flag records whether
 * a row is known to the server: synPwdListFromDbToNet uploads rows where it is false,
 * getLockPasswordListFromNet sets it true, and delDidLockPasswordFromNet skips the server when it
 * is false.
 */
package demo.module_device.presenter;

import android.text.TextUtils;

import demo.module_device.R;
import demo.module_device.contract.IPasswordListContract;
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
import library.signal.device_async.GetUserInfoListAsync;
import library.signal.gen.PasswordBeanDao;

public class PasswordListPresenter extends BasePresenter implements IPasswordListContract.IPresenter {

    /**
     * Tags passed as the second argument of postEvent so receivers can tell results apart. The
     * first argument varies by call: a string resource id, an exception message, the affected
     * PasswordBean, or an empty string.
     */
    public static final String DELETE_PWD_LIST_FROM_DB = "delete_pwd_list_from_db";
    public static final String CLEAR_PWD_LIST_FROM_DB = "clear_pwd_list_from_db";
    public static final String UPDATE_PWD_TO_DB = "update_pwd_to_db";
    public static final String DELETE_PWDID_SUCC = "delete_pwdid_succ";
    public static final String DELETE_PWDID_FAILD = "delete_pwdid_faild";
    public static final String RENAME_PWDLIST_SUCC = "rename_pwdlist_succ";
    public static final String RENAME_PWDLIST_FAILD = "rename_pwdlist_faild";
    public static final String CLEAR_PWD_LIST_FROM_NET_SUCC = "clear_pwd_list_from_net_succ";
    public static final String CLEAR_PWD_LIST_FROM_NET_FAILD = "clear_pwd_list_from_net_faild";
    public static final String UP_PWD_LIST_TO_NET_SUCC = "up_pwd_list_to_net_succ";
    public static final String UP_PWD_LIST_TO_NET_FAILD = "up_pwd_list_to_net_faild";
    public static final String GETLOCK_PASSWORDLIST_FROM_NET_SUCC = "getlock_passwordlist_from_net_succ";
    public static final String GETLOCK_PASSWORDLIST_FROM_NET_FAILD = "getlock_passwordlist_from_net_faild";

    @Override
    public List<PasswordBean> getPwdListFromDb() {

        // All rows are loaded and then filtered in memory, so both log lines run for every stored
        // row, including rows that are then left out.
        List<PasswordBean> passwordBeans = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
        List<PasswordBean> passwordBeans1 = new ArrayList<>();

        for (PasswordBean passwordBean : passwordBeans
                ) {
            LogUtils.e("BaseAsyncTaskToDoImpl 密码列表数据库中数据 ： " + passwordBean.toString());
            LogUtils.e("BaseAsyncTaskToDoImpl 当前MAC ： " + new CurrentMacBean().getCurrentBleMac());
            // A row is kept only when its type code equals the password code and its MAC equals
            // the current lock's MAC, so rows of other locks and other user types never reach the
            // list.
            if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                passwordBeans1.add(passwordBean);
            }
        }
        return passwordBeans1;
    }

    @Override
    public void deletePwdListFromDb(String psdId) {
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
        List<PasswordBean> passwordBeans = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
        for (PasswordBean passwordBean : passwordBeans
                ) {
            // Every row matching id, type and current MAC is deleted, with one event per deleted
            // row: no event when nothing matches, and several if the same psdId is stored more
            // than once.
            if (passwordBean.getPsdId().equals(psdId)
                    && GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                passwordBeanDao.delete(passwordBean);
                postEvent(R.string.delete_success, DELETE_PWD_LIST_FROM_DB);
            }
        }
    }

    /**
     * Posts one event once the password rows of the current lock are deleted, even when there
     * were none.
     */
    @Override
    public void clearPwdListFromDb() {

        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
        List<PasswordBean> passwordBeans = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
        for (PasswordBean passwordBean : passwordBeans
                ) {
            if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                passwordBeanDao.delete(passwordBean);
            }

        }

        postEvent(R.string.clear_success, CLEAR_PWD_LIST_FROM_DB);
    }

    @Override
    public void clearPwdListFromNet() {

        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
        // Only the server list is cleared; the local table is left as it is. onError and onNotify
        // just forward to the local onFailure and onSuccess helpers, which post the result events.
        passwordListMoudle.delAllLockPasswordList(new DelAllLockBody("4"), new IContract.IModule.IModelObserver<DelAllLockInfo, RxException>() {
            @Override
            public void onError(RxException throwable) {
                onFailure(throwable);
            }

            @Override
            public void onNotify(DelAllLockInfo delAllLockInfo) {
                onSuccess(delAllLockInfo);
            }

            public void onSuccess(DelAllLockInfo o) {
                postEvent(R.string.clear_success, CLEAR_PWD_LIST_FROM_NET_SUCC);
            }

            public void onFailure(RxException o) {
                postEvent(o.getMessage(), CLEAR_PWD_LIST_FROM_NET_FAILD);
            }

        });
    }

    @Override
    public void synPwdListFromDbToNet() {

        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
        // Starts from the same current-lock filter as getPwdListFromDb, so only this lock's rows
        // can be uploaded.
        List<PasswordBean> pwdListFromDb = getPwdListFromDb();
        List<PasswordBean> synTodb = new ArrayList<>();

        for (PasswordBean bean : pwdListFromDb
                ) {
            // Picks rows not yet uploaded and sets their flag to true on these objects before the
            // request, so the success path can write the flag to the table without a second loop.
            if (!bean.getIsUpdate() && GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(bean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(bean.getBleMac())) {
                bean.setIsUpdate(true);
                synTodb.add(bean);
            }
        }
        LogUtils.e("上传参数：" + GsonUtils.gsonToString(synTodb));
        // With nothing to upload the method returns without a network call and without posting any
        // event.
        if (synTodb != null && synTodb.size() <= 0) return;


        passwordListMoudle.synPwdListToNet(synTodb, new IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException>() {
            @Override
            public void onError(RxException throwable) {
                onFailure(throwable);
            }

            @Override
            public void onNotify(SynPwdListToNetInfo synPwdListToNetInfo) {
                onSuccess(synPwdListToNetInfo);
            }

            public void onSuccess(SynPwdListToNetInfo o) {
                // The changed flags are written to the table only here, after the server accepts
                // the upload; the failure path writes nothing.
                updatePwdListFromDb(synTodb);
                postEvent(R.string.update_psdlist_success, UP_PWD_LIST_TO_NET_SUCC);
            }

            public void onFailure(RxException o) {
                postEvent(o.getMessage(), UP_PWD_LIST_TO_NET_FAILD);
            }
        });
    }

    @Override
    public void updatePwdListFromDb(List<PasswordBean> newPwdList) {

        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();

        for (PasswordBean bean : newPwdList
                ) {
            // Only password-type beans are written, matched by key; there is no MAC check, so the
            // caller's list decides which lock is affected.
            if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(bean.getBleType())) {
                passwordBeanDao.update(bean);
            }
        }
    }

    @Override
    public void insertPwdListFromDb(List<PasswordBean> newPwdList) {
        PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();


        // This snapshot is read on the calling thread. The deletes and inserts in the chain below
        // run on an io thread because of subscribeOn.
        List<PasswordBean> passwordBeans = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();

        Observable.just(passwordBeans)
                .flatMap(new Function<List<PasswordBean>, ObservableSource<PasswordBean>>() {
                    @Override
                    public ObservableSource<PasswordBean> apply(List<PasswordBean> passwordBeans) throws Exception {
                        return Observable.fromIterable(passwordBeans);
                    }
                })
                .filter(new Predicate<PasswordBean>() {
                    @Override
                    public boolean test(PasswordBean passwordBean) throws Exception {
                        return GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac());
                    }
                })
                .filter(new Predicate<PasswordBean>() {
                    // deletes the stored entry and removes matching entries from the new list;
                    // only stored entries that had a match pass on to be inserted again
                    @Override
                    public boolean test(PasswordBean passwordBean) throws Exception {
                        // Each current-lock row is deleted before matching, so stored rows with no
                        // counterpart in newPwdList stay deleted. Example: stored A and B, new B
                        // and C. A is deleted. B is deleted, removed from newPwdList and passed
                        // on. newPwdList is left holding only C.
                        passwordBeanDao.delete(passwordBean);
                        boolean matched = false;
                        ListIterator<PasswordBean> iterator = newPwdList.listIterator();
                        while (iterator.hasNext()) {
                            PasswordBean next = iterator.next();
                            if (next.getPsdId().equals(passwordBean.getPsdId()) && next.getBleType().equals(passwordBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
                                matched = true;
                                iterator.remove();
                            }
                        }
                        return matched;
                    }
                }).doOnNext(new Consumer<PasswordBean>() {
            @Override
            public void accept(PasswordBean passwordBean) throws Exception {
                // The stored version of a matched row is put back, so its name, times and isUpdate
                // flag win over the incoming entry with the same psdId.
                passwordBeanDao.insert(passwordBean);
            }
        }).toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PasswordBean>>() {
                    @Override
                    public void accept(List<PasswordBean> passwordBeans) throws Exception {
                        for (PasswordBean bean : newPwdList
                                ) {
                            // Unmatched entries get the current time in milliseconds and, if
                            // missing, a fresh resource code. isUpdate is set to false so the next
                            // synPwdListFromDbToNet uploads them.
                            bean.setInserTime(new Date().getTime());

                            if (null == bean.getResourceCode()) {
                                bean.setResourceCode(StringChangeTool.GetStreamNumber());
                            }
                            bean.setIsUpdate(false);
                            if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(bean.getBleType())) {
                                passwordBeanDao.insert(bean);
                            }
                        }
                        // Posted once with an empty payload after the inserts, however many rows
                        // were written.
                        postEvent("", UPDATE_PWD_TO_DB);
                    }
                });
    }

    @Override
    public void delDidLockPasswordFromNet(PasswordBean passwordBean) {

        // A row that was never uploaded has nothing on the server, so success is posted at once
        // without a request. In all three paths the payload is the bean itself, so the receiver
        // knows which row was meant. The local table is not changed here.
        if (!passwordBean.getIsUpdate()) {
            postEvent(passwordBean, DELETE_PWDID_SUCC);
        } else {
            PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
            passwordListMoudle.delDidLockPassword(new DelDidLockBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId()), new IContract.IModule.IModelObserver<DelDidLockInfo, RxException>() {
                @Override
                public void onError(RxException throwable) {
                    onFailure(throwable);
                }

                @Override
                public void onNotify(DelDidLockInfo delDidLockInfo) {
                    onSuccess(delDidLockInfo);
                }

                public void onSuccess(DelDidLockInfo o) {
                    postEvent(passwordBean, DELETE_PWDID_SUCC);
                }

                public void onFailure(RxException o) {
                    postEvent(passwordBean, DELETE_PWDID_FAILD);
                }

            });
        }
    }


    @Override
    public void synPwdNameToNet(final PasswordBean passwordBean, String username) {
        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
        // The request carries both the stored name and the new name. The bean and the table stay
        // untouched until the server answers.
        passwordListMoudle.synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(), passwordBean.getPsdId(), username), new IContract.IModule.IModelObserver<SynPwdNameToNetInfo, RxException>() {
            @Override
            public void onError(RxException throwable) {
                onFailure(throwable);
            }

            @Override
            public void onNotify(SynPwdNameToNetInfo synPwdNameToNetInfo) {
                onSuccess(synPwdNameToNetInfo);
            }

            public void onSuccess(SynPwdNameToNetInfo o) {
                PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao();
                // The new name is set on the bean and stored only after the server accepts it. A
                // bean of another type gets the name in memory only, and no success event is
                // posted.
                passwordBean.setPsdName(username);
                if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(passwordBean.getBleType())) {
                    passwordBeanDao.update(passwordBean);
                    postEvent(R.string.rename_psdlist_success, RENAME_PWDLIST_SUCC);
                }
            }

            public void onFailure(RxException o) {
                postEvent(o.getMessage(), RENAME_PWDLIST_FAILD);
            }


        });
    }

    @Override
    public void getLockPasswordListFromNet() {
        PasswordListMoudle passwordListMoudle = new PasswordListMoudle();
        passwordListMoudle.getLockPasswordListFromNet(new GetLockPasswordListBody("4"), new IContract.IModule.IModelObserver<GetLockPasswordListInfo, RxException>() {
            @Override
            public void onError(RxException throwable) {
                onFailure(throwable);
            }

            @Override
            public void onNotify(GetLockPasswordListInfo getLockPasswordListInfo) {
                onSuccess(getLockPasswordListInfo);
            }

            public void onSuccess(GetLockPasswordListInfo o) {
                // When errorData is null nothing is stored and no event is posted at all, neither
                // success nor failure.
                if (o.errorData != null) {

                    PasswordBeanDao passwordBeanDao = BaseApplication.getInstance().getGreenSession()
                            .getPasswordBeanDao();
                    List<PasswordBean> passwordBeans = BaseApplication.getInstance().getGreenSession().getPasswordBeanDao().queryBuilder().list();
                    // Server entries are matched to stored password rows of the current lock by
                    // psdId. A match is updated in place and marked as uploaded. An
                    // unmatched entry is stored as new, also marked as uploaded, so it is never
                    // sent back by synPwdListFromDbToNet.
                    for (PasswordBean passwordBean : o.errorData) {
                        boolean isNew = true;
                        for (PasswordBean toDbBean : passwordBeans
                                ) {
                            // Every stored row that matches is updated, so duplicate psdIds of
                            // this lock all take the server's name.
                            if (toDbBean.getPsdId().equals(passwordBean.getPsdId()) && GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(toDbBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(toDbBean.getBleMac())) {
                                isNew = false;
                                toDbBean.setIsUpdate(true);
                                toDbBean.setPsdName(passwordBean.getPsdName());
                                // An empty server time keeps the stored insert time instead of
                                // overwriting it.
                                if (!TextUtils.isEmpty(passwordBean.getTime())) {
                                    toDbBean.setInserTime(passwordBean.getTime());
                                }
                                if (GetUserInfoListAsync.UserType.CC_USER_TYPE_PWD.getCode().equals(toDbBean.getBleType())) {
                                    passwordBeanDao.update(toDbBean);
                                }
                            }
                        }
                        if (isNew) {
                            passwordBean.setIsUpdate(true);
                            // insertOrReplace overwrites any stored row with the same key,
                            // including one that belongs to another lock or type and so failed the
                            // match above.
                            passwordBeanDao.insertOrReplace(passwordBean);
                        }
                    }
                    postEvent(R.string.get_datalist_success, GETLOCK_PASSWORDLIST_FROM_NET_SUCC);
                }
            }

            public void onFailure(RxException o) {
                // Only the exception message is posted; the local table is left unchanged on
                // failure.
                postEvent(o.getMessage(), GETLOCK_PASSWORDLIST_FROM_NET_FAILD);
            }

        });
    }

}
