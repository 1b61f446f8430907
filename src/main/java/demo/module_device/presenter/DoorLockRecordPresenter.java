/*
 * Keeps the local table of door-opening records in step with a server and reports each outcome
 * through postEvent with the string tags below. Records carry a bleMac, a resourceCode used as the
 * matching key, and an isUpdate flag that stays false until the server has the row.
 * getDataListFromDb returns the current lock's records with opener names looked up from the stored
 * password entries. uploadRecordList sends the records not yet uploaded, synRecordList merges the
 * server's list in, and addDataListToDb stores records supplied by the caller.
 */
package demo.module_device.presenter;

import demo.module_device.R;
import demo.module_device.contract.IDoorLockRecordContract;
import demo.module_device.moudle.DoorLockRecordMoudle;
import demo.module_device.moudle.bean.DoorRecordInfo;
import demo.module_device.moudle.bean.SysDoorRecordInfo;

import java.util.ArrayList;
import java.util.List;

import library.base.BaseApplication;
import library.base.mvp.IContract;
import library.base.mvp.presenter.BasePresenter;
import library.common.util.LogUtils;
import library.net.retrofit.exception.RxException;
import library.signal.bean.CurrentMacBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.gen.DoorRecordBeanDao;
import library.signal.utils.StringChangeTool;

