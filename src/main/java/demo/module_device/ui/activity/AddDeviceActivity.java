/*
 * Scans for Bluetooth LE locks and walks the user through binding one. A pull-to-refresh clears
 * the list and starts two scans five seconds apart. scanCallback keeps devices whose names start
 * with "YS" in deviceList, one per MAC, and records each MAC's advertised service UUID in
 * BleUtils.broadcastingMap. Tapping a device stops scanning, picks UUID pool 0 or 1 for that MAC,
 * and queues connect, handshake, binding-state, cloud-admin and confirm steps whose result goes to
 * the presenter. A success event opens the result screen and stores the pool used, while a
 * six-second timer, cancelled once any device is listed, prompts the user to turn location on.
 */
package demo.module_device.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import demo.module_device.R;
import demo.module_device.R2;
import demo.module_device.adapter.ScanningAdapter;
import demo.module_device.contract.IAddDeviceContract;
import demo.module_device.manager.RoundCicleView;
import demo.module_device.manager.ScrollTextView;
import demo.module_device.moudle.bean.GetDeviceInfo;
import demo.module_device.moudle.bean.MyBleDevice;
import demo.module_device.moudle.body.AddDeviceBody;
import demo.module_device.presenter.AddDevicePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import library.base.SingleSelectAdapter;
import library.base.mvp.v.activity.BaseFragmentActivity;
import library.common.share.SharedManager;
import library.common.util.CommonDialogUtils;
import library.common.util.LogUtils;
import library.common.util.NetworkUtil;
import library.common.util.TitleBar;
import library.common.util.entity.DialogBean;
import library.router.Router;
import library.signal.BleDeviceProcess;
import library.signal.bean.BaseBleEvent;
import library.signal.bean.CurrentMacBean;
import library.signal.ble.BleUtils;
import library.signal.ble_utils.DeviceType;
import library.signal.ble_utils.ScanRecordUtil;
import library.signal.callback.AddCloudAdminCallback;
import library.signal.callback.AdminConfirmCallback;
import library.signal.callback.MyBleScanCallback;
import library.signal.interceptor.AddCloudAdminConfirmInterceptor;
import library.signal.interceptor.AddCloudAdminInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetBindingStateInterceptor;
import library.signal.interceptor.HandShakeInterceptor;

/**
 * Reached through this router path, for example from the Next button of AddLockActivity; the
 * activity itself serves as the refresh listener, the presenter's view and the list's item-click
 * listener.
 */
@Route(path = "/module_device/AddDeviceActivity")
public class AddDeviceActivity extends BaseFragmentActivity<AddDevicePresenter> implements OnRefreshListener, IAddDeviceContract.IView, SingleSelectAdapter.ItemClickListener  {

	@BindView(R2.id.mTitleBar)
	TitleBar mTitleBar;

	@BindView(R2.id.mRoundCicleView)
	RoundCicleView mRoundCicleView;

	@BindView(R2.id.mScrollTextView)
	ScrollTextView mScrollTextView;

	@BindView(R2.id.mRecyclerView)
	RecyclerView mRecyclerView;

	@BindView(R2.id.mPullToRefreshLayout)
	SmartRefreshLayout mPullToRefreshLayout;

	/**
	 * Created in initView only when the RecyclerView is bound, so updateDeviceList and
	 * clearSelection check it for null.
	 */
	ScanningAdapter scanningAdapter;
	/**
	 * Scanned devices, at most one per MAC; the same list instance is handed to the adapter on
	 * every update.
	 */
	List<MyBleDevice> deviceList = new ArrayList<>();
	Disposable refreshDisposable;//定时重新扫描
	Disposable timeoutDisposable;//6秒后检查定位是否开启


	@Override
	protected int returnLayoutId() {
		return R.layout.activity_adddevice;
	}
	@Override
	protected AddDevicePresenter createPresenter() {
		return new AddDevicePresenter();
	}

	@Override
	protected void initView() {
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setOnRefreshListener(this);
			mPullToRefreshLayout.setEnableLoadMore(false);//禁止加载更多
			// Makes the layout run onRefresh, so the first scan starts without the user pulling.
			mPullToRefreshLayout.autoRefresh();
		}
		if (mRecyclerView != null) {
			scanningAdapter = new ScanningAdapter(this);
			scanningAdapter.setItemSelectClickListener(this);

			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setAdapter(scanningAdapter);
		}

