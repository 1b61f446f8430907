/*
 * Maps DoorRecordBean objects to and from the DOOR_RECORD_BEAN SQLite table for greenDAO's
 * AbstractDao base class. The static createTable and dropTable methods manage the schema. The two
 * bindValues overloads copy an entity's fields into a prepared statement, and the readEntity
 * overloads build or refill an entity from a cursor row. Column order is the shared contract: the
 * Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus one) and the
 * cursor offsets must all agree. The Long genId is the key; it may be null before an insert, and
 * updateKeyAfterInsert then stores the SQLite row id in it.
 */
package library.signal.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import library.signal.bean.gendao.DoorRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type parameter is the key type, matching genId, which is the only field mapped to the
 * _id primary key column.
 */
public class DoorRecordBeanDao extends AbstractDao<DoorRecordBean, Long> {

    /**
     * Kept equal to the quoted table name in createTable and dropTable, so code that refers to
     * TABLENAME reaches the same table.
     */
    public static final String TABLENAME = "DOOR_RECORD_BEAN";

    /**
     * Properties of entity DoorRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in the CREATE TABLE list and its cursor
         * offset, and the statement bind index is ordinal plus one. Only GenId is flagged as the
         * primary key.
         */
        public final static Property GenId = new Property(0, Long.class, "genId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Did = new Property(2, String.class, "did", false, "DID");
        public final static Property Mid = new Property(3, String.class, "mid", false, "MID");
        public final static Property Dopentype = new Property(4, String.class, "dopentype", false, "DOPENTYPE");
        public final static Property BleMac = new Property(5, String.class, "bleMac", false, "BLE_MAC");
        public final static Property Dopenid = new Property(6, String.class, "dopenid", false, "DOPENID");
        public final static Property Dopenname = new Property(7, String.class, "dopenname", false, "DOPENNAME");
        public final static Property Dopenpass = new Property(8, String.class, "dopenpass", false, "DOPENPASS");
        public final static Property Dopentime = new Property(9, String.class, "dopentime", false, "DOPENTIME");
        /**
         * The primitive fields (id, dopentimeLong and isUpdate) always get a value bound, so their
         * columns are NOT NULL. The String fields map to nullable TEXT columns.
         */
        public final static Property DopentimeLong = new Property(10, long.class, "dopentimeLong", false, "DOPENTIME_LONG");
        public final static Property Dopentype2 = new Property(11, String.class, "dopentype2", false, "DOPENTYPE2");
        public final static Property Dopenid2 = new Property(12, String.class, "dopenid2", false, "DOPENID2");
        public final static Property Dopenname2 = new Property(13, String.class, "dopenname2", false, "DOPENNAME2");
        public final static Property ResourceCode = new Property(14, String.class, "resourceCode", false, "RESOURCE_CODE");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsUpdate = new Property(15, boolean.class, "isUpdate", false, "IS_UPDATE");
    }


