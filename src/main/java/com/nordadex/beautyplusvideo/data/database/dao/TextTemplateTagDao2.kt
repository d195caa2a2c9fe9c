/*
 * Stores and loads TextTemplateTagEntity rows in the text_template_tag_entity table through Room's
 * adapter classes. Three adapters built in init turn an entity into bound SQL: insert-or-replace,
 * update-by-id and delete-by-id. insertAll, updateAll and deleteAll each run one adapter over a
 * whole list inside a single transaction. In the other direction, query runs a SupportSQLiteQuery
 * and gives each cursor row to readEntity, which matches columns by name and fills a new entity.
 * List and object fields are stored as JSON text through the shared converters instance or
 * GsonUtils, so the write and read sides must use matching converters for each column.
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
import com.nordadex.beautyplusvideo.data.database.TextTemplateInfoListTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity
import com.nordadex.beautyplusvideo.utils.GsonUtils

/**
 * Supplies the list operations and query for TextTemplateTagDao. The constructor parameter is not
 * declared as a property, so the `database` used in the methods below is the superclass's member.
 */
class TextTemplateTagDao2(database: RoomDatabase) : TextTemplateTagDao(database) {

    /**
     * One converter instance is shared by both bind methods and by readEntity for
     * display_img_list, scenes_list, materialIds and duffleFile. materialList goes through
     * GsonUtils instead.
     */
    val converters: DuffleTypeConverters = DuffleTypeConverters()


    /**
     * Writes with INSERT OR REPLACE. It is built once in init and reused by every insertAll call.
     */
    val insertAdapter: EntityInsertionAdapter<TextTemplateTagEntity>

    /**
     * Deletes rows matched by id alone, so the entity's other fields play no part.
     */
    val deleteAdapter: EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>

    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    val updateAdapter: EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>