public class DoorLockRecordPresenter extends BasePresenter implements
		IDoorLockRecordContract.IPresenter {
	public static final String SYSLOAD_DOORLOCK_FAILD = "sysload_doorlock_faild";
	public static final String SYSLOAD_DOORLOCK_SUCCESS = "sysload_doorlocksuccess";
	public static final String UPLOAD_DOORLOCK_SUCCESS = "upload_doorlocksuccess";
	public static final String UPLOAD_DOORLOCK_FAILD = "upload_doorlock_faild";
	public static final String DELETE_DATALIST_SUCCESS = "delete_datalist_success";
	public static final String ADD_DATALIST_TO_DB = "addDataListToDb";


	@Override
	public List<DoorRecordBean> getDataListFromDb() {
		List<DoorRecordBean> bindListFromDB = BaseApplication.getInstance().getGreenSession()
				.getDoorRecordBeanDao().queryBuilder().list();
		List<DoorRecordBean> currentDoorRecordList= new ArrayList<>();

		//根据当前的MAC筛选开门记录，并填入开门名字
		List<PasswordBean> bindPasswordDB = BaseApplication.getInstance().getGreenSession()
				.getPasswordBeanDao().queryBuilder().list();

		for (DoorRecordBean doorRecordBean : bindListFromDB) {
			LogUtils.e("BaseAsyncTaskToDoImpl 开门记录 列表数据库中数据 未添加名字时 ： " + doorRecordBean.toString());
			if (new CurrentMacBean().getCurrentBleMac().equals(doorRecordBean.getBleMac())) {
				// Names are set on the in-memory record only and are not saved. The password rows
				// are not limited to the current MAC, and when several match the same type and id,
				// the last one in the loaded list wins.
				for (PasswordBean passwordBean : bindPasswordDB) {
					String dopentype=doorRecordBean.getDopentype();
					String dopenid=doorRecordBean.getDopenid();
					String dopentype2=doorRecordBean.getDopentype2();
					String dopenid2=doorRecordBean.getDopenid2();
					if (passwordBean!=null&&passwordBean.getBleType()!=null&&passwordBean.getPsdId()!=null&&
							dopentype!=null&&dopenid!=null&&dopentype.equals(passwordBean.getBleType())
							&&dopenid.equals(passwordBean.getPsdId())) {
						doorRecordBean.setDopenname(passwordBean.getName());
					}
					if (passwordBean!=null&&passwordBean.getBleType()!=null&&passwordBean.getPsdId()!=null&&
							dopentype2!=null&&dopenid2!=null&&dopentype2.equals(passwordBean.getBleType())
							&&dopenid2.equals(passwordBean.getPsdId())) {
						doorRecordBean.setDopenname2(passwordBean.getName());
					}

				}
				LogUtils.e("BaseAsyncTaskToDoImpl 开门记录 列表数据库中数据 添加名字之后 ： " + doorRecordBean.toString());

				currentDoorRecordList.add(doorRecordBean);
			}

		}



		return currentDoorRecordList;
	}

	@Override
	public void addDataListToDb(List<DoorRecordBean> doorRecordList) {
		DoorRecordBeanDao doorRecordDao = BaseApplication.getInstance().getGreenSession()
                .getDoorRecordBeanDao();
		List<DoorRecordBean> lockRecordsDB = BaseApplication.getInstance().getGreenSession()
                .getDoorRecordBeanDao().queryBuilder().list();
		//循环遍历，一一判断是否存在
		//判断数据库中是否存在
		for (DoorRecordBean doorRecordBean : doorRecordList) {
			boolean isNotExist = true;//默认为不存在
			for (DoorRecordBean doorRecordDB : lockRecordsDB) {
				// An incoming record with a null resourceCode never matches, so it is always
				// inserted. Matching uses the snapshot read before the loop, so two incoming
				// records with the same code are both passed to insertOrReplace.
				if (doorRecordBean.getResourceCode()!=null&&doorRecordBean.getResourceCode().equals(doorRecordDB.getResourceCode())&&
						new CurrentMacBean().getCurrentBleMac().equals(doorRecordDB.getBleMac())) {
					isNotExist = false;
				}
			}
			if (isNotExist) {
				// New records start with isUpdate false so uploadRecordList picks them up, and a
				// missing code is filled from StringChangeTool before the record is stored.
				doorRecordBean.setIsUpdate(false);
				if (doorRecordBean.getResourceCode() == null) {
					doorRecordBean.setResourceCode(StringChangeTool.GetStreamNumber());
				}
				doorRecordDao.insertOrReplace(doorRecordBean);
			}
		}

        // Posted once, also when every record was already stored.
        postEvent("", ADD_DATALIST_TO_DB);

	}


	@Override
	public void clearDoorRecord() {
		//数据库删除所有开门记录
		BaseApplication.getInstance().getGreenSession()
				.getDoorRecordBeanDao().deleteAll();

		postEvent(R.string.upload_doorlock_delect, DELETE_DATALIST_SUCCESS);
	}

	@Override
	public void synRecordList() {
		DoorLockRecordMoudle doorLockRecordMoudle = new DoorLockRecordMoudle();
		doorLockRecordMoudle.synRecordList(new IContract.IModule.IModelObserver<SysDoorRecordInfo, RxException>() {
			@Override
			public void onNotify(SysDoorRecordInfo doorRecordList) {
				onSysLoadSuccess(doorRecordList);
			}

			@Override
			public void onError(RxException t) {
				onSysLoadFailure(t);
			}

			public void onSysLoadSuccess(SysDoorRecordInfo doorRecordList) {
				if (doorRecordList.errorData != null) {
					DoorRecordBeanDao doorRecordDao = BaseApplication
							.getInstance().getGreenSession()
							.getDoorRecordBeanDao();
					List<DoorRecordBean> lockRecordsDB = BaseApplication
							.getInstance().getGreenSession()
							.getDoorRecordBeanDao().queryBuilder().list();
					//循环遍历，一一判断是否存在
					//判断数据库中是否存在
					for (DoorRecordBean l : doorRecordList.errorData
							) {
						LogUtils.e(" 网路中xx : "+l.toString());
					}
					for (DoorRecordBean doorRecordBean : doorRecordList.errorData) {
						boolean isNotExist = true;//默认为不存在
						for (DoorRecordBean doorRecordDB : lockRecordsDB) {
							LogUtils.e(" 数据库中 : "+doorRecordDB.toString());
							LogUtils.e(" 网路中 : "+doorRecordBean.toString());
							// Unlike addDataListToDb, matching here uses resourceCode alone
							// without a MAC check, and pairs in which either code is null are
							// skipped.
							if (doorRecordDB.getResourceCode()==null)
							{
								continue;
							}
							if (doorRecordBean.getResourceCode()==null)
							{
								continue;
							}
							if (doorRecordDB.getResourceCode().equals(doorRecordBean.getResourceCode())) {
								isNotExist = false;

									LogUtils.e("查到有相同的數據，直接更新状态 数据库中 : "+doorRecordDB.toString());
									LogUtils.e("查到有相同的數據，直接更新状态 网路中 : "+doorRecordBean.toString());
									// A matched stored row keeps its own other fields, takes only
									// the server's names and dopenpass, and is marked as uploaded.
									doorRecordDB.setIsUpdate(true);
									doorRecordDB.setDopenname(doorRecordBean.getDopenname());
									doorRecordDB.setDopenname2(doorRecordBean.getDopenname2());
									doorRecordDB.setDopenpass(doorRecordBean.getDopenpass());
									doorRecordDao.insertOrReplace(doorRecordDB);
								}
						}
						if (isNotExist) {
							doorRecordBean.setIsUpdate(true);
							doorRecordDao.insertOrReplace(doorRecordBean);
						}
					}
				}
				// The success event is posted also when errorData is null and nothing was merged.
				postEvent(R.string.sysload_doorlock_success,
						SYSLOAD_DOORLOCK_SUCCESS);
			}

			public void onSysLoadFailure(RxException e) {
				postEvent(e.getMessage(), SYSLOAD_DOORLOCK_FAILD);
			}
		});
	}

	@Override
	public void uploadRecordList() {
		// Only records of the current lock are considered, and they already carry looked-up opener
		// names. isUpdate is flipped in memory and is written back only on success, through the
		// rows the response lists in currUpLoadList.
		List<DoorRecordBean> lockRecordsDB = getDataListFromDb();
		final List<DoorRecordBean> currentbindlist = new ArrayList<>();
		for (DoorRecordBean lockRecordDB:lockRecordsDB) {
				if (!lockRecordDB.getIsUpdate()) {
					lockRecordDB.setIsUpdate(true);
					currentbindlist.add(lockRecordDB);
				}
		}
		// With no pending record, no request is made and no event is posted.
		if (currentbindlist.size() > 0) {
			DoorLockRecordMoudle doorLockRecordMoudle = new DoorLockRecordMoudle();
			doorLockRecordMoudle.uploadRecordList(currentbindlist,
					new IContract.IModule.IModelObserver<DoorRecordInfo, RxException>() {
						@Override
						public void onNotify(DoorRecordInfo doorRecordInfo) {
							onUploadSuccess(doorRecordInfo);
						}

						@Override
						public void onError(RxException t) {
							onUploadFailure(t);
						}

						public void onUploadSuccess(DoorRecordInfo info) {
							DoorRecordBeanDao doorRecordDao = BaseApplication
									.getInstance().getGreenSession()
									.getDoorRecordBeanDao();
							for (DoorRecordBean doorRecodBean : info.currUpLoadList
									) {
								doorRecordDao.update(doorRecodBean);
							}
							postEvent(R.string.upload_doorlock_success,
									UPLOAD_DOORLOCK_SUCCESS);
						}

						public void onUploadFailure(RxException e) {
							postEvent(e.getMessage(), UPLOAD_DOORLOCK_FAILD);
						}
					});
		}
	}
}
