/*
 * Stores text template entities in the `text_template_info_entity` table through Room, with batch
 * insert, update and delete and reads driven by a query the caller builds. The constructor builds
 * three statement adapters once. insertAll, updateAll, update and deleteAll each open a
 * transaction and pass their entities to one adapter, which compiles the SQL from createQuery and
 * calls bind for each entity. Writing and reading share one layout of 71 columns: the binders fill
 * parameters in that column order, and __entityCursorConverter reads the columns back by name. The
 * effect, scenes_list, upper_ids and duffleFile values are stored as text produced by the shared
 * DuffleTypeConverters instance and are passed back through it when read.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity.TextTemplateInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation in which every write blocks the calling thread inside its own
 * transaction, while query runs on the caller's thread without opening a transaction of its own.
 */
public final class TextTemplateInfoDao_Room extends TextTemplateInfoDao {
  /**
   * Database that owns the connection and the transactions; every public method asserts, begins,
   * commits and ends against it, and all three adapters are built on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so an entity whose id (or another unique value) matches a
   * stored row replaces that whole row instead of failing with a constraint error.
   */
  public final EntityInsertionAdapter<TextTemplateInfoEntity> __insertionAdapterOfTextTemplateInfoEntity;

  /**
   * Deletes by id alone; no other field of the passed entity takes part in choosing the row.
   */
  public final TextTemplateInfoDeleteAdapter __deletionAdapterOfTextTemplateInfoEntity;

  /**
   * Rewrites all 71 columns of the row whose id matches the entity; an entity with no matching row
   * changes nothing and raises no error.
   */
  public final EntityDeletionOrUpdateAdapter<TextTemplateInfoEntity> __updateAdapterOfTextTemplateInfoEntity;

  /**
   * A single converter instance used by both binders and by the cursor reader, so the same pairs
   * of converter methods write and read the four composite columns.
   */
  public final DuffleTypeConverters __converters = new DuffleTypeConverters();

