/*
 * Sets up the greenDAO database for two tables, schedules and schedule history, at schema version
 * 10. The constructor registers both DAO classes into daoConfigMap, which each newSession passes
 * to a DaoSession that clones it. OpenHelper creates the tables when the database is new.
 * DevOpenHelper handles a version upgrade by dropping both tables and recreating them, so upgrades
 * through it discard all stored rows. newDevSession chains these steps: it opens a writable
 * database, wraps it in a DaoMaster and returns a session.
 */
package allelia.covayurt.com.allelia.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes an existing database older than it go through onUpgrade the next
     * time it is opened.
     */
    public static final int SCHEMA_VERSION = 10;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creation fails if either table already exists.
        ScheduleDao.createTable(db, ifNotExists);
        ScheduleHistoryDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ScheduleDao.dropTable(db, ifExists);
        ScheduleHistoryDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper and opens a new writable database; the returned session uses
     * the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database database = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(database).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScheduleDao.class);
        registerDaoClass(ScheduleHistoryDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because SQLiteOpenHelper calls onCreate only when the database is first
            // created.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a missing table does not fail the drop, then onCreate
            // recreates both tables empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
