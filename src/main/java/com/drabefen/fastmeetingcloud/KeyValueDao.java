/*
 * Maps StoredValue entities onto a two-column SQLite table for greenDAO. Subclasses pass their
 * table name to createTable and dropTable, and greenDAO calls the read, bind and key hooks here
 * when it loads, inserts and updates rows. The key is the text primary key, so an insert never
 * takes the SQLite row id as the key.
 */
package com.drabefen.fastmeetingcloud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of one of the app's greenDAO tables, each a table of values under unique keys
 * (KEY TEXT PRIMARY KEY, VALUE TEXT). The subclasses name the table.
 */
public abstract class KeyValueDao extends AbstractDao<StoredValue, String> {

    /** The key column, the primary key. */
    public static final Property KEY = new Property(0, String.class, "key", true, "KEY");
    /** The value column. */
    public static final Property VALUE = new Property(1, String.class, "value", false, "VALUE");

    protected KeyValueDao(DaoConfig config) {
        super(config);
    }

    protected KeyValueDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    protected static void createTable(Database db, boolean ifNotExists, String table) {
        // ifNotExists lets table creation run again on an existing database without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (\"KEY\" TEXT PRIMARY KEY NOT NULL, \"VALUE\" TEXT);");
    }

    protected static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected StoredValue readEntity(Cursor cursor, int offset) {
        // KEY is read at offset and VALUE at offset + 1, matching the Property ordinals 0 and 1; a
        // NULL value is read as null.
        return new StoredValue(cursor.getString(offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, StoredValue entity, int offset) {
        // Refreshes only the value; the key of an existing entity is not read again.
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, StoredValue entity) {
        // Bindings are cleared first because a statement can be reused; otherwise a null value
        // would leave the previous entity's value bound in slot 2.
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        if (entity.getValue() != null) {
            stmt.bindString(2, entity.getValue());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoredValue entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        if (entity.getValue() != null) {
            stmt.bindString(2, entity.getValue());
        }
    }

    @Override
    protected String updateKeyAfterInsert(StoredValue entity, long rowId) {
        // The key is the entity's own text key, so the row id that SQLite returns is ignored.
        return entity.getKey();
    }

    @Override
    protected String getKey(StoredValue entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    protected boolean hasKey(StoredValue entity) {
        return entity.getKey() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