  /**
   * Builds the adapters once per DAO; each keeps a reference to __db, so the DAO has to be created
   * with the database it will run against.
   */
  public TextTemplateInfoDao_Room(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    // The anonymous subclass supplies only the SQL text and the binding; acquiring, reusing and
    // releasing the compiled statement is left to Room's adapter base class.
    this.__insertionAdapterOfTextTemplateInfoEntity = new EntityInsertionAdapter<TextTemplateInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 71 placeholders have to stay in the same order as the bind
        // indices below, so adding or moving a column means renumbering every later bind call.
        // nullif(?, 0) stores NULL when the bound id is 0; if id is the table's integer primary
        // key, SQLite then assigns a new rowid instead of writing 0.
        return "INSERT OR REPLACE INTO `text_template_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TextTemplateInfoEntity value) {
        // Index 1 takes the raw id; for example an id of 0 turns into NULL through nullif in the
        // SQL above, while an id of 5 is written as 5.
        statement.bindLong(1, value.getId());
        // Primitive getters go through bindLong without a null check; the int-valued ones are
        // widened to long here and narrowed again by getInt in the cursor reader.
        statement.bindLong(2, value.getAlpha());
        statement.bindLong(3, value.getAnimation_type());
        // Each nullable string needs an explicit bindNull branch because bindString does not
        // accept null; the same if/else shape repeats for every string column below.
        if (value.getAsset_url() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAsset_url());
        }
        if (value.getAsset_version() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAsset_version());
        }
        if (value.getBg_color() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBg_color());
        }
        statement.bindLong(7, value.getBg_color_model());
        statement.bindLong(8, value.getClient_material_pay());
        statement.bindLong(9, value.getClient_show());
        if (value.getColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getColor());
        }
        if (value.getCopyright_owner() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCopyright_owner());
        }
        if (value.getCover_img() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCover_img());
        }
        if (value.getCover_video() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getCover_video());
        }
        statement.bindLong(14, value.getCreate_at());
        if (value.getCreator() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCreator());
        }
        statement.bindLong(16, value.getDelete_after_offline());
        statement.bindLong(17, value.getDependent());
        statement.bindLong(18, value.getDuration());
        // The effect object is turned into text by the shared converter; if that returns null the
        // column gets SQL NULL, and the reader later passes that NULL back to jsonToEffect.
        final String _tmp = __converters.effectToJson(value.getEffect());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, value.getGroup_type());
        if (value.getIcon_proportion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getIcon_proportion());
        }
        if (value.getIcon_ratio() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getIcon_ratio());
        }
        if (value.getImg_ratio() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getImg_ratio());
        }
        statement.bindLong(24, value.getColor_switch());
        statement.bindLong(25, value.getGl3());
        statement.bindLong(26, value.getHot_sort());
        statement.bindLong(27, value.getHot_time());
        statement.bindLong(28, value.getList_best());
        statement.bindLong(29, value.getList_best_time());
        statement.bindLong(30, value.getList_display());
        statement.bindLong(31, value.getList_display_time());
        statement.bindLong(32, value.getList_featured_sort());
        statement.bindLong(33, value.getMask());
        statement.bindLong(34, value.getPortrait());
        statement.bindLong(35, value.getTouch());
        statement.bindLong(36, value.getList_recommend_sort());
        statement.bindLong(37, value.getMain_layer_count());
        if (value.getOld_id() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getOld_id());
        }
        statement.bindLong(39, value.getOverlay_mode());
        statement.bindLong(40, value.getPaid_type_sort());
        statement.bindLong(41, value.getPicture_editor());
        if (value.getPreview_img() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getPreview_img());
        }
        if (value.getPreview_video() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getPreview_video());
        }
        statement.bindLong(44, value.getRelease_mode());
        if (value.getScenes() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getScenes());
        }
        // scenes_list is serialized with listToJson; upper_ids at index 53 goes through the same
        // call, and the reader parses both with jsonToStringList.
        final String _tmp_1 = __converters.listToJson(value.getScenes_list());
        if (_tmp_1 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_1);
        }
        statement.bindLong(47, value.getSex());
        if (value.getSinger() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getSinger());
        }
        statement.bindLong(49, value.getStart_point());
        statement.bindLong(50, value.getSticker_type());
        statement.bindLong(51, value.getTbg_type());
        statement.bindLong(52, value.getTransition_position());
        final String _tmp_2 = __converters.listToJson(value.getUpper_ids());
        if (_tmp_2 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_2);
        }
        statement.bindLong(54, value.getUse_scene());
        statement.bindLong(55, value.getVideo_editor());
        if (value.getGroupId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, value.getGroupId());
        }
        if (value.getName() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, value.getName());
        }
        statement.bindLong(58, value.getNewTime());
        statement.bindLong(59, value.getTimeEnd());
        statement.bindLong(60, value.getPaidType());
        if (value.getIcon() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, value.getIcon());
        }
        statement.bindLong(62, value.getSort());
        // duffleFile is serialized with entityToJson and read back later with jsonToEntity.
        final String _tmp_3 = __converters.entityToJson(value.getDuffleFile());
        if (_tmp_3 == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, _tmp_3);
        }
        statement.bindLong(64, value.getDownloadType());
        statement.bindLong(65, value.getLocal());
        statement.bindLong(66, value.getShow());
        if (value.getAssetId() == null) {
          statement.bindNull(67);
        } else {
          statement.bindString(67, value.getAssetId());
        }
        statement.bindLong(68, value.getHot());
        if (value.getThemeId() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, value.getThemeId());
        }
        statement.bindLong(70, value.getDownloadState());
        // mId is the last column, so index 71 has to match the final placeholder of the INSERT
        // statement.
        if (value.getMId() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, value.getMId());
        }
      }
    };
    // Deletion uses a separate adapter class whose statement binds only the id.
    this.__deletionAdapterOfTextTemplateInfoEntity = new TextTemplateInfoDeleteAdapter(__db);
    // Shares its binding layout with the insertion binder and adds one WHERE parameter after it.
    this.__updateAdapterOfTextTemplateInfoEntity = new EntityDeletionOrUpdateAdapter<TextTemplateInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // SET covers every column, id included, and the WHERE clause adds a 72nd parameter. OR
        // REPLACE means that when the new values collide with a unique constraint on another row,
        // SQLite deletes that other row instead of aborting the update.
        return "UPDATE OR REPLACE `text_template_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TextTemplateInfoEntity value) {
        // The id goes into SET as well as WHERE, so an update leaves the id unchanged: for an
        // entity with id 7, parameters 1 and 72 are both 7.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getAlpha());
        statement.bindLong(3, value.getAnimation_type());
        if (value.getAsset_url() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAsset_url());
        }
        if (value.getAsset_version() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAsset_version());
        }
        if (value.getBg_color() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBg_color());
        }
        statement.bindLong(7, value.getBg_color_model());
        statement.bindLong(8, value.getClient_material_pay());
        statement.bindLong(9, value.getClient_show());
        if (value.getColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getColor());
        }
        if (value.getCopyright_owner() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCopyright_owner());
        }
        if (value.getCover_img() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getCover_img());
        }
        if (value.getCover_video() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getCover_video());
        }
        statement.bindLong(14, value.getCreate_at());
        if (value.getCreator() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCreator());
        }
        statement.bindLong(16, value.getDelete_after_offline());
        statement.bindLong(17, value.getDependent());
        statement.bindLong(18, value.getDuration());
        // Same converter call as in the insertion binder, so an updated row stores effect text in
        // the same form as an inserted one.
        final String _tmp = __converters.effectToJson(value.getEffect());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, value.getGroup_type());
        if (value.getIcon_proportion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getIcon_proportion());
        }
        if (value.getIcon_ratio() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getIcon_ratio());
        }
        if (value.getImg_ratio() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getImg_ratio());
        }
        statement.bindLong(24, value.getColor_switch());
        statement.bindLong(25, value.getGl3());
        statement.bindLong(26, value.getHot_sort());
        statement.bindLong(27, value.getHot_time());
        statement.bindLong(28, value.getList_best());
        statement.bindLong(29, value.getList_best_time());
        statement.bindLong(30, value.getList_display());
        statement.bindLong(31, value.getList_display_time());
        statement.bindLong(32, value.getList_featured_sort());
        statement.bindLong(33, value.getMask());
        statement.bindLong(34, value.getPortrait());
        statement.bindLong(35, value.getTouch());
        statement.bindLong(36, value.getList_recommend_sort());
        statement.bindLong(37, value.getMain_layer_count());
        if (value.getOld_id() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getOld_id());
        }
        statement.bindLong(39, value.getOverlay_mode());
        statement.bindLong(40, value.getPaid_type_sort());
        statement.bindLong(41, value.getPicture_editor());
        if (value.getPreview_img() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getPreview_img());
        }
        if (value.getPreview_video() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, value.getPreview_video());
        }
        statement.bindLong(44, value.getRelease_mode());
        if (value.getScenes() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, value.getScenes());
        }
        final String _tmp_1 = __converters.listToJson(value.getScenes_list());
        if (_tmp_1 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_1);
        }
        statement.bindLong(47, value.getSex());
        if (value.getSinger() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, value.getSinger());
        }
        statement.bindLong(49, value.getStart_point());
        statement.bindLong(50, value.getSticker_type());
        statement.bindLong(51, value.getTbg_type());
        statement.bindLong(52, value.getTransition_position());
        final String _tmp_2 = __converters.listToJson(value.getUpper_ids());
        if (_tmp_2 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_2);
        }
        statement.bindLong(54, value.getUse_scene());
        statement.bindLong(55, value.getVideo_editor());
        if (value.getGroupId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, value.getGroupId());
        }
        if (value.getName() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, value.getName());
        }
        statement.bindLong(58, value.getNewTime());
        statement.bindLong(59, value.getTimeEnd());
        statement.bindLong(60, value.getPaidType());
        if (value.getIcon() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, value.getIcon());
        }
        statement.bindLong(62, value.getSort());
        final String _tmp_3 = __converters.entityToJson(value.getDuffleFile());
        if (_tmp_3 == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, _tmp_3);
        }
        statement.bindLong(64, value.getDownloadType());
        statement.bindLong(65, value.getLocal());
        statement.bindLong(66, value.getShow());
        if (value.getAssetId() == null) {
          statement.bindNull(67);
        } else {
          statement.bindString(67, value.getAssetId());
        }
        statement.bindLong(68, value.getHot());
        if (value.getThemeId() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, value.getThemeId());
        }
        statement.bindLong(70, value.getDownloadState());
        if (value.getMId() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, value.getMId());
        }
        // The WHERE parameter, which limits the update to the row whose id equals the entity's id.
        statement.bindLong(72, value.getId());
      }
    };
  }

  /**
   * Inserts or replaces every entity in one transaction. If any insert throws, endTransaction runs
   * without setTransactionSuccessful and all rows written by this call are rolled back. An empty
   * list commits an empty transaction.
   */
  @Override
  public void insertAll(
      final List<? extends TextTemplateInfoEntity> data) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws before anything is written if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one INSERT statement, reused for every entity and bound through bind above; the row
      // ids it produces are not returned to the caller.
      __insertionAdapterOfTextTemplateInfoEntity.insert(data);
      // Has to come after the last write; reaching finally without it makes endTransaction roll
      // the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and the connection
      // is not left holding it.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows whose ids match the given entities, all in one transaction. Entities with no
   * stored row affect nothing, and a repeated entity deletes its row once and then matches
   * nothing. handleMultiple returns the number of deleted rows, which this method drops.
   */
  @Override
  public void deleteAll(
      final List<? extends TextTemplateInfoEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds each entity's id in turn into the same DELETE statement and runs it.
      __deletionAdapterOfTextTemplateInfoEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each entity's row by id inside one transaction. Entities whose id has no row are
   * skipped without error, and the affected-row count from handleMultiple is dropped; a failure on
   * any entity rolls back the updates already made in this call.
   */
  @Override
  public void updateAll(
      final List<? extends TextTemplateInfoEntity> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity, in list order, so if two entities share an id the later
      // one's values are the ones kept.
      __updateAdapterOfTextTemplateInfoEntity.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of updateAll, with the same transaction handling and the same silent result
   * when no row has the entity's id.
   */
  @Override
  public void update(final TextTemplateInfoEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTextTemplateInfoEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a query the caller supplies and maps each row to an entity. The query may select any
   * subset of columns: columns it leaves out keep the entity's defaults, and columns with other
   * names are ignored. An empty result gives an empty list, not null.
   */
  @Override
  public List<TextTemplateInfoEntity> query(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory first, and the null cancellation signal
    // means this query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The capacity equals the row count, so the list does not need to grow while it is filled.
      final List<TextTemplateInfoEntity> _result = new ArrayList<TextTemplateInfoEntity>(_cursor.getCount());
      // Rows are added in cursor order, so any ORDER BY in the caller's query carries through to
      // the list.
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is released even if a converter throws while a row is
      // mapped.
      _cursor.close();
    }
  }

  /**
   * Reads the current cursor row into an entity; columns missing from the result keep their defaults.
   */
  public TextTemplateInfoEntity __entityCursorConverter(Cursor _cursor) {
    // Column indices are looked up by name on every call, so for a result of n rows query()
    // performs 71 lookups per row; getColumnIndex returns -1 for any name the query did not
    // select.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfAlpha = CursorUtil.getColumnIndex(_cursor, "alpha");
    final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndex(_cursor, "animation_type");
    final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndex(_cursor, "asset_url");
    final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndex(_cursor, "asset_version");
    final int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(_cursor, "bg_color");
    final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndex(_cursor, "bg_color_model");
    final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndex(_cursor, "client_material_pay");
    final int _cursorIndexOfClientShow = CursorUtil.getColumnIndex(_cursor, "client_show");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
    final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndex(_cursor, "copyright_owner");
    final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndex(_cursor, "cover_img");
    final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndex(_cursor, "cover_video");
    final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndex(_cursor, "create_at");
    final int _cursorIndexOfCreator = CursorUtil.getColumnIndex(_cursor, "creator");
    final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndex(_cursor, "delete_after_offline");
    final int _cursorIndexOfDependent = CursorUtil.getColumnIndex(_cursor, "dependent");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
    final int _cursorIndexOfEffect = CursorUtil.getColumnIndex(_cursor, "effect");
    final int _cursorIndexOfGroupType = CursorUtil.getColumnIndex(_cursor, "group_type");
    final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndex(_cursor, "icon_proportion");
    final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndex(_cursor, "icon_ratio");
    final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndex(_cursor, "img_ratio");
    final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndex(_cursor, "color_switch");
    final int _cursorIndexOfGl3 = CursorUtil.getColumnIndex(_cursor, "gl3");
    final int _cursorIndexOfHotSort = CursorUtil.getColumnIndex(_cursor, "hot_sort");
    final int _cursorIndexOfHotTime = CursorUtil.getColumnIndex(_cursor, "hot_time");
    final int _cursorIndexOfListBest = CursorUtil.getColumnIndex(_cursor, "list_best");
    final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndex(_cursor, "list_best_time");
    final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndex(_cursor, "list_display");
    final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndex(_cursor, "list_display_time");
    final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndex(_cursor, "list_featured_sort");
    final int _cursorIndexOfMask = CursorUtil.getColumnIndex(_cursor, "mask");
    final int _cursorIndexOfPortrait = CursorUtil.getColumnIndex(_cursor, "portrait");
    final int _cursorIndexOfTouch = CursorUtil.getColumnIndex(_cursor, "touch");
    final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndex(_cursor, "list_recommend_sort");
    final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndex(_cursor, "main_layer_count");
    final int _cursorIndexOfOldId = CursorUtil.getColumnIndex(_cursor, "old_id");
    final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndex(_cursor, "overlay_mode");
    final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndex(_cursor, "paid_type_sort");
    final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndex(_cursor, "picture_editor");
    final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndex(_cursor, "preview_img");
    final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndex(_cursor, "preview_video");
    final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndex(_cursor, "release_mode");
    final int _cursorIndexOfScenes = CursorUtil.getColumnIndex(_cursor, "scenes");
    final int _cursorIndexOfScenesList = CursorUtil.getColumnIndex(_cursor, "scenes_list");
    final int _cursorIndexOfSex = CursorUtil.getColumnIndex(_cursor, "sex");
    final int _cursorIndexOfSinger = CursorUtil.getColumnIndex(_cursor, "singer");
    final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndex(_cursor, "start_point");
    final int _cursorIndexOfStickerType = CursorUtil.getColumnIndex(_cursor, "sticker_type");
    final int _cursorIndexOfTbgType = CursorUtil.getColumnIndex(_cursor, "tbg_type");
    final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndex(_cursor, "transition_position");
    final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndex(_cursor, "upper_ids");
    final int _cursorIndexOfUseScene = CursorUtil.getColumnIndex(_cursor, "use_scene");
    final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndex(_cursor, "video_editor");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndex(_cursor, "newTime");
    final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndex(_cursor, "timeEnd");
    final int _cursorIndexOfPaidType = CursorUtil.getColumnIndex(_cursor, "paidType");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
    final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndex(_cursor, "duffleFile");
    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndex(_cursor, "downloadType");
    final int _cursorIndexOfLocal = CursorUtil.getColumnIndex(_cursor, "local");
    final int _cursorIndexOfShow = CursorUtil.getColumnIndex(_cursor, "show");
    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndex(_cursor, "assetId");
    final int _cursorIndexOfHot = CursorUtil.getColumnIndex(_cursor, "hot");
    final int _cursorIndexOfThemeId = CursorUtil.getColumnIndex(_cursor, "themeId");
    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndex(_cursor, "downloadState");
    final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "mId");
    final TextTemplateInfoEntity _item;
    // Starts from the entity's no-argument constructor, so any field whose column is absent keeps
    // whatever that constructor sets.
    _item = new TextTemplateInfoEntity();
    // Each block is skipped when its index is -1. For example, with SELECT id, name FROM
    // text_template_info_entity only the id and name blocks run and all other fields stay at their
    // defaults.
    if (_cursorIndexOfId != -1) {
      final long _tmp;
      // id is read as a long; a NULL id would come back as 0 through Cursor.getLong.
      _tmp = _cursor.getLong(_cursorIndexOfId);
      _item.setId(_tmp);
    }
    if (_cursorIndexOfAlpha != -1) {
      final int _tmp_1;
      // Integer columns are read without an isNull check, so an SQL NULL in any of them ends up as
      // 0 in the entity.
      _tmp_1 = _cursor.getInt(_cursorIndexOfAlpha);
      _item.setAlpha(_tmp_1);
    }
    if (_cursorIndexOfAnimationType != -1) {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfAnimationType);
      _item.setAnimation_type(_tmp_2);
    }
    if (_cursorIndexOfAssetUrl != -1) {
      final String _tmp_3;
      // String columns check isNull first so that NULL reaches the setter as null, not as a
      // converted value.
      if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfAssetUrl);
      }
      _item.setAsset_url(_tmp_3);
    }
    if (_cursorIndexOfAssetVersion != -1) {
      final String _tmp_4;
      if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfAssetVersion);
      }
      _item.setAsset_version(_tmp_4);
    }
    if (_cursorIndexOfBgColor != -1) {
      final String _tmp_5;
      if (_cursor.isNull(_cursorIndexOfBgColor)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = _cursor.getString(_cursorIndexOfBgColor);
      }
      _item.setBg_color(_tmp_5);
    }
    if (_cursorIndexOfBgColorModel != -1) {
      final int _tmp_6;
      _tmp_6 = _cursor.getInt(_cursorIndexOfBgColorModel);
      _item.setBg_color_model(_tmp_6);
    }
    if (_cursorIndexOfClientMaterialPay != -1) {
      final int _tmp_7;
      _tmp_7 = _cursor.getInt(_cursorIndexOfClientMaterialPay);
      _item.setClient_material_pay(_tmp_7);
    }
    if (_cursorIndexOfClientShow != -1) {
      final int _tmp_8;
      _tmp_8 = _cursor.getInt(_cursorIndexOfClientShow);
      _item.setClient_show(_tmp_8);
    }
    if (_cursorIndexOfColor != -1) {
      final String _tmp_9;
      if (_cursor.isNull(_cursorIndexOfColor)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = _cursor.getString(_cursorIndexOfColor);
      }
      _item.setColor(_tmp_9);
    }
    if (_cursorIndexOfCopyrightOwner != -1) {
      final String _tmp_10;
      if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = _cursor.getString(_cursorIndexOfCopyrightOwner);
      }
      _item.setCopyright_owner(_tmp_10);
    }
    if (_cursorIndexOfCoverImg != -1) {
      final String _tmp_11;
      if (_cursor.isNull(_cursorIndexOfCoverImg)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = _cursor.getString(_cursorIndexOfCoverImg);
      }
      _item.setCover_img(_tmp_11);
    }
    if (_cursorIndexOfCoverVideo != -1) {
      final String _tmp_12;
      if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = _cursor.getString(_cursorIndexOfCoverVideo);
      }
      _item.setCover_video(_tmp_12);
    }
    if (_cursorIndexOfCreateAt != -1) {
      final int _tmp_13;
      _tmp_13 = _cursor.getInt(_cursorIndexOfCreateAt);
      _item.setCreate_at(_tmp_13);
    }
    if (_cursorIndexOfCreator != -1) {
      final String _tmp_14;
      if (_cursor.isNull(_cursorIndexOfCreator)) {
        _tmp_14 = null;
      } else {
        _tmp_14 = _cursor.getString(_cursorIndexOfCreator);
      }
      _item.setCreator(_tmp_14);
    }
    if (_cursorIndexOfDeleteAfterOffline != -1) {
      final int _tmp_15;
      _tmp_15 = _cursor.getInt(_cursorIndexOfDeleteAfterOffline);
      _item.setDelete_after_offline(_tmp_15);
    }
    if (_cursorIndexOfDependent != -1) {
      final int _tmp_16;
      _tmp_16 = _cursor.getInt(_cursorIndexOfDependent);
      _item.setDependent(_tmp_16);
    }
    if (_cursorIndexOfDuration != -1) {
      final int _tmp_17;
      _tmp_17 = _cursor.getInt(_cursorIndexOfDuration);
      _item.setDuration(_tmp_17);
    }
    if (_cursorIndexOfEffect != -1) {
      final String _tmp_18;
      if (_cursor.isNull(_cursorIndexOfEffect)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = _cursor.getString(_cursorIndexOfEffect);
      }
      // The raw text, which may be null, goes straight to jsonToEffect; what the entity receives
      // for a NULL column depends on that converter.
      _item.setEffect(__converters.jsonToEffect(_tmp_18));
    }
    if (_cursorIndexOfGroupType != -1) {
      final int _tmp_19;
      _tmp_19 = _cursor.getInt(_cursorIndexOfGroupType);
      _item.setGroup_type(_tmp_19);
    }
    if (_cursorIndexOfIconProportion != -1) {
      final String _tmp_20;
      if (_cursor.isNull(_cursorIndexOfIconProportion)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = _cursor.getString(_cursorIndexOfIconProportion);
      }
      _item.setIcon_proportion(_tmp_20);
    }
    if (_cursorIndexOfIconRatio != -1) {
      final String _tmp_21;
      if (_cursor.isNull(_cursorIndexOfIconRatio)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = _cursor.getString(_cursorIndexOfIconRatio);
      }
      _item.setIcon_ratio(_tmp_21);
    }
    if (_cursorIndexOfImgRatio != -1) {
      final String _tmp_22;
      if (_cursor.isNull(_cursorIndexOfImgRatio)) {
        _tmp_22 = null;
      } else {
        _tmp_22 = _cursor.getString(_cursorIndexOfImgRatio);
      }
      _item.setImg_ratio(_tmp_22);
    }
    if (_cursorIndexOfColorSwitch != -1) {
      final int _tmp_23;
      _tmp_23 = _cursor.getInt(_cursorIndexOfColorSwitch);
      _item.setColor_switch(_tmp_23);
    }
    if (_cursorIndexOfGl3 != -1) {
      final int _tmp_24;
      _tmp_24 = _cursor.getInt(_cursorIndexOfGl3);
      _item.setGl3(_tmp_24);
    }
    if (_cursorIndexOfHotSort != -1) {
      final int _tmp_25;
      _tmp_25 = _cursor.getInt(_cursorIndexOfHotSort);
      _item.setHot_sort(_tmp_25);
    }
    if (_cursorIndexOfHotTime != -1) {
      final int _tmp_26;
      _tmp_26 = _cursor.getInt(_cursorIndexOfHotTime);
      _item.setHot_time(_tmp_26);
    }
    if (_cursorIndexOfListBest != -1) {
      final int _tmp_27;
      _tmp_27 = _cursor.getInt(_cursorIndexOfListBest);
      _item.setList_best(_tmp_27);
    }
    if (_cursorIndexOfListBestTime != -1) {
      final int _tmp_28;
      _tmp_28 = _cursor.getInt(_cursorIndexOfListBestTime);
      _item.setList_best_time(_tmp_28);
    }
    if (_cursorIndexOfListDisplay != -1) {
      final int _tmp_29;
      _tmp_29 = _cursor.getInt(_cursorIndexOfListDisplay);
      _item.setList_display(_tmp_29);
    }
    if (_cursorIndexOfListDisplayTime != -1) {
      final int _tmp_30;
      _tmp_30 = _cursor.getInt(_cursorIndexOfListDisplayTime);
      _item.setList_display_time(_tmp_30);
    }
    if (_cursorIndexOfListFeaturedSort != -1) {
      final int _tmp_31;
      _tmp_31 = _cursor.getInt(_cursorIndexOfListFeaturedSort);
      _item.setList_featured_sort(_tmp_31);
    }
    if (_cursorIndexOfMask != -1) {
      final int _tmp_32;
      _tmp_32 = _cursor.getInt(_cursorIndexOfMask);
      _item.setMask(_tmp_32);
    }
    if (_cursorIndexOfPortrait != -1) {
      final int _tmp_33;
      _tmp_33 = _cursor.getInt(_cursorIndexOfPortrait);
      _item.setPortrait(_tmp_33);
    }
    if (_cursorIndexOfTouch != -1) {
      final int _tmp_34;
      _tmp_34 = _cursor.getInt(_cursorIndexOfTouch);
      _item.setTouch(_tmp_34);
    }
    if (_cursorIndexOfListRecommendSort != -1) {
      final int _tmp_35;
      _tmp_35 = _cursor.getInt(_cursorIndexOfListRecommendSort);
      _item.setList_recommend_sort(_tmp_35);
    }
    if (_cursorIndexOfMainLayerCount != -1) {
      final int _tmp_36;
      _tmp_36 = _cursor.getInt(_cursorIndexOfMainLayerCount);
      _item.setMain_layer_count(_tmp_36);
    }
    if (_cursorIndexOfOldId != -1) {
      final String _tmp_37;
      if (_cursor.isNull(_cursorIndexOfOldId)) {
        _tmp_37 = null;
      } else {
        _tmp_37 = _cursor.getString(_cursorIndexOfOldId);
      }
      _item.setOld_id(_tmp_37);
    }
    if (_cursorIndexOfOverlayMode != -1) {
      final int _tmp_38;
      _tmp_38 = _cursor.getInt(_cursorIndexOfOverlayMode);
      _item.setOverlay_mode(_tmp_38);
    }
    if (_cursorIndexOfPaidTypeSort != -1) {
      final int _tmp_39;
      _tmp_39 = _cursor.getInt(_cursorIndexOfPaidTypeSort);
      _item.setPaid_type_sort(_tmp_39);
    }
    if (_cursorIndexOfPictureEditor != -1) {
      final int _tmp_40;
      _tmp_40 = _cursor.getInt(_cursorIndexOfPictureEditor);
      _item.setPicture_editor(_tmp_40);
    }
    if (_cursorIndexOfPreviewImg != -1) {
      final String _tmp_41;
      if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
        _tmp_41 = null;
      } else {
        _tmp_41 = _cursor.getString(_cursorIndexOfPreviewImg);
      }
      _item.setPreview_img(_tmp_41);
    }
    if (_cursorIndexOfPreviewVideo != -1) {
      final String _tmp_42;
      if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
        _tmp_42 = null;
      } else {
        _tmp_42 = _cursor.getString(_cursorIndexOfPreviewVideo);
      }
      _item.setPreview_video(_tmp_42);
    }
    if (_cursorIndexOfReleaseMode != -1) {
      final int _tmp_43;
      _tmp_43 = _cursor.getInt(_cursorIndexOfReleaseMode);
      _item.setRelease_mode(_tmp_43);
    }
    if (_cursorIndexOfScenes != -1) {
      final String _tmp_44;
      if (_cursor.isNull(_cursorIndexOfScenes)) {
        _tmp_44 = null;
      } else {
        _tmp_44 = _cursor.getString(_cursorIndexOfScenes);
      }
      _item.setScenes(_tmp_44);
    }
    if (_cursorIndexOfScenesList != -1) {
      final String _tmp_45;
      if (_cursor.isNull(_cursorIndexOfScenesList)) {
        _tmp_45 = null;
      } else {
        _tmp_45 = _cursor.getString(_cursorIndexOfScenesList);
      }
      // scenes_list text is parsed by jsonToStringList; upper_ids further down uses the same
      // parser, matching the listToJson call both binders use.
      _item.setScenes_list(__converters.jsonToStringList(_tmp_45));
    }
    if (_cursorIndexOfSex != -1) {
      final int _tmp_46;
      _tmp_46 = _cursor.getInt(_cursorIndexOfSex);
      _item.setSex(_tmp_46);
    }
    if (_cursorIndexOfSinger != -1) {
      final String _tmp_47;
      if (_cursor.isNull(_cursorIndexOfSinger)) {
        _tmp_47 = null;
      } else {
        _tmp_47 = _cursor.getString(_cursorIndexOfSinger);
      }
      _item.setSinger(_tmp_47);
    }
    if (_cursorIndexOfStartPoint != -1) {
      final int _tmp_48;
      _tmp_48 = _cursor.getInt(_cursorIndexOfStartPoint);
      _item.setStart_point(_tmp_48);
    }
    if (_cursorIndexOfStickerType != -1) {
      final int _tmp_49;
      _tmp_49 = _cursor.getInt(_cursorIndexOfStickerType);
      _item.setSticker_type(_tmp_49);
    }
    if (_cursorIndexOfTbgType != -1) {
      final int _tmp_50;
      _tmp_50 = _cursor.getInt(_cursorIndexOfTbgType);
      _item.setTbg_type(_tmp_50);
    }
    if (_cursorIndexOfTransitionPosition != -1) {
      final int _tmp_51;
      _tmp_51 = _cursor.getInt(_cursorIndexOfTransitionPosition);
      _item.setTransition_position(_tmp_51);
    }
    if (_cursorIndexOfUpperIds != -1) {
      final String _tmp_52;
      if (_cursor.isNull(_cursorIndexOfUpperIds)) {
        _tmp_52 = null;
      } else {
        _tmp_52 = _cursor.getString(_cursorIndexOfUpperIds);
      }
      _item.setUpper_ids(__converters.jsonToStringList(_tmp_52));
    }
    if (_cursorIndexOfUseScene != -1) {
      final int _tmp_53;
      _tmp_53 = _cursor.getInt(_cursorIndexOfUseScene);
      _item.setUse_scene(_tmp_53);
    }
    if (_cursorIndexOfVideoEditor != -1) {
      final int _tmp_54;
      _tmp_54 = _cursor.getInt(_cursorIndexOfVideoEditor);
      _item.setVideo_editor(_tmp_54);
    }
    if (_cursorIndexOfGroupId != -1) {
      final String _tmp_55;
      if (_cursor.isNull(_cursorIndexOfGroupId)) {
        _tmp_55 = null;
      } else {
        _tmp_55 = _cursor.getString(_cursorIndexOfGroupId);
      }
      _item.setGroupId(_tmp_55);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmp_56;
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmp_56 = null;
      } else {
        _tmp_56 = _cursor.getString(_cursorIndexOfName);
      }
      _item.setName(_tmp_56);
    }
    if (_cursorIndexOfNewTime != -1) {
      final long _tmp_57;
      // newTime is the only column besides id that is read with getLong and passed to the setter
      // as a long.
      _tmp_57 = _cursor.getLong(_cursorIndexOfNewTime);
      _item.setNewTime(_tmp_57);
    }
    if (_cursorIndexOfTimeEnd != -1) {
      final int _tmp_58;
      _tmp_58 = _cursor.getInt(_cursorIndexOfTimeEnd);
      _item.setTimeEnd(_tmp_58);
    }
    if (_cursorIndexOfPaidType != -1) {
      final int _tmp_59;
      _tmp_59 = _cursor.getInt(_cursorIndexOfPaidType);
      _item.setPaidType(_tmp_59);
    }
    if (_cursorIndexOfIcon != -1) {
      final String _tmp_60;
      if (_cursor.isNull(_cursorIndexOfIcon)) {
        _tmp_60 = null;
      } else {
        _tmp_60 = _cursor.getString(_cursorIndexOfIcon);
      }
      _item.setIcon(_tmp_60);
    }
    if (_cursorIndexOfSort != -1) {
      final int _tmp_61;
      _tmp_61 = _cursor.getInt(_cursorIndexOfSort);
      _item.setSort(_tmp_61);
    }
    if (_cursorIndexOfDuffleFile != -1) {
      final String _tmp_62;
      if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
        _tmp_62 = null;
      } else {
        _tmp_62 = _cursor.getString(_cursorIndexOfDuffleFile);
      }
      // duffleFile text goes back through jsonToEntity, the reading counterpart of the
      // entityToJson call in both binders.
      _item.setDuffleFile(__converters.jsonToEntity(_tmp_62));
    }
    if (_cursorIndexOfDownloadType != -1) {
      final int _tmp_63;
      _tmp_63 = _cursor.getInt(_cursorIndexOfDownloadType);
      _item.setDownloadType(_tmp_63);
    }
    if (_cursorIndexOfLocal != -1) {
      final int _tmp_64;
      _tmp_64 = _cursor.getInt(_cursorIndexOfLocal);
      _item.setLocal(_tmp_64);
    }
    if (_cursorIndexOfShow != -1) {
      final int _tmp_65;
      _tmp_65 = _cursor.getInt(_cursorIndexOfShow);
      _item.setShow(_tmp_65);
    }
    if (_cursorIndexOfAssetId != -1) {
      final String _tmp_66;
      if (_cursor.isNull(_cursorIndexOfAssetId)) {
        _tmp_66 = null;
      } else {
        _tmp_66 = _cursor.getString(_cursorIndexOfAssetId);
      }
      _item.setAssetId(_tmp_66);
    }
    if (_cursorIndexOfHot != -1) {
      final int _tmp_67;
      _tmp_67 = _cursor.getInt(_cursorIndexOfHot);
      _item.setHot(_tmp_67);
    }
    if (_cursorIndexOfThemeId != -1) {
      final String _tmp_68;
      if (_cursor.isNull(_cursorIndexOfThemeId)) {
        _tmp_68 = null;
      } else {
        _tmp_68 = _cursor.getString(_cursorIndexOfThemeId);
      }
      _item.setThemeId(_tmp_68);
    }
    if (_cursorIndexOfDownloadState != -1) {
      final int _tmp_69;
      _tmp_69 = _cursor.getInt(_cursorIndexOfDownloadState);
      _item.setDownloadState(_tmp_69);
    }
    if (_cursorIndexOfMId != -1) {
      final String _tmp_70;
      if (_cursor.isNull(_cursorIndexOfMId)) {
        _tmp_70 = null;
      } else {
        _tmp_70 = _cursor.getString(_cursorIndexOfMId);
      }
      // mId is the last of the 71 columns, so after this every column the query selected has been
      // copied into the entity.
      _item.setMId(_tmp_70);
    }
    // A new entity is returned on each call; this method does not move the cursor, and advancing
    // it is left to query().
    return _item;
  }
}
