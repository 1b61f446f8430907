/*
 * Opens the greenDAO database through the generated DaoMaster.OpenHelper. On upgrade it hands only
 * DeviceBeanDao to DatabaseMigrationHelper.migrate; oldVersion and newVersion are logged but not
 * used to choose steps.
 */
package library.signal.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import library.common.util.LogUtils;
import library.signal.gen.DaoMaster;
import library.signal.gen.DeviceBeanDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        LogUtils.i(" MySQLiteOpenHelper ");

    }
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtils.i("Update MySQLiteOpenHelper 版本更新调用了 oldVersion = " + oldVersion + " newVersion = " + newVersion);

        DatabaseMigrationHelper.migrate(db, DeviceBeanDao.class);


    }
}
