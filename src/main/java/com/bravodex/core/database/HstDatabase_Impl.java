/*
 * Room database with a single table, quick_message, served through one QuickMessageDao.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and forwards create, open and destructive-migration events to each registered callback, then
 * asks the configured factory for the SQLite helper that drives it. createInvalidationTracker
 * watches the same table so observers learn of writes, and clearAllTables empties it. The DAO is
 * built lazily on first request and shared by all later callers.
 */
package com.bravodex.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravodex.core.database.dao.QuickMessageDao;
import com.drabefen.fastmeetingcloud.QuickMessageDaoImpl;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HstDatabase_Impl extends HstDatabase {
  /**
   * Marked volatile so the unlocked read in quickMessageDao sees a fully published DAO that
   * another thread created under the lock.
   */
  private volatile QuickMessageDao _quickMessageDao;

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No AutoMigration Used
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters QuickMessageDaoImpl declares as required, so Room can match them
    // against the converters supplied when the database was built.
    _typeConvertersMap.put(QuickMessageDao.class, QuickMessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; the two strings after the delegate are the identity hashes that
    // RoomOpenHelper checks against room_master_table when an existing file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must stay in step with the TableInfo built in onValidateSchema, or every
        // open of an existing database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quick_message` (`id` INTEGER NOT NULL, `message` TEXT NOT NULL, `modify_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'4a479531d50fe350506d4d9bd0286a2e\')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `quick_message`");
        // mCallbacks may be null when no callbacks were added, hence the same guard here and in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so any
        // database work they start finds this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrating; the only table here is a plain one, so
        // onPostMigrate has nothing to rebuild.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsQuickMessage = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, SQL type, not-null, primary-key position, default value and creation
        // source; only id has position 1, and 0 on the other columns means they are not part of
        // the key.
        _columnsQuickMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuickMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsQuickMessage.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuickMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuickMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuickMessage = new TableInfo("quick_message", _columnsQuickMessage, _foreignKeysQuickMessage, _indicesQuickMessage);
        final TableInfo _existingQuickMessage = TableInfo.read(_db, "quick_message");
        // Any mismatch in columns, foreign keys or indices fails validation, and the message
        // prints the expected and found schemas side by side.
        if (!_infoQuickMessage.equals(_existingQuickMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "quick_message(com.bravodex.core.database.model.QuickMessageEntity).\n"
                  + " Expected:\n" + _infoQuickMessage + "\n"
                  + " Found:\n" + _existingQuickMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    },
    "4a479531d50fe350506d4d9bd0286a2e", "74df9a8ad3e171296331f3b6310821e5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // The configured factory picks the concrete helper; passing _openHelper as its callback routes
    // create, upgrade and open events into the delegate above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Empty shadow-table and view maps mean only direct writes to quick_message invalidate
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quick_message");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed in
    // the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quick_message`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally means a failed DELETE still releases it before the
      // cleanup below runs.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file so that VACUUM can reclaim
      // their space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call ran within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuickMessageDao quickMessageDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock stops two threads that both saw null from each creating an
    // instance.
    if (_quickMessageDao != null) {
      return _quickMessageDao;
    } else {
      synchronized(this) {
        if(_quickMessageDao == null) {
          _quickMessageDao = new QuickMessageDaoImpl(this);
        }
        return _quickMessageDao;
      }
    }
  }
}
