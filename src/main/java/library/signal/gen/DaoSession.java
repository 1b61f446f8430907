/*
 * Holds one DAO for each of the entities DeviceBean, DoorRecordBean and PasswordBean over a single
 * database. The constructor copies each DAO's configuration from the supplied map and sets up its
 * identity scope. It then builds the DAO and registers it by entity class, so the inherited
 * session methods can find it. clear later empties those same identity scopes.
 */
package library.signal.gen;

import java.util.Map;

import library.signal.bean.gendao.DeviceBean;
import library.signal.bean.gendao.DoorRecordBean;
import library.signal.bean.gendao.PasswordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceBeanConfig;
    private final DaoConfig doorRecordBeanConfig;
    private final DaoConfig passwordBeanConfig;

    private final DeviceBeanDao deviceBeanDao;
    private final DoorRecordBeanDao doorRecordBeanDao;
    private final PasswordBeanDao passwordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays separate from the one in the
        // shared map. If the map lacks any of the three DAO classes, get returns null and this
        // line throws.
        deviceBeanConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanConfig.initIdentityScope(type);

        doorRecordBeanConfig = daoConfigMap.get(DoorRecordBeanDao.class).clone();
        doorRecordBeanConfig.initIdentityScope(type);

        passwordBeanConfig = daoConfigMap.get(PasswordBeanDao.class).clone();
        passwordBeanConfig.initIdentityScope(type);

        deviceBeanDao = new DeviceBeanDao(deviceBeanConfig, this);
        doorRecordBeanDao = new DoorRecordBeanDao(doorRecordBeanConfig, this);
        passwordBeanDao = new PasswordBeanDao(passwordBeanConfig, this);

        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(DoorRecordBean.class, doorRecordBeanDao);
        registerDao(PasswordBean.class, passwordBeanDao);
    }

    /**
     * Empties only the identity caches of this session's cloned configs; rows in the database are
     * left as they are.
     */
    public void clear() {
        deviceBeanConfig.clearIdentityScope();
        doorRecordBeanConfig.clearIdentityScope();
        passwordBeanConfig.clearIdentityScope();
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }

    public DoorRecordBeanDao getDoorRecordBeanDao() {
        return doorRecordBeanDao;
    }

    public PasswordBeanDao getPasswordBeanDao() {
        return passwordBeanDao;
    }

}
