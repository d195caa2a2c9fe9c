/*
 * Writes filter tag entities into SQLite and reads them back. List fields and the duffleFile
 * object are turned into JSON strings on the way in and parsed back on the way out. insertAll,
 * updateAll and deleteAll each wrap a single adapter call in a Room transaction, so a batch either
 * commits as a whole or not at all. query runs SQL built by the caller and turns each cursor row
 * into a new entity; every plain string column it reads must be non-NULL. The converters instance
 * and the db reference are shared by all of these paths.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.util.query
import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters
import com.nordadex.beautyplusvideo.data.database.FilterInfoListTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity
import com.nordadex.beautyplusvideo.utils.GsonUtils

/**
 * Maps FilterTagEntity to the filter_tag_entity table by hand. Inserts, updates and deletes go
 * through the three adapters below, and query() reads rows through entityFromCursor. Positions and
 * column names must match the SQL strings and the entity fields. A new field means changing the
 * insert SQL, the update SQL, both bind() bodies and entityFromCursor together.
 */
class FilterTagDao2(database: RoomDatabase) : FilterTagDao(database) {
    /**
     * This one instance writes display_img_list, scenes_list, materialIds and duffleFile as JSON
     * in both write adapters, and entityFromCursor uses it to parse them back.
     */
    val converters = DuffleTypeConverters()

    /**
     * Used for the transaction calls in insertAll, updateAll and deleteAll and for the cursor in
     * query. It is the same database the three adapters were built with.
     */
    val db = database

