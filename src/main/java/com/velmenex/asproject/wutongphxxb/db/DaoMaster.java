/*
 * Defines the greenDAO schema of the area database at version 1: it creates and drops the single
 * Area table, registers AreaDao, and hands out DaoSessions that share the master's database and
 * DAO configuration. OpenHelper creates the table when a database file has no schema yet.
 * DevOpenHelper also drops and recreates the table on an upgrade. DaoManager subclasses OpenHelper
 * with empty upgrade and downgrade hooks, so on that path existing rows are kept.
 */
package com.velmenex.asproject.wutongphxxb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: knows the one DAO of the area database (AreaDao).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; a file that stores a lower version
     * makes the helper in use run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, as onCreate passes it, running this on a file that already holds
        // the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing numbers are the column positions 0 to 12; Id and division are NOT NULL
        // integers, and every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"" + AreaDao.TABLENAME + "\" (" + //
                "\"Id\" INTEGER NOT NULL ," + // 0: id
                "\"sheng\" TEXT," + // 1: sheng
                "\"shi\" TEXT," + // 2: shi
                "\"xian\" TEXT," + // 3: xian
                "\"town\" TEXT," + // 4: town
                "\"lat\" TEXT," + // 5: lat
                "\"lng\" TEXT," + // 6: lng
                "\"areaid\" TEXT," + // 7: areaId
                "\"propy\" TEXT," + // 8: propy
                "\"citypy\" TEXT," + // 9: citypy
                "\"areapy\" TEXT," + // 10: areapy
                "\"townpy\" TEXT," + // 11: townpy
                "\"division\" INTEGER NOT NULL );"); // 12: division
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false the statement fails on a file that has no area table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + AreaDao.TABLENAME + "\"");
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // An older schema version found in this file loses all its area rows, because
        // DevOpenHelper drops and recreates the table on upgrade.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass builds the AreaDao entry of daoConfigMap, which DaoSession's constructor
     * clones for every session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AreaDao.class);
    }

    /**
     * Session identity scope: within one session, loading the same row twice gives the same Area
     * object until DaoSession.clear is called.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a file without a stored schema version, so a shipped database that
            // already has its version skips table creation.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, true);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The table must be dropped before onCreate, because onCreate only creates tables that
            // do not yet exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
