/*
 * Rebuilds the tables of the given DAOs for the current schema while keeping their rows. For every
 * DAO it first copies the old table into a temporary table, then drops and recreates all tables
 * through the DAOs' static dropTable and createTable, and finally copies back the columns the old
 * and new tables share before dropping each copy. All copies are made before any table is dropped.
 */
package library.signal.utils;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import library.common.util.LogUtils;

/** Keeps the rows of the DAOs' tables across a schema change: the columns both versions have are copied back. */
public class DatabaseMigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Parallel to daoClasses: entry i is the copy for DAO i, or null when its table did not
        // exist.
        List<String> tempTables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            // Clears a copy left over from an earlier run, which would make CREATE fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (columns(db, table).isEmpty()) {
                tempTables.add(null);
            } else {
                db.execSQL("CREATE TEMP TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
                tempTables.add(temp);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // Called by reflection on the DAO class's static methods; the flags mean IF EXISTS for
            // the drop and no IF NOT EXISTS for the create, which is safe right after the drop.
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        for (int i = 0; i < daoClasses.length; i++) {
            String temp = tempTables.get(i);
            if (temp == null) {
                continue;
            }
            String table = new DaoConfig(db, daoClasses[i]).tablename;
            List<String> common = columns(db, table);
            // Only columns in both versions are copied: old _id, NAME, AGE and new _id, NAME, MAC
            // copy _id and NAME, and MAC takes its default.
            common.retainAll(columns(db, temp));
            // With no shared column no rows are copied, and the old rows are lost when the copy is
            // dropped.
            if (!common.isEmpty()) {
                String cols = "\"" + TextUtils.join("\",\"", common) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            LogUtils.i("DatabaseMigrationHelper migrated " + table + " columns " + common);
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                // Column 1 of a table_info row is the column name.
                names.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    private static void callStatic(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            // Any reflection failure, such as a DAO without that static method, stops the
            // migration with the class and method named.
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method, e);
        }
    }
}