    /**
     * All three adapters are assigned here so they exist before any DAO method runs. Room prepares
     * each adapter's SQL when it first acquires the statement and reuses it afterwards.
     */
    init {
        // Room prepares this statement from createQuery and calls bind once per entity. The 43
        // placeholders are filled by position, so the column list in the SQL and the index numbers
        // in bind must stay in the same order.
        this.insertAdapter = object : EntityInsertionAdapter<TextTemplateTagEntity>(database) {
            public override fun createQuery(): String {
                // With OR REPLACE, a row that clashes with an existing key is removed and the new
                // one is written, so inserting a tag again overwrites it. nullif(?, 0) turns an id
                // of 0 into NULL while any other id is kept: id 0 binds as NULL, and id 5 binds as
                // 5.
                return "INSERT OR REPLACE INTO `text_template_tag_entity` (`id`,`materialList`,`bg_color`,`color`,`copyright_owner`,`cover_img`,`creator`,`delete_after_offline`,`display_img`,`display_img_list`,`introductory_copy`,`hot_sort`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`old_id`,`old_sku_id`,`paid_type_sort`,`picture_editor`,`preview_img`,`release_mode`,`scenes`,`scenes_list`,`sticker_type`,`video_editor`,`materialIds`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Null text fields bind SQL NULL. Int fields are widened with toLong because integer
            // binding only takes Long, and widening never changes the value.
            public override fun bind(statement: SupportSQLiteStatement, entity: TextTemplateTagEntity) {
                statement.bindLong(1, entity.id)
                // materialList is serialized with GsonUtils rather than converters, and readEntity
                // parses it back with a matching type token. Changing one side means changing the
                // other.
                val _tmp: String? = GsonUtils.toJson(entity.materialList)
                if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
                if (entity.bg_color == null) statement.bindNull(3) else statement.bindString(
                    3, entity.bg_color
                )
                if (entity.color == null) statement.bindNull(4) else statement.bindString(
                    4, entity.color
                )
                if (entity.copyright_owner == null) statement.bindNull(5) else statement.bindString(
                    5, entity.copyright_owner
                )
                if (entity.cover_img == null) statement.bindNull(6) else statement.bindString(
                    6, entity.cover_img
                )
                if (entity.creator == null) statement.bindNull(7) else statement.bindString(
                    7, entity.creator
                )
                statement.bindLong(8, entity.delete_after_offline.toLong())
                if (entity.display_img == null) statement.bindNull(9) else statement.bindString(
                    9, entity.display_img
                )
                // Each list column is stored as a single JSON string. If the converter returns
                // null, the column gets SQL NULL.
                val _tmp_1: String? = converters.listToJson(entity.display_img_list)
                if (_tmp_1 == null) statement.bindNull(10) else statement.bindString(10, _tmp_1)
                if (entity.introductory_copy == null) statement.bindNull(11) else statement.bindString(
                    11, entity.introductory_copy
                )
                statement.bindLong(12, entity.hot_sort.toLong())
                statement.bindLong(13, entity.list_best.toLong())
                statement.bindLong(14, entity.list_best_time.toLong())
                statement.bindLong(15, entity.list_display.toLong())
                statement.bindLong(16, entity.list_display_time.toLong())
                statement.bindLong(17, entity.list_featured_sort.toLong())
                if (entity.old_id == null) statement.bindNull(18) else statement.bindString(18, entity.old_id)
                if (entity.old_sku_id == null) statement.bindNull(19) else statement.bindString(
                    19, entity.old_sku_id
                )
                statement.bindLong(20, entity.paid_type_sort.toLong())
                statement.bindLong(21, entity.picture_editor.toLong())
                if (entity.preview_img == null) statement.bindNull(22) else statement.bindString(
                    22, entity.preview_img
                )
                statement.bindLong(23, entity.release_mode.toLong())
                if (entity.scenes == null) statement.bindNull(24) else statement.bindString(
                    24, entity.scenes
                )
                val _tmp_2: String? = converters.listToJson(entity.scenes_list)
                if (_tmp_2 == null) statement.bindNull(25) else statement.bindString(25, _tmp_2)
                statement.bindLong(26, entity.sticker_type.toLong())
                statement.bindLong(27, entity.video_editor.toLong())
                val _tmp_3: String? = converters.listToJson(entity.materialIds)
                if (_tmp_3 == null) statement.bindNull(28) else statement.bindString(28, _tmp_3)
                if (entity.name == null) statement.bindNull(29) else statement.bindString(29, entity.name)
                // newTime is already a Long, so it binds without conversion.
                statement.bindLong(30, entity.newTime)
                statement.bindLong(31, entity.timeEnd.toLong())
                statement.bindLong(32, entity.paidType.toLong())
                if (entity.icon == null) statement.bindNull(33) else statement.bindString(33, entity.icon)
                statement.bindLong(34, entity.sort.toLong())
                // duffleFile is an object stored as JSON text through entityToJson. readEntity
                // reverses this with jsonToEntity.
                val _tmp_4: String? = converters.entityToJson(entity.duffleFile)
                if (_tmp_4 == null) statement.bindNull(35) else statement.bindString(35, _tmp_4)
                statement.bindLong(36, entity.downloadType.toLong())
                statement.bindLong(37, entity.local.toLong())
                statement.bindLong(38, entity.show.toLong())
                if (entity.assetId == null) statement.bindNull(39) else statement.bindString(
                    39, entity.assetId
                )
                statement.bindLong(40, entity.hot.toLong())
                if (entity.themeId == null) statement.bindNull(41) else statement.bindString(
                    41, entity.themeId
                )
                statement.bindLong(42, entity.downloadState.toLong())
                // mId fills placeholder 43, matching the last column in the list.
                if (entity.mId == null) statement.bindNull(43) else statement.bindString(43, entity.mId)
            }
        }
        // Deletion needs only the id, so it is handled by its own small adapter class.
        this.deleteAdapter = TextTemplateTagDeleteAdapter(database)
        // Uses the same 43 SET placeholders as the insert plus a 44th for the WHERE clause. Its
        // bind body repeats the insert's and must be kept in step with it.
        this.updateAdapter = object : EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>(database) {
            public override fun createQuery(): String {
                // With UPDATE OR REPLACE, if the new values collide with a unique constraint on
                // another row, that row is deleted instead of the update failing. id is set to the
                // same value it is matched on, so the key never changes. An entity whose id
                // matches no row updates nothing.
                return "UPDATE OR REPLACE `text_template_tag_entity` SET `id` = ?,`materialList` = ?,`bg_color` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`creator` = ?,`delete_after_offline` = ?,`display_img` = ?,`display_img_list` = ?,`introductory_copy` = ?,`hot_sort` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`old_id` = ?,`old_sku_id` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sticker_type` = ?,`video_editor` = ?,`materialIds` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?"
            }

            public override fun bind(statement: SupportSQLiteStatement, entity: TextTemplateTagEntity) {
                // Unlike the insert, id binds as it is with no nullif, so an entity with id 0
                // targets a row whose id really is 0.
                statement.bindLong(1, entity.id)
                // materialList goes through GsonUtils here too, matching the insert binding and
                // readEntity.
                val _tmp: String? = GsonUtils.toJson(entity.materialList)
                if (_tmp == null) statement.bindNull(2) else statement.bindString(2, _tmp)
                if (entity.bg_color == null) statement.bindNull(3) else statement.bindString(
                    3, entity.bg_color
                )
                if (entity.color == null) statement.bindNull(4) else statement.bindString(
                    4, entity.color
                )
                if (entity.copyright_owner == null) statement.bindNull(5) else statement.bindString(
                    5, entity.copyright_owner
                )
                if (entity.cover_img == null) statement.bindNull(6) else statement.bindString(
                    6, entity.cover_img
                )
                if (entity.creator == null) statement.bindNull(7) else statement.bindString(
                    7, entity.creator
                )
                statement.bindLong(8, entity.delete_after_offline.toLong())
                if (entity.display_img == null) statement.bindNull(9) else statement.bindString(
                    9, entity.display_img
                )
                val _tmp_1: String? = converters.listToJson(entity.display_img_list)
                if (_tmp_1 == null) statement.bindNull(10) else statement.bindString(10, _tmp_1)
                if (entity.introductory_copy == null) statement.bindNull(11) else statement.bindString(
                    11, entity.introductory_copy
                )
                statement.bindLong(12, entity.hot_sort.toLong())
                statement.bindLong(13, entity.list_best.toLong())
                statement.bindLong(14, entity.list_best_time.toLong())
                statement.bindLong(15, entity.list_display.toLong())
                statement.bindLong(16, entity.list_display_time.toLong())
                statement.bindLong(17, entity.list_featured_sort.toLong())
                if (entity.old_id == null) statement.bindNull(18) else statement.bindString(18, entity.old_id)
                if (entity.old_sku_id == null) statement.bindNull(19) else statement.bindString(
                    19, entity.old_sku_id
                )
                statement.bindLong(20, entity.paid_type_sort.toLong())
                statement.bindLong(21, entity.picture_editor.toLong())
                if (entity.preview_img == null) statement.bindNull(22) else statement.bindString(
                    22, entity.preview_img
                )
                statement.bindLong(23, entity.release_mode.toLong())
                if (entity.scenes == null) statement.bindNull(24) else statement.bindString(
                    24, entity.scenes
                )
                val _tmp_2: String? = converters.listToJson(entity.scenes_list)
                if (_tmp_2 == null) statement.bindNull(25) else statement.bindString(25, _tmp_2)
                statement.bindLong(26, entity.sticker_type.toLong())
                statement.bindLong(27, entity.video_editor.toLong())
                val _tmp_3: String? = converters.listToJson(entity.materialIds)
                if (_tmp_3 == null) statement.bindNull(28) else statement.bindString(28, _tmp_3)
                if (entity.name == null) statement.bindNull(29) else statement.bindString(29, entity.name)
                statement.bindLong(30, entity.newTime)
                statement.bindLong(31, entity.timeEnd.toLong())
                statement.bindLong(32, entity.paidType.toLong())
                if (entity.icon == null) statement.bindNull(33) else statement.bindString(33, entity.icon)
                statement.bindLong(34, entity.sort.toLong())
                // duffleFile is written as JSON text, exactly as in the insert.
                val _tmp_4: String? = converters.entityToJson(entity.duffleFile)
                if (_tmp_4 == null) statement.bindNull(35) else statement.bindString(35, _tmp_4)
                statement.bindLong(36, entity.downloadType.toLong())
                statement.bindLong(37, entity.local.toLong())
                statement.bindLong(38, entity.show.toLong())
                if (entity.assetId == null) statement.bindNull(39) else statement.bindString(
                    39, entity.assetId
                )
                statement.bindLong(40, entity.hot.toLong())
                if (entity.themeId == null) statement.bindNull(41) else statement.bindString(
                    41, entity.themeId
                )
                statement.bindLong(42, entity.downloadState.toLong())
                // The WHERE placeholder that follows binds the same id again as placeholder 44.
                if (entity.mId == null) statement.bindNull(43) else statement.bindString(43, entity.mId)
                // WHERE `id` = ?
                statement.bindLong(44, entity.id)
            }
        }
    }

    /**
     * Inserts every entity of the list in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back all of them. An empty list
     * commits an empty transaction.
     */
    override fun insertAll(list: List<TextTemplateTagEntity>) {
        // Room throws IllegalStateException when this runs on a coroutine context inherited from a
        // suspending transaction whose thread does not hold that transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Binds and executes the one prepared statement for each element in turn.
            insertAdapter.insert(list)
            // Marks the work for commit. This line is reached only if every insert succeeded.
            database.setTransactionSuccessful()
        } finally {
            // Runs on every path, so the transaction is closed even when insert throws. The
            // exception then propagates to the caller.
            database.endTransaction()
        }
    }

