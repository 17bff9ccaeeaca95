/*
 * Stores call schedules in one SQLite table and converts rows to and from ScheduleModel objects.
 * Each public method opens the writable database, runs its statements inside a transaction and
 * closes the database before returning, so no cursor or connection outlives a call. Readers map
 * columns by position, relying on SELECT * returning them in CREATE TABLE order. An alarm code may
 * hold several values joined by semicolons, and only getAllAlarmCodes and containsAlarmCode split
 * them apart.
 */
package app.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.schedule.model.ScheduleStatus;

import app.schedule.model2.ScheduleModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ScheduleDatabase extends SQLiteOpenHelper {
    private final int version;
    private int lastId;

    /**
     * The helper is given the database name call_sms_schedule and version 2; that number, not the
     * version field, decides whether onCreate, onUpgrade or onDowngrade runs when the file is
     * first opened.
     */
    public ScheduleDatabase(Context context) {
        super(context, "call_sms_schedule", null, 2);
        this.version = 1;
        this.lastId = -1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper already wraps onCreate in a transaction, so the begin/end pairs below
        // nest inside it. The query looks for an object named schedules. If one is found, CREATE
        // TABLE runs only when the returned value differs from the statement text; if none is
        // found, the table is created directly.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name='schedules'", null)) {
            if (c.moveToFirst()) {
                String str = c.getString(0);
                if ((str == null) || !str.equals(" CREATE TABLE schedules ( schedule_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name VARCHAR(255), contact_phone_number VARCHAR(255), schedule_status INTEGER,schedule_call_date INTEGER,schedule_date INTEGER,schedule_alarm_code VARCHAR(255),schedule_type INTEGER,contact_image BLOB,hangup_time INTEGER,ask_before INTEGER,ring_before INTEGER,repeat INTEGER,repeat_data VARCHAR(255),repeat_time_type INTEGER,ask_before_detail VARCHAR(255),contact_id VARCHAR(32),max_repeat_count INTEGER,original_max_repeat_count INTEGER,sim_card_choice VARCHAR(10),speaker_on INTEGER  ); ")) {
                    db.beginTransaction();
                    db.execSQL(" CREATE TABLE schedules ( schedule_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name VARCHAR(255), contact_phone_number VARCHAR(255), schedule_status INTEGER,schedule_call_date INTEGER,schedule_date INTEGER,schedule_alarm_code VARCHAR(255),schedule_type INTEGER,contact_image BLOB,hangup_time INTEGER,ask_before INTEGER,ring_before INTEGER,repeat INTEGER,repeat_data VARCHAR(255),repeat_time_type INTEGER,ask_before_detail VARCHAR(255),contact_id VARCHAR(32),max_repeat_count INTEGER,original_max_repeat_count INTEGER,sim_card_choice VARCHAR(10),speaker_on INTEGER  ); ");
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            } else {
                db.beginTransaction();
                db.execSQL(" CREATE TABLE schedules ( schedule_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name VARCHAR(255), contact_phone_number VARCHAR(255), schedule_status INTEGER,schedule_call_date INTEGER,schedule_date INTEGER,schedule_alarm_code VARCHAR(255),schedule_type INTEGER,contact_image BLOB,hangup_time INTEGER,ask_before INTEGER,ring_before INTEGER,repeat INTEGER,repeat_data VARCHAR(255),repeat_time_type INTEGER,ask_before_detail VARCHAR(255),contact_id VARCHAR(32),max_repeat_count INTEGER,original_max_repeat_count INTEGER,sim_card_choice VARCHAR(10),speaker_on INTEGER  ); ");
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        Log.i("SQLManager :::::::::::", "Table has been created   CREATE TABLE schedules ( schedule_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_name VARCHAR(255), contact_phone_number VARCHAR(255), schedule_status INTEGER,schedule_call_date INTEGER,schedule_date INTEGER,schedule_alarm_code VARCHAR(255),schedule_type INTEGER,contact_image BLOB,hangup_time INTEGER,ask_before INTEGER,ring_before INTEGER,repeat INTEGER,repeat_data VARCHAR(255),repeat_time_type INTEGER,ask_before_detail VARCHAR(255),contact_id VARCHAR(32),max_repeat_count INTEGER,original_max_repeat_count INTEGER,sim_card_choice VARCHAR(10),speaker_on INTEGER  ); ");
    }

    /**
     * An empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so opening a
     * file stamped with a higher version succeeds and leaves its schema as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Empty, so a file at version 1 is only restamped as 2 with its table untouched; columns added
     * later come only from addMissingColumns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Columns that addMissingColumns tries to add to a table created before they existed.
     */
    private static final String [] extraColumns = {
        "speaker_on"
    };


    /**
     * Returns every alarm code from every row, splitting each stored value on ';'. Rows "a1;a2"
     * and "b1" give [a1, a2, b1], and duplicates across rows are kept. The transaction is never
     * marked successful, which for this read-only query means it ends by rollback with nothing to
     * undo.
     */
    public List<String> getAllAlarmCodes() {
        List<String> alarmCodeList = new LinkedList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT schedule_alarm_code FROM schedules";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final String alarmCodes = cursor.getString(0);
                final String[] subAlarmCodes = alarmCodes.split(";");
                alarmCodeList.addAll(Arrays.asList(subAlarmCodes));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.endTransaction();
        db.close();
        return alarmCodeList;
    }

    /**
     * Returns the rows whose status equals the given code, newest schedule_call_date first, or an
     * empty list when none match.
     */
    public List<ScheduleModel> getSchedulesByStatus(ScheduleStatus status) {

        List<ScheduleModel> scheduleList = new LinkedList<ScheduleModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM schedules WHERE schedule_status=" + status.getCode() +
                " ORDER BY schedule_call_date DESC";

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ScheduleModel scheduleModel;

        if (cursor != null && cursor.moveToFirst()) {
            do {
                scheduleModel = new ScheduleModel();
                // schedule_id is read as text and parsed back to int. Indices 0 to 20 follow the
                // CREATE TABLE column order, so adding or reordering a column there shifts every
                // index below.
                scheduleModel.setScheduleId(Integer.parseInt(cursor.getString(0)));
                scheduleModel.setContactName(cursor.getString(1));
                scheduleModel.setContactPhoneNumber(cursor.getString(2));
                scheduleModel.setScheduleStatus(cursor.getInt(3));
                scheduleModel.setScheduleCallDate(cursor.getLong(4));
                scheduleModel.setScheduleDate(cursor.getLong(5));
                scheduleModel.setScheduleAlarmCode(cursor.getString(6));
                scheduleModel.setScheduleType(cursor.getInt(7));
                scheduleModel.setContactImage(cursor.getBlob(8));
                scheduleModel.setHangupTime(cursor.getLong(9));
                scheduleModel.setAskBeforeCall(cursor.getInt(10));
                scheduleModel.setRingBeforeCall(cursor.getInt(11));

                scheduleModel.setRepeat(cursor.getInt(12));
                scheduleModel.setRepeatData(cursor.getString(13));
                scheduleModel.setRepeatTimeType(cursor.getInt(14));
                // Column and field names differ from here on: ask_before_detail feeds scheduleKey,
                // contact_id the lookup key, max_repeat_count repeatLimit,
                // original_max_repeat_count repeatCount and sim_card_choice the note;
                // insertSchedule writes them back the same way.
                scheduleModel.setScheduleKey(cursor.getString(15));
                // Columns 16 to 20 are each read in their own try block. A failed read of one, for
                // instance an index beyond the table's columns, is logged and leaves only that
                // setter uncalled, while the row is still added.
                try {
                    scheduleModel.setContactLookupKey(cursor.getString(16));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatLimit(cursor.getInt(17));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatCount(cursor.getInt(18));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setNote(cursor.getString(19));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setSpeakerOn(cursor.getInt(20));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }

                scheduleList.add(scheduleModel);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.endTransaction();
        db.close();
        return scheduleList;
    }

    /**
     * Adds each column in extraColumns with ALTER TABLE. An error for one column, such as the
     * duplicate-column failure when it already exists, is logged and the loop moves on, so the
     * transaction still commits. The passed database is closed at the end, so the caller must not
     * use it afterwards.
     */
    public void addMissingColumns(SQLiteDatabase db) {
        db.beginTransaction();

        for (String column : extraColumns) {
            String query = "ALTER TABLE schedules ADD COLUMN " + column + " '0'";
            try {
                db.execSQL(query);
            } catch (Exception e) {
                Log.i("SQLite:alterTFNC", e.getMessage());
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * Writes every model field into a new row. schedule_id is left out so AUTOINCREMENT assigns
     * it, and getLastScheduleId can read it back. Returns false only when an exception is thrown;
     * the finally block ends the transaction and closes the database on both paths.
     */
    public boolean insertSchedule(ScheduleModel scheduleModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        db.beginTransaction();
        values.put("contact_name", scheduleModel.getContactName());
        values.put("contact_phone_number", scheduleModel.getContactPhoneNumber());
        values.put("schedule_status", scheduleModel.getScheduleStatus());
        values.put("schedule_call_date", scheduleModel.getScheduleCallDate());
        values.put("schedule_date", scheduleModel.getScheduleDate());
        values.put("schedule_alarm_code", scheduleModel.getScheduleAlarmCode());
        values.put("schedule_type", scheduleModel.getScheduleType());
        values.put("contact_image", scheduleModel.getContactImage());
        values.put("hangup_time", scheduleModel.getHangupTime());
        values.put("ask_before", scheduleModel.getAskBeforeCall());
        values.put("ring_before", scheduleModel.getRingBeforeCall());

        values.put("repeat", scheduleModel.getRepeat());
        values.put("repeat_data", scheduleModel.getRepeatData());
        values.put("repeat_time_type", scheduleModel.getRepeatTimeType());
        // Same column-to-field pairing the readers use, so a write followed by a read puts each
        // value back into the field it came from.
        values.put("ask_before_detail", scheduleModel.getScheduleKey());
        values.put("contact_id", scheduleModel.getContactLookupKey());
        values.put("max_repeat_count", scheduleModel.getRepeatLimit());
        values.put("original_max_repeat_count", scheduleModel.getRepeatCount());

        values.put("sim_card_choice", scheduleModel.getNote());
        values.put("speaker_on", scheduleModel.getSpeakerOn());

        try {
            db.insert("schedules", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLiteManager", "", e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;

    }

    /**
     * Sets schedule_status for the row whose id is concatenated into the WHERE clause. Returns
     * true whenever no exception occurs, including when no row has that id.
     */
    public boolean updateStatusById(Integer scheduleId, Integer status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("schedule_status", status);
            db.update("schedules", values, "schedule_id = " + scheduleId, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLiteManager", "", e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    /**
     * Reads max_repeat_count, lowers it by one and writes it back in one transaction, so the read
     * and the update commit together. A stored 3 becomes 2 and 2 is returned. There is no floor,
     * so 0 becomes -1. Returns null when no row has that id.
     */
    public Integer decrementRepeatCount(Integer scheduleID) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The id is quoted here but not in the update. SQLite applies the column's INTEGER
        // affinity to the text '5', so both statements match the row with id 5.
        String selectQuery = "SELECT  max_repeat_count FROM schedules WHERE schedule_id = '" + scheduleID + "'";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int maxRepeatCount;
        if (cursor != null && cursor.moveToFirst()) {
            maxRepeatCount = cursor.getInt(0);
            cursor.close();
            maxRepeatCount--;
            ContentValues values = new ContentValues();
            values.put("max_repeat_count", maxRepeatCount);
            db.update("schedules", values, "schedule_id = " + scheduleID, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            return maxRepeatCount;
        } else {
            cursor.close();
            db.endTransaction();
            db.close();
            return null;
        }


    }

    /**
     * Deletes rows whose whole alarm code equals the argument, so a row storing "a1;a2" is not
     * removed by "a1" even though containsAlarmCode("a1") reports it. Returns true if no exception
     * occurs, even when nothing matched.
     */
    public boolean deleteByAlarmCode(final String alarmCode) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("schedules", "schedule_alarm_code = ?", new String[]{alarmCode});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLiteManager", "", e);
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    /**
     * Sets the status of every row whose alarm code equals the argument exactly, through bound
     * parameters. String.valueOf turns a null code into the text "null".
     */
    public boolean updateStatusByAlarmCode(String alarmCode, Integer status) {

        String updateQuery = "UPDATE schedules SET schedule_status = ? WHERE schedule_alarm_code = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateStatus = new ContentValues();
        updateStatus.put("schedule_status", status);

        db.beginTransaction();

        try {
            db.execSQL(updateQuery, new Object[]{status, String.valueOf(alarmCode)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.i("SQLite:updateSSBSAC", e.getMessage());
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }


    /**
     * Returns the row with that id, or null if there is none. The loop overwrites scheduleModel on
     * each row, but the primary key allows at most one. Columns map as in getSchedulesByStatus.
     */
    public ScheduleModel getScheduleById(Integer id) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM schedules WHERE schedule_id = " + id;
        ScheduleModel scheduleModel = null;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                scheduleModel = new ScheduleModel();
                scheduleModel.setScheduleId(Integer.parseInt(cursor.getString(0)));
                scheduleModel.setContactName(cursor.getString(1));
                scheduleModel.setContactPhoneNumber(cursor.getString(2));
                scheduleModel.setScheduleStatus(cursor.getInt(3));
                scheduleModel.setScheduleCallDate(cursor.getLong(4));
                scheduleModel.setScheduleDate(cursor.getLong(5));
                scheduleModel.setScheduleAlarmCode(cursor.getString(6));
                scheduleModel.setScheduleType(cursor.getInt(7));
                scheduleModel.setContactImage(cursor.getBlob(8));
                scheduleModel.setHangupTime(cursor.getLong(9));
                scheduleModel.setAskBeforeCall(cursor.getInt(10));
                scheduleModel.setRingBeforeCall(cursor.getInt(11));
                scheduleModel.setRepeat(cursor.getInt(12));
                scheduleModel.setRepeatData(cursor.getString(13));
                scheduleModel.setRepeatTimeType(cursor.getInt(14));
                scheduleModel.setScheduleKey(cursor.getString(15));
                try {
                    scheduleModel.setContactLookupKey(cursor.getString(16));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatLimit(cursor.getInt(17));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatCount(cursor.getInt(18));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setNote(cursor.getString(19));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setSpeakerOn(cursor.getInt(20));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.endTransaction();
        db.close();
        return scheduleModel;
    }

    /**
     * Matches the whole stored alarm code, with a null argument turned into the text "null". If
     * several rows share the code, the loop keeps the last one the cursor returns, and with no
     * ORDER BY that order is not fixed. Returns null when none match.
     */
    public ScheduleModel getScheduleByAlarmCode(String alarmCode) {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM schedules WHERE schedule_alarm_code = ?";
        ScheduleModel scheduleModel = null;

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(alarmCode)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                scheduleModel = new ScheduleModel();
                scheduleModel.setScheduleId(Integer.parseInt(cursor.getString(0)));
                scheduleModel.setContactName(cursor.getString(1));
                scheduleModel.setContactPhoneNumber(cursor.getString(2));
                scheduleModel.setScheduleStatus(cursor.getInt(3));
                scheduleModel.setScheduleCallDate(cursor.getLong(4));
                scheduleModel.setScheduleDate(cursor.getLong(5));
                scheduleModel.setScheduleAlarmCode(cursor.getString(6));
                scheduleModel.setScheduleType(cursor.getInt(7));
                scheduleModel.setContactImage(cursor.getBlob(8));
                scheduleModel.setHangupTime(cursor.getLong(9));
                scheduleModel.setAskBeforeCall(cursor.getInt(10));
                scheduleModel.setRingBeforeCall(cursor.getInt(11));
                scheduleModel.setRepeat(cursor.getInt(12));
                scheduleModel.setRepeatData(cursor.getString(13));
                scheduleModel.setRepeatTimeType(cursor.getInt(14));
                scheduleModel.setScheduleKey(cursor.getString(15));
                try {
                    scheduleModel.setContactLookupKey(cursor.getString(16));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatLimit(cursor.getInt(17));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatCount(cursor.getInt(18));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setNote(cursor.getString(19));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setSpeakerOn(cursor.getInt(20));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.endTransaction();
        db.close();
        return scheduleModel;
    }

    /**
     * Returns the highest schedule_id still present, or 0 for an empty table, where MAX yields a
     * single NULL that getInt reads as 0. This is not the next id: with ids 1 to 5 and row 5
     * deleted it returns 4, while AUTOINCREMENT gives the next insert 6.
     */
    public Integer getLastScheduleId() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String sql = "SELECT MAX(schedule_id) FROM schedules";
        Cursor cursor = db.rawQuery(sql, null);
        int id = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.i("", "Last Schedule Id : " + id);

        db.endTransaction();
        db.close();
        return id;
    }

    /**
     * Returns every row, newest schedule_call_date first, mapped column by column as in
     * getSchedulesByStatus.
     */
    public List<ScheduleModel> getAllSchedules() {

        List<ScheduleModel> scheduleList = new LinkedList<ScheduleModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM schedules ORDER BY schedule_call_date DESC";

        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ScheduleModel scheduleModel;

        if (cursor != null && cursor.moveToFirst()) {
            do {
                scheduleModel = new ScheduleModel();
                scheduleModel.setScheduleId(Integer.parseInt(cursor.getString(0)));
                scheduleModel.setContactName(cursor.getString(1));
                scheduleModel.setContactPhoneNumber(cursor.getString(2));
                scheduleModel.setScheduleStatus(cursor.getInt(3));
                scheduleModel.setScheduleCallDate(cursor.getLong(4));
                scheduleModel.setScheduleDate(cursor.getLong(5));
                scheduleModel.setScheduleAlarmCode(cursor.getString(6));
                scheduleModel.setScheduleType(cursor.getInt(7));
                scheduleModel.setContactImage(cursor.getBlob(8));
                scheduleModel.setHangupTime(cursor.getLong(9));
                scheduleModel.setAskBeforeCall(cursor.getInt(10));
                scheduleModel.setRingBeforeCall(cursor.getInt(11));
                scheduleModel.setRepeat(cursor.getInt(12));
                scheduleModel.setRepeatData(cursor.getString(13));
                scheduleModel.setRepeatTimeType(cursor.getInt(14));
                scheduleModel.setScheduleKey(cursor.getString(15));
                try {
                    scheduleModel.setContactLookupKey(cursor.getString(16));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }

                try {
                    scheduleModel.setRepeatLimit(cursor.getInt(17));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setRepeatCount(cursor.getInt(18));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setNote(cursor.getString(19));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }
                try {
                    scheduleModel.setSpeakerOn(cursor.getInt(20));
                } catch (Exception e) {
                    Log.e("SQLiteManager", "", e);
                }

                scheduleList.add(scheduleModel);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.endTransaction();
        db.close();
        return scheduleList;
    }

    /**
     * Loads and splits all alarm codes on each call, then does a linear search. It therefore finds
     * a code stored as part of a ';'-joined value, such as "a2" inside "a1;a2".
     */
    public boolean containsAlarmCode(final String alarmCode) {
        final List<String> allAlarmCodes = this.getAllAlarmCodes();
        return allAlarmCodes.contains(alarmCode);
    }
}
