/*
 * Maps Schedule objects to rows of the SQLite table schedules through greenDAO's AbstractDao,
 * using scheduleId as the Long key. Properties fixes each field's position and column name.
 * createTable writes the columns in that same order, bindValues puts each field into statement
 * parameter position plus one, and both readEntity methods read cursor column offset plus
 * position. greenDAO calls these hooks during insert, update, load and query, and after an insert
 * it writes the new row id back into the entity through updateKeyAfterInsert. Any change to a
 * field must be made at the same position in every one of these places.
 */
package allelia.covayurt.com.allelia.persistence.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the INTEGER PRIMARY KEY column schedule_id, which SQLite treats as the
 * row id.
 */
public class ScheduleDao extends AbstractDao<Schedule, Long> {

    /**
     * createTable and dropTable write the quoted name "schedules" directly rather than using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "schedules";

    /**
     * The first Property argument is the column position, which must match the createTable order
     * and the cursor index used in readEntity. The last argument is the SQL column name. Only
     * ScheduleId passes true, marking it as the primary key.
     */
    public static class Properties {
        public final static Property ScheduleId = new Property(0, Long.class, "scheduleId", true, "schedule_id");
        public final static Property ContactName = new Property(1, String.class, "contactName", false, "contact_name");
        public final static Property ContactPhoneNumber = new Property(2, String.class, "contactPhoneNumber", false, "contact_phone_number");
        public final static Property ScheduleStatus = new Property(3, Integer.class, "scheduleStatus", false, "schedule_status");
        public final static Property ScheduleCallDate = new Property(4, Long.class, "scheduleCallDate", false, "schedule_call_date");
        public final static Property ScheduleDate = new Property(5, Long.class, "scheduleDate", false, "schedule_date");
        public final static Property ScheduleAlarmCode = new Property(6, String.class, "scheduleAlarmCode", false, "schedule_alarm_code");
        public final static Property ScheduleType = new Property(7, Integer.class, "scheduleType", false, "schedule_type");
        public final static Property ContactImage = new Property(8, byte[].class, "contactImage", false, "contact_image");
        public final static Property HangupTime = new Property(9, Long.class, "hangupTime", false, "hangup_time");
        /**
         * The column names for the three before-call fields drop the Call suffix (ask_before,
         * ring_before, vibrate_before), so raw SQL must use these exact names rather than the
         * field names.
         */
        public final static Property AskBeforeCall = new Property(10, Integer.class, "askBeforeCall", false, "ask_before");
        public final static Property RingBeforeCall = new Property(11, Integer.class, "ringBeforeCall", false, "ring_before");
        /**
         * This is a primitive boolean, not a wrapper, which matches the NOT NULL column. It is
         * always stored as 1 or 0.
         */
        public final static Property VibrateBeforeCall = new Property(12, boolean.class, "vibrateBeforeCall", false, "vibrate_before");
        public final static Property Repeat = new Property(13, Integer.class, "repeat", false, "repeat");
        public final static Property RepeatData = new Property(14, String.class, "repeatData", false, "repeat_data");
        public final static Property RepeatTimeType = new Property(15, Integer.class, "repeatTimeType", false, "repeat_time_type");
        public final static Property AskBeforeCallDetail = new Property(16, String.class, "askBeforeCallDetail", false, "ask_before_detail");
        public final static Property ContactId = new Property(17, String.class, "contactId", false, "contact_id");
        public final static Property MaxRepeatCount = new Property(18, Integer.class, "maxRepeatCount", false, "max_repeat_count");
        public final static Property OriginalMaxRepeatCount = new Property(19, Integer.class, "originalMaxRepeatCount", false, "original_max_repeat_count");
        public final static Property SimCardChoice = new Property(20, String.class, "simCardChoice", false, "sim_card_choice");
        public final static Property SpeakerOn = new Property(21, Integer.class, "speakerOn", false, "speaker_on");
        public final static Property MuteMic = new Property(22, boolean.class, "muteMic", false, "mute_mic");
        public final static Property AcsVersionName = new Property(23, String.class, "acsVersionName", false, "acs_version_name");
        public final static Property Title = new Property(24, String.class, "title", false, "title");
    }