    /**
     * Updates each entity by id in one transaction, all or nothing like insertAll. handleMultiple
     * returns the number of rows changed, and that count is discarded here.
     */
    override fun updateAll(list: List<TextTemplateTagEntity>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handleMultiple(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes each entity's row by id in one transaction. Entities whose id has no row change
     * nothing, and the affected count from handleMultiple is dropped.
     */
    override fun deleteAll(list: List<TextTemplateTagEntity>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handleMultiple(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    // Columns missing from the cursor are left at the entity's defaults.
    fun readEntity(cursor: Cursor): TextTemplateTagEntity {
        // getColumnIndex returns -1 for a column the cursor lacks. Every lookup is by name and
        // never by position, so a query may select any subset of columns in any order.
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
        // Starts from the entity's no-argument defaults. Each block below overwrites one field
        // only when its column is present.
        val _result = TextTemplateTagEntity()
        if (_cursorIndexOfId != -1) {
            _result.id = cursor.getLong(_cursorIndexOfId)
        }
        if (_cursorIndexOfMaterialList != -1) {
            val _tmp: String?
            if (cursor.isNull(_cursorIndexOfMaterialList)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(_cursorIndexOfMaterialList)
            }
            // Parses the stored JSON with the list type token. If this yields null, the !! below
            // throws NullPointerException, so materialList must hold list JSON that parses.
            val _tmpMaterialList = GsonUtils.fromJsonNoException<List<TextTemplateTagEntity.TextTemplateInfoEntity>>(
                _tmp, TextTemplateInfoListTypeToken().type
            )
            // toMutableList copies the parsed list into a new mutable list that the entity holds.
            _result.materialList = _tmpMaterialList!!.toMutableList()
        }
        if (_cursorIndexOfBgColor != -1) {
            // Text columns check isNull first, so a SQL NULL becomes a Kotlin null rather than
            // whatever getString would return.
            val _tmp_1: String?
            if (cursor.isNull(_cursorIndexOfBgColor)) _tmp_1 =
                null else _tmp_1 = cursor.getString(_cursorIndexOfBgColor)
            // For every text column read this way, a SQL NULL leaves the temporary null and !!
            // throws NullPointerException. These columns must hold non-null text for a row to
            // load, and the same pattern repeats for each string field below.
            _result.bg_color = _tmp_1!!
        }
        if (_cursorIndexOfColor != -1) {
            val _tmp_2: String?
            if (cursor.isNull(_cursorIndexOfColor)) _tmp_2 =
                null else _tmp_2 = cursor.getString(_cursorIndexOfColor)
            _result.color = _tmp_2!!
        }
        if (_cursorIndexOfCopyrightOwner != -1) {
            val _tmp_3: String?
            if (cursor.isNull(_cursorIndexOfCopyrightOwner)) _tmp_3 =
                null else _tmp_3 = cursor.getString(_cursorIndexOfCopyrightOwner)
            _result.copyright_owner = _tmp_3!!
        }
        if (_cursorIndexOfCoverImg != -1) {
            val _tmp_4: String?
            if (cursor.isNull(_cursorIndexOfCoverImg)) _tmp_4 =
                null else _tmp_4 = cursor.getString(_cursorIndexOfCoverImg)
            _result.cover_img = _tmp_4!!
        }
        if (_cursorIndexOfCreator != -1) {
            val _tmp_5: String?
            if (cursor.isNull(_cursorIndexOfCreator)) _tmp_5 =
                null else _tmp_5 = cursor.getString(_cursorIndexOfCreator)
            _result.creator = _tmp_5!!
        }
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            val _tmpDelete_after_offline: Int
            // Integer columns have no null check and are assigned directly.
            _tmpDelete_after_offline = cursor.getInt(_cursorIndexOfDeleteAfterOffline)
            _result.delete_after_offline = _tmpDelete_after_offline
        }
        if (_cursorIndexOfDisplayImg != -1) {
            val _tmp_6: String?
            if (cursor.isNull(_cursorIndexOfDisplayImg)) _tmp_6 =
                null else _tmp_6 = cursor.getString(_cursorIndexOfDisplayImg)
            _result.display_img = _tmp_6!!
        }
        if (_cursorIndexOfDisplayImgList != -1) {
            val _tmp_7: String?
            if (cursor.isNull(_cursorIndexOfDisplayImgList)) {
                _tmp_7 = null
            } else {
                _tmp_7 = cursor.getString(_cursorIndexOfDisplayImgList)
            }
            val _tmpDisplay_img_list: MutableList<String>
            // jsonToStringList must return non-null for this column's value, including when the
            // column is NULL and _tmp_7 is null; otherwise !! throws.
            _tmpDisplay_img_list = converters.jsonToStringList(_tmp_7)!!.toMutableList()
            _result.display_img_list = _tmpDisplay_img_list
        }
        if (_cursorIndexOfIntroductoryCopy != -1) {
            val _tmp_8: String?
            if (cursor.isNull(_cursorIndexOfIntroductoryCopy)) _tmp_8 =
                null else _tmp_8 = cursor.getString(_cursorIndexOfIntroductoryCopy)
            _result.introductory_copy = _tmp_8!!
        }
        if (_cursorIndexOfHotSort != -1) {
            val _tmpHot_sort: Int
            _tmpHot_sort = cursor.getInt(_cursorIndexOfHotSort)
            _result.hot_sort = _tmpHot_sort
        }
        if (_cursorIndexOfListBest != -1) {
            val _tmpList_best: Int
            _tmpList_best = cursor.getInt(_cursorIndexOfListBest)
            _result.list_best = _tmpList_best
        }
        if (_cursorIndexOfListBestTime != -1) {
            val _tmpList_best_time: Int
            _tmpList_best_time = cursor.getInt(_cursorIndexOfListBestTime)
            _result.list_best_time = _tmpList_best_time
        }
        if (_cursorIndexOfListDisplay != -1) {
            val _tmpList_display: Int
            _tmpList_display = cursor.getInt(_cursorIndexOfListDisplay)
            _result.list_display = _tmpList_display
        }
        if (_cursorIndexOfListDisplayTime != -1) {
            val _tmpList_display_time: Int
            _tmpList_display_time = cursor.getInt(_cursorIndexOfListDisplayTime)
            _result.list_display_time = _tmpList_display_time
        }
        if (_cursorIndexOfListFeaturedSort != -1) {
            val _tmpList_featured_sort: Int
            _tmpList_featured_sort = cursor.getInt(_cursorIndexOfListFeaturedSort)
            _result.list_featured_sort = _tmpList_featured_sort
        }
        if (_cursorIndexOfOldId != -1) {
            val _tmp_9: String?
            if (cursor.isNull(_cursorIndexOfOldId)) _tmp_9 = null else _tmp_9 = cursor.getString(
                _cursorIndexOfOldId
            )
            _result.old_id = _tmp_9!!
        }
        if (_cursorIndexOfOldSkuId != -1) {
            val _tmp_10: String?
            if (cursor.isNull(_cursorIndexOfOldSkuId)) _tmp_10 =
                null else _tmp_10 = cursor.getString(_cursorIndexOfOldSkuId)
            _result.old_sku_id = _tmp_10!!
        }
        if (_cursorIndexOfPaidTypeSort != -1) {
            val _tmpPaid_type_sort: Int
            _tmpPaid_type_sort = cursor.getInt(_cursorIndexOfPaidTypeSort)
            _result.paid_type_sort = _tmpPaid_type_sort
        }
        if (_cursorIndexOfPictureEditor != -1) {
            val _tmpPicture_editor: Int
            _tmpPicture_editor = cursor.getInt(_cursorIndexOfPictureEditor)
            _result.picture_editor = _tmpPicture_editor
        }
        if (_cursorIndexOfPreviewImg != -1) {
            val _tmp_11: String?
            if (cursor.isNull(_cursorIndexOfPreviewImg)) _tmp_11 =
                null else _tmp_11 = cursor.getString(_cursorIndexOfPreviewImg)
            _result.preview_img = _tmp_11!!
        }
        if (_cursorIndexOfReleaseMode != -1) {
            val _tmpRelease_mode: Int
            _tmpRelease_mode = cursor.getInt(_cursorIndexOfReleaseMode)
            _result.release_mode = _tmpRelease_mode
        }
        if (_cursorIndexOfScenes != -1) {
            val _tmp_12: String?
            if (cursor.isNull(_cursorIndexOfScenes)) _tmp_12 =
                null else _tmp_12 = cursor.getString(_cursorIndexOfScenes)
            _result.scenes = _tmp_12!!
        }
        if (_cursorIndexOfScenesList != -1) {
            val _tmp_13: String?
            if (cursor.isNull(_cursorIndexOfScenesList)) _tmp_13 =
                null else _tmp_13 = cursor.getString(_cursorIndexOfScenesList)
            val _tmpScenes_list: MutableList<String>
            // scenes_list follows the same JSON-to-list path as display_img_list, with the same
            // non-null requirement.
            _tmpScenes_list = converters.jsonToStringList(_tmp_13)!!.toMutableList()
            _result.scenes_list = _tmpScenes_list
        }
        if (_cursorIndexOfStickerType != -1) {
            val _tmpSticker_type: Int
            _tmpSticker_type = cursor.getInt(_cursorIndexOfStickerType)
            _result.sticker_type = _tmpSticker_type
        }
        if (_cursorIndexOfVideoEditor != -1) {
            val _tmpVideo_editor: Int
            _tmpVideo_editor = cursor.getInt(_cursorIndexOfVideoEditor)
            _result.video_editor = _tmpVideo_editor
        }
        if (_cursorIndexOfMaterialIds != -1) {
            val _tmp_14: String?
            if (cursor.isNull(_cursorIndexOfMaterialIds)) {
                _tmp_14 = null
            } else {
                _tmp_14 = cursor.getString(_cursorIndexOfMaterialIds)
            }
            val _tmpMaterialIds: MutableList<String>
            // materialIds was written with converters.listToJson in bind and is read back here
            // with the matching jsonToStringList.
            _tmpMaterialIds = converters.jsonToStringList(_tmp_14)!!.toMutableList()
            _result.materialIds = _tmpMaterialIds
        }
        if (_cursorIndexOfName != -1) {
            val _tmp_15: String?
            if (cursor.isNull(_cursorIndexOfName)) _tmp_15 =
                null else _tmp_15 = cursor.getString(_cursorIndexOfName)
            _result.name = _tmp_15!!
        }
        if (_cursorIndexOfNewTime != -1) {
            val _tmpNewTime: Long
            // newTime and id are the only fields read with getLong, which keeps their full 64-bit
            // range. Every other integer field uses getInt.
            _tmpNewTime = cursor.getLong(_cursorIndexOfNewTime)
            _result.newTime = _tmpNewTime
        }
        if (_cursorIndexOfTimeEnd != -1) {
            val _tmpTimeEnd: Int
            _tmpTimeEnd = cursor.getInt(_cursorIndexOfTimeEnd)
            _result.timeEnd = _tmpTimeEnd
        }
        if (_cursorIndexOfPaidType != -1) {
            val _tmpPaidType: Int
            _tmpPaidType = cursor.getInt(_cursorIndexOfPaidType)
            _result.paidType = _tmpPaidType
        }
        if (_cursorIndexOfIcon != -1) {
            val _tmp_16: String?
            if (cursor.isNull(_cursorIndexOfIcon)) _tmp_16 =
                null else _tmp_16 = cursor.getString(_cursorIndexOfIcon)
            _result.icon = _tmp_16!!
        }
        if (_cursorIndexOfSort != -1) {
            val _tmpSort: Int
            _tmpSort = cursor.getInt(_cursorIndexOfSort)
            _result.sort = _tmpSort
        }
        if (_cursorIndexOfDuffleFile != -1) {
            val _tmp_17: String?
            if (cursor.isNull(_cursorIndexOfDuffleFile)) _tmp_17 =
                null else _tmp_17 = cursor.getString(_cursorIndexOfDuffleFile)
            // Unlike the list columns, this has no !!. Whatever jsonToEntity returns, including
            // null, is stored as it is.
            val _tmpDuffleFile = converters.jsonToEntity(_tmp_17)
            _result.duffleFile = _tmpDuffleFile
        }
        if (_cursorIndexOfDownloadType != -1) {
            val _tmpDownloadType: Int
            _tmpDownloadType = cursor.getInt(_cursorIndexOfDownloadType)
            _result.downloadType = _tmpDownloadType
        }
        if (_cursorIndexOfLocal != -1) {
            val _tmpLocal: Int
            _tmpLocal = cursor.getInt(_cursorIndexOfLocal)
            _result.local = _tmpLocal
        }
        if (_cursorIndexOfShow != -1) {
            val _tmpShow: Int
            _tmpShow = cursor.getInt(_cursorIndexOfShow)
            _result.show = _tmpShow
        }
        if (_cursorIndexOfAssetId != -1) {
            val _tmp_18: String?
            if (cursor.isNull(_cursorIndexOfAssetId)) _tmp_18 =
                null else _tmp_18 = cursor.getString(_cursorIndexOfAssetId)
            _result.assetId = _tmp_18!!
        }
        if (_cursorIndexOfHot != -1) {
            val _tmpHot: Int
            _tmpHot = cursor.getInt(_cursorIndexOfHot)
            _result.hot = _tmpHot
        }
        if (_cursorIndexOfThemeId != -1) {
            val _tmp_19: String?
            if (cursor.isNull(_cursorIndexOfThemeId)) _tmp_19 =
                null else _tmp_19 = cursor.getString(_cursorIndexOfThemeId)
            _result.themeId = _tmp_19!!
        }
        if (_cursorIndexOfDownloadState != -1) {
            val _tmpDownloadState: Int
            _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState)
            _result.downloadState = _tmpDownloadState
        }
        if (_cursorIndexOfMId != -1) {
            val _tmp_20: String?
            if (cursor.isNull(_cursorIndexOfMId)) _tmp_20 =
                null else _tmp_20 = cursor.getString(_cursorIndexOfMId)
            // The order of these blocks does not matter, because each one reads and sets only its
            // own field.
            _result.mId = _tmp_20!!
        }
        return _result
    }

    /**
     * Runs the given raw query and maps every row with readEntity, so the query may return any
     * subset of the table's columns. A query with no rows gives an empty list.
     */
    override fun query(query: SupportSQLiteQuery): List<TextTemplateTagEntity> {
        database.assertNotSuspendingTransaction()
        // Room's query helper with maybeCopy false and no cancellation signal returns the cursor
        // as the database opened it, without copying it.
        val _cursor: Cursor = query(database, query, false, null)
        try {
            val _result: MutableList<TextTemplateTagEntity>
            // Pre-sizes the list to the row count so it does not grow while it fills.
            _result = ArrayList(_cursor.getCount())
            // A new cursor sits before the first row, so moveToNext visits every row and returns
            // false after the last.
            while (_cursor.moveToNext()) {
                val _item: TextTemplateTagEntity
                _item = readEntity(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closes the cursor on every path, including when readEntity throws on a NULL text
            // column.
            _cursor.close()
        }
    }
}
