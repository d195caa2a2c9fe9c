/*
 * Maps StickerPackTagEntity objects to and from rows of the `sticker_pack_entity` table, using
 * Room's adapter classes and helpers directly. Inserts, updates and deletes each take a whole list
 * and run it inside one database transaction. Each one hands the list to an adapter that compiles
 * one SQL statement and binds each entity's fields to its placeholders by position. Reads work the
 * other way: a caller-built SupportSQLiteQuery is run, and each cursor row is turned back into an
 * entity by the cursor converter. The column order in each SQL string, the bind positions and the
 * converter's column names must all agree. List and object fields must be encoded and decoded in
 * matching JSON forms.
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
import com.nordadex.beautyplusvideo.data.database.StickerInfoListTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.utils.GsonUtils

/**
 * Concrete StickerPackDao whose members all share the one RoomDatabase passed in. The same
 * instance goes to the superclass and is kept in __db for the transaction and query calls below.
 */
class StickerPackTagDaoImpl(
    __db: RoomDatabase
) : StickerPackDao(__db) {

    /**
     * Single converter shared by both binders and the cursor converter. The JSON written for
     * display_img_list, scenes_list, materialIds and duffleFile is therefore parsed back by the
     * same class. Changing one of its encode methods without its decode partner breaks the reading
     * of rows already stored.
     */
    val __converters: DuffleTypeConverters = DuffleTypeConverters()

    /**
     * Assigned in init. Every public method calls assertNotSuspendingTransaction on it first, and
     * the write methods open and close their transaction on it.
     */
    val __db: RoomDatabase

    /**
     * Built once in init and reused for every insertAll call. Room's insertion adapter keeps its
     * compiled statement and rebinds it for each entity in a list.
     */
    val __insertionAdapterOfStickerPackTagEntity: EntityInsertionAdapter<StickerPackTagEntity>

    /**
     * Rewrites every column of the row whose id equals the entity's id. It binds 44 values, the
     * 44th being the id again for the WHERE clause.
     */
    val __updateAdapterOfStickerPackTagEntity: EntityDeletionOrUpdateAdapter<StickerPackTagEntity>

    /**
     * Deletes by id only. Its SQL and binding live in StickerPackTagDeletionAdapter instead of an
     * anonymous object here.
     */
    val __deletionAdapterOfStickerPackTagEntity: EntityDeletionOrUpdateAdapter<StickerPackTagEntity>

    /**
     * All four adapter fields and __db are vals assigned in this block, so they are all set before
     * any public method can use them.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfStickerPackTagEntity = object : EntityInsertionAdapter<StickerPackTagEntity>(__db) {
            // With INSERT OR REPLACE, a row that clashes on a key or unique constraint is deleted
            // and the new one is written in its place, instead of the insert failing. The first
            // slot is nullif(?, 0), so an entity whose id is 0 is inserted with NULL for id rather
            // than the literal key 0. The 43 column names and 43 placeholders must stay in the
            // same order as the bind positions below.
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `sticker_pack_entity` (`id`,`materialList`,`bg_color`,`color`,`copyright_owner`,`cover_img`,`creator`,`delete_after_offline`,`display_img`,`display_img_list`,`introductory_copy`,`hot_sort`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`old_id`,`old_sku_id`,`paid_type_sort`,`picture_editor`,`preview_img`,`release_mode`,`scenes`,`scenes_list`,`sticker_type`,`video_editor`,`materialIds`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Binds one entity into the compiled INSERT by position, 1 to 43, following the column
            // list above. Nullable strings get bindNull when null, so the column stores SQL NULL.
            // Int fields are widened to Long because integer binding on the statement only takes
            // longs. List and object fields are first turned into JSON strings.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: StickerPackTagEntity
            ) {
                statement.bindLong(1, entity.id)
                // materialList is encoded with GsonUtils.toJson, not with __converters. The cursor
                // converter decodes it with GsonUtils.fromJsonNoException and
                // StickerInfoListTypeToken, so those two calls are the matching pair for this
                // column.
                val tmp: List<StickerPackTagEntity.StickerInfoEntity>? = entity.materialList
                val _tmp: String? = GsonUtils.toJson(tmp)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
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
                // toLong only widens the Int, so a delete_after_offline of 1 is bound as 1L with
                // no change in value. The same holds for every other toLong call below.
                statement.bindLong(8, entity.delete_after_offline.toLong())
                if (entity.display_img == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.display_img)
                }
                // display_img_list, scenes_list and materialIds all go through listToJson and are
                // read back with jsonToStringList. A null JSON result is stored as SQL NULL.
                val _tmp_1: String? = __converters.listToJson(entity.display_img_list)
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
                val _tmp_2: String? = __converters.listToJson(entity.scenes_list)
                if (_tmp_2 == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, _tmp_2)
                }
                statement.bindLong(26, entity.sticker_type.toLong())
                statement.bindLong(27, entity.video_editor.toLong())
                val _tmp_3: String? = __converters.listToJson(entity.materialIds)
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
                // Like id, newTime is bound with no toLong, and both are read back with getLong in
                // the cursor converter.
                statement.bindLong(30, entity.newTime)
                statement.bindLong(31, entity.timeEnd.toLong())
                statement.bindLong(32, entity.paidType.toLong())
                if (entity.icon == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, entity.icon)
                }
                statement.bindLong(34, entity.sort.toLong())
                // duffleFile is a single object encoded by entityToJson. Its decode partner is
                // jsonToEntity in the cursor converter.
                val _tmp_4: String? = __converters.entityToJson(entity.duffleFile)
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
                // mId fills slot 43, the last placeholder. A new column needs a name and
                // placeholder in the SQL and a new position appended here, in the update binder,
                // and in the cursor converter.
                if (entity.mId == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindString(43, entity.mId)
                }
            }
        }
        // handleMultiple on this adapter runs the UPDATE once per entity in the list.
        this.__updateAdapterOfStickerPackTagEntity = object : EntityDeletionOrUpdateAdapter<StickerPackTagEntity>(__db) {
            override fun createQuery(): String {
                // UPDATE OR REPLACE settles a unique-constraint clash by removing the other
                // clashing row instead of failing. The SET list rebinds id and the WHERE clause
                // selects by that same id, so an update never moves a row to another key. An
                // entity whose id matches no row changes nothing and is not inserted.
                return "UPDATE OR REPLACE `sticker_pack_entity` SET `id` = ?,`materialList` = ?,`bg_color` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`creator` = ?,`delete_after_offline` = ?,`display_img` = ?,`display_img_list` = ?,`introductory_copy` = ?,`hot_sort` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`old_id` = ?,`old_sku_id` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sticker_type` = ?,`video_editor` = ?,`materialIds` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?"
            }

            // Binds positions 1 to 43 exactly as the insert binder does, then position 44 for the
            // WHERE clause. The two binders repeat the same steps, so any column change must be
            // made in both.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: StickerPackTagEntity
            ) {
                statement.bindLong(1, entity.id)
                val tmp: List<StickerPackTagEntity.StickerInfoEntity>? = entity.materialList
                val _tmp: String? = GsonUtils.toJson(tmp)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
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
                val _tmp_1: String? = __converters.listToJson(entity.display_img_list)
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
                val _tmp_2: String? = __converters.listToJson(entity.scenes_list)
                if (_tmp_2 == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, _tmp_2)
                }
                statement.bindLong(26, entity.sticker_type.toLong())
                statement.bindLong(27, entity.video_editor.toLong())
                val _tmp_3: String? = __converters.listToJson(entity.materialIds)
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
                val _tmp_4: String? = __converters.entityToJson(entity.duffleFile)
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
                // For an entity with id 12, positions 1 and 44 both get 12, giving SET `id` = 12 …
                // WHERE `id` = 12.
                statement.bindLong(44, entity.id)
            }
        }
        this.__deletionAdapterOfStickerPackTagEntity = StickerPackTagDeletionAdapter(__db)
    }

    /**
     * Deletes every listed entity by id in one transaction. If any delete throws,
     * setTransactionSuccessful is skipped, and endTransaction rolls back the deletes already made
     * from this list. handleMultiple returns how many rows were removed, but the count is dropped,
     * so ids absent from the table pass without notice. An empty list commits an empty
     * transaction.
     */
    public override fun deleteAll(list: List<StickerPackTagEntity>) {
        // Room throws here if the thread is inside a suspending Room transaction, because this
        // method opens its own blocking transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfStickerPackTagEntity.handleMultiple(list)
            // Must be the last step inside try. Only after it does endTransaction commit instead
            // of rolling back.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the list in one transaction through the INSERT OR REPLACE statement, and a failure
     * part-way rolls back the whole list. insert(list) returns nothing, so any row id the database
     * assigns is not written back into the entities. An entity inserted with id 0 still holds 0 in
     * memory.
     */
    public override fun insertAll(list: List<StickerPackTagEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfStickerPackTagEntity.insert(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Rewrites each listed row by id within one transaction, so either all the updates are kept or
     * none are. The affected-row count from handleMultiple is ignored.
     */
    public override fun updateAll(list: List<StickerPackTagEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfStickerPackTagEntity.handleMultiple(list)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs any caller-built query on sticker_pack_entity and maps each row with the cursor
     * converter. The query may select only some columns, since the converter skips absent ones.
     */
    public override fun query(rawQuery: SupportSQLiteQuery): List<StickerPackTagEntity> {
        __db.assertNotSuspendingTransaction()
        // This call resolves to the imported androidx.room.util.query helper, not to this method,
        // because it takes four arguments. false asks the helper not to copy the cursor into
        // memory first, and null passes no cancellation signal.
        val _cursor: Cursor = query(__db, rawQuery, false, null)
        try {
            // getCount sizes the list up front. A query with no rows returns an empty list, never
            // null.
            val _result: ArrayList<StickerPackTagEntity> = ArrayList<StickerPackTagEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                // Each row is converted on its own. moveToNext returns false after the last row,
                // which ends the loop.
                _result.add(__entityCursorConverter_comNordadexBeautyplusvideoDataDatabaseEntityFormulaStickerPackTagEntity(_cursor))
            }
            return _result
        } finally {
            // Runs on both return and exception, so a converter failure on any row still closes
            // the cursor. The caller then gets the exception, not a partial list.
            _cursor.close()
        }
    }

    /**
     * Builds one entity from the cursor's current row. It starts from StickerPackTagEntity() and
     * overwrites only the fields whose column is in the result. getColumnIndex returns -1 for an
     * absent column, so SELECT id, name FROM sticker_pack_entity gives an entity with id and name
     * set and every other field left at its constructor value. The cursor must already be on a
     * row, because this method does not move it.
     */
    fun __entityCursorConverter_comNordadexBeautyplusvideoDataDatabaseEntityFormulaStickerPackTagEntity(cursor: Cursor): StickerPackTagEntity {
        // Columns are looked up by name, so their order in the query does not matter.
        val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
        val _cursorIndexOfMaterialList: Int = getColumnIndex(cursor, "materialList")
        val _cursorIndexOfBgColor: Int = getColumnIndex(cursor, "bg_color")
        val _cursorIndexOfColor: Int = getColumnIndex(cursor, "color")
        val _cursorIndexOfCopyrightOwner: Int = getColumnIndex(cursor, "copyright_owner")
        val _cursorIndexOfCoverImg: Int = getColumnIndex(cursor, "cover_img")
        val _cursorIndexOfCreator: Int = getColumnIndex(cursor, "creator")
        val _cursorIndexOfDeleteAfterOffline: Int = getColumnIndex(cursor, "delete_after_offline")
        val _cursorIndexOfDisplayImg: Int = getColumnIndex(cursor, "display_img")
        val _cursorIndexOfDisplayImgList: Int = getColumnIndex(cursor, "display_img_list")
        val _cursorIndexOfIntroductoryCopy: Int = getColumnIndex(cursor, "introductory_copy")
        val _cursorIndexOfHotSort: Int = getColumnIndex(cursor, "hot_sort")
        val _cursorIndexOfListBest: Int = getColumnIndex(cursor, "list_best")
        val _cursorIndexOfListBestTime: Int = getColumnIndex(cursor, "list_best_time")
        val _cursorIndexOfListDisplay: Int = getColumnIndex(cursor, "list_display")
        val _cursorIndexOfListDisplayTime: Int = getColumnIndex(cursor, "list_display_time")
        val _cursorIndexOfListFeaturedSort: Int = getColumnIndex(cursor, "list_featured_sort")
        val _cursorIndexOfOldId: Int = getColumnIndex(cursor, "old_id")
        val _cursorIndexOfOldSkuId: Int = getColumnIndex(cursor, "old_sku_id")
        val _cursorIndexOfPaidTypeSort: Int = getColumnIndex(cursor, "paid_type_sort")
        val _cursorIndexOfPictureEditor: Int = getColumnIndex(cursor, "picture_editor")
        val _cursorIndexOfPreviewImg: Int = getColumnIndex(cursor, "preview_img")
        val _cursorIndexOfReleaseMode: Int = getColumnIndex(cursor, "release_mode")
        val _cursorIndexOfScenes: Int = getColumnIndex(cursor, "scenes")
        val _cursorIndexOfScenesList: Int = getColumnIndex(cursor, "scenes_list")
        val _cursorIndexOfStickerType: Int = getColumnIndex(cursor, "sticker_type")
        val _cursorIndexOfVideoEditor: Int = getColumnIndex(cursor, "video_editor")
        val _cursorIndexOfMaterialIds: Int = getColumnIndex(cursor, "materialIds")
        val _cursorIndexOfName: Int = getColumnIndex(cursor, "name")
        val _cursorIndexOfNewTime: Int = getColumnIndex(cursor, "newTime")
        val _cursorIndexOfTimeEnd: Int = getColumnIndex(cursor, "timeEnd")
        val _cursorIndexOfPaidType: Int = getColumnIndex(cursor, "paidType")
        val _cursorIndexOfIcon: Int = getColumnIndex(cursor, "icon")
        val _cursorIndexOfSort: Int = getColumnIndex(cursor, "sort")
        val _cursorIndexOfDuffleFile: Int = getColumnIndex(cursor, "duffleFile")
        val _cursorIndexOfDownloadType: Int = getColumnIndex(cursor, "downloadType")
        val _cursorIndexOfLocal: Int = getColumnIndex(cursor, "local")
        val _cursorIndexOfShow: Int = getColumnIndex(cursor, "show")
        val _cursorIndexOfAssetId: Int = getColumnIndex(cursor, "assetId")
        val _cursorIndexOfHot: Int = getColumnIndex(cursor, "hot")
        val _cursorIndexOfThemeId: Int = getColumnIndex(cursor, "themeId")
        val _cursorIndexOfDownloadState: Int = getColumnIndex(cursor, "downloadState")
        val _cursorIndexOfMId: Int = getColumnIndex(cursor, "mId")
        val _item: StickerPackTagEntity = StickerPackTagEntity()
        var _tmpId: Long
        // Int and Long columns are read with no isNull check, and whatever the cursor returns for
        // the cell is assigned.
        if (_cursorIndexOfId != -1) {
            _tmpId = cursor.getLong(_cursorIndexOfId)
            _item.id = _tmpId
        }
        // Reverses the GsonUtils.toJson call in the binders, parsing with the type from
        // StickerInfoListTypeToken.
        var _tmpMaterialList: List<StickerPackTagEntity.StickerInfoEntity>? = null
        if (_cursorIndexOfMaterialList != -1) {
            val _tmp: String?
            if (cursor.isNull(_cursorIndexOfMaterialList)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_cursorIndexOfMaterialList)
            }
            // If fromJsonNoException returns null, the `!!` on the next line throws
            // NullPointerException and the whole query fails. A non-null result is copied into a
            // new mutable list.
            _tmpMaterialList = GsonUtils.fromJsonNoException<List<StickerPackTagEntity.StickerInfoEntity>>(_tmp, StickerInfoListTypeToken().getType()) as List<StickerPackTagEntity.StickerInfoEntity>?
            _item.materialList = _tmpMaterialList!!.toMutableList()
        }
        // Every string column follows one pattern: a NULL cell becomes null, and the `!!` on
        // assignment then throws NullPointerException. A query that selects bg_color, or any
        // string column read this way, therefore needs a non-NULL value there in every returned
        // row. Leaving the column out of the query skips the block entirely.
        var _tmpBg_color: String?
        if (_cursorIndexOfBgColor != -1) {
            if (cursor.isNull(_cursorIndexOfBgColor)) {
                _tmpBg_color = null
            } else {
                _tmpBg_color = cursor.getString(_cursorIndexOfBgColor)
            }
            _item.bg_color = _tmpBg_color!!
        }
        var _tmpColor: String?
        if (_cursorIndexOfColor != -1) {
            if (cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null
            } else {
                _tmpColor = cursor.getString(_cursorIndexOfColor)
            }
            _item.color = _tmpColor!!
        }
        var _tmpCopyright_owner: String?
        if (_cursorIndexOfCopyrightOwner != -1) {
            if (cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _tmpCopyright_owner = null
            } else {
                _tmpCopyright_owner = cursor.getString(_cursorIndexOfCopyrightOwner)
            }
            _item.copyright_owner = _tmpCopyright_owner!!
        }
        var _tmpCover_img: String?
        if (_cursorIndexOfCoverImg != -1) {
            if (cursor.isNull(_cursorIndexOfCoverImg)) {
                _tmpCover_img = null
            } else {
                _tmpCover_img = cursor.getString(_cursorIndexOfCoverImg)
            }
            _item.cover_img = _tmpCover_img!!
        }
        var _tmpCreator: String?
        if (_cursorIndexOfCreator != -1) {
            if (cursor.isNull(_cursorIndexOfCreator)) {
                _tmpCreator = null
            } else {
                _tmpCreator = cursor.getString(_cursorIndexOfCreator)
            }
            _item.creator = _tmpCreator!!
        }
        // A stored delete_after_offline of 1 is read back as Int 1, the reverse of the toLong
        // widening in the binders.
        var _tmpDelete_after_offline: Int
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            _tmpDelete_after_offline = cursor.getInt(_cursorIndexOfDeleteAfterOffline)
            _item.delete_after_offline = _tmpDelete_after_offline
        }
        var _tmpDisplay_img: String?
        if (_cursorIndexOfDisplayImg != -1) {
            if (cursor.isNull(_cursorIndexOfDisplayImg)) {
                _tmpDisplay_img = null
            } else {
                _tmpDisplay_img = cursor.getString(_cursorIndexOfDisplayImg)
            }
            _item.display_img = _tmpDisplay_img!!
        }
        // List columns are decoded by jsonToStringList, the partner of listToJson. A null result
        // makes the `!!` throw, as it does for the string fields.
        var _tmpDisplay_img_list: List<String?>? = null
        if (_cursorIndexOfDisplayImgList != -1) {
            val _tmp_1: String?
            if (cursor.isNull(_cursorIndexOfDisplayImgList)) {
                _tmp_1 = null
            } else {
                _tmp_1 = cursor.getString(_cursorIndexOfDisplayImgList)
            }
            _tmpDisplay_img_list = __converters.jsonToStringList(_tmp_1)
            _item.display_img_list = _tmpDisplay_img_list!!
        }
        var _tmpIntroductory_copy: String?
        if (_cursorIndexOfIntroductoryCopy != -1) {
            if (cursor.isNull(_cursorIndexOfIntroductoryCopy)) {
                _tmpIntroductory_copy = null
            } else {
                _tmpIntroductory_copy = cursor.getString(_cursorIndexOfIntroductoryCopy)
            }
            _item.introductory_copy = _tmpIntroductory_copy!!
        }
        var _tmpHot_sort: Int
        if (_cursorIndexOfHotSort != -1) {
            _tmpHot_sort = cursor.getInt(_cursorIndexOfHotSort)
            _item.hot_sort = _tmpHot_sort
        }
        var _tmpList_best: Int
        if (_cursorIndexOfListBest != -1) {
            _tmpList_best = cursor.getInt(_cursorIndexOfListBest)
            _item.list_best = _tmpList_best
        }
        var _tmpList_best_time: Int
        if (_cursorIndexOfListBestTime != -1) {
            _tmpList_best_time = cursor.getInt(_cursorIndexOfListBestTime)
            _item.list_best_time = _tmpList_best_time
        }
        var _tmpList_display: Int
        if (_cursorIndexOfListDisplay != -1) {
            _tmpList_display = cursor.getInt(_cursorIndexOfListDisplay)
            _item.list_display = _tmpList_display
        }
        var _tmpList_display_time: Int
        if (_cursorIndexOfListDisplayTime != -1) {
            _tmpList_display_time = cursor.getInt(_cursorIndexOfListDisplayTime)
            _item.list_display_time = _tmpList_display_time
        }
        var _tmpList_featured_sort: Int
        if (_cursorIndexOfListFeaturedSort != -1) {
            _tmpList_featured_sort = cursor.getInt(_cursorIndexOfListFeaturedSort)
            _item.list_featured_sort = _tmpList_featured_sort
        }
        var _tmpOld_id: String?
        if (_cursorIndexOfOldId != -1) {
            if (cursor.isNull(_cursorIndexOfOldId)) {
                _tmpOld_id = null
            } else {
                _tmpOld_id = cursor.getString(_cursorIndexOfOldId)
            }
            _item.old_id = _tmpOld_id!!
        }
        var _tmpOld_sku_id: String?
        if (_cursorIndexOfOldSkuId != -1) {
            if (cursor.isNull(_cursorIndexOfOldSkuId)) {
                _tmpOld_sku_id = null
            } else {
                _tmpOld_sku_id = cursor.getString(_cursorIndexOfOldSkuId)
            }
            _item.old_sku_id = _tmpOld_sku_id!!
        }
        var _tmpPaid_type_sort: Int
        if (_cursorIndexOfPaidTypeSort != -1) {
            _tmpPaid_type_sort = cursor.getInt(_cursorIndexOfPaidTypeSort)
            _item.paid_type_sort = _tmpPaid_type_sort
        }
        var _tmpPicture_editor: Int
        if (_cursorIndexOfPictureEditor != -1) {
            _tmpPicture_editor = cursor.getInt(_cursorIndexOfPictureEditor)
            _item.picture_editor = _tmpPicture_editor
        }
        var _tmpPreview_img: String?
        if (_cursorIndexOfPreviewImg != -1) {
            if (cursor.isNull(_cursorIndexOfPreviewImg)) {
                _tmpPreview_img = null
            } else {
                _tmpPreview_img = cursor.getString(_cursorIndexOfPreviewImg)
            }
            _item.preview_img = _tmpPreview_img!!
        }
        var _tmpRelease_mode: Int
        if (_cursorIndexOfReleaseMode != -1) {
            _tmpRelease_mode = cursor.getInt(_cursorIndexOfReleaseMode)
            _item.release_mode = _tmpRelease_mode
        }
        var _tmpScenes: String?
        if (_cursorIndexOfScenes != -1) {
            if (cursor.isNull(_cursorIndexOfScenes)) {
                _tmpScenes = null
            } else {
                _tmpScenes = cursor.getString(_cursorIndexOfScenes)
            }
            _item.scenes = _tmpScenes!!
        }
        var _tmpScenes_list: List<String?>? = null
        if (_cursorIndexOfScenesList != -1) {
            val _tmp_2: String?
            if (cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp_2 = null
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfScenesList)
            }
            _tmpScenes_list = __converters.jsonToStringList(_tmp_2)
            _item.scenes_list = _tmpScenes_list!!
        }
        var _tmpSticker_type: Int
        if (_cursorIndexOfStickerType != -1) {
            _tmpSticker_type = cursor.getInt(_cursorIndexOfStickerType)
            _item.sticker_type = _tmpSticker_type
        }
        var _tmpVideo_editor: Int
        if (_cursorIndexOfVideoEditor != -1) {
            _tmpVideo_editor = cursor.getInt(_cursorIndexOfVideoEditor)
            _item.video_editor = _tmpVideo_editor
        }
        var _tmpMaterialIds: List<String?>? = null
        if (_cursorIndexOfMaterialIds != -1) {
            val _tmp_3: String?
            if (cursor.isNull(_cursorIndexOfMaterialIds)) {
                _tmp_3 = null
            } else {
                _tmp_3 = cursor.getString(_cursorIndexOfMaterialIds)
            }
            _tmpMaterialIds = __converters.jsonToStringList(_tmp_3)
            // materialIds is copied into a new mutable list after the `!!`. display_img_list and
            // scenes_list are assigned as returned.
            _item.materialIds = _tmpMaterialIds!!.toMutableList()
        }
        var _tmpName: String?
        if (_cursorIndexOfName != -1) {
            if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null
            } else {
                _tmpName = cursor.getString(_cursorIndexOfName)
            }
            _item.name = _tmpName!!
        }
        // newTime and id are the two columns read with getLong, matching the bindLong calls that
        // wrote them with no toLong.
        var _tmpNewTime: Long
        if (_cursorIndexOfNewTime != -1) {
            _tmpNewTime = cursor.getLong(_cursorIndexOfNewTime)
            _item.newTime = _tmpNewTime
        }
        var _tmpTimeEnd: Int
        if (_cursorIndexOfTimeEnd != -1) {
            _tmpTimeEnd = cursor.getInt(_cursorIndexOfTimeEnd)
            _item.timeEnd = _tmpTimeEnd
        }
        var _tmpPaidType: Int
        if (_cursorIndexOfPaidType != -1) {
            _tmpPaidType = cursor.getInt(_cursorIndexOfPaidType)
            _item.paidType = _tmpPaidType
        }
        var _tmpIcon: String?
        if (_cursorIndexOfIcon != -1) {
            if (cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null
            } else {
                _tmpIcon = cursor.getString(_cursorIndexOfIcon)
            }
            _item.icon = _tmpIcon!!
        }
        var _tmpSort: Int
        if (_cursorIndexOfSort != -1) {
            _tmpSort = cursor.getInt(_cursorIndexOfSort)
            _item.sort = _tmpSort
        }
        // duffleFile is the only JSON column read with no `!!`. Whatever jsonToEntity returns,
        // null included, is assigned as it is.
        if (_cursorIndexOfDuffleFile != -1) {
            val _tmp_4: String?
            if (cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp_4 = null
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfDuffleFile)
            }
            val _tmpDuffleFile = __converters.jsonToEntity(_tmp_4)
            _item.duffleFile = _tmpDuffleFile
        }
        var _tmpDownloadType: Int
        if (_cursorIndexOfDownloadType != -1) {
            _tmpDownloadType = cursor.getInt(_cursorIndexOfDownloadType)
            _item.downloadType = _tmpDownloadType
        }
        var _tmpLocal: Int
        if (_cursorIndexOfLocal != -1) {
            _tmpLocal = cursor.getInt(_cursorIndexOfLocal)
            _item.local = _tmpLocal
        }
        var _tmpShow: Int
        if (_cursorIndexOfShow != -1) {
            _tmpShow = cursor.getInt(_cursorIndexOfShow)
            _item.show = _tmpShow
        }
        var _tmpAssetId: String?
        if (_cursorIndexOfAssetId != -1) {
            if (cursor.isNull(_cursorIndexOfAssetId)) {
                _tmpAssetId = null
            } else {
                _tmpAssetId = cursor.getString(_cursorIndexOfAssetId)
            }
            _item.assetId = _tmpAssetId!!
        }
        var _tmpHot: Int
        if (_cursorIndexOfHot != -1) {
            _tmpHot = cursor.getInt(_cursorIndexOfHot)
            _item.hot = _tmpHot
        }
        var _tmpThemeId: String?
        if (_cursorIndexOfThemeId != -1) {
            if (cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null
            } else {
                _tmpThemeId = cursor.getString(_cursorIndexOfThemeId)
            }
            _item.themeId = _tmpThemeId!!
        }
        var _tmpDownloadState: Int
        if (_cursorIndexOfDownloadState != -1) {
            _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState)
            _item.downloadState = _tmpDownloadState
        }
        // mId is the last column read. A new column needs its own index lookup above and a block
        // like this one, or it stays at the constructor's value.
        var _tmpMId: String?
        if (_cursorIndexOfMId != -1) {
            if (cursor.isNull(_cursorIndexOfMId)) {
                _tmpMId = null
            } else {
                _tmpMId = cursor.getString(_cursorIndexOfMId)
            }
            _item.mId = _tmpMId!!
        }
        // A fresh entity is built for every row, and nothing is cached between calls.
        return _item
    }
}
