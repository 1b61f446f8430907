/*
 * Keeps the local greenDAO table of card entries for the lock whose BLE MAC is current in step
 * with a server, and reports each outcome through postEvent with one of the string tags below.
 * Every local query loads the whole PasswordBeanDao table and then filters in memory to rows whose
 * bleType is the card code and whose bleMac equals the current MAC. Rows carry an isUpdate flag:
 * false means the row exists only locally and true means the server has it. synPwdListFromDbToNet
 * uploads the false rows, getLockPasswordListFromNet merges the server list in, and
 * delDidLockPasswordFromNet uses the flag to decide whether a server call is needed. Each server
 * call uses a new PasswordListMoudle, and its observer callbacks write to the DAO and post events.
 */
package demo.module_device.presenter;

import android.text.TextUtils;

import demo.module_device.R;
import demo.module_device.contract.IDoorCardListContract;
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
import library.signal.utils.StringChangeTool;
import library.net.retrofit.exception.RxException;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.device_async.GetUserInfoListAsync.UserType;
import library.signal.gen.PasswordBeanDao;

public class DoorCardListPresenter extends BasePresenter implements
		IDoorCardListContract.IPresenter {
	/**
	 * Tags passed as the second argument of postEvent so listeners can tell which operation a
	 * message belongs to; each network call has one tag for success and one for failure.
	 */
	public static final String GETLOCK_PASSWORDLIST_FROM_NET_SUCC = "getlock_passwordlist_from_net_succ";
	public static final String GETLOCK_PASSWORDLIST_FROM_NET_FAILD = "getlock_passwordlist_from_net_faild";

	public static final String UPDATE_PWD_TO_DB = "update_pwd_to_db";

	public static final String RENAME_PWDLIST_SUCC = "rename_pwdlist_succ";
	public static final String RENAME_PWDLIST_FAILD = "rename_pwdlist_faild";

	public static final String DELETE_PWDID_SUCC = "delete_pwdid_succ";
	public static final String DELETE_PWDID_FAILD = "delete_pwdid_faild";

	public static final String UP_PWD_LIST_TO_NET_SUCC = "up_pwd_list_to_net_succ";
	public static final String UP_PWD_LIST_TO_NET_FAILD = "up_pwd_list_to_net_faild";

	public static final String CLEAR_PWD_LIST_FROM_NET_SUCC = "clear_pwd_list_from_net_succ";
	public static final String CLEAR_PWD_LIST_FROM_NET_FAILD = "clear_pwd_list_from_net_faild";

	public static final String CLEAR_PWD_LIST_FROM_DB = "clear_pwd_list_from_db";
	public static final String DELETE_PWD_LIST_FROM_DB = "delete_pwd_list_from_db";

	/**
	 * 获取数据库中的数据列表
	 */
	@Override
	public List<PasswordBean> getPwdListFromDb() {
		// The MAC is read through a new CurrentMacBean for each row, and non-card rows of the same
		// lock are dropped, so the result holds only card rows of the current lock; an empty table
		// yields an empty list, not null.
		List<PasswordBean> pwdList = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao().queryBuilder().list();
		List<PasswordBean> currentbindlist= new ArrayList<>();
		for (PasswordBean passwordBean:pwdList){
			if (UserType.CC_USER_TYPE_CARD.getCode().equals(passwordBean.getBleType())&&
					new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
				currentbindlist.add(passwordBean);
			}
		}


		return currentbindlist;
	}

	/**
	 * 从数据库中删除数据列表
	 */
	@Override
	public void deletePwdListFromDb(String psdid) {
		PasswordBeanDao pwdDao = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao();
		List<PasswordBean> pwdList = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao().queryBuilder().list();
		// Every stored row with this psdId, card type and current MAC is deleted, and one
		// DELETE_PWD_LIST_FROM_DB event is posted per deleted row: two matching rows give two
		// events, and no match gives none.
		for (PasswordBean pwdBean : pwdList) {
			if (pwdBean.getPsdId().equals(psdid)&&
					UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType())&&
					new CurrentMacBean().getCurrentBleMac().equals(pwdBean.getBleMac())) {
				pwdDao.delete(pwdBean);
				postEvent(R.string.delete_success, DELETE_PWD_LIST_FROM_DB);
			}
		}
	}

	@Override
	public void clearPwdListFromDb() {
		PasswordBeanDao pwdDao = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao();
		List<PasswordBean> pwdList = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao().queryBuilder().list();
		// One event is posted after the loop, also when no row was removed.
		for (PasswordBean pwdBean : pwdList) {
			if (UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType())&&
					new CurrentMacBean().getCurrentBleMac().equals(pwdBean.getBleMac())) {
				pwdDao.delete(pwdBean);
			}
		}
		postEvent(R.string.clear_success, CLEAR_PWD_LIST_FROM_DB);
	}

	@Override
	public void clearPwdListFromNet() {
		PasswordListMoudle pwdMoudle = new PasswordListMoudle();
		// The body carries the fixed value "2" as it stands; success and failure each post one
		// event, and the local table is left as it is, since clearPwdListFromDb is the method that
		// removes local rows.
		pwdMoudle.delAllLockPasswordList(new DelAllLockBody("2"),
				new IContract.IModule.IModelObserver<DelAllLockInfo, RxException>() {

					@Override
					public void onNotify(DelAllLockInfo t) {
						onClearSuccess(t);
					}

					@Override
					public void onError(RxException t) {
						onClearFailure(t);
					}

					public void onClearSuccess(DelAllLockInfo info) {
						postEvent(R.string.clear_success,
								CLEAR_PWD_LIST_FROM_NET_SUCC);
					}

					public void onClearFailure(RxException e) {
						postEvent(e.getMessage(), CLEAR_PWD_LIST_FROM_NET_FAILD);
					}
				});
	}

	/**
	 * 同步当前用户的历史数据
	 */
	@Override
	public void synPwdListFromDbToNet() {
		PasswordListMoudle pwdMoudle = new PasswordListMoudle();

		// getPwdListFromDb already limits rows to card entries of the current lock, so the
		// repeated checks below keep the same rows; what selects a row is isUpdate being false.
		List<PasswordBean> pwdList = getPwdListFromDb();
		final List<PasswordBean> currentbindlist = new ArrayList<>();
		for (PasswordBean passwordBean : pwdList) {
			if (!passwordBean.getIsUpdate()&&
					UserType.CC_USER_TYPE_CARD.getCode().equals(passwordBean.getBleType())&&
					new CurrentMacBean().getCurrentBleMac().equals(passwordBean.getBleMac())) {
				// The flag is set on the in-memory objects before the upload and reaches the
				// database only through updatePwdListFromDb on success, so after a failure the
				// stored rows stay false and are picked again next time.
				passwordBean.setIsUpdate(true);
				currentbindlist.add(passwordBean);
			}
		}
		// The request is made only when at least one row was picked; with none, nothing is sent
		// and no event is posted.
		if (currentbindlist == null || currentbindlist.size() > 0) {
			pwdMoudle.synPwdListToNet(currentbindlist,
					new IContract.IModule.IModelObserver<SynPwdListToNetInfo, RxException>() {

						@Override
						public void onNotify(SynPwdListToNetInfo t) {
							onSynPwdListSuccess(t);
						}

						@Override
						public void onError(RxException t) {
							onSynPwdListFailure(t);
						}

						public void onSynPwdListSuccess(SynPwdListToNetInfo info) {
							// Persists the isUpdate=true already set on each uploaded row before
							// success is reported.
							updatePwdListFromDb(currentbindlist);
							postEvent(R.string.update_psdlist_success,
									UP_PWD_LIST_TO_NET_SUCC);
						}

						public void onSynPwdListFailure(RxException e) {
							postEvent(e.getMessage(),UP_PWD_LIST_TO_NET_FAILD);
						}
					});
		}
	}

	@Override
	public void updatePwdListFromDb(List<PasswordBean> currentbindlist) {
		PasswordBeanDao pwdDao = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao();
		// Only card rows are written; other entries in the list are skipped without notice.
		for (PasswordBean pwdBean : currentbindlist) {
			if (UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType()))
			pwdDao.update(pwdBean);
		}
	}

	@Override
	public void insertPwdListFromDb(final List<PasswordBean> pwdList) {
		//插入之前先将数据库中对应的资源删除
		final PasswordBeanDao pwdDao = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao();
		// The stored rows are read on the calling thread; the chain below runs its filters and DAO
		// writes on an io thread and its final consumer on the main thread.
		List<PasswordBean> passwordDaos = BaseApplication.getInstance()
				.getGreenSession().getPasswordBeanDao().queryBuilder().list();

		Observable
				.just(passwordDaos)
				.flatMap(new Function<List<PasswordBean>, ObservableSource<PasswordBean>>() {

					@Override
					public ObservableSource<PasswordBean> apply(@NonNull List<PasswordBean> passwordDaos) throws Exception {
						return Observable.fromIterable(passwordDaos);
					}
				})
				.filter(new Predicate<PasswordBean>() {
					@Override
					public boolean test(@NonNull PasswordBean pwdBean) throws Exception {
						return UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType())&&
								new CurrentMacBean().getCurrentBleMac().equals(pwdBean.getBleMac());
					}
				})
				.filter(new Predicate<PasswordBean>() {
					@Override
					public boolean test(@NonNull PasswordBean pwdBean) throws Exception {
						// Each stored card row of the current lock is deleted here, matched or
						// not. Incoming entries with the same psdId and bleType are removed from
						// the caller's pwdList in place, and only a stored row that had such a
						// match passes on to be inserted again in doOnNext. Example: with stored A
						// and B and incoming A and C, A is deleted and re-inserted with its stored
						// data, B stays deleted, and pwdList is left holding only C.
						pwdDao.delete(pwdBean);
						boolean matched=false;
						ListIterator<PasswordBean> iterator = pwdList.listIterator();
						while(iterator.hasNext()){
							PasswordBean password=iterator.next();
							if (password.getPsdId().equals(pwdBean.getPsdId()) && password.getBleType().equals(pwdBean.getBleType())
									&&new CurrentMacBean().getCurrentBleMac().equals(pwdBean.getBleMac())) {
								iterator.remove(); //将重复的数据删除
								matched= true;
							}
						}
						return matched;
					}
				})
				.doOnNext(new Consumer<PasswordBean>() {
					@Override
					public void accept(@NonNull PasswordBean pwdBean) throws Exception {
						pwdDao.insert(pwdBean);
					}
				})
				.toList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Consumer<List<PasswordBean>>() {
							@Override
							public void accept(@NonNull List<PasswordBean> pwdBeenList) throws Exception {
							//添加新资源
								for (PasswordBean pwdBean : pwdList) {
									// This runs after toList completes, so pwdList now holds only
									// entries with no stored counterpart. Each gets the current
									// time in milliseconds, isUpdate false so a later
									// synPwdListFromDbToNet uploads it, and a resource code from
									// StringChangeTool when it has none.
									pwdBean.setInserTime(new Date().getTime());
									//没有资源编码时设置流水号
									if (pwdBean.getResourceCode() == null) {
										pwdBean.setResourceCode(StringChangeTool.GetStreamNumber());
									}
									pwdBean.setIsUpdate(false);
									// Non-card entries get their fields set but are not inserted.
									if (UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType()))
									pwdDao.insert(pwdBean);
								}
								// Posted once with an empty message, also when nothing was
								// inserted.
								postEvent("", UPDATE_PWD_TO_DB);
							}
						});
	}


	@Override
	public void delDidLockPasswordFromNet(final PasswordBean passwordBean) {
		// A row never sent to the server (isUpdate false) is reported as deleted without a network
		// call. Both outcomes post the bean itself as the event payload, and no local row is
		// removed here.
		if (!passwordBean.getIsUpdate()) {
			postEvent(passwordBean, DELETE_PWDID_SUCC);
		} else {
			PasswordListMoudle pwdMoudle = new PasswordListMoudle();
			pwdMoudle.delDidLockPassword(
					new DelDidLockBody(passwordBean.getBindType(), passwordBean
                            .getPsdName(), passwordBean.getPsdId()),
                            new IContract.IModule.IModelObserver<DelDidLockInfo, RxException>() {

                                @Override
                                public void onNotify(DelDidLockInfo t) {
                                    onDelDidLockSuccess(t);
                                }

                                @Override
                                public void onError(RxException t) {
                                    onDelDidLockFailure(t);
                                }

                                public void onDelDidLockSuccess(DelDidLockInfo info) {
                                    postEvent(passwordBean, DELETE_PWDID_SUCC);
                                }

                                public void onDelDidLockFailure(RxException e) {
                                    postEvent(passwordBean, DELETE_PWDID_FAILD);
                                }
                            });
		}
	}

	@Override
	public void synPwdNameToNet(final PasswordBean passwordBean,final String newName) {
		PasswordListMoudle pwdMoudle = new PasswordListMoudle();
		pwdMoudle.synPwdNameToNet(new SynPwdNameToNetBody(passwordBean.getBindType(), passwordBean.getPsdName(),
						passwordBean.getPsdId(), newName),
				new IContract.IModule.IModelObserver<SynPwdNameToNetInfo, RxException>() {

					@Override
					public void onNotify(SynPwdNameToNetInfo t) {
						onRenameSuccess(t);
					}

					@Override
					public void onError(RxException t) {
						onRenameFailure(t);
					}

					public void onRenameSuccess(SynPwdNameToNetInfo info) {
								PasswordBeanDao pwdDao = BaseApplication
										.getInstance().getGreenSession()
										.getPasswordBeanDao();
								// The new name is set on the caller's bean before the type check,
								// so a non-card bean is renamed in memory only, is not saved, and
								// gets no event.
								passwordBean.setPsdName(newName);
							if (UserType.CC_USER_TYPE_CARD.getCode().equals(passwordBean.getBleType())) {
								pwdDao.update(passwordBean);
								postEvent(R.string.rename_psdlist_success,
										RENAME_PWDLIST_SUCC);
							}
					}

					public void onRenameFailure(RxException e) {
						postEvent(e.getMessage(), RENAME_PWDLIST_FAILD);
					}
				});
	}

	@Override
	public void getLockPasswordListFromNet() {
		PasswordListMoudle pwdMoudle = new PasswordListMoudle();

		pwdMoudle.getLockPasswordListFromNet(new GetLockPasswordListBody("2"),
				new IContract.IModule.IModelObserver<GetLockPasswordListInfo, RxException>() {
					@Override
					public void onNotify(GetLockPasswordListInfo t) {
						onGetListSuccess(t);
					}

					@Override
					public void onError(RxException t) {
						onGetListFailure(t);
					}

					public void onGetListSuccess(GetLockPasswordListInfo info) {
						// When errorData is null, no event is posted at all, neither success nor
						// failure.
						if (info.errorData != null) {
							PasswordBeanDao pwdDao = BaseApplication
									.getInstance().getGreenSession()
									.getPasswordBeanDao();
							List<PasswordBean> pwdList = BaseApplication
									.getInstance().getGreenSession()
									.getPasswordBeanDao().queryBuilder().list();
							//判断是否存在
							for (PasswordBean password : info.errorData) {
								boolean isNotExist = true;
								for (PasswordBean pwdBean : pwdList) {
									// Matching is by psdId, against the stored card rows of the
									// current lock.
									if (pwdBean.getPsdId().equals(
											password.getPsdId()) && UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType()) && new CurrentMacBean().getCurrentBleMac().equals(pwdBean.getBleMac())) {
										isNotExist = false;
										pwdBean.setIsUpdate(true);
										pwdBean.setPsdName(password.getPsdName());
										if (!TextUtils.isEmpty(password.getTime())) {
											pwdBean.setInserTime(password
													.getTime());
										}
										if (UserType.CC_USER_TYPE_CARD.getCode().equals(pwdBean.getBleType()))
										pwdDao.update(pwdBean);
									}
								}
								// An unmatched server entry is stored as received with only
								// isUpdate changed, so its bleType and bleMac are whatever the
								// server sent.
								if (isNotExist) {
									password.setIsUpdate(true);
									pwdDao.insertOrReplace(password);
								}
							}
							postEvent(R.string.get_datalist_success,
									GETLOCK_PASSWORDLIST_FROM_NET_SUCC);
						}
					}

					public void onGetListFailure(RxException e) {
						postEvent(e.getMessage(), GETLOCK_PASSWORDLIST_FROM_NET_FAILD);
					}
				});
	}
}
