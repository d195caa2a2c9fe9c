/*
 * Stores and loads MusicTagEntity rows in the music_tag_entity table through Room statement
 * adapters. List and object fields become JSON text when written and are parsed back when read.
 * insertAll, updateAll and deleteAll each open a transaction, hand the whole list to one adapter
 * and commit only if every row succeeds. The insert and update adapters bind the same 43 columns
 * in the same order, and the update binds the id a 44th time for its WHERE clause. query runs
 * caller-built SQL and maps each row through readEntity, which accepts result sets that select
 * only some of the columns.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters
import com.nordadex.beautyplusvideo.data.database.MusicInfoListTypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity
import com.nordadex.beautyplusvideo.utils.GsonUtils

/**
 * Subclass of MusicTagDao that supplies the bulk write and raw-query methods. The database passed
 * in goes to the superclass and is also kept here, and init builds all three adapters against that
 * same instance.
 */
class MusicTagDao2(__db: RoomDatabase) : MusicTagDao(__db) {
  /**
   * Used for transaction control and for running raw queries; it is the same database given to the
   * superclass constructor.
   */
  val __db: RoomDatabase

  /**
   * Built once in init, so Room reuses the one compiled INSERT statement across calls and binds
   * each entity in turn.
   */
  val __insertAdapter: EntityInsertionAdapter<MusicTagEntity>

  /**
   * Deletes by primary key, so only the id of each entity passed in matters.
   */
  val __deleteAdapter: MusicTagDeleter

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  val __updateAdapter: EntityDeletionOrUpdateAdapter<MusicTagEntity>

