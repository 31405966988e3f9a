/*
 * Defines the version 4 schema and is the entry point for opening it. The constructor registers
 * four DAO classes, and each DaoSession it creates receives their configurations. The nested
 * OpenHelper creates all four tables when the database file is new. DevOpenHelper handles a
 * version change by dropping and recreating every table, so all stored rows are lost. The usual
 * call order is: build a helper, call getWritableDb, wrap the result in a DaoMaster, then call
 * newSession.
 */
package cc.bradetix.mengxiaozhuapp.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the master and OpenHelper. Raising it makes the platform call onUpgrade on
     * database files that still carry the old number, and in DevOpenHelper that empties every
     * table.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE statements. NewPlanDao and PlanDao also create a unique
        // index, which gets the same IF NOT EXISTS choice as its table.
        NewPlanDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        SystemMessagePushDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Only the tables are dropped explicitly; SQLite removes each unique index along with its
        // table.
        NewPlanDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        SystemMessagePushDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, so onCreate or onUpgrade runs here, before the
        // session exists.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and continues in the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks up these four
        // entries, so leaving a DAO out here makes session construction throw.
        registerDaoClass(NewPlanDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(SystemMessagePushDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session. Call newSession(type) to choose another type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is first created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * The class is declared abstract, so it is only ever used through a subclass such as
         * DevOpenHelper.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so CREATE TABLE fails if a table already exists. That holds on a new
            // file, and also after DevOpenHelper has dropped everything.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the upgrade continue even when a table is missing. onCreate then
            // rebuilds the current schema with empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