		if (mScrollTextView != null) {
			List<String> list = new ArrayList<>();
			list.add(getString(R.string.search_text1));
			list.add(getString(R.string.search_text2));
			list.add(getString(R.string.search_text3));
			list.add(getString(R.string.search_text4));
			mScrollTextView.setList(list);
			mScrollTextView.startScroll();
		}
	}

	/**
	 * Request code sent with the location-settings intent from showLocationDialog.
	 */
	public static final int PRIVATE_CODE = 1315; // 开启GPS权限的请求码

	/**
	 * Reacts to the add-device result events by actionTag: success opens the result screen and
	 * remembers the UUID pool for the bound MAC, and failure shows the event as a toast; other
	 * tags are ignored.
	 */
	@Override
	protected void onHandleMessage(BaseBleEvent event) {
		switch (event.actionTag) {
			case "add_device_to_db_success":
				LogUtils.e("设备添加成功: "+(event.data instanceof GetDeviceInfo));
				if (event.data instanceof GetDeviceInfo){
					navigateToResult((GetDeviceInfo) event.data);

					//传递过来的是mac地址
					Set<String> set = BleUtils.broadcastingMap.keySet();
					// Only the broadcastingMap key equal to the current MAC, set in onClick, gets
					// a stored value; the saved "Device0" or "Device1" lets the next tap on this
					// MAC skip the broadcast lookup.
					for (String key : set) {
						String ret = new CurrentMacBean().getCurrentBleMac();
						if (key.equals(ret)) {
							// The write UUID in use tells which pool the connection used: pool
							// entry 0 is saved as Device0, and anything else as Device1.
							if (BleUtils.UUID_WRITE == BleUtils.UUID_WRITE_POOL[0])
								SharedManager.getInstance().setValue(ret, "Device0");
							else
								SharedManager.getInstance().setValue(ret, "Device1");
						}
					}
				}
				break;
			case "add_device_to_db_faild":
				showToast(event);
				break;
		}
	}

	/**
	 * Restarts the one-shot location check: interval(6000).take(1) emits a single 0 after six
	 * seconds on the main thread, which runs checkLocationEnabled. Each refresh calls this, so the
	 * six seconds count from the latest pull.
	 */
	private void startLocationCheckTimer(){
		if (timeoutDisposable != null) {
			timeoutDisposable.dispose();
			timeoutDisposable = null;
		}
		if (timeoutDisposable == null) {
			timeoutDisposable = Observable.interval(6000, TimeUnit.MILLISECONDS).take(1).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer() {

						@Override
						public void accept(Object o) throws Exception {
							onTick((Long) o);
						}

						public void onTick(Long aLong) throws Exception {
							LogUtils.i(" BaseAsyncTaskToDoImpl : aLong " + aLong);
							checkLocationEnabled();
						}
					});
		}
	}

	/**
	 * Cancels the pending location check. It is called once the scan has listed at least one
	 * device, and when the activity is destroyed.
	 */
	private void cancelLocationCheckTimer(){
		if (timeoutDisposable != null) {
			timeoutDisposable.dispose();
			timeoutDisposable = null;
		}
	}
	/**
	 * Filters and merges one scan result: only BLE-type devices whose name starts with "YS" in any
	 * case pass, e.g. "ys01" is kept and "AB01" or a nameless device is dropped.
	 */
	private void addScannedDevice(BleDevice bleDevice) {
		MyBleDevice device = new MyBleDevice(bleDevice.getDevice(), bleDevice.getScanRecord(), bleDevice.getName(), bleDevice.getMac());

		boolean isEnable = DeviceType.isBLEDevice(device.bluetoothDevice);
		if (isEnable && device.mDeviceName != null && device.mDeviceName.toUpperCase().startsWith("YS")) {
			boolean mNewDevice = true;
			// A MAC already listed is replaced at the same index, so its row keeps its place; only
			// an unseen MAC is appended.
			for (int i = 0; i < deviceList.size(); i++) {
				MyBleDevice dvc = deviceList.get(i);
				if (dvc.mDeviceMac.equals(device.mDeviceMac)) {
					deviceList.set(i, device);
					mNewDevice = false;
				}
			}
			if (mNewDevice) {
				deviceList.add(device);
			}
			updateDeviceList(deviceList);
		}
	}

	/**
	 * Receives the results of every scan started from onRefresh.
	 */
	private MyBleScanCallback scanCallback = new MyBleScanCallback() {
		@Override
		public void onScanStarted(boolean success) {
			super.onScanStarted(success);
			LogUtils.e(" mDeviceMac: "+"开始第一次扫描");
		}
		@Override
		public void onLeScan(BleDevice bleDevice) {
			super.onLeScan(bleDevice);
			//这里做过滤
			addScannedDevice(bleDevice);
			ScanRecordUtil mScanRecord = ScanRecordUtil.parseFromBytes(bleDevice.getScanRecord());
			String ret = bleDevice.getMac();
			// A MAC enters broadcastingMap once, on its first advertisement with a parsable scan
			// record. Its value stays "" unless a service UUID is advertised; onClick reads "" as
			// pool 0 and any UUID as pool 1.
			if (mScanRecord != null && !TextUtils.isEmpty(ret) && !BleUtils.broadcastingMap.containsKey(ret)) {
				BleUtils.broadcastingMap.put(ret, "");
				List<ParcelUuid> mUuids = mScanRecord.getServiceUuids();
				if (null != mUuids && mUuids.size() > 0) {
					// With several service UUIDs, the last non-null one becomes the stored value.
					for (ParcelUuid parcelUuid : mUuids) {
						if (null != parcelUuid && null != parcelUuid.getUuid()) {
							BleUtils.broadcastingMap.put(ret, parcelUuid.getUuid().toString());
						}
					}
				}
			}
		}
	};

	@Override
	public void onClick(int position, Object o) {
		if (o instanceof  MyBleDevice){
			if (mRoundCicleView != null) {
				mRoundCicleView.addIngAnimation();
			}
			// The last step sends the device through the presenter's AddDeviceToNet, so with no
			// network the tap is refused, the selection cleared and scanning left running.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast(getString(R.string.network_exception));
				clearSelection();
				return;
			}

			scanningAdapter.setSingleOptionSelected(position);
			// Scanning is stopped before connecting to the chosen device.
			BleUtils.getInstance().cancelScan();

			MyBleDevice device = (MyBleDevice) o;

			// The chosen MAC is stored through CurrentMacBean; onHandleMessage reads it back
			// through a new instance.
			CurrentMacBean bean = new CurrentMacBean();
			bean.setCurrentBleMac(device.mDeviceMac);
			String deviceName = SharedManager.getInstance().getValue(device.mDeviceMac, "");
			// UUID pool choice: a saved "Device1" or "Device0" wins. Otherwise the broadcastingMap
			// entry decides, with a non-empty UUID giving pool 1 and "" giving pool 0, and the
			// choice is saved for next time. A MAC found in neither keeps whatever UUIDs were last
			// set.
			if ("Device1".equals(deviceName)) {
				BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[1];
				BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[1];
				BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[1];
			} else if ("Device0".equals(deviceName)) {
				BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[0];
				BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[0];
				BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[0];
			} else if (null != BleUtils.broadcastingMap && BleUtils.broadcastingMap.size() > 0) {
				Set<String> set = BleUtils.broadcastingMap.keySet();
				for (String key : set) {
					if (key.equals(device.mDeviceMac)) {
						if (!TextUtils.isEmpty(BleUtils.broadcastingMap.get(key))) {
							BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[1];
							BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[1];
							BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[1];

							SharedManager.getInstance().setValue(key, "Device1");
						} else {
							BleUtils.UUID_SERVICE = BleUtils.UUID_SERVICE_POOL[0];
							BleUtils.UUID_WRITE = BleUtils.UUID_WRITE_POOL[0];
							BleUtils.UUID_NOTIFY = BleUtils.UUID_NOTIFY_POOL[0];

							SharedManager.getInstance().setValue(key, "Device0");
						}
						break;
					}
				}
			}
			// The builder first clears its earlier queue, then the interceptors are added in this
			// order: connect (retryable), handshake (retryable), binding state, add cloud admin
			// and admin confirm. This activity serves as the dialog callback and task listener for
			// the steps.
			new BleDeviceProcess.Builder(this).clearQueueFirst()
					.addBaseProtity(new ConnectInterceptor.Builder()
							.setMac(device.mDeviceMac).setDialogCallback(this)
							.setTaskListener(this).setCanRetry(true).build())
					.addBaseProtity(new HandShakeInterceptor.Builder()
							.setDialogCallback(this).setCanRetry(true).build())
					.addBaseProtity(new GetBindingStateInterceptor.Builder().setDialogCallback(this).setTaskListener(this).build())
					.addBaseProtity(new AddCloudAdminInterceptor.Builder().setDialogCallback(this).setTaskListener(this).setCloudAdminCallback(new AddCloudAdminCallback() {
						// Cancelling the cloud-admin step clears the selection so another device
						// can be tapped.
						@Override
						public void cancle() {
							AddDeviceActivity.this.clearSelection();
						}
					}).build())
					.addBaseProtity(new AddCloudAdminConfirmInterceptor.Builder().setDialogCallback(this)
							.setTaskListener(this).setConfirmCallback(new AdminConfirmCallback() {
								@Override
								public void success(String sn, String admin) {
									// On confirmation the Bluetooth name, the MAC and the returned
									// admin and sn form the body sent to the presenter; nothing is
									// sent if the presenter is null.
									if (mPresenter != null) {
										AddDeviceBody body = new AddDeviceBody(device.getDevice().getName(), device.mDeviceMac, admin, sn);
										((AddDevicePresenter) mPresenter).AddDeviceToNet(body);
									}
								}
							}).build()).build();
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		startLocationCheckTimer();

		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
		}
		if (!BleManager.getInstance().isBlueEnable()) {
			BleManager.getInstance().enableBluetooth();
			return;
		}
		// Selection and list are cleared so results of an earlier scan don't remain on screen.
		clearSelection();

		if (null != deviceList) {
			deviceList.clear();
		}
		updateDeviceList(deviceList);

		if (mRoundCicleView != null) {
			mRoundCicleView.rotateAnimation();
		}
		if (refreshDisposable != null) {
			refreshDisposable.dispose();
			refreshDisposable = null;
		}

		if (refreshDisposable == null) {
			// interval(0, 5000).take(2) ticks at 0 s and 5 s; each tick cancels any running scan
			// and starts a new one, giving two scans per pull. An earlier pull's ticks are
			// disposed just above.
			refreshDisposable = Observable.interval(0, 5000, TimeUnit.MILLISECONDS).take(2).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer() {

						@Override
						public void accept(Object o) throws Exception {
							onTick((Long) o);
						}

						public void onTick(Long aLong) throws Exception {
							BleUtils.getInstance().cancelScan();
							BleUtils.getInstance().startScan(scanCallback);
						}
					});
		}
	}

	/**
	 * A non-empty list is shown and ends the pending location check, since a device has been
	 * found; an empty list makes the adapter show a fresh empty list.
	 */
	private void updateDeviceList(List<MyBleDevice> deviceList) {
		if (scanningAdapter != null) {
			if (deviceList.size() > 0) {
				scanningAdapter.setDataList(deviceList);
				cancelLocationCheckTimer();
			}
			else
				scanningAdapter.setDataList(new ArrayList<>());
		}
	}

    /**
     * Hands the new device's did and dname to the result screen and finishes this activity, whose
     * onDestroy then stops scanning and the timers.
     */
    private void navigateToResult(GetDeviceInfo deviceInfo) {
        clearSelection();
		if (mPresenter != null) {
			mPresenter.notifyDevice();
		}
	    Bundle bundle = new Bundle();
	    bundle.putString("ResultDevice_Bean_Did", deviceInfo.getDid());
	    bundle.putString("ResultDevice_Bean_Name", deviceInfo.getDname());
	    Router.getInstance().startActivity(this, "/module_splash/AddDeviceResultActivity", bundle);
	    this.finish();
    }
    
	private void clearSelection() {
        if (null != scanningAdapter) {
            // Clearing is skipped while RecyclerView computes a layout; in that case the old
            // selection stays marked.
            if (!mRecyclerView.isComputingLayout()) {
                scanningAdapter.cleanAllOptionSelected();
            }
        }
    }

	@Override
	public void loadOver(String loadMsg) {
		super.loadOver(loadMsg);
		clearSelection();
	}

	@Override
	protected void onDestroy() {
		// Stops any scan, the rescan still due and the pending location check, so neither scan results nor the
		// location dialog reach this activity after it closes.
		super.onDestroy();

		if (refreshDisposable != null) {
			refreshDisposable.dispose();
		}
		cancelLocationCheckTimer();
		BleUtils.getInstance().cancelScan();
	}

	/**
	 * Runs from the location timer and is skipped once the activity is finishing. Only the GPS
	 * provider is checked, so a device with only network location enabled still gets the dialog.
	 */
	private void checkLocationEnabled() {
		if (this == null) {
			return;
		}

		if (isFinishing()) {
			return;
		}

		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		final boolean enabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enabledGPS) {
			showLocationDialog();
		}
	}

	/**
	 * 打开定位权限
	 */
	private void showLocationDialog() {
		// Each text is mapped to the view ID in the dialog layout that shows it, and the image
		// likewise. OK opens the system location settings; cancel does nothing.
		Map<String, Integer> taxtMap = new HashMap<>();
		taxtMap.put(getString(R.string.prompt), library.signal.R.id.head_text);
		taxtMap.put(getString(R.string.ble_location1), library.signal.R.id.delete_title);
		taxtMap.put(getString(R.string.ble_location2), library.signal.R.id.message_text);

		Map<Drawable, Integer> drawableMap = new HashMap<>();
		drawableMap.put(getResources().getDrawable(R.drawable.img_success_result), library.signal.R.id.resultImg);

		new CommonDialogUtils.Builder().setActivity(this)
				.setTextViewBinder(taxtMap).setImageDrawable(drawableMap).setCallback(new CommonDialogUtils.IOnAlertCallback() {
			@Override
			public void onOk(DialogBean dialogBean) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, PRIVATE_CODE);
			}
			@Override
			public void onCancel() {
			}
		}).build().showSureCancleDialog();
	}
}
