package B0;

import android.content.Context;

import allelia.covayurt.com.allelia.persistence.entity.DaoMaster;
import allelia.covayurt.com.allelia.persistence.entity.DaoSession;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistory;
import allelia.covayurt.com.allelia.persistence.entity.ScheduleHistoryDao;

import java.util.List;

/**
 * Reads schedule history from the greenDAO database.
 */
public class ScheduleRepository {

    /**
     * greenDAO's own file: DevOpenHelper drops every table on upgrade, and its "schedules" table
     * would clash with the one ScheduleDatabase keeps in "call_sms_schedule".
     */
    public static final String DATABASE_NAME = "schedule_history.db";

    private final DaoSession daoSession;

    public ScheduleRepository(Context context) {
        daoSession = DaoMaster.newDevSession(context, DATABASE_NAME);
    }

    /**
     * The history entries of the given schedule, in the order they were stored.
     */
    public List<ScheduleHistory> getScheduleHistory(Long scheduleId) {
        return daoSession.getScheduleHistoryDao().queryBuilder()
                .where(ScheduleHistoryDao.Properties.ScheduleId.eq(scheduleId))
                .list();
    }
}
