package library.signal.gen;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import library.base.BaseApplication;
import library.signal.bean.gendao.DeviceBean;
import library.signal.utils.MySQLiteOpenHelper;

import static org.junit.Assert.assertEquals;

/**
 * The app's database as MyApplication.initGreenDao opens it, and its upgrade path.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void appDatabaseOpensThroughDaoMaster() {
        DaoSession session = BaseApplication.getInstance().getGreenSession();
        DeviceBean device = new DeviceBean();
        device.setDmac("C8:FD:19:4A:30:01");
        session.getDeviceBeanDao().insert(device);

        DeviceBean stored = BaseApplication.getInstance().getGreenSession().getDeviceBeanDao().queryBuilder()
                .where(DeviceBeanDao.Properties.Dmac.eq("C8:FD:19:4A:30:01")).unique();
        assertEquals("C8:FD:19:4A:30:01", stored.getDmac());
    }

    @Test
    public void upgradeKeepsDeviceRows() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade_test", null);
        Database db = helper.getWritableDb();
        DeviceBean device = new DeviceBean();
        device.setDmac("AA:BB:CC:DD:EE:FF");
        new DaoMaster(db).newSession().getDeviceBeanDao().insert(device);

        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);

        assertEquals("AA:BB:CC:DD:EE:FF", new DaoMaster(db).newSession().getDeviceBeanDao().loadAll().get(0).getDmac());
    }
}