    public DoorRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument form also passes the owning DaoSession to AbstractDao.
     */
    public DoorRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite row id, so an
        // insert with a NULL _id gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"DOOR_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: genId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DID\" TEXT," + // 2: did
                "\"MID\" TEXT," + // 3: mid
                "\"DOPENTYPE\" TEXT," + // 4: dopentype
                "\"BLE_MAC\" TEXT," + // 5: bleMac
                "\"DOPENID\" TEXT," + // 6: dopenid
                "\"DOPENNAME\" TEXT," + // 7: dopenname
                "\"DOPENPASS\" TEXT," + // 8: dopenpass
                "\"DOPENTIME\" TEXT," + // 9: dopentime
                "\"DOPENTIME_LONG\" INTEGER NOT NULL ," + // 10: dopentimeLong
                "\"DOPENTYPE2\" TEXT," + // 11: dopentype2
                "\"DOPENID2\" TEXT," + // 12: dopenid2
                "\"DOPENNAME2\" TEXT," + // 13: dopenname2
                "\"RESOURCE_CODE\" TEXT," + // 14: resourceCode
                "\"IS_UPDATE\" INTEGER NOT NULL );"); // 15: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOOR_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoorRecordBean entity) {
        // A statement can be reused for several entities, so bindings are cleared first. A null
        // field below is then simply not bound and is written as NULL; without the clear it would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        Long genId = entity.getGenId();
        // An unset genId leaves parameter 1 NULL, which lets SQLite choose the row id on insert.
        if (genId != null) {
            stmt.bindLong(1, genId);
        }
        // Bind indexes are 1-based, one above the Properties ordinal: id has ordinal 1 and goes to
        // parameter 2.
        stmt.bindLong(2, entity.getId());
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(4, mid);
        }
 
        String dopentype = entity.getDopentype();
        if (dopentype != null) {
            stmt.bindString(5, dopentype);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(6, bleMac);
        }
 
        String dopenid = entity.getDopenid();
        if (dopenid != null) {
            stmt.bindString(7, dopenid);
        }
 
        String dopenname = entity.getDopenname();
        if (dopenname != null) {
            stmt.bindString(8, dopenname);
        }
 
        String dopenpass = entity.getDopenpass();
        if (dopenpass != null) {
            stmt.bindString(9, dopenpass);
        }
 
        String dopentime = entity.getDopentime();
        if (dopentime != null) {
            stmt.bindString(10, dopentime);
        }
        // dopentimeLong is a primitive and is always bound, matching its NOT NULL column.
        stmt.bindLong(11, entity.getDopentimeLong());
 
        String dopentype2 = entity.getDopentype2();
        if (dopentype2 != null) {
            stmt.bindString(12, dopentype2);
        }
 
        String dopenid2 = entity.getDopenid2();
        if (dopenid2 != null) {
            stmt.bindString(13, dopenid2);
        }
 
        String dopenname2 = entity.getDopenname2();
        if (dopenname2 != null) {
            stmt.bindString(14, dopenname2);
        }
 
        String resourceCode = entity.getResourceCode();
        if (resourceCode != null) {
            stmt.bindString(15, resourceCode);
        }
        // The flag becomes 1 or 0: true binds 1L to parameter 16, and readEntity turns it back
        // into true with getShort(offset + 15) != 0.
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);
    }

    /**
     * Binds the same values in the same order as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. The two must change together, or stored rows would depend on which
     * statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DoorRecordBean entity) {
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
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(4, mid);
        }
 
        String dopentype = entity.getDopentype();
        if (dopentype != null) {
            stmt.bindString(5, dopentype);
        }
 
        String bleMac = entity.getBleMac();
        if (bleMac != null) {
            stmt.bindString(6, bleMac);
        }
 
        String dopenid = entity.getDopenid();
        if (dopenid != null) {
            stmt.bindString(7, dopenid);
        }
 
        String dopenname = entity.getDopenname();
        if (dopenname != null) {
            stmt.bindString(8, dopenname);
        }
 
        String dopenpass = entity.getDopenpass();
        if (dopenpass != null) {
            stmt.bindString(9, dopenpass);
        }
 
        String dopentime = entity.getDopentime();
        if (dopentime != null) {
            stmt.bindString(10, dopentime);
        }
        stmt.bindLong(11, entity.getDopentimeLong());
 
        String dopentype2 = entity.getDopentype2();
        if (dopentype2 != null) {
            stmt.bindString(12, dopentype2);
        }
 
        String dopenid2 = entity.getDopenid2();
        if (dopenid2 != null) {
            stmt.bindString(13, dopenid2);
        }
 
        String dopenname2 = entity.getDopenname2();
        if (dopenname2 != null) {
            stmt.bindString(14, dopenname2);
        }
 
        String resourceCode = entity.getResourceCode();
        if (resourceCode != null) {
            stmt.bindString(15, resourceCode);
        }
        stmt.bindLong(16, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset + 0. A NULL _id yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoorRecordBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the DoorRecordBean constructor's parameter order, which matches the
        // column order. The offset shifts every read: with offset 4, genId comes from column 4 and
        // isUpdate from column 19.
        DoorRecordBean entity = new DoorRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // genId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // did
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dopentype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bleMac
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dopenid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dopenname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dopenpass
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dopentime
            cursor.getLong(offset + 10), // dopentimeLong
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dopentype2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dopenid2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dopenname2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // resourceCode
            cursor.getShort(offset + 15) != 0 // isUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoorRecordBean entity, int offset) {
        // Refills an existing instance using the same column-to-field mapping as the constructor
        // form, with one setter per column.
        entity.setGenId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setDid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDopentype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBleMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDopenid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDopenname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDopenpass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDopentime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDopentimeLong(cursor.getLong(offset + 10));
        entity.setDopentype2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDopenid2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDopenname2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResourceCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsUpdate(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DoorRecordBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getKey and hasKey report it
        // from then on.
        entity.setGenId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoorRecordBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getGenId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DoorRecordBean entity) {
        // Becomes true once genId is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getGenId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter on the entity, which the in-place readEntity overload depends
        // on.
        return true;
    }
    
}
