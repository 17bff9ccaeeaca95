/*
 * Maps ScheduleHistory objects to rows of the SQLite table schedule_history through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads. Column order 0 to 7 is
 * shared by Properties, createTable, the bind positions 1 to 8 and the cursor offsets, so adding
 * or moving a column means changing all of them together. Writes go through bindValues and reads
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies SQLite's row id
 * back into the entity.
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
 * DAO for table "schedule_history".
 */
public class ScheduleHistoryDao extends AbstractDao<ScheduleHistory, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL strings, so renaming the table
     * means editing them as well.
     */
    public static final String TABLENAME = "schedule_history";

    /**
     * Properties of entity ScheduleHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key. Its column is INTEGER PRIMARY KEY, which
         * makes it SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property CreationTime = new Property(1, Long.class, "creationTime", false, "creation_time");
        public final static Property ScheduleId = new Property(2, Long.class, "scheduleId", false, "schedule_id");
        public final static Property ContactNumber = new Property(3, String.class, "contactNumber", false, "contact_number");
        public final static Property ContactName = new Property(4, String.class, "contactName", false, "contact_name");
        public final static Property ScheduleTime = new Property(5, Long.class, "scheduleTime", false, "schedule_time");
        /**
         * Declared Integer, so it is read with getInt and bound with bindLong, which widens the
         * value.
         */
        public final static Property ScheduleHistoryType = new Property(6, Integer.class, "scheduleHistoryType", false, "schedule_history_type");
        public final static Property ScheduleNote = new Property(7, String.class, "scheduleNote", false, "schedule_note");
    }


    public ScheduleHistoryDao(DaoConfig config) {
        super(config);
    }

    public ScheduleHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because binding and reading work
        // by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"schedule_history\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"creation_time\" INTEGER," + // 1: creationTime
                "\"schedule_id\" INTEGER," + // 2: scheduleId
                "\"contact_number\" TEXT," + // 3: contactNumber
                "\"contact_name\" TEXT," + // 4: contactName
                "\"schedule_time\" INTEGER," + // 5: scheduleTime
                "\"schedule_history_type\" INTEGER," + // 6: scheduleHistoryType
                "\"schedule_note\" TEXT);"); // 7: scheduleNote
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an error from the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"schedule_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleHistory entity) {
        // Clearing is required because a null field skips its bind, and an unbound parameter is
        // NULL. Without it, a value left over from the previous entity bound to this statement
        // would be written again.
        stmt.clearBindings();
 
        // SQL parameters are 1-based, so each position is its ordinal plus one: id at 0 binds to
        // 1, and scheduleNote at 7 binds to 8.
        Long id = entity.getId();
        if (id != null) {
            // When id is null the column stays NULL, and on insert SQLite picks a new rowid for
            // it.
            stmt.bindLong(1, id);
        }
 
        Long creationTime = entity.getCreationTime();
        if (creationTime != null) {
            stmt.bindLong(2, creationTime);
        }
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(3, scheduleId);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(4, contactNumber);
        }
 
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(5, contactName);
        }
 
        Long scheduleTime = entity.getScheduleTime();
        if (scheduleTime != null) {
            stmt.bindLong(6, scheduleTime);
        }
 
        Integer scheduleHistoryType = entity.getScheduleHistoryType();
        if (scheduleHistoryType != null) {
            stmt.bindLong(7, scheduleHistoryType);
        }
 
        String scheduleNote = entity.getScheduleNote();
        if (scheduleNote != null) {
            stmt.bindString(8, scheduleNote);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleHistory entity) {
        // Mirrors the DatabaseStatement overload above for Android's SQLiteStatement. The two must
        // stay identical, or rows would be written differently depending on which statement type
        // is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long creationTime = entity.getCreationTime();
        if (creationTime != null) {
            stmt.bindLong(2, creationTime);
        }
 
        Long scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindLong(3, scheduleId);
        }
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(4, contactNumber);
        }
 
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(5, contactName);
        }
 
        Long scheduleTime = entity.getScheduleTime();
        if (scheduleTime != null) {
            stmt.bindLong(6, scheduleTime);
        }
 
        Integer scheduleHistoryType = entity.getScheduleHistoryType();
        if (scheduleHistoryType != null) {
            stmt.bindLong(7, scheduleHistoryType);
        }
 
        String scheduleNote = entity.getScheduleNote();
        if (scheduleNote != null) {
            stmt.bindString(8, scheduleNote);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing ScheduleHistory instances can be written
        // back into through their setters, as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 0 the key is
        // column 0, and with offset 8 it is column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public ScheduleHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because Android's getLong, getInt and
        // getString don't reliably turn SQL NULL into Java null.
        ScheduleHistory entity = new ScheduleHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // creationTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // scheduleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contactName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // scheduleTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // scheduleHistoryType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // scheduleNote
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleHistory entity, int offset) {
        // Every field is overwritten, including with null, so no value from the entity's earlier
        // state survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreationTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setScheduleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContactNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScheduleTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setScheduleHistoryType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScheduleNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleHistory entity, long rowId) {
        // Because id is INTEGER PRIMARY KEY, the rowid returned by the insert is the id value
        // stored in the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleHistory entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScheduleHistory entity) {
        // Has no null check, so the entity must be non-null. Returns false when the id was never
        // set and no insert has assigned one.
        return entity.getId() != null;
    }

}
