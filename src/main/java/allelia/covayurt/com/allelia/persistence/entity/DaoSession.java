/*
 * Gives access to the schedule and schedule-history DAOs over one database. The constructor clones
 * each DAO config from the map built by DaoMaster and gives each clone its own identity scope of
 * the requested type. It then builds the DAOs on those clones and registers them by entity class
 * so the generic session methods can find them. clear() empties both identity scopes.
 */
package allelia.covayurt.com.allelia.persistence.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig scheduleDaoConfig;
    private final DaoConfig scheduleHistoryDaoConfig;
    private final ScheduleDao scheduleDao;
    private final ScheduleHistoryDao scheduleHistoryDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's cached entities apart from other sessions built from the
        // same map; if DaoMaster did not register the class, get returns null and the clone call
        // throws.
        this.scheduleDaoConfig = daoConfigMap.get(ScheduleDao.class).clone();
        this.scheduleDaoConfig.initIdentityScope(identityScopeType);
        this.scheduleHistoryDaoConfig = daoConfigMap.get(ScheduleHistoryDao.class).clone();
        this.scheduleHistoryDaoConfig.initIdentityScope(identityScopeType);
        this.scheduleDao = new ScheduleDao(this.scheduleDaoConfig, this);
        this.scheduleHistoryDao = new ScheduleHistoryDao(this.scheduleHistoryDaoConfig, this);
        this.registerDao(Schedule.class, this.scheduleDao);
        this.registerDao(ScheduleHistory.class, this.scheduleHistoryDao);
    }

    /**
     * Only the in-memory entity caches are emptied; database rows stay, and later loads read them
     * again.
     */
    public void clear() {
        this.scheduleDaoConfig.clearIdentityScope();
        this.scheduleHistoryDaoConfig.clearIdentityScope();
    }

    public ScheduleDao getScheduleDao() {
        return this.scheduleDao;
    }

    public ScheduleHistoryDao getScheduleHistoryDao() {
        return this.scheduleHistoryDao;
    }
}