    public ScheduleDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands the DaoSession to AbstractDao, so the DAO is tied to that
     * session.
     */
    public ScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "schedules",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in Properties position order. schedule_alarm_code is UNIQUE, so a
        // second row with the same non-null code fails with a constraint error, while SQLite still
        // allows any number of NULL codes. vibrate_before and mute_mic are NOT NULL, which is why
        // bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"schedules\" (" +
                "\"schedule_id\" INTEGER PRIMARY KEY ," + // 0: scheduleId
                "\"contact_name\" TEXT," + // 1: contactName
                "\"contact_phone_number\" TEXT," + // 2: contactPhoneNumber
                "\"schedule_status\" INTEGER," + // 3: scheduleStatus
                "\"schedule_call_date\" INTEGER," + // 4: scheduleCallDate
                "\"schedule_date\" INTEGER," + // 5: scheduleDate
                "\"schedule_alarm_code\" TEXT UNIQUE ," + // 6: scheduleAlarmCode
                "\"schedule_type\" INTEGER," + // 7: scheduleType
                "\"contact_image\" BLOB," + // 8: contactImage
                "\"hangup_time\" INTEGER," + // 9: hangupTime
                "\"ask_before\" INTEGER," + // 10: askBeforeCall
                "\"ring_before\" INTEGER," + // 11: ringBeforeCall
                "\"vibrate_before\" INTEGER NOT NULL ," + // 12: vibrateBeforeCall
                "\"repeat\" INTEGER," + // 13: repeat
                "\"repeat_data\" TEXT," + // 14: repeatData
                "\"repeat_time_type\" INTEGER," + // 15: repeatTimeType
                "\"ask_before_detail\" TEXT," + // 16: askBeforeCallDetail
                "\"contact_id\" TEXT," + // 17: contactId
                "\"max_repeat_count\" INTEGER," + // 18: maxRepeatCount
                "\"original_max_repeat_count\" INTEGER," + // 19: originalMaxRepeatCount
                "\"sim_card_choice\" TEXT," + // 20: simCardChoice
                "\"speaker_on\" INTEGER," + // 21: speakerOn
                "\"mute_mic\" INTEGER NOT NULL ," + // 22: muteMic
                "\"acs_version_name\" TEXT," + // 23: acsVersionName
                "\"title\" TEXT);"); // 24: title
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"schedules\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update parameters from the entity. SQL binding is 1-based, so each field
     * goes to its Property position plus one; for example, contactName at position 1 goes to
     * parameter 2.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Schedule entity) {
        // Statements are reused across entities, and a null field is simply skipped below.
        // Clearing first turns each skipped field into SQL NULL; without it, the previous entity's
        // value would remain bound.
        stmt.clearBindings();

        Long scheduleId = entity.getScheduleId();
        // A null id stays unbound and so is NULL, which makes SQLite assign a new row id on
        // insert.
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(2, contactName);
        }

        String contactPhoneNumber = entity.getContactPhoneNumber();
        if (contactPhoneNumber != null) {
            stmt.bindString(3, contactPhoneNumber);
        }

        Integer scheduleStatus = entity.getScheduleStatus();
        if (scheduleStatus != null) {
            stmt.bindLong(4, scheduleStatus);
        }

        Long scheduleCallDate = entity.getScheduleCallDate();
        if (scheduleCallDate != null) {
            stmt.bindLong(5, scheduleCallDate);
        }

        Long scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(6, scheduleDate);
        }

        String scheduleAlarmCode = entity.getScheduleAlarmCode();
        // Because this column is UNIQUE, binding a code that already belongs to another row makes
        // the insert fail.
        if (scheduleAlarmCode != null) {
            stmt.bindString(7, scheduleAlarmCode);
        }

        Integer scheduleType = entity.getScheduleType();
        if (scheduleType != null) {
            stmt.bindLong(8, scheduleType);
        }

        byte[] contactImage = entity.getContactImage();
        if (contactImage != null) {
            stmt.bindBlob(9, contactImage);
        }

        Long hangupTime = entity.getHangupTime();
        if (hangupTime != null) {
            stmt.bindLong(10, hangupTime);
        }

        Integer askBeforeCall = entity.getAskBeforeCall();
        if (askBeforeCall != null) {
            stmt.bindLong(11, askBeforeCall);
        }

        Integer ringBeforeCall = entity.getRingBeforeCall();
        if (ringBeforeCall != null) {
            stmt.bindLong(12, ringBeforeCall);
        }

        // The getter returns a primitive, so no null check is needed: true is stored as 1 and
        // false as 0, satisfying NOT NULL.
        stmt.bindLong(13, entity.getVibrateBeforeCall() ? 1L : 0L);

        Integer repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindLong(14, repeat);
        }

        String repeatData = entity.getRepeatData();
        if (repeatData != null) {
            stmt.bindString(15, repeatData);
        }

        Integer repeatTimeType = entity.getRepeatTimeType();
        if (repeatTimeType != null) {
            stmt.bindLong(16, repeatTimeType);
        }

        String askBeforeCallDetail = entity.getAskBeforeCallDetail();
        if (askBeforeCallDetail != null) {
            stmt.bindString(17, askBeforeCallDetail);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(18, contactId);
        }

        Integer maxRepeatCount = entity.getMaxRepeatCount();
        if (maxRepeatCount != null) {
            stmt.bindLong(19, maxRepeatCount);
        }

        Integer originalMaxRepeatCount = entity.getOriginalMaxRepeatCount();
        if (originalMaxRepeatCount != null) {
            stmt.bindLong(20, originalMaxRepeatCount);
        }

        String simCardChoice = entity.getSimCardChoice();
        if (simCardChoice != null) {
            stmt.bindString(21, simCardChoice);
        }

        Integer speakerOn = entity.getSpeakerOn();
        if (speakerOn != null) {
            stmt.bindLong(22, speakerOn);
        }

        // Stored as 1 or 0 with no null check, for the same reason as vibrate_before.
        stmt.bindLong(23, entity.getMuteMic() ? 1L : 0L);

        String acsVersionName = entity.getAcsVersionName();
        if (acsVersionName != null) {
            stmt.bindString(24, acsVersionName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(25, title);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement abstraction. The two overloads must change together, or rows written
     * through the two paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Schedule entity) {
        stmt.clearBindings();

        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(1, scheduleId);
        }

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(2, contactName);
        }

        String contactPhoneNumber = entity.getContactPhoneNumber();
        if (contactPhoneNumber != null) {
            stmt.bindString(3, contactPhoneNumber);
        }

        Integer scheduleStatus = entity.getScheduleStatus();
        if (scheduleStatus != null) {
            stmt.bindLong(4, scheduleStatus);
        }

        Long scheduleCallDate = entity.getScheduleCallDate();
        if (scheduleCallDate != null) {
            stmt.bindLong(5, scheduleCallDate);
        }

        Long scheduleDate = entity.getScheduleDate();
        if (scheduleDate != null) {
            stmt.bindLong(6, scheduleDate);
        }

        String scheduleAlarmCode = entity.getScheduleAlarmCode();
        if (scheduleAlarmCode != null) {
            stmt.bindString(7, scheduleAlarmCode);
        }

        Integer scheduleType = entity.getScheduleType();
        if (scheduleType != null) {
            stmt.bindLong(8, scheduleType);
        }

        byte[] contactImage = entity.getContactImage();
        if (contactImage != null) {
            stmt.bindBlob(9, contactImage);
        }

        Long hangupTime = entity.getHangupTime();
        if (hangupTime != null) {
            stmt.bindLong(10, hangupTime);
        }

        Integer askBeforeCall = entity.getAskBeforeCall();
        if (askBeforeCall != null) {
            stmt.bindLong(11, askBeforeCall);
        }

        Integer ringBeforeCall = entity.getRingBeforeCall();
        if (ringBeforeCall != null) {
            stmt.bindLong(12, ringBeforeCall);
        }

        stmt.bindLong(13, entity.getVibrateBeforeCall() ? 1L : 0L);

        Integer repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindLong(14, repeat);
        }

        String repeatData = entity.getRepeatData();
        if (repeatData != null) {
            stmt.bindString(15, repeatData);
        }

        Integer repeatTimeType = entity.getRepeatTimeType();
        if (repeatTimeType != null) {
            stmt.bindLong(16, repeatTimeType);
        }

        String askBeforeCallDetail = entity.getAskBeforeCallDetail();
        if (askBeforeCallDetail != null) {
            stmt.bindString(17, askBeforeCallDetail);
        }

        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(18, contactId);
        }

        Integer maxRepeatCount = entity.getMaxRepeatCount();
        if (maxRepeatCount != null) {
            stmt.bindLong(19, maxRepeatCount);
        }

        Integer originalMaxRepeatCount = entity.getOriginalMaxRepeatCount();
        if (originalMaxRepeatCount != null) {
            stmt.bindLong(20, originalMaxRepeatCount);
        }

        String simCardChoice = entity.getSimCardChoice();
        if (simCardChoice != null) {
            stmt.bindString(21, simCardChoice);
        }

        Integer speakerOn = entity.getSpeakerOn();
        if (speakerOn != null) {
            stmt.bindLong(22, speakerOn);
        }

        stmt.bindLong(23, entity.getMuteMic() ? 1L : 0L);

        String acsVersionName = entity.getAcsVersionName();
        if (acsVersionName != null) {
            stmt.bindString(24, acsVersionName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(25, title);
        }
    }

    /**
     * Reads only the key column, at offset + 0, and returns null when it is NULL. The offset lets
     * the entity's columns start later in the row, for example after other columns in a joined
     * query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Schedule readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing constructor arguments in Properties
        // position order. Each nullable column goes through isNull first, so a NULL becomes null
        // rather than the cursor's default of 0.
        Schedule entity = new Schedule( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scheduleId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactPhoneNumber
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scheduleStatus
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // scheduleCallDate
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // scheduleDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scheduleAlarmCode
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // scheduleType
                cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8), // contactImage
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // hangupTime
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // askBeforeCall
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // ringBeforeCall
                cursor.getShort(offset + 12) != 0, // vibrateBeforeCall
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // repeat
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // repeatData
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // repeatTimeType
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // askBeforeCallDetail
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // contactId
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // maxRepeatCount
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // originalMaxRepeatCount
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // simCardChoice
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // speakerOn
                cursor.getShort(offset + 22) != 0, // muteMic
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // acsVersionName
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // title
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place, using the same column mapping as the
     * constructing readEntity. Both methods must be kept in step.
     */
    @Override
    public void readEntity(Cursor cursor, Schedule entity, int offset) {
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactPhoneNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScheduleStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setScheduleCallDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setScheduleDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setScheduleAlarmCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScheduleType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setContactImage(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
        entity.setHangupTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAskBeforeCall(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRingBeforeCall(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // There is no isNull check because the column is NOT NULL. Any nonzero value reads as
        // true, so 1 gives true and 0 gives false.
        entity.setVibrateBeforeCall(cursor.getShort(offset + 12) != 0);
        entity.setRepeat(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRepeatData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRepeatTimeType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAskBeforeCallDetail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContactId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMaxRepeatCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setOriginalMaxRepeatCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSimCardChoice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpeakerOn(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // Read the same way as vibrate_before: nonzero means true.
        entity.setMuteMic(cursor.getShort(offset + 22) != 0);
        entity.setAcsVersionName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTitle(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * SQLite returns the new row id, which for an INTEGER PRIMARY KEY column equals schedule_id.
     * Writing it back gives the entity its key, so later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Schedule entity, long rowId) {
        entity.setScheduleId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(Schedule entity) {
        if (entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    /**
     * Becomes true once an id has been set, either by the caller or by updateKeyAfterInsert after
     * an insert.
     */
    @Override
    public boolean hasKey(Schedule entity) {
        return entity.getScheduleId() != null;
    }

    /**
     * Returning true allows greenDAO to run update statements for Schedule rows, binding values
     * through bindValues and locating the row by its key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