    /**
     * Binds 43 values. Position N belongs to the Nth column named in createQuery(), so the numbers here must
     * follow that list exactly. A shifted number writes values into the wrong columns.
     */
    val insertAdapter = object : EntityInsertionAdapter<FilterTagEntity>(database) {
        // Each nullable string takes one of two branches: bindNull when the field is null,
        // bindString otherwise, so an absent value is stored as SQL NULL. Int fields are widened
        // with toLong() because the statement only offers bindLong for integers.
        public override fun bind(statement: SupportSQLiteStatement, entity: FilterTagEntity) {
            // This value feeds nullif(?, 0) in createQuery(). A bound 0 becomes NULL, while a
            // bound 7 is inserted as 7.
            statement.bindLong(1, entity.id)
            // materialList is serialized with GsonUtils, not with the converters. entityFromCursor
            // reads it back with GsonUtils.fromJsonNoException and FilterInfoListTypeToken, so the
            // write side and the read side must change together.
            val materialListJson = GsonUtils.toJson(entity.materialList)
            if (materialListJson == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, materialListJson)
            }
            if (entity.bg_color == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.bg_color)
            }
            if (entity.color == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.color)
            }
            if (entity.copyright_owner == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.copyright_owner)
            }
            if (entity.cover_img == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.cover_img)
            }
            if (entity.creator == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.creator)
            }
            statement.bindLong(8, entity.delete_after_offline.toLong())
            if (entity.display_img == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.display_img)
            }
            // When listToJson returns null the column is stored as SQL NULL; otherwise the
            // returned JSON text is stored unchanged.
            val displayImgListJson = converters.listToJson(entity.display_img_list)
            if (displayImgListJson == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, displayImgListJson)
            }
            if (entity.introductory_copy == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.introductory_copy)
            }
            // Positions 12 to 17 are Int fields sent as Long. entityFromCursor reads each one back
            // with getInt, so a value that started as an Int comes back unchanged.
            statement.bindLong(12, entity.hot_sort.toLong())
            statement.bindLong(13, entity.list_best.toLong())
            statement.bindLong(14, entity.list_best_time.toLong())
            statement.bindLong(15, entity.list_display.toLong())
            statement.bindLong(16, entity.list_display_time.toLong())
            statement.bindLong(17, entity.list_featured_sort.toLong())
            if (entity.old_id == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, entity.old_id)
            }
            if (entity.old_sku_id == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, entity.old_sku_id)
            }
            statement.bindLong(20, entity.paid_type_sort.toLong())
            statement.bindLong(21, entity.picture_editor.toLong())
            if (entity.preview_img == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, entity.preview_img)
            }
            statement.bindLong(23, entity.release_mode.toLong())
            if (entity.scenes == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, entity.scenes)
            }
            // Same listToJson path as display_img_list. On the read side, scenes_list is parsed
            // with jsonToStringList and assigned without copying.
            val scenesListJson = converters.listToJson(entity.scenes_list)
            if (scenesListJson == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, scenesListJson)
            }
            statement.bindLong(26, entity.sticker_type.toLong())
            statement.bindLong(27, entity.video_editor.toLong())
            // Serialized with the same converter as the other string lists. On the read side,
            // materialIds is copied into a new mutable list after parsing.
            val materialIdsJson = converters.listToJson(entity.materialIds)
            if (materialIdsJson == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, materialIdsJson)
            }
            if (entity.name == null) {
                statement.bindNull(29)
            } else {
                statement.bindString(29, entity.name)
            }
            // newTime is already a Long, so it is bound without conversion and read back with
            // getLong, unlike the Int columns around it.
            statement.bindLong(30, entity.newTime)
            statement.bindLong(31, entity.timeEnd.toLong())
            statement.bindLong(32, entity.paidType.toLong())
            if (entity.icon == null) {
                statement.bindNull(33)
            } else {
                statement.bindString(33, entity.icon)
            }
            statement.bindLong(34, entity.sort.toLong())
            // duffleFile is stored as JSON from converters.entityToJson. It is the one text column
            // that entityFromCursor assigns without a non-null assertion.
            val duffleFileJson = converters.entityToJson(entity.duffleFile)
            if (duffleFileJson == null) {
                statement.bindNull(35)
            } else {
                statement.bindString(35, duffleFileJson)
            }
            // downloadType, local, show, hot and downloadState are Int fields bound as Long.
            // entityFromCursor reads each one back with getInt and no isNull check.
            statement.bindLong(36, entity.downloadType.toLong())
            statement.bindLong(37, entity.local.toLong())
            statement.bindLong(38, entity.show.toLong())
            if (entity.assetId == null) {
                statement.bindNull(39)
            } else {
                statement.bindString(39, entity.assetId)
            }
            statement.bindLong(40, entity.hot.toLong())
            if (entity.themeId == null) {
                statement.bindNull(41)
            } else {
                statement.bindString(41, entity.themeId)
            }
            statement.bindLong(42, entity.downloadState.toLong())
            // mId is column 43, the last one in createQuery(). The update adapter binds one more position,
            // 44, for its WHERE clause.
            if (entity.mId == null) {
                statement.bindNull(43)
            } else {
                statement.bindString(43, entity.mId)
            }
        }

        // The statement names 43 columns and has 43 placeholders, and only the first placeholder
        // is wrapped in nullif. OR REPLACE means that when the new row clashes with an existing
        // row on its key or another unique column, SQLite deletes that row and then inserts this
        // one.
        public override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `filter_tag_entity` (`id`,`materialList`,`bg_color`,`color`,`copyright_owner`,`cover_img`,`creator`,`delete_after_offline`,`display_img`,`display_img_list`,`introductory_copy`,`hot_sort`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`old_id`,`old_sku_id`,`paid_type_sort`,`picture_editor`,`preview_img`,`release_mode`,`scenes`,`scenes_list`,`sticker_type`,`video_editor`,`materialIds`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Matches rows by id only. deleteAll therefore removes the stored row with the same id,
     * whatever the other fields of the passed entity hold.
     */
    val deleteAdapter = FilterTagDeleteAdapter(database)

    /**
     * Same bindings 1 to 43, in the same order, as the insert adapter, plus the id again at 44 for
     * the WHERE clause. Keep the two bind() bodies identical when a column changes.
     */
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<FilterTagEntity>(database) {
        // Unlike the insert, position 1 binds the raw id with no nullif. An entity with id 0 sets
        // id to 0 and matches only a stored row whose id is 0.
        public override fun bind(statement: SupportSQLiteStatement, entity: FilterTagEntity) {
            statement.bindLong(1, entity.id)
            // This must stay on the same GsonUtils path as position 2 of the insert adapter,
            // because entityFromCursor parses materialList with GsonUtils alone.
            val materialListJson = GsonUtils.toJson(entity.materialList)
            if (materialListJson == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, materialListJson)
            }
            if (entity.bg_color == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.bg_color)
            }
            if (entity.color == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.color)
            }
            if (entity.copyright_owner == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.copyright_owner)
            }
            if (entity.cover_img == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.cover_img)
            }
            if (entity.creator == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, entity.creator)
            }
            statement.bindLong(8, entity.delete_after_offline.toLong())
            if (entity.display_img == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.display_img)
            }
            val displayImgListJson = converters.listToJson(entity.display_img_list)
            if (displayImgListJson == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, displayImgListJson)
            }
            if (entity.introductory_copy == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, entity.introductory_copy)
            }
            statement.bindLong(12, entity.hot_sort.toLong())
            statement.bindLong(13, entity.list_best.toLong())
            statement.bindLong(14, entity.list_best_time.toLong())
            statement.bindLong(15, entity.list_display.toLong())
            statement.bindLong(16, entity.list_display_time.toLong())
            statement.bindLong(17, entity.list_featured_sort.toLong())
            if (entity.old_id == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, entity.old_id)
            }
            if (entity.old_sku_id == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, entity.old_sku_id)
            }
            statement.bindLong(20, entity.paid_type_sort.toLong())
            statement.bindLong(21, entity.picture_editor.toLong())
            if (entity.preview_img == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, entity.preview_img)
            }
            statement.bindLong(23, entity.release_mode.toLong())
            if (entity.scenes == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, entity.scenes)
            }
            val scenesListJson = converters.listToJson(entity.scenes_list)
            if (scenesListJson == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, scenesListJson)
            }
            statement.bindLong(26, entity.sticker_type.toLong())
            statement.bindLong(27, entity.video_editor.toLong())
            val materialIdsJson = converters.listToJson(entity.materialIds)
            if (materialIdsJson == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, materialIdsJson)
            }
            if (entity.name == null) {
                statement.bindNull(29)
            } else {
                statement.bindString(29, entity.name)
            }
            statement.bindLong(30, entity.newTime)
            statement.bindLong(31, entity.timeEnd.toLong())
            statement.bindLong(32, entity.paidType.toLong())
            if (entity.icon == null) {
                statement.bindNull(33)
            } else {
                statement.bindString(33, entity.icon)
            }
            statement.bindLong(34, entity.sort.toLong())
            // Same entityToJson call as the insert adapter, so updated and inserted rows store
            // duffleFile in one form.
            val duffleFileJson = converters.entityToJson(entity.duffleFile)
            if (duffleFileJson == null) {
                statement.bindNull(35)
            } else {
                statement.bindString(35, duffleFileJson)
            }
            statement.bindLong(36, entity.downloadType.toLong())
            statement.bindLong(37, entity.local.toLong())
            statement.bindLong(38, entity.show.toLong())
            if (entity.assetId == null) {
                statement.bindNull(39)
            } else {
                statement.bindString(39, entity.assetId)
            }
            statement.bindLong(40, entity.hot.toLong())
            if (entity.themeId == null) {
                statement.bindNull(41)
            } else {
                statement.bindString(41, entity.themeId)
            }
            statement.bindLong(42, entity.downloadState.toLong())
            if (entity.mId == null) {
                statement.bindNull(43)
            } else {
                statement.bindString(43, entity.mId)
            }
            // WHERE `id` = ?
            statement.bindLong(44, entity.id)
        }

        // Position 1 (SET id) and position 44 (WHERE id) both carry entity.id. An entity with id 7
        // yields SET `id` = 7 … WHERE `id` = 7, so the row keeps its key. If no stored row has
        // that id, nothing changes and nothing is inserted. OR REPLACE only matters when the new
        // values clash with another row's unique constraint; that other row is then removed.
        public override fun createQuery(): String {
            return "UPDATE OR REPLACE `filter_tag_entity` SET `id` = ?,`materialList` = ?,`bg_color` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`creator` = ?,`delete_after_offline` = ?,`display_img` = ?,`display_img_list` = ?,`introductory_copy` = ?,`hot_sort` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`old_id` = ?,`old_sku_id` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sticker_type` = ?,`video_editor` = ?,`materialIds` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?"
        }
    }

    /**
     * The adapter call sits inside try, after db.assertNotSuspendingTransaction() and db.beginTransaction(). If it throws partway through the
     * list, db.setTransactionSuccessful() is skipped, and db.endTransaction() still runs from finally.
     */
    override fun insertAll(list: List<FilterTagEntity>) {
        // Runs the database's check before beginTransaction. If the check throws, no transaction
        // has been opened, so the finally block is never entered.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // insert(list) binds and executes the insert statement once per entity, in list order.
            // Suppose there are five entities and the third one fails: the first two rows are
            // rolled back as well, because endTransaction closes a transaction that was never
            // marked successful. An empty list runs no statement and commits an empty transaction.
            insertAdapter.insert(list);
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Same bracket as insertAll. db.setTransactionSuccessful() is reached only after every entity in the list has gone
     * through the update adapter.
     */
    override fun updateAll(list: List<FilterTagEntity>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // handleMultiple runs one UPDATE per entity and returns the total number of rows
            // changed. That count is discarded here, so an entity whose id matches no row leaves
            // no trace. An empty list simply commits.
            updateAdapter.handleMultiple(list);
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Same bracket as insertAll. db.setTransactionSuccessful() is reached only after every entity has gone through the
     * delete adapter.
     */
    override fun deleteAll(list: List<FilterTagEntity>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // Each entity becomes one DELETE … WHERE id = ?. If an id appears twice in the list,
            // the second delete matches nothing and adds no error.
            deleteAdapter.handleMultiple(list);
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Columns that are missing from the cursor are left at the entity's defaults.
    fun entityFromCursor(cursor: Cursor): FilterTagEntity {
        // Starts from the values of the no-argument constructor. Each block below overwrites one
        // field from its column.
        val _item = FilterTagEntity()

        // Every column is found by name, not by position, so the caller's SELECT may list the
        // columns in any order. It must use the table's own column names.
        var _columnIndex = getColumnIndexOrThrow(cursor, "id")
        if (_columnIndex != -1) {
            _item.id = cursor.getLong(_columnIndex)
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "materialList")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            // The parsed value is cast to a nullable list of FilterInfoEntity. The !! below then
            // requires that result to be non-null, and toMutableList() copies it into a new list
            // that the entity holds.
            val _tmpMaterialInfoEntity: List<FilterTagEntity.FilterInfoEntity>?
            val _listResult = GsonUtils.fromJsonNoException(_tmp, FilterInfoListTypeToken().type) as List<FilterTagEntity.FilterInfoEntity>?
            _tmpMaterialInfoEntity = _listResult

            _item.materialList = _tmpMaterialInfoEntity!!.toMutableList()
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "bg_color")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            // Here and in every other plain string column, a NULL cell leaves _tmp null, so !!
            // throws NullPointerException and aborts the whole query() call. The finally block in
            // query still closes the cursor.
            _item.bg_color = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "color")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.color = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "copyright_owner")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.copyright_owner = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "cover_img")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.cover_img = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "creator")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.creator = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "delete_after_offline")
        if (_columnIndex != -1) {
            val _tmp: Int
            // Integer columns have no isNull branch. getInt is read directly and assigned to the
            // field.
            _tmp = cursor.getInt(_columnIndex)
            _item.delete_after_offline = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "display_img")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.display_img = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "display_img_list")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            // jsonToStringList receives the raw cell, null included. Whatever it returns must be
            // non-null, or the !! below throws. The list is assigned as returned, while
            // materialIds is copied.
            val _tmpDisplay_img_list: List<String>?

            _tmpDisplay_img_list = converters.jsonToStringList(_tmp)
            _item.display_img_list = _tmpDisplay_img_list!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "introductory_copy")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.introductory_copy = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "hot_sort")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.hot_sort = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "list_best")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.list_best = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "list_best_time")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.list_best_time = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "list_display")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.list_display = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "list_display_time")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.list_display_time = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "list_featured_sort")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.list_featured_sort = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "old_id")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.old_id = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "old_sku_id")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.old_sku_id = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "paid_type_sort")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.paid_type_sort = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "picture_editor")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.picture_editor = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "preview_img")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.preview_img = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "release_mode")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.release_mode = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "scenes")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.scenes = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "scenes_list")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            val _tmpScenes_list: List<String>?

            _tmpScenes_list = converters.jsonToStringList(_tmp)
            // Assigned as returned, like display_img_list. A null result from jsonToStringList
            // makes !! throw.
            _item.scenes_list = _tmpScenes_list!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "sticker_type")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.sticker_type = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "video_editor")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.video_editor = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "materialIds")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            val _tmpMaterialIds: List<String>?

            _tmpMaterialIds = converters.jsonToStringList(_tmp)
            // toMutableList() copies the converter's List<String> into a new mutable list before
            // it is assigned.
            _item.materialIds = _tmpMaterialIds!!.toMutableList()
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "name")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.name = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "newTime")
        if (_columnIndex != -1) {
            val _tmp: Long
            _tmp = cursor.getLong(_columnIndex)
            // Read with getLong to match the bindLong(30, newTime) on both write paths.
            _item.newTime = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "timeEnd")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.timeEnd = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "paidType")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.paidType = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "icon")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.icon = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "sort")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.sort = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "duffleFile")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            // There is no !! here. Whatever jsonToEntity returns for the cell, including for a
            // NULL cell, is assigned directly, so this column is read without a non-null
            // assertion.
            _item.duffleFile = converters.jsonToEntity(_tmp)
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "downloadType")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.downloadType = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "local")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.local = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "show")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.show = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "assetId")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.assetId = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "hot")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.hot = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "themeId")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.themeId = _tmp!!
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "downloadState")
        if (_columnIndex != -1) {
            val _tmp: Int
            _tmp = cursor.getInt(_columnIndex)
            _item.downloadState = _tmp
        }

        _columnIndex = getColumnIndexOrThrow(cursor, "mId")
        if (_columnIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(_columnIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_columnIndex)
            }
            _item.mId = _tmp!!
        }

        return _item
    }

    /**
     * Runs a query built by the caller against this database and maps every row with
     * entityFromCursor. The inner call query(db, query, false, null) resolves to the imported
     * androidx.room.util.query, because its four arguments fit that function and not this member.
     */
    override fun query(query: androidx.sqlite.db.SupportSQLiteQuery): List<FilterTagEntity> {
        db.assertNotSuspendingTransaction()
        // With false as the third argument the cursor is iterated directly and not copied first.
        // The null last argument passes no cancellation signal.
        val cursor: Cursor = query(db, query, false, null)
        try {
            // The list is sized to the row count up front. Three rows give an ArrayList of
            // capacity 3 and three calls to entityFromCursor; zero rows return an empty list.
            val _result: ArrayList<FilterTagEntity> = ArrayList<FilterTagEntity>(cursor.getCount())
            while(cursor.moveToNext()) {
                _result.add(entityFromCursor(cursor))
            }
            return _result
        } finally {
            // Runs even when entityFromCursor throws on a NULL text cell, so a failed read still
            // releases the cursor.
            cursor.close()
        }
    }

}
