package allelia.covayurt.com.allelia.persistence.entity;

import G3.d_2;

import H3.a_2;

import java.util.Map;

import org.greenrobot.greendao.c_2;

public class DaoSession extends c_2 {
    private final a_2 scheduleDaoConfig;
    private final a_2 scheduleHistoryDaoConfig;
    private final ScheduleDao scheduleDao;
    private final ScheduleHistoryDao scheduleHistoryDao;

    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 identityScopeType, Map<Class<? extends org.greenrobot.greendao.a_2>, a_2> daoConfigMap) {
        super(db);
        // Each session takes a clone of the master's config, so the identity scope type is set on
        // the clone, not on the map entry shared by the master. A DAO class not registered in
        // DaoMaster gives null here and this throws.
        this.scheduleDaoConfig = (daoConfigMap.get(ScheduleDao.class)).clone();
        this.scheduleDaoConfig.e(identityScopeType);
        this.scheduleHistoryDaoConfig = (daoConfigMap.get(ScheduleHistoryDao.class)).clone();
        this.scheduleHistoryDaoConfig.e(identityScopeType);
        // Both configs are finished before the DAOs are built from them.
        this.scheduleDao = new ScheduleDao(this.scheduleDaoConfig, this);
        this.scheduleHistoryDao = new ScheduleHistoryDao(this.scheduleHistoryDaoConfig, this);
        this.registerDao(Schedule.class, this.scheduleDao);
        this.registerDao(ScheduleHistory.class, this.scheduleHistoryDao);
    }

    public void clear() {
        this.scheduleDaoConfig.a();
        this.scheduleHistoryDaoConfig.a();
    }

    public ScheduleDao getScheduleDao() {
        return this.scheduleDao;
    }

    public ScheduleHistoryDao getScheduleHistoryDao() {
        return this.scheduleHistoryDao;
    }
}
