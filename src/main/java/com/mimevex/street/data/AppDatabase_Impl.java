/*
 * Concrete Room implementation of AppDatabase. createOpenHelper sets up an open callback that
 * creates the LatlngPoint table on first open. On every open the callback checks that the table on
 * disk matches the expected columns, and it hands the opened database to Room's invalidation
 * tracker. The DAO is created lazily once and then shared. clearAllTables empties the table and
 * compacts the file. The create statement, the validation map and the identity hash must all
 * describe the same columns, or opening fails validation.
 */
package com.mimevex.street.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mimevex.street.data.dao.LatlngPointDao;
import com.mimevex.street.data.dao.LatlngPointDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so that the unlocked read in latlngPointDao sees a fully built instance.
  private volatile LatlngPointDao _latlngPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1, and the two hash arguments are checked against
    // the identity stored in the database to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id autoincrements, lat and lng are NOT NULL REAL, and username and date may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LatlngPoint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `username` TEXT, `date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row of Room's master table stores the schema identity hash that later opens
        // compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f6675bcd4a5979e4e62707b0dbe036e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration drops the table and then notifies each registered callback of
        // the data loss.
        _db.execSQL("DROP TABLE IF EXISTS `LatlngPoint`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, since the tracker works on this
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema: each column gives its name, type, not-null flag and primary-key
        // position, so _id is position 1 and the others are 0; there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsLatlngPoint = new HashMap<String, TableInfo.Column>(5);
        _columnsLatlngPoint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLatlngPoint.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLatlngPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLatlngPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLatlngPoint = new TableInfo("LatlngPoint", _columnsLatlngPoint, _foreignKeysLatlngPoint, _indicesLatlngPoint);
        final TableInfo _existingLatlngPoint = TableInfo.read(_db, "LatlngPoint");
        // Any difference from the table read from disk fails validation, with both the expected
        // and the found layout in the message, so the database does not open.
        if (! _infoLatlngPoint.equals(_existingLatlngPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LatlngPoint(com.mimevex.street.data.entity.LatlngPoint).\n"
                  + " Expected:\n" + _infoLatlngPoint + "\n"
                  + " Found:\n" + _existingLatlngPoint);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f6675bcd4a5979e4e62707b0dbe036e", "4f6675bcd4a5979e4e62707b0dbe036e");
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LatlngPoint is tracked, with no shadow or view tables, so observers are notified when
    // that table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LatlngPoint");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LatlngPoint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back and VACUUM
      // then shrinks the file; VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters supplied from outside.
    _typeConvertersMap.put(LatlngPointDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared.
    return Arrays.asList();
  }

  @Override
  public LatlngPointDao latlngPointDao() {
    // Double-checked lazy creation: the unlocked read returns the cached DAO, and the re-check
    // under the lock stops two threads from each building one.
    if (_latlngPointDao != null) {
      return _latlngPointDao;
    } else {
      synchronized(this) {
        if(_latlngPointDao == null) {
          _latlngPointDao = new LatlngPointDao_Impl(this);
        }
        return _latlngPointDao;
      }
    }
  }
}
