/*
 * Implements the quick-message DAO on Room. Three statement adapters, built once in the
 * constructor, hold the SQL for insert, delete and update and bind an entity's fields to it, and
 * each write method runs its adapter inside one transaction. Reads map each cursor row of
 * quick_message into a new entity. Every method first asserts that it is not inside a suspending
 * transaction. A write commits only when setTransactionSuccessful is reached, so an exception
 * leaves the table unchanged. Column indexes are looked up by name, so the table's column order
 * does not matter.
 */
package com.drabefen.fastmeetingcloud;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravodex.core.database.dao.QuickMessageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of QuickMessageDao on the quick_message table.
 */
public final class QuickMessageDaoImpl implements QuickMessageDao {
    /**
     * The database that every statement and transaction runs against, held for the DAO's whole
     * life.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<QuickMessageEntity> __insertionAdapterOfQuickMessageEntity;

    private final EntityDeletionOrUpdateAdapter<QuickMessageEntity> __deletionAdapterOfQuickMessageEntity;

    private final EntityDeletionOrUpdateAdapter<QuickMessageEntity> __updateAdapterOfQuickMessageEntity;

    public QuickMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE: inserting an id that already exists replaces that row instead of
        // failing, so insert also works as an upsert keyed by id.
        this.__insertionAdapterOfQuickMessageEntity = new EntityInsertionAdapter<QuickMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `quick_message` (`id`,`message`,`modify_time`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, QuickMessageEntity entity) {
                // Bind indexes start at 1 and follow the column order in the SQL: id, message,
                // modify_time.
                stmt.bindLong(1, entity.getId());
                stmt.bindString(2, entity.getMessage());
                stmt.bindLong(3, entity.getModifyTime());
            }
        };
        // Deletes by primary key only; the message and time of the passed entity are not used.
        this.__deletionAdapterOfQuickMessageEntity = new EntityDeletionOrUpdateAdapter<QuickMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `quick_message` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, QuickMessageEntity entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
        // UPDATE OR ABORT: a constraint conflict aborts the statement, and a row whose id is not
        // in the table is simply not updated and not counted.
        this.__updateAdapterOfQuickMessageEntity = new EntityDeletionOrUpdateAdapter<QuickMessageEntity>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `quick_message` SET `id` = ?,`message` = ?,`modify_time` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, QuickMessageEntity entity) {
                stmt.bindLong(1, entity.getId());
                stmt.bindString(2, entity.getMessage());
                stmt.bindLong(3, entity.getModifyTime());
                // The fourth parameter fills the WHERE clause, so the row is found by the entity's
                // id; setting id to that same value leaves the key as it was.
                stmt.bindLong(4, entity.getId());
            }
        };
    }

    @Override
    public List<QuickMessageEntity> loadAll() {
        // The query has no arguments, so it is acquired with 0 bind slots; release in the finally
        // block hands it back to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quick_message", 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if a column is missing, so a table without these names fails here instead of
            // reading wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final List<QuickMessageEntity> _result = new ArrayList<QuickMessageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new QuickMessageEntity(_cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfMessage), _cursor.getLong(_cursorIndexOfModifyTime)));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(QuickMessageEntity... quickMessage) {
        __db.assertNotSuspendingTransaction();
        // handleMultiple returns how many rows were deleted, which is fewer than the entities
        // given when some ids are not in the table.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfQuickMessageEntity.handleMultiple(quickMessage);
            // Reached only when every statement succeeded; without it, endTransaction rolls the
            // whole batch back.
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(QuickMessageEntity... quickMessage) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfQuickMessageEntity.handleMultiple(quickMessage);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(QuickMessageEntity... quickMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per entity, in the order given, and all the rows commit together
            // or none do.
            final List<Long> _result = __insertionAdapterOfQuickMessageEntity.insertAndReturnIdsList(quickMessage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<? extends QuickMessageEntity> quickMessages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same as insert, but takes a list, so callers holding a collection need no array.
            final List<Long> _result = __insertionAdapterOfQuickMessageEntity.insertAndReturnIdsList(quickMessages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        // The IN list gets one placeholder per id; for example, three ids give "id in (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM quick_message WHERE id in (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // The statement is compiled before the transaction starts and bound in the order of the
        // ids.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            // bindLong unboxes each Long, so every id in the list must be non-null or this line
            // throws.
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No type converters are needed, since every column is a plain long or text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
