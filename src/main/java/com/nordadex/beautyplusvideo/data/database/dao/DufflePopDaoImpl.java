/*
 * Room data access for the duffle_popup table. Writes go through the two inner adapters, whose
 * bind methods turn each DufflePopEntity into positional values, and each write runs in its own
 * transaction that commits only if every row succeeds. Bulk deletion reuses one shared compiled
 * statement. observeAll returns a Flow that re-runs a select over the table whenever Room reports
 * a change, rebuilding every entity from the cursor. The single converter turns popup_config and
 * trigger into JSON text on the way in and parses them on the way out, so both directions must
 * agree.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import com.nordadex.beautyplusvideo.data.database.DufflePopConvert;
import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity;
import com.nordadex.beautyplusvideo.data.database.entity.PopupConfig;
import com.nordadex.beautyplusvideo.data.database.entity.Trigger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DufflePopDaoImpl implements DufflePopDao {
    /**
     * Shared by every adapter and statement built in the constructor; all transactions and queries
     * in this class go through it.
     */
    public final RoomDatabase database;
    public final DufflePopInsertAdapter insertAdapter;
    public final DufflePopUpdateAdapter updateAdapter;
    public final DufflePopDeleteAllStatement deleteAllStatement;
    /**
     * Used both by the inner adapters' bind methods and by the observeAll mapper, so stored JSON
     * text is produced and parsed by the same converter.
     */
    public final DufflePopConvert converter = new DufflePopConvert();

    public DufflePopDaoImpl(final RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new DufflePopInsertAdapter(roomDatabase);
        new DufflePopDeleteAdapter(roomDatabase);
        updateAdapter = new DufflePopUpdateAdapter(roomDatabase);
        deleteAllStatement = new DufflePopDeleteAllStatement(roomDatabase);
    }

    @Override
    public void insertAll(List<DufflePopEntity> entities) {
        // Throws if called inside a coroutine-based Room transaction, where blocking DAO calls are
        // not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // insert(entities) runs inside try so that m() runs even if it throws. q() is reached only when
        // insert returns normally.
        try {
            insertAdapter.insert(entities);
            // Success is marked only after the whole list is inserted. If the third of five
            // entities fails, the first two are rolled back as well, so the table never keeps a
            // partial batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(List<DufflePopEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Rows are matched by rid. The affected-row count returned here is dropped, so an
            // entity with no matching row changes nothing and raises no error.
            updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before c() and handed back through d() in finally, so it is
        // returned even when executeUpdateDelete() throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row. The returned count is discarded, so clearing an already empty
            // table is a silent no-op.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<DufflePopEntity>> observeAll() {
        // The query takes no arguments. It is acquired once for the whole life of the returned
        // Flow and reused on every re-run, and it is released only from finalize below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from duffle_popup", 0);
        // With inTransaction false and duffle_popup as the only observed table, the Flow runs
        // call() once when collected. Room's invalidation tracker runs it again after any write to
        // that table, including the writes in this class, and each run emits the freshly read full
        // list.
        return CoroutinesRoom.createFlow(database, false, new String[]{"duffle_popup"}, new Callable<List<DufflePopEntity>>() {
            @Override
            public List<DufflePopEntity> call() throws Exception {
                // maybeCopy false reads straight from the database cursor, and no cancellation
                // signal is passed.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the row loop, so
                    // each row does only indexed reads.
                    final int _cursorIndexOfAbcode = CursorUtil.getColumnIndex(_cursor, "abcode");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
                    final int _cursorIndexOfDeviceLevel = CursorUtil.getColumnIndex(_cursor, "device_level");
                    final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndex(_cursor, "ended_at");
                    final int _cursorIndexOfFeatureName = CursorUtil.getColumnIndex(_cursor, "feature_name");
                    final int _cursorIndexOfFeedbackGuidance = CursorUtil.getColumnIndex(_cursor, "feedback_guidance");
                    final int _cursorIndexOfFreeFeatureType = CursorUtil.getColumnIndex(_cursor, "free_feature_type");
                    final int _cursorIndexOfFreeNum = CursorUtil.getColumnIndex(_cursor, "free_num");
                    final int _cursorIndexOfFreeNumCycle = CursorUtil.getColumnIndex(_cursor, "free_num_cycle");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
                    final int _cursorIndexOfPopupConfig = CursorUtil.getColumnIndex(_cursor, "popup_config");
                    final int _cursorIndexOfPopupType = CursorUtil.getColumnIndex(_cursor, "popup_type");
                    final int _cursorIndexOfRid = CursorUtil.getColumnIndex(_cursor, "rid");
                    final int _cursorIndexOfTrigger = CursorUtil.getColumnIndex(_cursor, "trigger");
                    final int _cursorIndexOfTriggerType = CursorUtil.getColumnIndex(_cursor, "trigger_type");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "updated_at");
                    final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndex(_cursor, "sub_status");
                    final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndex(_cursor, "user_status");
                    final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
                    final int _cursorIndexOfLastAppear = CursorUtil.getColumnIndex(_cursor, "lastAppear");
                    final int _cursorIndexOfPopCount = CursorUtil.getColumnIndex(_cursor, "popCount");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    final List<DufflePopEntity> _result = new ArrayList<DufflePopEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DufflePopEntity _item;
                        final int _tmpAbcode;
                        // Integer columns, timestamps included, are read as Java int, the
                        // counterpart of the bindLong calls in the adapters.
                        _tmpAbcode = _cursor.getInt(_cursorIndexOfAbcode);
                        final int _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
                        final int _tmpDeviceLevel;
                        _tmpDeviceLevel = _cursor.getInt(_cursorIndexOfDeviceLevel);
                        final int _tmpEndedAt;
                        _tmpEndedAt = _cursor.getInt(_cursorIndexOfEndedAt);
                        final String _tmpFeatureName;
                        // Nullable text columns turn SQL NULL into Java null instead of reading it
                        // through getString.
                        if (_cursor.isNull(_cursorIndexOfFeatureName)) {
                            _tmpFeatureName = null;
                        } else {
                            _tmpFeatureName = _cursor.getString(_cursorIndexOfFeatureName);
                        }
                        final int _tmpFeedbackGuidance;
                        _tmpFeedbackGuidance = _cursor.getInt(_cursorIndexOfFeedbackGuidance);
                        final int _tmpFreeFeatureType;
                        _tmpFreeFeatureType = _cursor.getInt(_cursorIndexOfFreeFeatureType);
                        final int _tmpFreeNum;
                        _tmpFreeNum = _cursor.getInt(_cursorIndexOfFreeNum);
                        final int _tmpFreeNumCycle;
                        _tmpFreeNumCycle = _cursor.getInt(_cursorIndexOfFreeNumCycle);
                        final int _tmpNumber;
                        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                        final PopupConfig _tmpPopupConfig;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfPopupConfig)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPopupConfig);
                        }
                        // popup_config is stored as JSON text. The raw string, or null, goes to
                        // the converter, the inverse of popupConfigToJson in the adapters.
                        _tmpPopupConfig = converter.json2PopupConfig(_tmp);
                        final int _tmpPopupType;
                        _tmpPopupType = _cursor.getInt(_cursorIndexOfPopupType);
                        final String _tmpRid;
                        if (_cursor.isNull(_cursorIndexOfRid)) {
                            _tmpRid = null;
                        } else {
                            _tmpRid = _cursor.getString(_cursorIndexOfRid);
                        }
                        final Trigger _tmpTrigger;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTrigger)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfTrigger);
                        }
                        // Same JSON round trip for trigger, the inverse of triggerToJson in the
                        // adapters.
                        _tmpTrigger = converter.json2Trigger(_tmp_1);
                        final int _tmpTriggerType;
                        _tmpTriggerType = _cursor.getInt(_cursorIndexOfTriggerType);
                        final int _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getInt(_cursorIndexOfUpdatedAt);
                        final int _tmpSubStatus;
                        _tmpSubStatus = _cursor.getInt(_cursorIndexOfSubStatus);
                        final int _tmpUserStatus;
                        _tmpUserStatus = _cursor.getInt(_cursorIndexOfUserStatus);
                        final int _tmpWeight;
                        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                        final boolean _tmpLastAppear;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLastAppear);
                        // Booleans are stored as integers and any nonzero value reads as true, so
                        // the 1 written by the adapters comes back as true and the 0 as false.
                        _tmpLastAppear = _tmp_2 != 0;
                        final int _tmpPopCount;
                        _tmpPopCount = _cursor.getInt(_cursorIndexOfPopCount);
                        // The arguments follow the INSERT column order. A column added to the
                        // table must be read here and bound in both adapters.
                        _item = new DufflePopEntity(_tmpAbcode, _tmpCreatedAt, _tmpDeviceLevel, _tmpEndedAt, _tmpFeatureName, _tmpFeedbackGuidance, _tmpFreeFeatureType, _tmpFreeNum, _tmpFreeNumCycle, _tmpNumber, _tmpPopupConfig, _tmpPopupType, _tmpRid, _tmpTrigger, _tmpTriggerType, _tmpUpdatedAt, _tmpSubStatus, _tmpUserStatus, _tmpWeight, _tmpLastAppear, _tmpPopCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so an exception from the converter mid-loop still frees
                    // the cursor before it propagates out of call().
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the pooled query back to Room when the callable is garbage-collected,
                // because the Flow can re-run at any time and has no earlier point at which to
                // release it.
                statement.release();
            }
        });
    }

    /**
     * Binds entity fields to the 21 placeholders. Bind indexes are 1-based and must follow the
     * column order in createQuery().
     */
    public final class DufflePopInsertAdapter extends EntityInsertionAdapter {
        public DufflePopInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE means an incoming row that clashes with an existing row on a unique or
            // primary key constraint deletes the old row first. Re-inserting a known entity
            // therefore overwrites it instead of failing the whole batch.
            return "INSERT OR REPLACE INTO `duffle_popup` (`abcode`,`created_at`,`device_level`,`ended_at`,`feature_name`,`feedback_guidance`,`free_feature_type`,`free_num`,`free_num_cycle`,`number`,`popup_config`,`popup_type`,`rid`,`trigger`,`trigger_type`,`updated_at`,`sub_status`,`user_status`,`weight`,`lastAppear`,`popCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object o) {
            // Called once for each element of the list passed to insert, and the statement is
            // executed after each bind.
            DufflePopEntity entity = (DufflePopEntity) o;
            statement.bindLong(1, entity.getAbcode());
            statement.bindLong(2, entity.getCreated_at());
            statement.bindLong(3, entity.getDevice_level());
            statement.bindLong(4, entity.getEnded_at());
            // Nullable strings need bindNull, because bindString does not accept null.
            if (entity.getFeature_name() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getFeature_name());
            }
            statement.bindLong(6, entity.getFeedback_guidance());
            statement.bindLong(7, entity.getFree_feature_type());
            statement.bindLong(8, entity.getFree_num());
            statement.bindLong(9, entity.getFree_num_cycle());
            statement.bindLong(10, entity.getNumber());
            // When the converter returns null, column 11 holds SQL NULL, and observeAll later
            // hands that back to the converter as null.
            String popupConfigJson = converter.popupConfigToJson(entity.getPopup_config());
            if (popupConfigJson == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, popupConfigJson);
            }
            statement.bindLong(12, entity.getPopup_type());
            if (entity.getRid() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, entity.getRid());
            }
            String triggerJson = converter.triggerToJson(entity.getTrigger());
            if (triggerJson == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, triggerJson);
            }
            statement.bindLong(15, entity.getTrigger_type());
            statement.bindLong(16, entity.getUpdated_at());
            statement.bindLong(17, entity.getSub_status());
            statement.bindLong(18, entity.getUser_status());
            statement.bindLong(19, entity.getWeight());
            // true is stored as 1 and false as 0; observeAll turns these back with != 0.
            statement.bindLong(20, (long) (entity.getLastAppear() ? 1 : 0));
            statement.bindLong(21, entity.getPopCount());
        }
    }

    /**
     * Binds the same 21 SET values in the same order as the insert adapter, plus rid a second time
     * at index 22 for the WHERE clause. handleMultiple runs the statement once per entity.
     */
    public final class DufflePopUpdateAdapter extends EntityDeletionOrUpdateAdapter {
        public DufflePopUpdateAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE means that if the new values clash with another row on a unique
            // constraint, that other row is deleted so the update can go ahead. rid is set to the
            // same value it is matched on, so the matched row keeps its key.
            return "UPDATE OR REPLACE `duffle_popup` SET `abcode` = ?,`created_at` = ?,`device_level` = ?,`ended_at` = ?,`feature_name` = ?,`feedback_guidance` = ?,`free_feature_type` = ?,`free_num` = ?,`free_num_cycle` = ?,`number` = ?,`popup_config` = ?,`popup_type` = ?,`rid` = ?,`trigger` = ?,`trigger_type` = ?,`updated_at` = ?,`sub_status` = ?,`user_status` = ?,`weight` = ?,`lastAppear` = ?,`popCount` = ? WHERE `rid` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object o) {
            DufflePopEntity entity = (DufflePopEntity) o;
            statement.bindLong(1, entity.getAbcode());
            statement.bindLong(2, entity.getCreated_at());
            statement.bindLong(3, entity.getDevice_level());
            statement.bindLong(4, entity.getEnded_at());
            if (entity.getFeature_name() == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, entity.getFeature_name());
            }
            statement.bindLong(6, entity.getFeedback_guidance());
            statement.bindLong(7, entity.getFree_feature_type());
            statement.bindLong(8, entity.getFree_num());
            statement.bindLong(9, entity.getFree_num_cycle());
            statement.bindLong(10, entity.getNumber());
            String popupConfigJson = converter.popupConfigToJson(entity.getPopup_config());
            if (popupConfigJson == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, popupConfigJson);
            }
            statement.bindLong(12, entity.getPopup_type());
            if (entity.getRid() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, entity.getRid());
            }
            String triggerJson = converter.triggerToJson(entity.getTrigger());
            if (triggerJson == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, triggerJson);
            }
            statement.bindLong(15, entity.getTrigger_type());
            statement.bindLong(16, entity.getUpdated_at());
            statement.bindLong(17, entity.getSub_status());
            statement.bindLong(18, entity.getUser_status());
            statement.bindLong(19, entity.getWeight());
            statement.bindLong(20, (long) (entity.getLastAppear() ? 1 : 0));
            statement.bindLong(21, entity.getPopCount());
            // WHERE `rid` = ?
            if (entity.getRid() == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, entity.getRid());
            }
        }
    }
}
