/*
 * Names the table MESSAGE and passes that name to KeyValueDao's shared create and drop helpers, so
 * its columns are the ones KeyValueDao defines. The two constructors are the ones greenDAO uses to
 * build a DAO from its config, with or without a session.
 */
package com.drabefen.fastmeetingcloud;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "MESSAGE" (values under keys).
 */
public class MessageDao extends KeyValueDao {

    public static final String TABLENAME = "MESSAGE";

    /**
     * The columns, as greenDAO reads them from this class.
     */
    public static class Properties {
        /**
         * KEY and VALUE are the columns inherited from KeyValueDao.
         */
        public static final Property Key = KEY;
        public static final Property Value = VALUE;
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is.
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
