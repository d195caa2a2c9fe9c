/*
 * Concrete MultiTaskDatabase built around the single multi_task_entity table. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates that table at schema version 1, records the
 * identity hash and checks the on-disk columns. The delegate also passes create, open and
 * destructive-migration events to registered callbacks. The invalidation tracker watches
 * multi_task_entity, clearAllTables empties it, and the DAO is built lazily from this instance.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import multitask.db.MultiTaskDao
import multitask.db.MultiTaskDaoImpl
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("ClassName", "RedundantSuppression", "LocalVariableName")
class MultiTaskDatabase_Impl : MultiTaskDatabase() {
  /**
   * Created on the first multiTaskDao() call and reused afterwards; Kotlin's default lazy mode
   * synchronizes that first creation across threads.
   */
  private val _multiTaskDao: Lazy<MultiTaskDao> = lazy {
    MultiTaskDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) sets schema version 1. The two strings after the delegate are the identity hash
    // and legacy hash, which RoomOpenHelper checks against room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // taskId is the TEXT primary key, and mediaMsg is the only column allowed to hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `multi_task_entity` (`addTime` INTEGER NOT NULL, `mediaMsg` TEXT, `state` INTEGER NOT NULL, `requestParamsJson` TEXT NOT NULL, `type` INTEGER NOT NULL, `taskId` TEXT NOT NULL, `taskCache` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`taskId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same identity hash given to RoomOpenHelper under the fixed row id 42, so
        // later opens can detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3d2e7a58872647749b77d3f68691772')")
      }

      // Runs on destructive migration: it drops the table, then notifies each registered callback
      // through onDestructiveMigration.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `multi_task_entity`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks see the opened database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo from the entity's eight columns and compares it with what
      // TableInfo.read finds in the file. For example, an existing table whose mediaMsg column is
      // NOT NULL compares unequal, and the result carries both descriptions, so opening fails with
      // a readable message.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsMultiTaskEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsMultiTaskEntity.put("addTime", TableInfo.Column("addTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("mediaMsg", TableInfo.Column("mediaMsg", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("requestParamsJson", TableInfo.Column("requestParamsJson",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Primary key position 1 marks taskId as the first and only key column; every other column
        // uses 0.
        _columnsMultiTaskEntity.put("taskId", TableInfo.Column("taskId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("taskCache", TableInfo.Column("taskCache", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMultiTaskEntity.put("extra", TableInfo.Column("extra", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMultiTaskEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesMultiTaskEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMultiTaskEntity: TableInfo = TableInfo("multi_task_entity", _columnsMultiTaskEntity,
            _foreignKeysMultiTaskEntity, _indicesMultiTaskEntity)
        val _existingMultiTaskEntity: TableInfo = TableInfo.read(db, "multi_task_entity")
        if (!_infoMultiTaskEntity.equals(_existingMultiTaskEntity)) {
          return RoomOpenHelper.ValidationResult(false, "multi_task_entity(com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity).\n"
                  + " Expected:\n" + _infoMultiTaskEntity + "\n"
                  + " Found:\n" + _existingMultiTaskEntity)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "d3d2e7a58872647749b77d3f68691772", "1dd3e0a5837271a2170dd064de91ddf0")
    // The helper opens the file named in config, where a null name gives an in-memory database,
    // through the factory that config carries.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * There are no shadow tables or views, so change notifications come only from writes to
   * multi_task_entity.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "multi_task_entity")

  public override fun clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `multi_task_entity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The WAL checkpoint copies pending pages into the main file before VACUUM. VACUUM is
      // skipped while a transaction is still open because SQLite refuses it inside one, for
      // example when this call is nested in an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // MultiTaskDao needs no type converters, which is recorded as an empty list.
    _typeConvertersMap.put(MultiTaskDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations are registered, so any schema version after 1
   * relies on migrations supplied elsewhere in the configuration.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  override fun multiTaskDao(): MultiTaskDao = _multiTaskDao.value
}
