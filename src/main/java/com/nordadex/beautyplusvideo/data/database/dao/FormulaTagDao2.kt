/*
 * Stores and loads formula tag rows in the formula_tag_entity table using Room's low-level
 * adapters and cursor helpers. insertAll, updateAll and deleteAll each wrap a whole batch in one
 * transaction and pass it to an adapter. That adapter binds every entity field to a positional
 * placeholder and turns list and object fields into JSON text. query runs SQL supplied by the
 * caller and sends each row through readEntity, which finds columns by name and decodes the JSON
 * back into fields. The two write adapters and readEntity must agree on column names, order and
 * encodings, or rows will not round-trip.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters
import com.nordadex.beautyplusvideo.data.database.FormulaInfoListTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.utils.GsonUtils

/**
 * Implements the write and read members of FormulaTagDao directly. Each write override opens and
 * ends its own transaction, and query opens and closes its own cursor. All of them share the
 * adapters and the converter declared below.
 */
class FormulaTagDao2(database: RoomDatabase) : FormulaTagDao(database) {
    /**
     * A single converter instance serves both write adapters and readEntity for display_img_list,
     * scenes_list, materialIds and duffleFile. materialList does not use it and goes through
     * GsonUtils on both sides instead.
     */
    val converter = DuffleTypeConverters()

    /**
     * Holds the database for the transaction calls in the three write methods and for opening the
     * cursor in query.
     */
    val __db: RoomDatabase = database

