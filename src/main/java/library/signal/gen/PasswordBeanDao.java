/*
 * Maps PasswordBean objects to and from the PASSWORD_BEAN SQLite table for greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the schema. The two bindValues overloads
 * write an entity's fields into a prepared statement, and the readEntity overloads build or refill
 * an entity from a cursor row. The Properties ordinals, the CREATE TABLE column order, the 1-based
 * bind indexes and the cursor offsets must all line up. genId, mapped to _id, is the key and is
 * filled from the SQLite row id after an insert.
 */
package library.signal.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import library.signal.bean.gendao.PasswordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type parameter matches genId, the field mapped to the _id key column.
 */
public class PasswordBeanDao extends AbstractDao<PasswordBean, Long> {

    /**
     * Kept equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PASSWORD_BEAN";

    /**
     * Properties of entity PasswordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is both the column position and the cursor offset, and the bind index
         * is one higher.
         */
        public final static Property GenId = new Property(0, Long.class, "genId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Did = new Property(2, String.class, "did", false, "DID");
        public final static Property BindType = new Property(3, String.class, "bindType", false, "BIND_TYPE");
        public final static Property BleType = new Property(4, String.class, "bleType", false, "BLE_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property BleMac = new Property(6, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Value = new Property(7, String.class, "value", false, "VALUE");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property InserTime = new Property(9, long.class, "inserTime", false, "INSER_TIME");
        /**
         * Here isUpdate precedes resourceCode, so resourceCode is the last column at ordinal 11.
         * This order differs from DOOR_RECORD_BEAN, so index code cannot be copied between the two
         * DAOs.
         */
        public final static Property IsUpdate = new Property(10, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property ResourceCode = new Property(11, String.class, "resourceCode", false, "RESOURCE_CODE");
    }


    public PasswordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument form also passes the owning DaoSession to AbstractDao.
     */
    public PasswordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite row id alias, so a NULL _id on
        // insert gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"PASSWORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: genId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DID\" TEXT," + // 2: did
                "\"BIND_TYPE\" TEXT," + // 3: bindType
                "\"BLE_TYPE\" TEXT," + // 4: bleType
                "\"NAME\" TEXT," + // 5: name
                "\"BLE_MAC\" TEXT," + // 6: bleMac
                "\"VALUE\" TEXT," + // 7: value
                "\"TIME\" TEXT," + // 8: time
                "\"INSER_TIME\" INTEGER NOT NULL ," + // 9: inserTime
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 10: isUpdate
                "\"RESOURCE_CODE\" TEXT);"); // 11: resourceCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSWORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PasswordBean entity) {
        // Clearing first matters because null fields below are skipped rather than bound. Without
        // the clear, a reused statement would carry the previous entity's values into those
        // columns.
        stmt.clearBindings();
 
        Long genId = entity.getGenId();
        // Leaving parameter 1 unbound when genId is null lets SQLite assign the row id.
        if (genId != null) {
            stmt.bindLong(1, genId);
        }
        stmt.bindLong(2, entity.getId());
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String bindType = entity.getBindType();
        if (bindType != null) {
            stmt.bindString(4, bindType);
        }
 
        String bleType = entity.getBleType();
        if (bleType != null) {
            stmt.bindString(5, bleType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(7, bleMac);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(8, value);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        // inserTime and isUpdate are primitives and are always bound, matching their NOT NULL
        // columns. The flag goes to parameter 11 as 1 or 0.
        stmt.bindLong(10, entity.getInserTime());
        stmt.bindLong(11, entity.getIsUpdate() ? 1L: 0L);
 
        // resourceCode is the last column, parameter 12, and is left NULL when the field is null.
        String resourceCode = entity.getResourceCode();
        if (resourceCode != null) {
            stmt.bindString(12, resourceCode);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PasswordBean entity) {
        stmt.clearBindings();
 
        Long genId = entity.getGenId();
        if (genId != null) {
            stmt.bindLong(1, genId);
        }
        stmt.bindLong(2, entity.getId());
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String bindType = entity.getBindType();
        if (bindType != null) {
            stmt.bindString(4, bindType);
        }
 
        String bleType = entity.getBleType();
        if (bleType != null) {
            stmt.bindString(5, bleType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(7, bleMac);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(8, value);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getInserTime());
        stmt.bindLong(11, entity.getIsUpdate() ? 1L: 0L);
 
        String resourceCode = entity.getResourceCode();
        if (resourceCode != null) {
            stmt.bindString(12, resourceCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0, and a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PasswordBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the PasswordBean constructor's parameter order, which matches the
        // column order. With offset 0, isUpdate comes from column 10 as getShort != 0 and
        // resourceCode from column 11.
        PasswordBean entity = new PasswordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // genId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // did
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bindType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bleMac
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // value
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.getLong(offset + 9), // inserTime
            cursor.getShort(offset + 10) != 0, // isUpdate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // resourceCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PasswordBean entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor form, so a change
        // to the column order must be made in both overloads.
        entity.setGenId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setDid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBindType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBleType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBleMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInserTime(cursor.getLong(offset + 9));
        entity.setIsUpdate(cursor.getShort(offset + 10) != 0);
        entity.setResourceCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PasswordBean entity, long rowId) {
        // Copies the SQLite-assigned row id into genId, so hasKey becomes true after an insert.
        entity.setGenId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PasswordBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getGenId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PasswordBean entity) {
        // True when genId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getGenId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, which the in-place readEntity overload relies on.
        return true;
    }
    
}
