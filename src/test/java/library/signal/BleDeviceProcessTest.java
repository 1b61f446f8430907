/*
 * Drives BleDeviceProcess end to end against StandInLock. Each test queues the connect, handshake
 * and session-key tasks, then one or more command interceptors, and waits until every task has
 * reported through the shared TaskListener. It then asserts on the callbacks, on the frames the
 * lock received and on the lock's stored state. A loadOver with a null message counts as success
 * and is recorded as OK; any other message is an error text, which ends the wait early. Errors
 * passed to the dialog callback are collected separately as "title: description". Tasks do not
 * always run in the order they were added, and several tests check the queue's priority order.
 */
package library.signal;

import android.support.v4.app.FragmentActivity;

import com.clj.fastble.BleManager;
import com.clj.fastble.exception.BleException;
import com.example.zhen.unso.testing.AppBoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import library.common.share.SharedManager;
import library.signal.bean.GetDevBean;
import library.signal.bean.GetVersionBean;
import library.signal.bean.InfoPsdData;
import library.signal.bean.SetConfigBean;
import library.signal.bean.UpdateDataBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.bean.gendao.PasswordBean;
import library.signal.bean.parser.GetConfig;
import library.signal.ble.BleUtils;
import library.signal.callback.BleLockCallBack;
import library.signal.callback.GetUsePsdCallBack;
import library.signal.callback.NotifyErrorDialogCallback;
import library.signal.callback.SetConfigCallBack;
import library.signal.callback.TaskListener;
import library.signal.callback.UpdateDataCallback;
import library.signal.device_async.GetUserInfoListAsync.UserType;
import library.signal.in_struct.AddUserPwdRequest.PwdType;
import library.signal.interceptor.AddCardInterceptor;
import library.signal.interceptor.AddFpInterceptor;
import library.signal.interceptor.AddUserPwdInterceptor;
import library.signal.interceptor.BleLockOpenInterceptor;
import library.signal.interceptor.ConnectInterceptor;
import library.signal.interceptor.GetBatInfoInterceptor;
import library.signal.interceptor.GetCommPwdDataInterceptor;
import library.signal.interceptor.GetDevConfigInfoInterceptor;
import library.signal.interceptor.GetDevSnInterceptor;
import library.signal.interceptor.GetDevVersionInterceptor;
import library.signal.interceptor.GetUnockLogInterceptor;
import library.signal.interceptor.GetUserInfoListInterceptor;
import library.signal.interceptor.GetUserInfoPsdInterceptor;
import library.signal.interceptor.HandShakeInterceptor;
import library.signal.interceptor.ModifyAdminPwdInterceptor;
import library.signal.interceptor.SetDevConfigInfoInterceptor;
import library.signal.interceptor.SyncDateTimeInterceptor;
import library.signal.interceptor.UpGradeInterceptor;
import library.signal.interceptor.UpStatusInterceptor;
import library.signal.interceptor.UpdateDataInterceptor;
import library.signal.interceptor.UpdateInfoInterceptor;
import library.signal.interceptor.UserDelInterceptor;
import library.signal.queue.ProtityInterceptor;
import library.signal.utils.StringChangeTool;
import lock.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every lock command family queued the way the screens queue it (connect, handshake, session key,
 * then the job) and answered by the stand-in lock; the assertions are on what reaches the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceProcessTest {
    /**
     * Recorded for a loadOver with a null message, which marks success; run() and ok() compare
     * against it.
     */
    private static final String OK = "ok";

    private FragmentActivity activity;
    private StandInLock lock;
    private final List<String> loadOvers = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    /**
     * Every task shares this listener, so loadOvers gets one entry per finished task across the
     * base tasks and the jobs; cancle and doReloadingAsyTask are not exercised.
     */
    private final TaskListener listener = new TaskListener() {
        @Override
        public void loadOver(String msg) {
            loadOvers.add(msg == null ? OK : msg);
        }

        @Override
        public void cancle() {
        }

        @Override
        public void doReloadingAsyTask(String key, String count) {
        }
    };
    /**
     * Records each error as "title: description" so that a test can compare the exact text the
     * dialog was given.
     */
    private final NotifyErrorDialogCallback dialog = (title, exception, canShow) -> errors.add(title + ": " + exception.getDescription());

    @Before
    public void setUp() {
        // Called before get(), so each test starts from a reset lock.
        StandInLock.reset();
        lock = StandInLock.get();
        BleManager.getInstance().enableBluetooth();
        // A fully set-up activity, which each BleDeviceProcess.Builder is given.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Queues connect, handshake and session key before the tasks; waits for every task's loadOver. */
    private void run(ProtityInterceptor... tasks) {
        // The three base tasks come first in every run, with a connect that may retry; all of them
        // share the same dialog and listener, so their outcomes land in errors and loadOvers.
        BleDeviceProcess.Builder builder = new BleDeviceProcess.Builder(activity).clearQueueFirst()
                .addBaseProtity(new ConnectInterceptor.Builder().setMac(lock.mac()).setDialogCallback(dialog).setTaskListener(listener).setCanRetry(true).build())
                .addBaseProtity(new HandShakeInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).build())
                .addBaseProtity(new GetCommPwdDataInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).build());
        for (ProtityInterceptor task : tasks) {
            builder.addBaseProtity(task);
        }
        builder.build();
        // The wait ends when every task has reported, e.g. two jobs need 3 + 2 = 5 entries, or as
        // soon as one entry is an error text, so a failure does not hold it until the full count.
        AppBoot.waitFor(() -> loadOvers.size() == 3 + tasks.length || loadOvers.stream().anyMatch(s -> !OK.equals(s)));
    }

    /**
     * The expected loadOvers when all tasks succeed: the three base tasks plus the jobs, e.g.
     * ok(2) is five OK entries.
     */
    private List<String> ok(int tasks) {
        return new ArrayList<>(Collections.nCopies(3 + tasks, OK));
    }

    @Test
    public void connectHandshakeAndSessionKeyReachTheLock() {
        run(new GetBatInfoInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setGetBatListener(results::add).build());

        assertEquals(ok(1), loadOvers);
        assertTrue(BleUtils.isConnected(lock.mac()));
        String key = SharedManager.getInstance().getValue("key_secretkey", "");
        // The session key is stored as 8 characters under key_secretkey.
        assertEquals(8, key.length());
        List<String> frames = lock.frames();
        // The first frame must match this hex string exactly; in each frame, characters 8 to 10
        // are the byte that the following checks read as the command.
        assertEquals("a5c31001010000000000000000000000000002", frames.get(0));
        assertEquals("02", frames.get(1).substring(8, 10));
        // the command after the challenge carries the derived key
        assertEquals("54", frames.get(2).substring(8, 10));
        // Characters 26 to 34 of the third frame must equal all 8 characters of the stored key.
        assertEquals(key, frames.get(2).substring(26, 34));
        assertEquals(Collections.singletonList(StandInLock.BATTERY), results);
    }

    @Test
    public void openLockLeavesOneRecord() {
        run(new BleLockOpenInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                .setBleLockCallBack(new BleLockCallBack() {
                    @Override
                    public void lockFaild(String title, BleException exception, Boolean canShow) {
                        results.add(exception);
                    }

                    @Override
                    public void hasLocked() {
                        results.add("open");
                    }
                }).build());

        assertEquals(ok(1), loadOvers);
        assertEquals(Collections.singletonList("open"), results);
        // One open leaves exactly one unlock record in the lock.
        assertEquals(1, lock.unlockRecords().size());
    }

    @Test
    public void addPasswordCardAndFingerprintWithProgress() {
        List<Integer> progress = new ArrayList<>();
        // The fingerprint progress listener is set on the BleUtils singleton rather than on the
        // task, and it must see steps 1 to 10 in order.
        BleUtils.getInstance().setAddFpListener(progress::add);
        run(new AddUserPwdInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                        .setPwdType(PwdType.CC_PWD_TYPE_USER_NORMAL).setPasswordData("123456")
                        .setPwdCallBack(bean -> results.add("pwd " + bean.passwordId)).build(),
                new AddCardInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                        .setCardCallBack(card -> results.add("card " + card.cardID + "/" + card.enrollCnt)).build(),
                new AddFpInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                        .setAddFpCallback(fp -> results.add("fp " + fp.fpId + "/" + fp.fpIndex)).build());

        assertEquals(ok(3), loadOvers);
        // queue order by priority: password, fingerprint, card
        assertEquals(Arrays.asList("pwd 01", "fp 01/10", "card 01/1"), results);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), progress);
        // Afterwards the lock must hold the password as given and one card user.
        assertEquals("123456", lock.users(StandInLock.TYPE_PASSWORD).get(0).password);
        assertEquals(1, lock.users(StandInLock.TYPE_CARD).size());
    }

    @Test
    public void listAndDeleteUsers() {
        // Seeded in this order, the two passwords are listed as ids 01 and 02.
        lock.seedPassword("111111");
        lock.seedPassword("222222");
        List<String> ids = new ArrayList<>();
        run(new GetUserInfoListInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setUserType(UserType.CC_USER_TYPE_PWD)
                        .setUsePsdCallBack(listCallback(ids)).build(),
                new UserDelInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setUserType(UserType.CC_USER_TYPE_PWD).setUserId("01")
                        .setUsePsdCallback(id -> results.add("deleted " + id)).build());

        assertEquals(ok(2), loadOvers);
        // the list runs before the delete (priority)
        assertEquals(Arrays.asList("01", "02"), ids);
        assertEquals(Collections.singletonList("deleted 01"), results);
        // Deleting 01 leaves one of the two seeded passwords.
        assertEquals(1, lock.users(StandInLock.TYPE_PASSWORD).size());
    }

    @Test
    public void emptyListClearsInsteadOfListing() {
        List<String> ids = new ArrayList<>();
        // No fingerprint users were seeded, so the callback gets clearDB rather than getPsdList.
        run(new GetUserInfoListInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setUserType(UserType.CC_USER_TYPE_FP)
                .setUsePsdCallBack(listCallback(ids)).build());

        assertEquals(ok(1), loadOvers);
        assertEquals(Collections.singletonList("clear"), ids);
    }

    /**
     * Collects the listed ids in order, or the marker "clear" when clearDB is called instead.
     */
    private GetUsePsdCallBack listCallback(List<String> ids) {
        return new GetUsePsdCallBack() {
            @Override
            public void getPsdList(List<PasswordBean> list) {
                for (PasswordBean bean : list) {
                    ids.add(bean.getPsdId());
                }
            }

            @Override
            public void clearDB() {
                ids.add("clear");
            }
        };
    }

    @Test
    public void readPeriodicPassword() {
        // The returned id is formatted as two lowercase hex digits for setPsdParam, e.g. id 1
        // becomes "01".
        int id = lock.seedPeriodicPassword("135790", 0x02, 8, 18);
        run(new GetUserInfoPsdInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                .setPsdParam(String.format("%02x", id)).setDataCallBack(results::add).build());

        assertEquals(ok(1), loadOvers);
        String frame = ((InfoPsdData) results.get(0)).dataC;
        // Characters 14 to 26 are six bytes in hex that decode back to the digits 135790; the next
        // byte pairs hold the seeded 0x02, 8 and 18, the last written in hex as 12.
        assertEquals("135790", StringChangeTool.hexStr2Str(frame.substring(14, 26)));
        assertEquals("02", frame.substring(40, 42));
        assertEquals("08", frame.substring(42, 44));
        assertEquals("12", frame.substring(44, 46));
    }

    @Test
    public void changeAdminPasswordThenReadItBack() {
        lock.seedAdmin("123456", true);
        // setPsdParam("00") reads the admin entry, so the read that follows the change returns the
        // new password.
        run(new ModifyAdminPwdInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setAdminPsd("654321")
                        .setAdminPsdCallBack(() -> results.add("changed")).build(),
                new GetUserInfoPsdInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                        .setPsdParam("00").setDataCallBack(results::add).build());

        assertEquals(ok(2), loadOvers);
        // The change runs before the read, so "changed" comes first in results.
        assertEquals("changed", results.get(0));
        assertEquals("654321", lock.adminPassword());
        assertEquals("654321", StringChangeTool.hexStr2Str(((InfoPsdData) results.get(1)).dataC.substring(14, 26)));
    }

    @Test
    public void unlockLogsAndSyncedTime() {
        // Calendar months start at zero, so MARCH comes back as month 03 in getDopentime; the
        // seeded 1 and 3 come back as "01" and "03".
        lock.seedUnlockRecord(new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7, 9).getTime(), 1, 3, 0, 0);
        List<DoorRecordBean> records = new ArrayList<>();
        run(new SyncDateTimeInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).build(),
                new GetUnockLogInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setDoorRecordList(records::addAll).build());

        assertEquals(ok(2), loadOvers);
        assertEquals(1, records.size());
        assertEquals("2024-03-05 14:07:09", records.get(0).getDopentime());
        assertEquals("01", records.get(0).getDopentype());
        assertEquals("03", records.get(0).getDopenid());
        // After SyncDateTimeInterceptor, the lock's clock must be within one minute of this
        // machine's time.
        assertTrue(Math.abs(lock.clock().getTime() - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void deviceCodeAndVersions() {
        run(new GetDevSnInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setBeanCallBack(results::add).build(),
                new GetDevVersionInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setBeanCallBack(results::add).build());

        assertEquals(ok(2), loadOvers);
        GetDevBean dev = (GetDevBean) results.get(0);
        // The model comes back padded, hence trim(); the device code is compared unchanged.
        assertEquals(StandInLock.MODEL, dev.getGetDevMode().trim());
        assertEquals(StandInLock.DEVICE_CODE, dev.getGetDevCode());
        GetVersionBean versions = (GetVersionBean) results.get(1);
        assertEquals("V1.02", versions.getGetWareVer());
        assertEquals("01.02", versions.getGetProductInfoStr());
    }

    @Test
    public void writeThenReadConfig() {
        run(new SetDevConfigInfoInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                .setConfigData(new SetConfigBean.Builder().setVolumeLevel(1).build())
                .setConfigCallBack(new SetConfigCallBack() {
                    @Override
                    public void setSucc() {
                        results.add("set");
                    }

                    @Override
                    public void setFaild() {
                        results.add("failed");
                    }
                }).build());
        // Cleared so the second run's wait counts from zero again; results is kept, so "set" stays
        // at index 0 and the config read lands at index 1.
        loadOvers.clear();
        // The second run queues the connect, handshake and session key again before the read.
        run(new GetDevConfigInfoInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setConfigCallBack(results::add).build());

        assertEquals(ok(1), loadOvers);
        assertEquals("set", results.get(0));
        GetConfig config = (GetConfig) results.get(1);
        // Only the volume level was written, as 1; the other fields check the values the lock
        // reports for settings not made here.
        assertEquals(1, config.level);
        assertEquals(0, config.language);
        assertTrue(config.normalUnlock);
        assertTrue(config.bleUnlock);
        assertFalse(config.doubleCheck);
        assertEquals(0, config.mLockdirectionPosition);
    }

    @Test
    public void firmwareStartStatusAndFirstPacket() {
        List<String> update = new ArrayList<>();
        // Four firmware tasks in one run; the update list records the status, start and next-index
        // callbacks in the order they fire.
        run(new UpGradeInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).build(),
                new UpStatusInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                        .setStatusCallback(status -> update.add("status " + status.getUpdateStatus())).build(),
                new UpdateInfoInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setLength("0200").build(),
                new UpdateDataInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setIndex("0000")
                        .setDataCallback(new UpdateDataCallback() {
                            @Override
                            public void getUpdateSuccess() {
                                update.add("done");
                            }

                            @Override
                            public void getUpdateData(UpdateDataBean bean) {
                                update.add("next " + bean.getUpdateIndex());
                            }

                            @Override
                            public void getUpdateStart() {
                                update.add("start");
                            }
                        }).build());

        assertEquals(ok(4), loadOvers);
        // setLength("0200") must give the lock a total of 2, and the one packet sent at index 0000
        // yields next index 0100; getUpdateSuccess is never reached.
        assertEquals(Arrays.asList("status 01", "start", "next 0100"), update);
        assertEquals(2, lock.firmwareTotal());
        assertEquals(1, lock.firmwarePackets().size());
    }

    @Test
    public void lostAnswerEndsTheJobWithAnError() {
        // run() with no jobs waits only for the three base tasks, which leaves the lock connected
        // with a session key.
        run();
        lock.connect(value -> { }); // the lock's answers no longer reach the app
        loadOvers.clear();
        // Queued without the base tasks, so it relies on the connection set up above.
        new BleDeviceProcess.Builder(activity).clearQueueFirst()
                .addBaseProtity(new GetBatInfoInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener).setGetBatListener(results::add).build())
                .build();
        // Waits for the first report, which must be an error text rather than OK; the battery
        // listener must not fire.
        AppBoot.waitFor(() -> !loadOvers.isEmpty());

        assertFalse(OK.equals(loadOvers.get(0)));
        assertTrue(results.isEmpty());
    }

    @Test
    public void failureAnswerReachesErrorDialogAndLoadOver() {
        // The same password is seeded first, so the add is refused.
        lock.seedPassword("123456");
        run(new AddUserPwdInterceptor.Builder().setDialogCallback(dialog).setTaskListener(listener)
                .setPwdType(PwdType.CC_PWD_TYPE_USER_NORMAL).setPasswordData("123456")
                .setPwdCallBack(bean -> results.add(bean)).build());

        // The three base tasks succeed. The add then reports the lock's error text through
        // loadOver, which also ends run()'s wait, and the same text reaches the dialog under the
        // task's title.
        assertEquals(Arrays.asList(OK, OK, OK, "密码已存在"), loadOvers);
        assertEquals(Collections.singletonList("添加普通用户密码: 密码已存在"), errors);
        assertTrue(results.isEmpty());
        // The refused add leaves only the seeded password.
        assertEquals(1, lock.users(StandInLock.TYPE_PASSWORD).size());
    }
}
