/*
 * Stores task rows in the multi_task_entity table through Room. Three adapters, built once in
 * init, bind a MultiTaskEntity to statement arguments, and getAll turns cursor rows back into
 * entities. mediaMsg, taskCache and extra are stored as JSON text via GsonUtils, while state and
 * type are stored as enum ordinals. Each write runs in its own transaction off the main thread,
 * and reads arrive as a Flow that Room queries again after each change. The insert and update
 * bindings share one column order, so a new column must go into both SQL strings and both bind
 * methods.
 */
package multitask.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.measurement.internal.MultiTaskConverters
import com.nordadex.beautyplusvideo.data.database.DuffleConfigTypeToken
import com.nordadex.beautyplusvideo.data.database.DuffleOptionTypeToken
import com.nordadex.beautyplusvideo.data.database.DuffleSettingsTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.utils.GsonUtils
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import app.multitask.DuffleOptionData
import app.multitask.MediaMessage
import app.multitask.TaskCache

public class MultiTaskDaoImpl(
    private val __db: RoomDatabase
) : MultiTaskDao {
    private val converters: MultiTaskConverters = MultiTaskConverters()

    private val __insertAdapterOfMultiTaskEntity: EntityInsertionAdapter<MultiTaskEntity>

    private val __deleteAdapterOfMultiTaskEntity: EntityDeletionOrUpdateAdapter<MultiTaskEntity>

    private val __updateAdapterOfMultiTaskEntity: EntityDeletionOrUpdateAdapter<MultiTaskEntity>
    init {
        // With OR REPLACE, a row that breaks a uniqueness constraint is deleted and the new one is
        // written. Inserting an entity whose key already exists therefore overwrites it instead of
        // failing.
        this.__insertAdapterOfMultiTaskEntity = object : EntityInsertionAdapter<MultiTaskEntity>(__db) {
            override fun createQuery() = "INSERT OR REPLACE INTO `multi_task_entity` (`addTime`,`mediaMsg`,`state`,`requestParamsJson`,`type`,`taskId`,`taskCache`,`extra`) VALUES (?,?,?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: MultiTaskEntity) {
                // Placeholders are 1-based and follow the column list: addTime 1, mediaMsg 2,
                // state 3, requestParamsJson 4, type 5, taskId 6, taskCache 7, extra 8.
                statement.bindLong(1, entity.addTime)
                // mediaMsg is stored as its JSON text, and a null result binds SQL NULL, which
                // getAll reads back as a null mediaMsg.
                val _tmp = GsonUtils.toJson(entity.mediaMsg)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
                }
                // Only the ordinal is stored, so the third constant is written as 2. Reordering or
                // inserting constants in MultiTaskState changes what existing rows mean, and type
                // follows the same rule against MultiTaskType.
                statement.bindLong(3, entity.state.ordinal.toLong())
                val _tmpRequestParamsJson: String? = entity.requestParamsJson
                if (_tmpRequestParamsJson == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpRequestParamsJson)
                }
                statement.bindLong(5, entity.type.ordinal.toLong())
                val _tmpTaskId: String? = entity.taskId
                if (_tmpTaskId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpTaskId)
                }
                // taskCache and extra are stored as JSON too, but unlike mediaMsg, getAll requires
                // both to come back non-null.
                val _tmp_1 = GsonUtils.toJson(entity.taskCache)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_1)
                }
                val _tmp_2 = GsonUtils.toJson(entity.extra)
                if (_tmp_2 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmp_2)
                }
            }
        }
        this.__deleteAdapterOfMultiTaskEntity = object : EntityDeletionOrUpdateAdapter<MultiTaskEntity>(__db) {
            // Rows are matched only by taskId, and in SQL taskId = NULL is never true, so an
            // entity with a null taskId deletes nothing.
            override fun createQuery() = "DELETE FROM `multi_task_entity` WHERE `taskId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: MultiTaskEntity) {
                val _tmpTaskId: String? = entity.taskId
                if (_tmpTaskId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpTaskId)
                }
            }
        }
        // Binds the same eight SET values as the insert, plus the entity's taskId again as the
        // ninth argument for WHERE. Both values come from one field, so update cannot move a row
        // to a new taskId. An entity with no matching row changes nothing.
        this.__updateAdapterOfMultiTaskEntity = object : EntityDeletionOrUpdateAdapter<MultiTaskEntity>(__db) {
            override fun createQuery() = "UPDATE OR REPLACE `multi_task_entity` SET `addTime` = ?,`mediaMsg` = ?,`state` = ?,`requestParamsJson` = ?,`type` = ?,`taskId` = ?,`taskCache` = ?,`extra` = ? WHERE `taskId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: MultiTaskEntity) {
                statement.bindLong(1, entity.addTime)
                val _tmp = GsonUtils.toJson(entity.mediaMsg)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
                }
                statement.bindLong(3, entity.state.ordinal.toLong())
                val _tmpRequestParamsJson: String? = entity.requestParamsJson
                if (_tmpRequestParamsJson == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpRequestParamsJson)
                }
                statement.bindLong(5, entity.type.ordinal.toLong())
                val _tmpTaskId: String? = entity.taskId
                if (_tmpTaskId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpTaskId)
                }
                val _tmp_1 = GsonUtils.toJson(entity.taskCache)
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_1)
                }
                val _tmp_2 = GsonUtils.toJson(entity.extra)
                if (_tmp_2 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmp_2)
                }
                val _tmpWhereTaskId: String? = entity.taskId
                if (_tmpWhereTaskId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpWhereTaskId)
                }
            }
        }
    }

    override fun getAll(): Flow<List<MultiTaskEntity>> {
        val _sql: String = "select * from multi_task_entity"
        // Zero arguments because the SQL has no placeholders. The pooled statement is held for as
        // long as the Flow lives and is released only in finalize below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Room runs this callable again whenever a write invalidates multi_task_entity, so each
        // insert, update or delete makes collectors receive a fresh full list. The false means the
        // read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("multi_task_entity"), object : Callable<List<MultiTaskEntity>> {
            override fun call(): List<MultiTaskEntity> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column indexes are looked up by name once per run, not once per row. A
                    // missing column makes getColumnIndexOrThrow throw, which fails that emission.
                    val _cursorIndexOfAddTime: Int = getColumnIndexOrThrow(_cursor, "addTime")
                    val _cursorIndexOfMediaMsg: Int = getColumnIndexOrThrow(_cursor, "mediaMsg")
                    val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
                    val _cursorIndexOfRequestParamsJson: Int =
                        getColumnIndexOrThrow(_cursor, "requestParamsJson")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfTaskId: Int = getColumnIndexOrThrow(_cursor, "taskId")
                    val _cursorIndexOfTaskCache: Int = getColumnIndexOrThrow(_cursor, "taskCache")
                    val _cursorIndexOfExtra: Int = getColumnIndexOrThrow(_cursor, "extra")
                    // Sized to the row count; an empty table yields an empty list.
                    val _result: MutableList<MultiTaskEntity> = ArrayList<MultiTaskEntity>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: MultiTaskEntity
                        val _tmpAddTime: Long
                        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime)
                        val _tmpMediaMsg_1: MediaMessage?
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfMediaMsg)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMediaMsg)
                        }
                        // A NULL column becomes a null mediaMsg; otherwise the text is parsed with
                        // the type from DuffleConfigTypeToken. mediaMsg is the only JSON field
                        // allowed to end up null.
                        _tmpMediaMsg_1 = if (_tmp == null) {
                            null
                        } else {
                            GsonUtils.fromJsonNoException(_tmp, DuffleConfigTypeToken().type)
                        }
                        val _tmpState: MultiTaskState
                        // Maps the stored ordinal back by scanning all constants. A value with no
                        // matching ordinal, such as 7 when only 3 states exist, makes first throw
                        // NoSuchElementException.
                        _tmpState =
                            MultiTaskState.values().first { it -> it.ordinal == _cursor.getInt(_cursorIndexOfState) }
                        val _tmpRequestParamsJson: String?
                        if (_cursor.isNull(_cursorIndexOfRequestParamsJson)) {
                            _tmpRequestParamsJson = null
                        } else {
                            _tmpRequestParamsJson = _cursor.getString(_cursorIndexOfRequestParamsJson)
                        }
                        val _tmpType: MultiTaskType
                        _tmpType =
                            MultiTaskType.values().first { it -> it.ordinal == _cursor.getInt(_cursorIndexOfType) }
                        val _tmpTaskId: String?
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId)
                        }
                        val _tmpTaskCache: TaskCache?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfTaskCache)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTaskCache)
                        }
                        _tmpTaskCache = if (_tmp_1 == null) {
                            null
                        } else {
                            // Parsed with the type from DuffleSettingsTypeToken.
                            GsonUtils.fromJsonNoException(_tmp_1, DuffleSettingsTypeToken().type)
                        }
                        val _tmpExtra: DuffleOptionData?
                        val _tmp_2: String?
                        if (_cursor.isNull(_cursorIndexOfExtra)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfExtra)
                        }
                        _tmpExtra = if (_tmp_2 == null) {
                            null
                        } else {
                            // Parsed with the type from DuffleOptionTypeToken.
                            GsonUtils.fromJsonNoException(_tmp_2, DuffleOptionTypeToken().type)
                        }
                        // requestParamsJson, taskId, taskCache and extra are asserted non-null. A
                        // NULL in any of those columns, or a parse that yields null, throws
                        // NullPointerException and fails the whole list for this emission.
                        _item =
                            MultiTaskEntity(_tmpAddTime, _tmpMediaMsg_1, _tmpState, _tmpRequestParamsJson!!,
                                _tmpType, _tmpTaskId!!, _tmpTaskCache!!, _tmpExtra!!
                            )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs in finally so the cursor is closed even when mapping a row throws.
                    _cursor.close()
                }
            }

            // Releases the pooled query once the callable is collected.
            protected fun finalize() {
                // Returns the statement to Room's shared pool; it must not be used after this.
                _statement.release()
            }
        })
    }

    override fun insert(value: MultiTaskEntity): Unit {
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries, so callers must move to a background thread first.
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __insertAdapterOfMultiTaskEntity.insert(value)
            // Reached only if the write did not throw. endTransaction then commits; otherwise it
            // rolls back and the exception reaches the caller.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun update(value: MultiTaskEntity): Unit {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            // handle returns the count of changed rows, which is discarded here, so updating an
            // absent taskId passes silently.
            __updateAdapterOfMultiTaskEntity.handle(value)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun delete(value: MultiTaskEntity): Unit {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            // As with update, the affected-row count is dropped, so deleting an absent taskId is
            // not reported.
            __deleteAdapterOfMultiTaskEntity.handle(value)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
