/*
 * Sets up the greenDAO schema for six entity tables: the constructor registers each DAO class so
 * sessions created from this master share one DAO configuration map, while the static helpers
 * create or drop every table in a fixed order. createSession opens a writable database through
 * DevOpenHelper, wraps it in a master and returns a session-scoped session. The open helpers pass
 * SCHEMA_VERSION to the platform helper, which calls onCreate for a new file and onUpgrade when
 * the stored version is lower.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes an existing database trigger onUpgrade on its next open; with
     * DevOpenHelper that erases all stored rows, so a file at version 9 is dropped and recreated
     * at 10.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A DAO added to the schema must be listed here, in dropAllTables and in the constructor,
        // or its table or config will be missing.
        AccountDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database through a {@link DevOpenHelper}, which drops all tables on upgrade,
     * and returns a new session.
     */
    public static AppDaoSession createSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        // Because DevOpenHelper opens the database here, any version upgrade drops the existing
        // tables instead of migrating them.
        AppDaoMaster daoMaster = new AppDaoMaster(db);
        return daoMaster.newSessionWithSessionScope();
    }

    /** Creates a new session with session identity scope. */
    public AppDaoSession newSessionWithSessionScope() {
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /** Creates a new session with the given identity scope. */
    public AppDaoSession newSessionWithScope(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which both session factories hand to AppDaoSession; a
        // DAO that is not registered has no config in any session.
        registerDaoClass(AccountDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SettingDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newSessionWithSessionScope();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newSessionWithScope(type);
    }

    /** Open helper for this schema version that can create all tables. */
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
            // false is passed because onCreate only runs for a new database, where no table exists
            // yet.
            AppDaoMaster.createAllTables(db, false);
        }
    }

    /** Open helper that drops and recreates all tables on upgrade. */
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
            // Drops with IF EXISTS so a partly built database still upgrades, then rebuilds every
            // table empty through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
