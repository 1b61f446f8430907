/*
 * Ties the greenDAO schema for three entity DAOs to one database. The constructors register each
 * DAO class so their configurations fill daoConfigMap, newSession builds DaoSessions from that
 * map, and the nested OpenHelper creates all tables the first time a database file is opened.
 */
package library.signal.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper, which compares it with the version stored in the file to
     * choose between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists adds IF NOT EXISTS, so true is safe on a database that already has the tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceBeanDao.createTable(db, ifNotExists);
        DoorRecordBeanDao.createTable(db, ifNotExists);
        PasswordBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DeviceBeanDao.class);
        registerDaoClass(DoorRecordBeanDao.class);
        registerDaoClass(PasswordBeanDao.class);
    }

    public DaoSession newSession() {
        // The Session scope gives each new session its own identity cache, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Abstract, so a subclass must be made to open a database; this class only handles the first
     * creation.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A new file has no tables yet, so they are created without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

}