  /**
   * A single instance shared by both bind methods and readEntity, so text written by listToJson
   * and entityToJson is read back by jsonToStringList and jsonToEntity.
   */
  val converters: DuffleTypeConverters = DuffleTypeConverters()
  init {
    // The constructor parameter has the same name as this property, so this. is needed to tell
    // them apart.
    this.__db = __db
    
    this.__insertAdapter = object : EntityInsertionAdapter<MusicTagEntity>(__db) {
      public override fun createQuery(): String {
        // With INSERT OR REPLACE, a row that clashes on a key is deleted and replaced by this one,
        // so re-inserting a list refreshes rows instead of failing. nullif(?, 0) turns an id of 0
        // into NULL. For example, an entity with id 0 is stored with a NULL id, which lets the
        // database choose the key if id is its integer primary key.
        return "INSERT OR REPLACE INTO `music_tag_entity` (`id`,`materialList`,`bg_color`,`color`,`copyright_owner`,`cover_img`,`creator`,`delete_after_offline`,`display_img`,`display_img_list`,`introductory_copy`,`hot_sort`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`old_id`,`old_sku_id`,`paid_type_sort`,`picture_editor`,`preview_img`,`release_mode`,`scenes`,`scenes_list`,`sticker_type`,`video_editor`,`materialIds`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      public override fun bind(statement: SupportSQLiteStatement, entity: MusicTagEntity) {
        // Indexes 1 to 43 must follow the column order of createQuery exactly. A new column has to
        // be added to the query and to both bind methods at the same position.
        statement.bindLong(1, entity.id)
        // materialList goes through GsonUtils, not the shared converters. readEntity reverses it
        // with GsonUtils.fromJsonNoException and MusicInfoListTypeToken, so the two must stay
        // paired.
        val _tmp: String? = GsonUtils.toJson(entity.materialList)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        // A nullable text column binds NULL when its field is null. The !! only unwraps a property
        // that can't be smart-cast and was checked on the line above.
        if (entity.bg_color == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.bg_color!!)
        }
        if (entity.color == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.color!!)
        }
        if (entity.copyright_owner == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.copyright_owner!!)
        }
        if (entity.cover_img == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.cover_img!!)
        }
        if (entity.creator == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.creator!!)
        }
        // Int fields are widened to Long because SupportSQLiteStatement binds integers only
        // through bindLong.
        statement.bindLong(8, entity.delete_after_offline.toLong())
        if (entity.display_img == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.display_img!!)
        }
        // List fields are stored as JSON text from the shared converters, and a null result binds
        // NULL.
        val _tmp_1: String? = this@MusicTagDao2.converters.listToJson(entity.display_img_list)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_1)
        }
        if (entity.introductory_copy == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.introductory_copy!!)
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
          statement.bindString(18, entity.old_id!!)
        }
        if (entity.old_sku_id == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, entity.old_sku_id!!)
        }
        statement.bindLong(20, entity.paid_type_sort.toLong())
        statement.bindLong(21, entity.picture_editor.toLong())
        if (entity.preview_img == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, entity.preview_img!!)
        }
        statement.bindLong(23, entity.release_mode.toLong())
        if (entity.scenes == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, entity.scenes!!)
        }
        val _tmp_2: String? = this@MusicTagDao2.converters.listToJson(entity.scenes_list)
        if (_tmp_2 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_2)
        }
        statement.bindLong(26, entity.sticker_type.toLong())
        statement.bindLong(27, entity.video_editor.toLong())
        val _tmp_3: String? = this@MusicTagDao2.converters.listToJson(entity.materialIds)
        if (_tmp_3 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_3)
        }
        if (entity.name == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.name!!)
        }
        // newTime is already a Long, so it binds without conversion.
        statement.bindLong(30, entity.newTime)
        statement.bindLong(31, entity.timeEnd.toLong())
        statement.bindLong(32, entity.paidType.toLong())
        if (entity.icon == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, entity.icon!!)
        }
        statement.bindLong(34, entity.sort.toLong())
        // duffleFile is a nested object stored as one JSON text column through entityToJson.
        val _tmp_4: String? = this@MusicTagDao2.converters.entityToJson(entity.duffleFile)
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
          statement.bindString(39, entity.assetId!!)
        }
        statement.bindLong(40, entity.hot.toLong())
        if (entity.themeId == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, entity.themeId!!)
        }
        statement.bindLong(42, entity.downloadState.toLong())
        // mId fills the last placeholder, 43, matching the last column in createQuery.
        if (entity.mId == null) {
          statement.bindNull(43)
        } else {
          statement.bindString(43, entity.mId!!)
        }
      }
    }
    // The delete adapter is its own class and needs only the database.
    this.__deleteAdapter = MusicTagDeleter(__db)
    this.__updateAdapter = object : EntityDeletionOrUpdateAdapter<MusicTagEntity>(__db) {
      public override fun createQuery(): String {
        // With UPDATE OR REPLACE, if the new values clash with another row's unique constraint,
        // SQLite removes that other row so the update can proceed. Both the SET id and the WHERE
        // id come from entity.id, so the id is written back unchanged.
        return "UPDATE OR REPLACE `music_tag_entity` SET `id` = ?,`materialList` = ?,`bg_color` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`creator` = ?,`delete_after_offline` = ?,`display_img` = ?,`display_img_list` = ?,`introductory_copy` = ?,`hot_sort` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`old_id` = ?,`old_sku_id` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sticker_type` = ?,`video_editor` = ?,`materialIds` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?"
      }

      public override fun bind(statement: SupportSQLiteStatement, entity: MusicTagEntity) {
        // Positions 1 to 43 repeat the insert binding exactly; only the final WHERE parameter is
        // added.
        statement.bindLong(1, entity.id)
        val _tmp: String? = GsonUtils.toJson(entity.materialList)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        if (entity.bg_color == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.bg_color!!)
        }
        if (entity.color == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.color!!)
        }
        if (entity.copyright_owner == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.copyright_owner!!)
        }
        if (entity.cover_img == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.cover_img!!)
        }
        if (entity.creator == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.creator!!)
        }
        statement.bindLong(8, entity.delete_after_offline.toLong())
        if (entity.display_img == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.display_img!!)
        }
        val _tmp_1: String? = this@MusicTagDao2.converters.listToJson(entity.display_img_list)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_1)
        }
        if (entity.introductory_copy == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.introductory_copy!!)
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
          statement.bindString(18, entity.old_id!!)
        }
        if (entity.old_sku_id == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, entity.old_sku_id!!)
        }
        statement.bindLong(20, entity.paid_type_sort.toLong())
        statement.bindLong(21, entity.picture_editor.toLong())
        if (entity.preview_img == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, entity.preview_img!!)
        }
        statement.bindLong(23, entity.release_mode.toLong())
        if (entity.scenes == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, entity.scenes!!)
        }
        val _tmp_2: String? = this@MusicTagDao2.converters.listToJson(entity.scenes_list)
        if (_tmp_2 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_2)
        }
        statement.bindLong(26, entity.sticker_type.toLong())
        statement.bindLong(27, entity.video_editor.toLong())
        val _tmp_3: String? = this@MusicTagDao2.converters.listToJson(entity.materialIds)
        if (_tmp_3 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_3)
        }
        if (entity.name == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.name!!)
        }
        statement.bindLong(30, entity.newTime)
        statement.bindLong(31, entity.timeEnd.toLong())
        statement.bindLong(32, entity.paidType.toLong())
        if (entity.icon == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, entity.icon!!)
        }
        statement.bindLong(34, entity.sort.toLong())
        val _tmp_4: String? = this@MusicTagDao2.converters.entityToJson(entity.duffleFile)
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
          statement.bindString(39, entity.assetId!!)
        }
        statement.bindLong(40, entity.hot.toLong())
        if (entity.themeId == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, entity.themeId!!)
        }
        statement.bindLong(42, entity.downloadState.toLong())
        if (entity.mId == null) {
          statement.bindNull(43)
        } else {
          statement.bindString(43, entity.mId!!)
        }
        // Parameter 44 is the WHERE id. An entity whose id matches no row updates nothing and
        // raises no error.
        statement.bindLong(44, entity.id)
      }
    }
  }

  /**
   * All inserts run in one transaction. If any row throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back every row of the list. An empty list commits an empty transaction.
   */
  public override fun insertAll(list: List<MusicTagEntity>): Unit {
    // Room's check that this blocking call is not made inside a coroutine-based transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapter.insert(list)
      // Marking success must be the last step inside try, because endTransaction in finally
      // commits only when this line was reached.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * handleMultiple binds and runs the UPDATE once per entity inside one transaction, and the count
   * of affected rows it returns is discarded.
   */
  public override fun updateAll(list: List<MusicTagEntity>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapter.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes each entity's row by id within one transaction; an entity with no stored row changes
   * nothing.
   */
  public override fun deleteAll(list: List<MusicTagEntity>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapter.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  // Maps the current cursor row to an entity; columns absent from the result are left at their defaults.
  fun readEntity(_cursor: Cursor): MusicTagEntity {
    // getColumnIndex returns -1 for a column the query did not select, and the matching block
    // below is then skipped. For example, a SELECT of only id and name yields an entity with just
    // those two fields set from the row.
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfMaterialList: Int = getColumnIndex(_cursor, "materialList")
    val _cursorIndexOfBgColor: Int = getColumnIndex(_cursor, "bg_color")
    val _cursorIndexOfColor: Int = getColumnIndex(_cursor, "color")
    val _cursorIndexOfCopyrightOwner: Int = getColumnIndex(_cursor, "copyright_owner")
    val _cursorIndexOfCoverImg: Int = getColumnIndex(_cursor, "cover_img")
    val _cursorIndexOfCreator: Int = getColumnIndex(_cursor, "creator")
    val _cursorIndexOfDeleteAfterOffline: Int = getColumnIndex(_cursor, "delete_after_offline")
    val _cursorIndexOfDisplayImg: Int = getColumnIndex(_cursor, "display_img")
    val _cursorIndexOfDisplayImgList: Int = getColumnIndex(_cursor, "display_img_list")
    val _cursorIndexOfIntroductoryCopy: Int = getColumnIndex(_cursor, "introductory_copy")
    val _cursorIndexOfHotSort: Int = getColumnIndex(_cursor, "hot_sort")
    val _cursorIndexOfListBest: Int = getColumnIndex(_cursor, "list_best")
    val _cursorIndexOfListBestTime: Int = getColumnIndex(_cursor, "list_best_time")
    val _cursorIndexOfListDisplay: Int = getColumnIndex(_cursor, "list_display")
    val _cursorIndexOfListDisplayTime: Int = getColumnIndex(_cursor, "list_display_time")
    val _cursorIndexOfListFeaturedSort: Int = getColumnIndex(_cursor, "list_featured_sort")
    val _cursorIndexOfOldId: Int = getColumnIndex(_cursor, "old_id")
    val _cursorIndexOfOldSkuId: Int = getColumnIndex(_cursor, "old_sku_id")
    val _cursorIndexOfPaidTypeSort: Int = getColumnIndex(_cursor, "paid_type_sort")
    val _cursorIndexOfPictureEditor: Int = getColumnIndex(_cursor, "picture_editor")
    val _cursorIndexOfPreviewImg: Int = getColumnIndex(_cursor, "preview_img")
    val _cursorIndexOfReleaseMode: Int = getColumnIndex(_cursor, "release_mode")
    val _cursorIndexOfScenes: Int = getColumnIndex(_cursor, "scenes")
    val _cursorIndexOfScenesList: Int = getColumnIndex(_cursor, "scenes_list")
    val _cursorIndexOfStickerType: Int = getColumnIndex(_cursor, "sticker_type")
    val _cursorIndexOfVideoEditor: Int = getColumnIndex(_cursor, "video_editor")
    val _cursorIndexOfMaterialIds: Int = getColumnIndex(_cursor, "materialIds")
    val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
    val _cursorIndexOfNewTime: Int = getColumnIndex(_cursor, "newTime")
    val _cursorIndexOfTimeEnd: Int = getColumnIndex(_cursor, "timeEnd")
    val _cursorIndexOfPaidType: Int = getColumnIndex(_cursor, "paidType")
    val _cursorIndexOfIcon: Int = getColumnIndex(_cursor, "icon")
    val _cursorIndexOfSort: Int = getColumnIndex(_cursor, "sort")
    val _cursorIndexOfDuffleFile: Int = getColumnIndex(_cursor, "duffleFile")
    val _cursorIndexOfDownloadType: Int = getColumnIndex(_cursor, "downloadType")
    val _cursorIndexOfLocal: Int = getColumnIndex(_cursor, "local")
    val _cursorIndexOfShow: Int = getColumnIndex(_cursor, "show")
    val _cursorIndexOfAssetId: Int = getColumnIndex(_cursor, "assetId")
    val _cursorIndexOfHot: Int = getColumnIndex(_cursor, "hot")
    val _cursorIndexOfThemeId: Int = getColumnIndex(_cursor, "themeId")
    val _cursorIndexOfDownloadState: Int = getColumnIndex(_cursor, "downloadState")
    val _cursorIndexOfMId: Int = getColumnIndex(_cursor, "mId")
    // The entity starts from its no-argument constructor, so skipped columns keep whatever values
    // that constructor gives them.
    val _result: MusicTagEntity = MusicTagEntity()
    if (_cursorIndexOfId != -1) {
      val _tmpId: Long
      _tmpId = _cursor.getLong(_cursorIndexOfId)
      _result.id = _tmpId
    }
    // This temporary is declared outside the if, like the other JSON temporaries, but is only read
    // inside it.
    val _tmpMaterialList: String?
    if (_cursorIndexOfMaterialList != -1) {
      if (_cursor.isNull(_cursorIndexOfMaterialList)) {
        _tmpMaterialList = null
      } else {
        _tmpMaterialList = _cursor.getString(_cursorIndexOfMaterialList)
      }
      // A NULL column reaches the parser as null. If the parser returns null, the !! throws
      // NullPointerException, and the whole query call fails because query does not catch it.
      _result.materialList = GsonUtils.fromJsonNoException<List<MusicTagEntity.MusicInfoEntity>>(_tmpMaterialList, MusicInfoListTypeToken().type)!!.toMutableList()
    }
    // NULL text columns are read back as an empty string, not null. An entity saved with bg_color
    // null comes back with bg_color set to "".
    if (_cursorIndexOfBgColor != -1) {
      if (_cursor.isNull(_cursorIndexOfBgColor)) {
        _result.bg_color = ""
      } else {
        _result.bg_color = _cursor.getString(_cursorIndexOfBgColor)
      }
    }
    if (_cursorIndexOfColor != -1) {
      if (_cursor.isNull(_cursorIndexOfColor)) {
        _result.color = ""
      } else {
        _result.color = _cursor.getString(_cursorIndexOfColor)
      }
    }
    if (_cursorIndexOfCopyrightOwner != -1) {
      if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
        _result.copyright_owner = ""
      } else {
        _result.copyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner)
      }
    }
    if (_cursorIndexOfCoverImg != -1) {
      if (_cursor.isNull(_cursorIndexOfCoverImg)) {
        _result.cover_img = ""
      } else {
        _result.cover_img = _cursor.getString(_cursorIndexOfCoverImg)
      }
    }
    if (_cursorIndexOfCreator != -1) {
      if (_cursor.isNull(_cursorIndexOfCreator)) {
        _result.creator = ""
      } else {
        _result.creator = _cursor.getString(_cursorIndexOfCreator)
      }
    }
    // Integer columns are copied straight from the cursor, with no NULL check.
    if (_cursorIndexOfDeleteAfterOffline != -1) {
      val _tmpDelete_after_offline: Int
      _tmpDelete_after_offline = _cursor.getInt(_cursorIndexOfDeleteAfterOffline)
      _result.delete_after_offline = _tmpDelete_after_offline
    }
    if (_cursorIndexOfDisplayImg != -1) {
      if (_cursor.isNull(_cursorIndexOfDisplayImg)) {
        _result.display_img = ""
      } else {
        _result.display_img = _cursor.getString(_cursorIndexOfDisplayImg)
      }
    }
    val _tmpDisplay_img_list: String?
    if (_cursorIndexOfDisplayImgList != -1) {
      if (_cursor.isNull(_cursorIndexOfDisplayImgList)) {
        _tmpDisplay_img_list = null
      } else {
        _tmpDisplay_img_list = _cursor.getString(_cursorIndexOfDisplayImgList)
      }
      // This is the partner of listToJson in bind. The !! means a null from jsonToStringList
      // throws.
      _result.display_img_list = converters.jsonToStringList(_tmpDisplay_img_list)!!
    }
    if (_cursorIndexOfIntroductoryCopy != -1) {
      if (_cursor.isNull(_cursorIndexOfIntroductoryCopy)) {
        _result.introductory_copy = ""
      } else {
        _result.introductory_copy = _cursor.getString(_cursorIndexOfIntroductoryCopy)
      }
    }
    if (_cursorIndexOfHotSort != -1) {
      val _tmpHot_sort: Int
      _tmpHot_sort = _cursor.getInt(_cursorIndexOfHotSort)
      _result.hot_sort = _tmpHot_sort
    }
    if (_cursorIndexOfListBest != -1) {
      val _tmpList_best: Int
      _tmpList_best = _cursor.getInt(_cursorIndexOfListBest)
      _result.list_best = _tmpList_best
    }
    if (_cursorIndexOfListBestTime != -1) {
      val _tmpList_best_time: Int
      _tmpList_best_time = _cursor.getInt(_cursorIndexOfListBestTime)
      _result.list_best_time = _tmpList_best_time
    }
    if (_cursorIndexOfListDisplay != -1) {
      val _tmpList_display: Int
      _tmpList_display = _cursor.getInt(_cursorIndexOfListDisplay)
      _result.list_display = _tmpList_display
    }
    if (_cursorIndexOfListDisplayTime != -1) {
      val _tmpList_display_time: Int
      _tmpList_display_time = _cursor.getInt(_cursorIndexOfListDisplayTime)
      _result.list_display_time = _tmpList_display_time
    }
    if (_cursorIndexOfListFeaturedSort != -1) {
      val _tmpList_featured_sort: Int
      _tmpList_featured_sort = _cursor.getInt(_cursorIndexOfListFeaturedSort)
      _result.list_featured_sort = _tmpList_featured_sort
    }
    if (_cursorIndexOfOldId != -1) {
      if (_cursor.isNull(_cursorIndexOfOldId)) {
        _result.old_id = ""
      } else {
        _result.old_id = _cursor.getString(_cursorIndexOfOldId)
      }
    }
    if (_cursorIndexOfOldSkuId != -1) {
      if (_cursor.isNull(_cursorIndexOfOldSkuId)) {
        _result.old_sku_id = ""
      } else {
        _result.old_sku_id = _cursor.getString(_cursorIndexOfOldSkuId)
      }
    }
    if (_cursorIndexOfPaidTypeSort != -1) {
      val _tmpPaid_type_sort: Int
      _tmpPaid_type_sort = _cursor.getInt(_cursorIndexOfPaidTypeSort)
      _result.paid_type_sort = _tmpPaid_type_sort
    }
    if (_cursorIndexOfPictureEditor != -1) {
      val _tmpPicture_editor: Int
      _tmpPicture_editor = _cursor.getInt(_cursorIndexOfPictureEditor)
      _result.picture_editor = _tmpPicture_editor
    }
    if (_cursorIndexOfPreviewImg != -1) {
      if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
        _result.preview_img = ""
      } else {
        _result.preview_img = _cursor.getString(_cursorIndexOfPreviewImg)
      }
    }
    if (_cursorIndexOfReleaseMode != -1) {
      val _tmpRelease_mode: Int
      _tmpRelease_mode = _cursor.getInt(_cursorIndexOfReleaseMode)
      _result.release_mode = _tmpRelease_mode
    }
    if (_cursorIndexOfScenes != -1) {
      if (_cursor.isNull(_cursorIndexOfScenes)) {
        _result.scenes = ""
      } else {
        _result.scenes = _cursor.getString(_cursorIndexOfScenes)
      }
    }
    val _tmpScenes_list: String?
    if (_cursorIndexOfScenesList != -1) {
      if (_cursor.isNull(_cursorIndexOfScenesList)) {
        _tmpScenes_list = null
      } else {
        _tmpScenes_list = _cursor.getString(_cursorIndexOfScenesList)
      }
      _result.scenes_list = converters.jsonToStringList(_tmpScenes_list)!!
    }
    if (_cursorIndexOfStickerType != -1) {
      val _tmpSticker_type: Int
      _tmpSticker_type = _cursor.getInt(_cursorIndexOfStickerType)
      _result.sticker_type = _tmpSticker_type
    }
    if (_cursorIndexOfVideoEditor != -1) {
      val _tmpVideo_editor: Int
      _tmpVideo_editor = _cursor.getInt(_cursorIndexOfVideoEditor)
      _result.video_editor = _tmpVideo_editor
    }
    val _tmpMaterialIds: String?
    if (_cursorIndexOfMaterialIds != -1) {
      if (_cursor.isNull(_cursorIndexOfMaterialIds)) {
        _tmpMaterialIds = null
      } else {
        _tmpMaterialIds = _cursor.getString(_cursorIndexOfMaterialIds)
      }
      // The result is copied into a new mutable list, unlike display_img_list and scenes_list,
      // which keep the converter's list as returned.
      _result.materialIds = converters.jsonToStringList(_tmpMaterialIds)!!.toMutableList()
    }
    if (_cursorIndexOfName != -1) {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _result.name = ""
      } else {
        _result.name = _cursor.getString(_cursorIndexOfName)
      }
    }
    // newTime is read with getLong to match its Long binding, while the Int fields use getInt.
    if (_cursorIndexOfNewTime != -1) {
      val _tmpNewTime: Long
      _tmpNewTime = _cursor.getLong(_cursorIndexOfNewTime)
      _result.newTime = _tmpNewTime
    }
    if (_cursorIndexOfTimeEnd != -1) {
      val _tmpTimeEnd: Int
      _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd)
      _result.timeEnd = _tmpTimeEnd
    }
    if (_cursorIndexOfPaidType != -1) {
      val _tmpPaidType: Int
      _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType)
      _result.paidType = _tmpPaidType
    }
    if (_cursorIndexOfIcon != -1) {
      if (_cursor.isNull(_cursorIndexOfIcon)) {
        _result.icon = ""
      } else {
        _result.icon = _cursor.getString(_cursorIndexOfIcon)
      }
    }
    if (_cursorIndexOfSort != -1) {
      val _tmpSort: Int
      _tmpSort = _cursor.getInt(_cursorIndexOfSort)
      _result.sort = _tmpSort
    }
    val _tmpDuffleFile: String?
    if (_cursorIndexOfDuffleFile != -1) {
      if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
        _tmpDuffleFile = null
      } else {
        _tmpDuffleFile = _cursor.getString(_cursorIndexOfDuffleFile)
      }
      // There is no !! here, so whatever jsonToEntity returns, null included, is assigned.
      _result.duffleFile = converters.jsonToEntity(_tmpDuffleFile)
    }
    if (_cursorIndexOfDownloadType != -1) {
      val _tmpDownloadType: Int
      _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType)
      _result.downloadType = _tmpDownloadType
    }
    if (_cursorIndexOfLocal != -1) {
      val _tmpLocal: Int
      _tmpLocal = _cursor.getInt(_cursorIndexOfLocal)
      _result.local = _tmpLocal
    }
    if (_cursorIndexOfShow != -1) {
      val _tmpShow: Int
      _tmpShow = _cursor.getInt(_cursorIndexOfShow)
      _result.show = _tmpShow
    }
    if (_cursorIndexOfAssetId != -1) {
      if (_cursor.isNull(_cursorIndexOfAssetId)) {
        _result.assetId = ""
      } else {
        _result.assetId = _cursor.getString(_cursorIndexOfAssetId)
      }
    }
    if (_cursorIndexOfHot != -1) {
      val _tmpHot: Int
      _tmpHot = _cursor.getInt(_cursorIndexOfHot)
      _result.hot = _tmpHot
    }
    if (_cursorIndexOfThemeId != -1) {
      if (_cursor.isNull(_cursorIndexOfThemeId)) {
        _result.themeId = ""
      } else {
        _result.themeId = _cursor.getString(_cursorIndexOfThemeId)
      }
    }
    if (_cursorIndexOfDownloadState != -1) {
      val _tmpDownloadState: Int
      _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState)
      _result.downloadState = _tmpDownloadState
    }
    if (_cursorIndexOfMId != -1) {
      if (_cursor.isNull(_cursorIndexOfMId)) {
        _result.mId = ""
      } else {
        _result.mId = _cursor.getString(_cursorIndexOfMId)
      }
    }
    return _result
  }

  /**
   * Runs any caller-supplied SupportSQLiteQuery and maps every row. The query may select a subset
   * of the columns, since readEntity skips missing ones, and columns it does not know are ignored.
   */
  public override fun query(sqlQuery: androidx.sqlite.db.SupportSQLiteQuery): List<MusicTagEntity> {
    __db.assertNotSuspendingTransaction()
    // With maybeCopy false, Room's query helper returns the cursor without copying it, and the
    // null cancellation signal means the query can't be cancelled.
    val _cursor: Cursor = query(__db, sqlQuery, false, null)
    try {
      // The list is sized to the row count up front. An empty result returns an empty list, never
      // null.
      val _result: MutableList<MusicTagEntity> = ArrayList<MusicTagEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: MusicTagEntity
        _item = readEntity(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      // Closing in finally releases the cursor even if readEntity throws partway through the rows.
      _cursor.close()
    }
  }
}
