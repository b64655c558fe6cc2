/*
 * greenDAO DAO for the SETTING table. Column handling comes from KeyValueDao; this class only
 * fixes the table name and exposes the inherited KEY and VALUE properties under greenDAO's
 * Properties naming.
 */
package com.drabefen.fastmeetingcloud;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "SETTING" (values under keys).
 */
public class SettingDao extends KeyValueDao {

    public static final String TABLENAME = "SETTING";

    /**
     * The columns, as greenDAO reads them from this class.
     */
    public static class Properties {
        public static final Property Key = KEY;
        public static final Property Value = VALUE;
    }

    public SettingDao(DaoConfig config) {
        super(config);
    }

    public SettingDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Passes TABLENAME so the shared schema code works on SETTING; with ifNotExists, an
        // existing table is left alone.
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
