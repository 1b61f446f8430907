/*
 * Maps DeviceBean objects to rows of the SQLite table DEVICE_BEAN through greenDAO's AbstractDao,
 * keyed by the Long genId stored in the _id column. The 32 columns share one order everywhere: the
 * Properties ordinals, the column list in createTable, the statement parameters in bindValues
 * (ordinal plus one) and the cursor positions in readEntity (offset plus ordinal). createTable
 * must run before any read or write, and dropTable removes the table again. On insert,
 * updateKeyAfterInsert copies the row id SQLite assigned back into genId, and getKey and hasKey
 * read that field. Adding, removing or reordering a column means editing all of these places
 * together.
 */
package library.signal.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import library.signal.bean.gendao.DeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the boxed genId, so a null key means the entity has no row id yet; see
 * hasKey and updateKeyAfterInsert.
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {



    /**
     * The same name appears as a quoted literal in createTable and dropTable, so renaming the
     * table means changing all three strings.
     */
    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Its column "_id" is declared
         * INTEGER PRIMARY KEY, so in SQLite it aliases the row id. Each ordinal here equals the
         * cursor position used in readEntity and is one less than the parameter index used in
         * bindValues.
         */
        public final static Property GenId = new Property(0, Long.class, "genId", true, "_id");
        /**
         * Every int-typed property maps to an INTEGER NOT NULL column and is always bound, so an
         * unset primitive field is stored as 0 rather than NULL.
         */
        public final static Property Dbtopen = new Property(1, int.class, "dbtopen", false, "DBTOPEN");
        public final static Property Hid = new Property(2, String.class, "hid", false, "HID");
        public final static Property Dmac = new Property(3, String.class, "dmac", false, "DMAC");
        public final static Property Dsharetype = new Property(4, int.class, "dsharetype", false, "DSHARETYPE");
        public final static Property Mid = new Property(5, String.class, "mid", false, "MID");
        public final static Property Dregtime = new Property(6, String.class, "dregtime", false, "DREGTIME");
        public final static Property Dsharemid = new Property(7, String.class, "dsharemid", false, "DSHAREMID");
        public final static Property Dshareflag = new Property(8, int.class, "dshareflag", false, "DSHAREFLAG");
        public final static Property Rid = new Property(9, String.class, "rid", false, "RID");
        public final static Property Dautoupdate = new Property(10, int.class, "dautoupdate", false, "DAUTOUPDATE");
        public final static Property Dfactoryid = new Property(11, String.class, "dfactoryid", false, "DFACTORYID");
        public final static Property Dvoice = new Property(12, int.class, "dvoice", false, "DVOICE");
        public final static Property Dauthflag = new Property(13, int.class, "dauthflag", false, "DAUTHFLAG");
        /**
         * This int column ID is an ordinary data field at ordinal 14; lookups by key use GenId,
         * not this property.
         */
        public final static Property Id = new Property(14, int.class, "id", false, "ID");
        public final static Property Dname = new Property(15, String.class, "dname", false, "DNAME");
        public final static Property Misdefault = new Property(16, int.class, "misdefault", false, "MISDEFAULT");
        public final static Property Dtwofa = new Property(17, int.class, "dtwofa", false, "DTWOFA");
        public final static Property Dversion = new Property(18, String.class, "dversion", false, "DVERSION");
        public final static Property Dmaxconninterval = new Property(19, int.class, "dmaxconninterval", false, "DMAXCONNINTERVAL");
        public final static Property Dstarttime = new Property(20, String.class, "dstarttime", false, "DSTARTTIME");
        public final static Property Disdel = new Property(21, int.class, "disdel", false, "DISDEL");
        public final static Property Dpower = new Property(22, int.class, "dpower", false, "DPOWER");
        public final static Property Dauth = new Property(23, String.class, "dauth", false, "DAUTH");
        public final static Property Dtype = new Property(24, int.class, "dtype", false, "DTYPE");
        public final static Property Dendtime = new Property(25, String.class, "dendtime", false, "DENDTIME");
        public final static Property Dtypeflag = new Property(26, int.class, "dtypeflag", false, "DTYPEFLAG");
        public final static Property Dsharetime = new Property(27, String.class, "dsharetime", false, "DSHARETIME");
        public final static Property Daddr = new Property(28, String.class, "daddr", false, "DADDR");
        /**
         * The DID column is declared UNIQUE, so inserting a second row with the same non-null did
         * fails with a constraint error under a plain INSERT. SQLite still allows several rows
         * whose DID is NULL.
         */
        public final static Property Did = new Property(29, String.class, "did", false, "DID");
        public final static Property Dsn = new Property(30, String.class, "dsn", false, "DSN");
        /**
         * Rssi is the last ordinal, 31, so a full row is 32 columns and bindValues fills
         * parameters 1 through 32.
         */
        public final static Property Rssi = new Property(31, int.class, "rssi", false, "RSSI");
    }


    /**
     * Builds the DAO from column and statement configuration alone, with no session attached.
     */
    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Attaches the owning DaoSession, which the base class keeps for session-level operations.
     */
    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "DEVICE_BEAN",
        // so running it again on an existing table does nothing. When false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order. String-backed fields are nullable TEXT, while
        // int-backed fields are INTEGER NOT NULL, matching how bindValues skips null strings but
        // always binds ints.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: genId
                "\"DBTOPEN\" INTEGER NOT NULL ," + // 1: dbtopen
                "\"HID\" TEXT," + // 2: hid
                "\"DMAC\" TEXT," + // 3: dmac
                "\"DSHARETYPE\" INTEGER NOT NULL ," + // 4: dsharetype
                "\"MID\" TEXT," + // 5: mid
                "\"DREGTIME\" TEXT," + // 6: dregtime
                "\"DSHAREMID\" TEXT," + // 7: dsharemid
                "\"DSHAREFLAG\" INTEGER NOT NULL ," + // 8: dshareflag
                "\"RID\" TEXT," + // 9: rid
                "\"DAUTOUPDATE\" INTEGER NOT NULL ," + // 10: dautoupdate
                "\"DFACTORYID\" TEXT," + // 11: dfactoryid
                "\"DVOICE\" INTEGER NOT NULL ," + // 12: dvoice
                "\"DAUTHFLAG\" INTEGER NOT NULL ," + // 13: dauthflag
                "\"ID\" INTEGER NOT NULL ," + // 14: id
                "\"DNAME\" TEXT," + // 15: dname
                "\"MISDEFAULT\" INTEGER NOT NULL ," + // 16: misdefault
                "\"DTWOFA\" INTEGER NOT NULL ," + // 17: dtwofa
                "\"DVERSION\" TEXT," + // 18: dversion
                "\"DMAXCONNINTERVAL\" INTEGER NOT NULL ," + // 19: dmaxconninterval
                "\"DSTARTTIME\" TEXT," + // 20: dstarttime
                "\"DISDEL\" INTEGER NOT NULL ," + // 21: disdel
                "\"DPOWER\" INTEGER NOT NULL ," + // 22: dpower
                "\"DAUTH\" TEXT," + // 23: dauth
                "\"DTYPE\" INTEGER NOT NULL ," + // 24: dtype
                "\"DENDTIME\" TEXT," + // 25: dendtime
                "\"DTYPEFLAG\" INTEGER NOT NULL ," + // 26: dtypeflag
                "\"DSHARETIME\" TEXT," + // 27: dsharetime
                "\"DADDR\" TEXT," + // 28: daddr
                "\"DID\" TEXT UNIQUE ," + // 29: did
                "\"DSN\" TEXT," + // 30: dsn
                "\"RSSI\" INTEGER NOT NULL );"); // 31: rssi
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true it is
        // silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Statements are reused across entities, and null strings below are skipped rather than
        // bound. Without clearing first, a skipped parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        // A null genId leaves parameter 1 unbound, that is NULL, so SQLite picks a new row id for
        // _id. updateKeyAfterInsert then writes it back to the entity.
        Long genId = entity.getGenId();
        if (genId != null) {
            stmt.bindLong(1, genId);
        }
        // Primitive getters cannot return null, so int columns are bound without a check, which
        // satisfies their NOT NULL constraint.
        stmt.bindLong(2, entity.getDbtopen());

        String hid = entity.getHid();
        if (hid != null) {
            stmt.bindString(3, hid);
        }

        String dmac = entity.getDmac();
        if (dmac != null) {
            stmt.bindString(4, dmac);
        }
        stmt.bindLong(5, entity.getDsharetype());

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(6, mid);
        }

        String dregtime = entity.getDregtime();
        if (dregtime != null) {
            stmt.bindString(7, dregtime);
        }

        String dsharemid = entity.getDsharemid();
        if (dsharemid != null) {
            stmt.bindString(8, dsharemid);
        }
        stmt.bindLong(9, entity.getDshareflag());

        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(10, rid);
        }
        stmt.bindLong(11, entity.getDautoupdate());

        String dfactoryid = entity.getDfactoryid();
        if (dfactoryid != null) {
            stmt.bindString(12, dfactoryid);
        }
        stmt.bindLong(13, entity.getDvoice());
        stmt.bindLong(14, entity.getDauthflag());
        // The entity's separate int id goes to parameter 15, column ID; it has no part in the
        // primary key.
        stmt.bindLong(15, entity.getId());

        String dname = entity.getDname();
        if (dname != null) {
            stmt.bindString(16, dname);
        }
        stmt.bindLong(17, entity.getMisdefault());
        stmt.bindLong(18, entity.getDtwofa());

        String dversion = entity.getDversion();
        if (dversion != null) {
            stmt.bindString(19, dversion);
        }
        stmt.bindLong(20, entity.getDmaxconninterval());

        String dstarttime = entity.getDstarttime();
        if (dstarttime != null) {
            stmt.bindString(21, dstarttime);
        }
        stmt.bindLong(22, entity.getDisdel());
        stmt.bindLong(23, entity.getDpower());

        String dauth = entity.getDauth();
        if (dauth != null) {
            stmt.bindString(24, dauth);
        }
        stmt.bindLong(25, entity.getDtype());

        String dendtime = entity.getDendtime();
        if (dendtime != null) {
            stmt.bindString(26, dendtime);
        }
        stmt.bindLong(27, entity.getDtypeflag());

        String dsharetime = entity.getDsharetime();
        if (dsharetime != null) {
            stmt.bindString(28, dsharetime);
        }

        String daddr = entity.getDaddr();
        if (daddr != null) {
            stmt.bindString(29, daddr);
        }

        // A null did stays NULL, which the UNIQUE constraint on DID permits for any number of
        // rows.
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(30, did);
        }

        String dsn = entity.getDsn();
        if (dsn != null) {
            stmt.bindString(31, dsn);
        }
        // Parameter 32 is the final column; a statement built with fewer placeholders would make
        // this bind fail.
        stmt.bindLong(32, entity.getRssi());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        // Repeats the bindings of the DatabaseStatement overload for Android's SQLiteStatement.
        // Both overloads use the same indices and null handling, so a column change must be made
        // in both.
        stmt.clearBindings();

        Long genId = entity.getGenId();
        if (genId != null) {
            stmt.bindLong(1, genId);
        }
        stmt.bindLong(2, entity.getDbtopen());

        String hid = entity.getHid();
        if (hid != null) {
            stmt.bindString(3, hid);
        }

        String dmac = entity.getDmac();
        if (dmac != null) {
            stmt.bindString(4, dmac);
        }
        stmt.bindLong(5, entity.getDsharetype());

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(6, mid);
        }

        String dregtime = entity.getDregtime();
        if (dregtime != null) {
            stmt.bindString(7, dregtime);
        }

        String dsharemid = entity.getDsharemid();
        if (dsharemid != null) {
            stmt.bindString(8, dsharemid);
        }
        stmt.bindLong(9, entity.getDshareflag());

        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(10, rid);
        }
        stmt.bindLong(11, entity.getDautoupdate());

        String dfactoryid = entity.getDfactoryid();
        if (dfactoryid != null) {
            stmt.bindString(12, dfactoryid);
        }
        stmt.bindLong(13, entity.getDvoice());
        stmt.bindLong(14, entity.getDauthflag());
        stmt.bindLong(15, entity.getId());

        String dname = entity.getDname();
        if (dname != null) {
            stmt.bindString(16, dname);
        }
        stmt.bindLong(17, entity.getMisdefault());
        stmt.bindLong(18, entity.getDtwofa());

        String dversion = entity.getDversion();
        if (dversion != null) {
            stmt.bindString(19, dversion);
        }
        stmt.bindLong(20, entity.getDmaxconninterval());

        String dstarttime = entity.getDstarttime();
        if (dstarttime != null) {
            stmt.bindString(21, dstarttime);
        }
        stmt.bindLong(22, entity.getDisdel());
        stmt.bindLong(23, entity.getDpower());

        String dauth = entity.getDauth();
        if (dauth != null) {
            stmt.bindString(24, dauth);
        }
        stmt.bindLong(25, entity.getDtype());

        String dendtime = entity.getDendtime();
        if (dendtime != null) {
            stmt.bindString(26, dendtime);
        }
        stmt.bindLong(27, entity.getDtypeflag());

        String dsharetime = entity.getDsharetime();
        if (dsharetime != null) {
            stmt.bindString(28, dsharetime);
        }

        String daddr = entity.getDaddr();
        if (daddr != null) {
            stmt.bindString(29, daddr);
        }

        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(30, did);
        }

        String dsn = entity.getDsn();
        if (dsn != null) {
            stmt.bindString(31, dsn);
        }
        stmt.bindLong(32, entity.getRssi());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at position offset. The offset lets entity columns start
        // later in a wider cursor; with offset 5, the key comes from cursor column 5. A NULL there
        // yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, reading position offset + n for
        // ordinal n. Nullable TEXT columns become null when the cell is NULL, and INTEGER columns
        // are read with getInt. Argument order must match the constructor's parameter order
        // exactly.
        DeviceBean entity = new DeviceBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // genId
                cursor.getInt(offset + 1), // dbtopen
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dmac
                cursor.getInt(offset + 4), // dsharetype
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dregtime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dsharemid
                cursor.getInt(offset + 8), // dshareflag
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rid
                cursor.getInt(offset + 10), // dautoupdate
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dfactoryid
                cursor.getInt(offset + 12), // dvoice
                cursor.getInt(offset + 13), // dauthflag
                cursor.getInt(offset + 14), // id
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dname
                cursor.getInt(offset + 16), // misdefault
                cursor.getInt(offset + 17), // dtwofa
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dversion
                cursor.getInt(offset + 19), // dmaxconninterval
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // dstarttime
                cursor.getInt(offset + 21), // disdel
                cursor.getInt(offset + 22), // dpower
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // dauth
                cursor.getInt(offset + 24), // dtype
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // dendtime
                cursor.getInt(offset + 26), // dtypeflag
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // dsharetime
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // daddr
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // did
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // dsn
                cursor.getInt(offset + 31) // rssi
        );
        // The returned object is newly built; refreshing an existing instance goes through the
        // three-argument readEntity below.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Overwrites every field of the given entity in place from the same cursor positions as
        // the constructor path, so an instance the caller already holds picks up the stored row.
        entity.setGenId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDbtopen(cursor.getInt(offset + 1));
        entity.setHid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDmac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDsharetype(cursor.getInt(offset + 4));
        entity.setMid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDregtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDsharemid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDshareflag(cursor.getInt(offset + 8));
        entity.setRid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDautoupdate(cursor.getInt(offset + 10));
        entity.setDfactoryid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDvoice(cursor.getInt(offset + 12));
        entity.setDauthflag(cursor.getInt(offset + 13));
        entity.setId(cursor.getInt(offset + 14));
        entity.setDname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMisdefault(cursor.getInt(offset + 16));
        entity.setDtwofa(cursor.getInt(offset + 17));
        entity.setDversion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDmaxconninterval(cursor.getInt(offset + 19));
        entity.setDstarttime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDisdel(cursor.getInt(offset + 21));
        entity.setDpower(cursor.getInt(offset + 22));
        entity.setDauth(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDtype(cursor.getInt(offset + 24));
        entity.setDendtime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDtypeflag(cursor.getInt(offset + 26));
        entity.setDsharetime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDaddr(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDid(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDsn(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Every one of the 32 columns is reassigned, so no field keeps a value from before the
        // read.
        entity.setRssi(cursor.getInt(offset + 31));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // After an insert, the row id SQLite generated becomes genId, so hasKey turns true and
        // later updates or deletes find the row. For example, an entity inserted with genId null
        // into a table whose largest id is 7 would get rowId 8 here.
        entity.setGenId(rowId);
        // The returned value is the entity's new key, the same number just stored in genId.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DeviceBean entity) {
        // A null entity yields a null key instead of throwing, unlike hasKey, which dereferences
        // its argument.
        if(entity != null) {
            return entity.getGenId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeviceBean entity) {
        // True once genId is set, either by the caller before insert or by updateKeyAfterInsert
        // afterwards; a null entity raises a NullPointerException here.
        return entity.getGenId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class accept update calls for this entity and write changed
        // fields back to the row found by its key.
        return true;
    }
    
}