    /**
     * Binding indices follow the column list in createQuery() one to one: 1 is materialList, 2 is id, and so
     * on up to 43 for mId. Adding, removing or reordering a column means changing the SQL, this
     * bind, the update adapter and readEntity together.
     */
    val __insertAdapterOfFormulaTagEntity = object : EntityInsertionAdapter<FormulaTagEntity>(database) {
        override fun createQuery(): String {
            // OR REPLACE means that when a new row collides with a stored row on a unique or
            // primary key, SQLite deletes the stored row and then inserts the new one instead of
            // failing. Inserting a list that was fetched earlier therefore refreshes the matching
            // rows.
            return "INSERT OR REPLACE INTO `formula_tag_entity` (`materialList`,`id`,`bg_color`,`color`,`copyright_owner`,`cover_img`,`creator`,`delete_after_offline`,`display_img`,`display_img_list`,`introductory_copy`,`hot_sort`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`old_id`,`old_sku_id`,`paid_type_sort`,`picture_editor`,`preview_img`,`release_mode`,`scenes`,`scenes_list`,`sticker_type`,`video_editor`,`materialIds`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: FormulaTagEntity) {
            // materialList is encoded with GsonUtils.toJson. readEntity decodes it with
            // GsonUtils.fromJsonNoException and FormulaInfoListTypeToken, so changing either side
            // means changing the other as well.
            val _tmp = GsonUtils.toJson(entity.materialList)
            if (_tmp == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, _tmp)
            }
            // The SQL wraps this placeholder in nullif(?, 0), so an entity whose id is 0 is stored
            // with NULL in that column. If id is an INTEGER PRIMARY KEY, SQLite then assigns the
            // next rowid. Any other id, such as 42, is written exactly as given.
            statement.bindLong(2, entity.id.toLong())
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
            // Int-valued fields are widened to Long for binding, and readEntity reads them back
            // with getInt. newTime is the exception: it is bound and read as a full long.
            statement.bindLong(8, entity.delete_after_offline.toLong())
            if (entity.display_img == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.display_img)
            }
            // When listToJson returns null, the column gets SQL NULL. On the read side, readEntity
            // passes that NULL to jsonToStringList as null and uses !! on the result, so a null
            // list written here must decode to a non-null list.
            val _tmp_1 = converter.listToJson(entity.display_img_list)
            if (_tmp_1 == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmp_1)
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
            val _tmp_2 = converter.listToJson(entity.scenes_list)
            if (_tmp_2 == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, _tmp_2)
            }
            statement.bindLong(26, entity.sticker_type.toLong())
            statement.bindLong(27, entity.video_editor.toLong())
            // materialIds is encoded the same way as display_img_list. On read, it is also copied
            // into a mutable list.
            val _tmp_3 = converter.listToJson(entity.materialIds)
            if (_tmp_3 == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, _tmp_3)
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
            // duffleFile is the only JSON column whose decoded value may be null on read, because
            // readEntity does not use !! on it. A NULL stored here comes back as whatever
            // jsonToEntity returns for null.
            val _tmp_4 = converter.entityToJson(entity.duffleFile)
            if (_tmp_4 == null) {
                statement.bindNull(35)
            } else {
                statement.bindString(35, _tmp_4)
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
        }
    }

    /**
     * Matches rows on id alone. deleteAll is its only user here.
     */
    val __deleteAdapterOfFormulaTagEntity = FormulaTagDeleteAdapter(database)

    val __updateAdapterOfFormulaTagEntity = object : EntityDeletionOrUpdateAdapter<FormulaTagEntity>(database) {
        override fun createQuery(): String {
            // Has 44 placeholders: the 43 SET values in the same column order as the insert,
            // followed by the WHERE id. OR REPLACE lets the update delete a different row that
            // would clash on a unique column. Unlike the insert, id is bound without nullif, so an
            // entity with id 0 only updates a row stored with id 0.
            return "UPDATE OR REPLACE `formula_tag_entity` SET `materialList` = ?,`id` = ?,`bg_color` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`creator` = ?,`delete_after_offline` = ?,`display_img` = ?,`display_img_list` = ?,`introductory_copy` = ?,`hot_sort` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`old_id` = ?,`old_sku_id` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sticker_type` = ?,`video_editor` = ?,`materialIds` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: FormulaTagEntity) {
            val _tmp = GsonUtils.toJson(entity.materialList)
            if (_tmp == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, _tmp)
            }
            // SET writes id back to itself. Index 44 below binds the same field for the WHERE
            // clause, so this adapter can never change a row's id.
            statement.bindLong(2, entity.id.toLong())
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
            val _tmp_1 = converter.listToJson(entity.display_img_list)
            if (_tmp_1 == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmp_1)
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
            val _tmp_2 = converter.listToJson(entity.scenes_list)
            if (_tmp_2 == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, _tmp_2)
            }
            statement.bindLong(26, entity.sticker_type.toLong())
            statement.bindLong(27, entity.video_editor.toLong())
            val _tmp_3 = converter.listToJson(entity.materialIds)
            if (_tmp_3 == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, _tmp_3)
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
            val _tmp_4 = converter.entityToJson(entity.duffleFile)
            if (_tmp_4 == null) {
                statement.bindNull(35)
            } else {
                statement.bindString(35, _tmp_4)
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
            // This last placeholder is the WHERE key. It must come after all 43 SET bindings, or
            // the row lookup would use some other field's value.
            statement.bindLong(44, entity.id.toLong())
        }
    }

    /**
     * Deletes every entity in the list by id inside one transaction. handleMultiple runs the
     * delete statement once per entity. setTransactionSuccessful is reached only if none of those
     * statements threw, and endTransaction in finally commits in that case or rolls back
     * otherwise, so a failure partway through removes nothing. An empty list commits a transaction
     * with no changes. assertNotSuspendingTransaction stops this blocking call from running inside
     * a coroutine-based Room transaction.
     */
    override fun deleteAll(list: List<FormulaTagEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deleteAdapterOfFormulaTagEntity.handleMultiple(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the whole list in one transaction using the same commit-or-roll-back pattern as
     * deleteAll. If the tenth entity fails to bind or insert, the nine before it are rolled back
     * as well.
     */
    override fun insertAll(list: List<FormulaTagEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfFormulaTagEntity.insert(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Updates each entity by id in one transaction, with all-or-nothing behavior like the other
     * writes. handleMultiple returns the number of rows changed, but that count is dropped here,
     * so entities that match no row are skipped without any signal.
     */
    override fun updateAll(list: List<FormulaTagEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // With OR REPLACE in the SQL, an update that would collide on a unique column deletes
            // the other row rather than failing the batch.
            __updateAdapterOfFormulaTagEntity.handleMultiple(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds one entity from the cursor's current row. Every column is looked up by name with
     * getColumnIndex, which gives -1 when the column is absent. Absent columns are skipped, so a
     * partial SELECT still works. For example, SELECT id, name fills only id and name and leaves
     * every other field at the value the no-argument constructor gives it. The cursor must already
     * be positioned on a row, because this method never moves it.
     */
    fun readEntity(_cursor: Cursor):FormulaTagEntity {
        val _cursorIndexOfMaterialList = getColumnIndex(_cursor, "materialList")
        val _cursorIndexOfId = getColumnIndex(_cursor, "id")
        val _cursorIndexOfBgColor = getColumnIndex(_cursor, "bg_color")
        val _cursorIndexOfColor = getColumnIndex(_cursor, "color")
        val _cursorIndexOfCopyrightOwner = getColumnIndex(_cursor, "copyright_owner")
        val _cursorIndexOfCoverImg = getColumnIndex(_cursor, "cover_img")
        val _cursorIndexOfCreator = getColumnIndex(_cursor, "creator")
        val _cursorIndexOfDeleteAfterOffline = getColumnIndex(_cursor, "delete_after_offline")
        val _cursorIndexOfDisplayImg = getColumnIndex(_cursor, "display_img")
        val _cursorIndexOfDisplayImgList = getColumnIndex(_cursor, "display_img_list")
        val _cursorIndexOfIntroductoryCopy = getColumnIndex(_cursor, "introductory_copy")
        val _cursorIndexOfHotSort = getColumnIndex(_cursor, "hot_sort")
        val _cursorIndexOfListBest = getColumnIndex(_cursor, "list_best")
        val _cursorIndexOfListBestTime = getColumnIndex(_cursor, "list_best_time")
        val _cursorIndexOfListDisplay = getColumnIndex(_cursor, "list_display")
        val _cursorIndexOfListDisplayTime = getColumnIndex(_cursor, "list_display_time")
        val _cursorIndexOfListFeaturedSort = getColumnIndex(_cursor, "list_featured_sort")
        val _cursorIndexOfOldId = getColumnIndex(_cursor, "old_id")
        val _cursorIndexOfOldSkuId = getColumnIndex(_cursor, "old_sku_id")
        val _cursorIndexOfPaidTypeSort = getColumnIndex(_cursor, "paid_type_sort")
        val _cursorIndexOfPictureEditor = getColumnIndex(_cursor, "picture_editor")
        val _cursorIndexOfPreviewImg = getColumnIndex(_cursor, "preview_img")
        val _cursorIndexOfReleaseMode = getColumnIndex(_cursor, "release_mode")
        val _cursorIndexOfScenes = getColumnIndex(_cursor, "scenes")
        val _cursorIndexOfScenesList = getColumnIndex(_cursor, "scenes_list")
        val _cursorIndexOfStickerType = getColumnIndex(_cursor, "sticker_type")
        val _cursorIndexOfVideoEditor = getColumnIndex(_cursor, "video_editor")
        val _cursorIndexOfMaterialIds = getColumnIndex(_cursor, "materialIds")
        val _cursorIndexOfName = getColumnIndex(_cursor, "name")
        val _cursorIndexOfNewTime = getColumnIndex(_cursor, "newTime")
        val _cursorIndexOfTimeEnd = getColumnIndex(_cursor, "timeEnd")
        val _cursorIndexOfPaidType = getColumnIndex(_cursor, "paidType")
        val _cursorIndexOfIcon = getColumnIndex(_cursor, "icon")
        val _cursorIndexOfSort = getColumnIndex(_cursor, "sort")
        val _cursorIndexOfDuffleFile = getColumnIndex(_cursor, "duffleFile")
        val _cursorIndexOfDownloadType = getColumnIndex(_cursor, "downloadType")
        val _cursorIndexOfLocal = getColumnIndex(_cursor, "local")
        val _cursorIndexOfShow = getColumnIndex(_cursor, "show")
        val _cursorIndexOfAssetId = getColumnIndex(_cursor, "assetId")
        val _cursorIndexOfHot = getColumnIndex(_cursor, "hot")
        val _cursorIndexOfThemeId = getColumnIndex(_cursor, "themeId")
        val _cursorIndexOfDownloadState = getColumnIndex(_cursor, "downloadState")
        val _cursorIndexOfMId = getColumnIndex(_cursor, "mId")
        // Starts from the constructor's defaults, which stay in place for every column the cursor
        // lacks.
        val _item = FormulaTagEntity()
        if (_cursorIndexOfMaterialList!= - 1) {
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfMaterialList)) {
                _tmp = null
            } else {
                _tmp = _cursor.getString(_cursorIndexOfMaterialList)
            }
            // A NULL column reaches fromJsonNoException as null. The !! requires a non-null list
            // back, so a row whose materialList decodes to null throws here and aborts the whole
            // query.
            _item.materialList = GsonUtils.fromJsonNoException<MutableList<FormulaTagEntity.FormulaInfoEntity>>(_tmp, FormulaInfoListTypeToken().type)!!
        }
        if (_cursorIndexOfId!= - 1) {
            _item.id = _cursor.getLong(_cursorIndexOfId)
        }
        if (_cursorIndexOfBgColor!= - 1) {
            // Plain text columns turn SQL NULL into an empty string rather than null. A row
            // written with a null bg_color reads back as an empty string, and every nullable text
            // column below follows the same rule.
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
                _item.bg_color = ""
            } else {
                _item.bg_color = _cursor.getString(_cursorIndexOfBgColor)
            }
        }
        if (_cursorIndexOfColor!= - 1) {
            if (_cursor.isNull(_cursorIndexOfColor)) {
                _item.color = ""
            } else {
                _item.color = _cursor.getString(_cursorIndexOfColor)
            }
        }
        if (_cursorIndexOfCopyrightOwner!= - 1) {
            if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _item.copyright_owner = ""
            } else {
                _item.copyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner)
            }
        }
        if (_cursorIndexOfCoverImg!= - 1) {
            if (_cursor.isNull(_cursorIndexOfCoverImg)) {
                _item.cover_img = ""
            } else {
                _item.cover_img = _cursor.getString(_cursorIndexOfCoverImg)
            }
        }
        if (_cursorIndexOfCreator!= - 1) {
            if (_cursor.isNull(_cursorIndexOfCreator)) {
                _item.creator = ""
            } else {
                _item.creator = _cursor.getString(_cursorIndexOfCreator)
            }
        }
        if (_cursorIndexOfDeleteAfterOffline!= - 1) {
            _item.delete_after_offline = _cursor.getInt(_cursorIndexOfDeleteAfterOffline)
        }
        if (_cursorIndexOfDisplayImg!= - 1) {
            if (_cursor.isNull(_cursorIndexOfDisplayImg)) {
                _item.display_img = ""
            } else {
                _item.display_img = _cursor.getString(_cursorIndexOfDisplayImg)
            }
        }
        if (_cursorIndexOfDisplayImgList!= - 1) {
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfDisplayImgList)) {
                _tmp_1 = null
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDisplayImgList)
            }
            // Like materialList, display_img_list must decode to a non-null list, or the !! throws
            // before the entity is returned.
            _item.display_img_list = converter.jsonToStringList(_tmp_1)!!
        }
        if (_cursorIndexOfIntroductoryCopy!= - 1) {
            if (_cursor.isNull(_cursorIndexOfIntroductoryCopy)) {
                _item.introductory_copy = ""
            } else {
                _item.introductory_copy = _cursor.getString(_cursorIndexOfIntroductoryCopy)
            }
        }
        if (_cursorIndexOfHotSort!= - 1) {
            _item.hot_sort = _cursor.getInt(_cursorIndexOfHotSort)
        }
        if (_cursorIndexOfListBest!= - 1) {
            _item.list_best = _cursor.getInt(_cursorIndexOfListBest)
        }
        if (_cursorIndexOfListBestTime!= - 1) {
            _item.list_best_time = _cursor.getInt(_cursorIndexOfListBestTime)
        }
        if (_cursorIndexOfListDisplay!= - 1) {
            _item.list_display = _cursor.getInt(_cursorIndexOfListDisplay)
        }
        if (_cursorIndexOfListDisplayTime!= - 1) {
            _item.list_display_time = _cursor.getInt(_cursorIndexOfListDisplayTime)
        }
        if (_cursorIndexOfListFeaturedSort!= - 1) {
            _item.list_featured_sort = _cursor.getInt(_cursorIndexOfListFeaturedSort)
        }
        if (_cursorIndexOfOldId!= - 1) {
            if (_cursor.isNull(_cursorIndexOfOldId)) {
                _item.old_id = ""
            } else {
                _item.old_id = _cursor.getString(_cursorIndexOfOldId)
            }
        }
        if (_cursorIndexOfOldSkuId!= - 1) {
            if (_cursor.isNull(_cursorIndexOfOldSkuId)) {
                _item.old_sku_id = ""
            } else {
                _item.old_sku_id = _cursor.getString(_cursorIndexOfOldSkuId)
            }
        }
        if (_cursorIndexOfPaidTypeSort!= - 1) {
            _item.paid_type_sort = _cursor.getInt(_cursorIndexOfPaidTypeSort)
        }
        if (_cursorIndexOfPictureEditor!= - 1) {
            _item.picture_editor = _cursor.getInt(_cursorIndexOfPictureEditor)
        }
        if (_cursorIndexOfPreviewImg!= - 1) {
            if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
                _item.preview_img = ""
            } else {
                _item.preview_img = _cursor.getString(_cursorIndexOfPreviewImg)
            }
        }
        if (_cursorIndexOfReleaseMode!= - 1) {
            _item.release_mode = _cursor.getInt(_cursorIndexOfReleaseMode)
        }
        if (_cursorIndexOfScenes!= - 1) {
            if (_cursor.isNull(_cursorIndexOfScenes)) {
                _item.scenes = ""
            } else {
                _item.scenes = _cursor.getString(_cursorIndexOfScenes)
            }
        }
        if (_cursorIndexOfScenesList!= - 1) {
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp_2 = null
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfScenesList)
            }
            _item.scenes_list = converter.jsonToStringList(_tmp_2)!!
        }
        if (_cursorIndexOfStickerType!= - 1) {
            _item.sticker_type = _cursor.getInt(_cursorIndexOfStickerType)
        }
        if (_cursorIndexOfVideoEditor!= - 1) {
            _item.video_editor = _cursor.getInt(_cursorIndexOfVideoEditor)
        }
        if (_cursorIndexOfMaterialIds!= - 1) {
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfMaterialIds)) {
                _tmp_3 = null
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfMaterialIds)
            }
            // Copied with toMutableList so the entity holds a mutable list no matter what list
            // type jsonToStringList returns.
            _item.materialIds = converter.jsonToStringList(_tmp_3)!!.toMutableList()
        }
        if (_cursorIndexOfName!= - 1) {
            if (_cursor.isNull(_cursorIndexOfName)) {
                _item.name = ""
            } else {
                _item.name = _cursor.getString(_cursorIndexOfName)
            }
        }
        if (_cursorIndexOfNewTime!= - 1) {
            _item.newTime = _cursor.getLong(_cursorIndexOfNewTime)
        }
        if (_cursorIndexOfTimeEnd!= - 1) {
            _item.timeEnd = _cursor.getInt(_cursorIndexOfTimeEnd)
        }
        if (_cursorIndexOfPaidType!= - 1) {
            _item.paidType = _cursor.getInt(_cursorIndexOfPaidType)
        }
        if (_cursorIndexOfIcon!= - 1) {
            if (_cursor.isNull(_cursorIndexOfIcon)) {
                _item.icon = ""
            } else {
                _item.icon = _cursor.getString(_cursorIndexOfIcon)
            }
        }
        if (_cursorIndexOfSort!= - 1) {
            _item.sort = _cursor.getInt(_cursorIndexOfSort)
        }
        if (_cursorIndexOfDuffleFile!= - 1) {
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp_4 = null
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfDuffleFile)
            }
            // Assigned without !!, so duffleFile may come back null.
            _item.duffleFile = converter.jsonToEntity(_tmp_4)
        }
        if (_cursorIndexOfDownloadType!= - 1) {
            _item.downloadType = _cursor.getInt(_cursorIndexOfDownloadType)
        }
        if (_cursorIndexOfLocal!= - 1) {
            _item.local = _cursor.getInt(_cursorIndexOfLocal)
        }
        if (_cursorIndexOfShow!= - 1) {
            _item.show = _cursor.getInt(_cursorIndexOfShow)
        }
        if (_cursorIndexOfAssetId!= - 1) {
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
                _item.assetId = ""
            } else {
                _item.assetId = _cursor.getString(_cursorIndexOfAssetId)
            }
        }
        if (_cursorIndexOfHot!= - 1) {
            _item.hot = _cursor.getInt(_cursorIndexOfHot)
        }
        if (_cursorIndexOfThemeId!= - 1) {
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _item.themeId = ""
            } else {
                _item.themeId = _cursor.getString(_cursorIndexOfThemeId)
            }
        }
        if (_cursorIndexOfDownloadState!= - 1) {
            _item.downloadState = _cursor.getInt(_cursorIndexOfDownloadState)
        }
        if (_cursorIndexOfMId!= - 1) {
            if (_cursor.isNull(_cursorIndexOfMId)) {
                _item.mId = ""
            } else {
                _item.mId = _cursor.getString(_cursorIndexOfMId)
            }
        }
        return _item
    }

    /**
     * Runs any caller-built query against the table and returns one entity per row, in cursor
     * order. An empty result gives an empty list. Because readEntity tolerates missing columns,
     * the SELECT may name any subset of the table's columns.
     */
    override fun query(sqlQuery: SupportSQLiteQuery): List<FormulaTagEntity> {
        __db.assertNotSuspendingTransaction()
        // Passes maybeCopy as false and no cancellation signal, so rows are read straight from the
        // live cursor.
        val _cursor: Cursor = query(__db, sqlQuery, false, null)
        try {
            // Sizes the list from the cursor's row count so adding the rows does not need to grow
            // it.
            val _result: MutableList<FormulaTagEntity> = ArrayList<FormulaTagEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: FormulaTagEntity = readEntity(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closes the cursor in finally, so it is released even when readEntity throws partway
            // through.
            _cursor.close()
        }
    }
}
