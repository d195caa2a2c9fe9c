/*
 * Maps rows of sticker_info_entity to StickerInfoEntity objects for Room. Two anonymous adapters
 * write whole entities with INSERT OR REPLACE and UPDATE OR REPLACE statements,
 * StickerInfoDeleteAdapter removes rows by id, and entityFromCursor rebuilds entities from query
 * results. insertAll, deleteAll, update and updateAll each open a transaction on the shared
 * RoomDatabase, hand the work to one adapter, and commit only if that adapter returns without
 * throwing. Both write adapters and the read path share one DuffleTypeConverters instance. It
 * turns the effect, scenes_list, upper_ids and duffleFile values into JSON text on write and back
 * into objects on read, so both directions must agree on that text format.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity.StickerInfoEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method runs its SQL synchronously on the calling thread and returns only when the
 * work is done; none of them returns an observable, a callback or a deferred result.
 */
public final class StickerInfoDaoImpl extends StickerInfoDao {
  /**
   * The same database instance goes to the superclass and to all three adapters, so every
   * statement here shares its transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Room's insertion adapter keeps one compiled statement built from createQuery and rebinds it
   * for each entity, instead of compiling the SQL again for every row.
   */
  public final androidx.room.EntityInsertionAdapter __insertAdapterOfStickerInfoEntity;

  /**
   * Rows are removed by id only, through the separate StickerInfoDeleteAdapter class; no other
   * field of a passed entity affects which row is deleted.
   */
  public final StickerInfoDeleteAdapter __deletionAdapterOfStickerInfoEntity;

  /**
   * Rows are matched by the entity's id, and every other column is overwritten with the entity's
   * current values, null or default ones included, so a partly filled entity also writes its unset
   * fields.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfStickerInfoEntity;

  /**
   * One converter instance serves both write adapters and entityFromCursor. A value written
   * through effectToJson, listToJson or entityToJson is read back through jsonToEffect,
   * jsonToStringList or jsonToEntity, so each pair must keep producing and accepting the same
   * text.
   */
  public final DuffleTypeConverters __duffleTypeConverters = new DuffleTypeConverters();

  /**
   * All three adapters are built once here and then reused by every call. Room's adapters compile
   * their SQL only when a statement is first acquired, so constructing the DAO runs nothing
   * against the database.
   */
  public StickerInfoDaoImpl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    // Anonymous insertion adapter: createQuery supplies the SQL text once, and bind fills every
    // placeholder for one entity at a time while the adapter loops over a list.
    this.__insertAdapterOfStickerInfoEntity = new androidx.room.EntityInsertionAdapter(__db) {
      // An id of 0 is bound as NULL so that SQLite assigns a new row id.
      @Override
      public String createQuery() {
        // The column list and the placeholder list must keep the same length and order, 71 of
        // each. bind() binds by position, so adding a column means adding a placeholder and shifting
        // every index after it. With OR REPLACE, a row whose id already exists, or that hits any
        // other unique constraint, is deleted and replaced whole. Fields are not merged with the
        // old row.
        return "INSERT OR REPLACE INTO `sticker_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the shared insert statement in the exact column order of
      // createQuery. The cast means a list holding any other type fails with ClassCastException
      // partway through, and insertAll then rolls the whole batch back.
      @Override
      public void bind(SupportSQLiteStatement statement, Object object) {
        final StickerInfoEntity entity = (StickerInfoEntity) object;
        // The raw id goes to position 1, and nullif in the SQL decides whether it is kept: id 7 is
        // stored as 7 and replaces any existing row 7. The entity object keeps id 0 after a fresh
        // insert, because the adapter's list insert returns nothing and writes no generated id
        // back to it.
        statement.bindLong(1, entity.getId());
        // Primitive getters go straight to bindLong because an int or long cannot be null, and an
        // int widens to long without loss.
        statement.bindLong(2, entity.getAlpha());
        statement.bindLong(3, entity.getAnimation_type());
        // A nullable String is bound as SQL NULL explicitly because bindString rejects a null
        // argument; every String column below follows the same two-branch pattern.
        if (entity.getAsset_url() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAsset_url());
        }
        if (entity.getAsset_version() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAsset_version());
        }
        if (entity.getBg_color() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBg_color());
        }
        statement.bindLong(7, entity.getBg_color_model());
        statement.bindLong(8, entity.getClient_material_pay());
        statement.bindLong(9, entity.getClient_show());
        if (entity.getColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getColor());
        }
        if (entity.getCopyright_owner() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCopyright_owner());
        }
        if (entity.getCover_img() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCover_img());
        }
        if (entity.getCover_video() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCover_video());
        }
        statement.bindLong(14, entity.getCreate_at());
        if (entity.getCreator() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCreator());
        }
        statement.bindLong(16, entity.getDelete_after_offline());
        statement.bindLong(17, entity.getDependent());
        statement.bindLong(18, entity.getDuration());
        // The effect object is stored as JSON text in column 19. If the converter returns null,
        // the column gets SQL NULL, and jsonToEffect later receives null when the row is read.
        final String _tmp = __duffleTypeConverters.effectToJson(entity.getEffect());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, entity.getGroup_type());
        if (entity.getIcon_proportion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIcon_proportion());
        }
        if (entity.getIcon_ratio() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getIcon_ratio());
        }
        if (entity.getImg_ratio() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImg_ratio());
        }
        statement.bindLong(24, entity.getColor_switch());
        statement.bindLong(25, entity.getGl3());
        statement.bindLong(26, entity.getHot_sort());
        statement.bindLong(27, entity.getHot_time());
        statement.bindLong(28, entity.getList_best());
        statement.bindLong(29, entity.getList_best_time());
        statement.bindLong(30, entity.getList_display());
        statement.bindLong(31, entity.getList_display_time());
        statement.bindLong(32, entity.getList_featured_sort());
        statement.bindLong(33, entity.getMask());
        statement.bindLong(34, entity.getPortrait());
        statement.bindLong(35, entity.getTouch());
        statement.bindLong(36, entity.getList_recommend_sort());
        statement.bindLong(37, entity.getMain_layer_count());
        if (entity.getOld_id() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getOld_id());
        }
        statement.bindLong(39, entity.getOverlay_mode());
        statement.bindLong(40, entity.getPaid_type_sort());
        statement.bindLong(41, entity.getPicture_editor());
        if (entity.getPreview_img() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getPreview_img());
        }
        if (entity.getPreview_video() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getPreview_video());
        }
        statement.bindLong(44, entity.getRelease_mode());
        if (entity.getScenes() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getScenes());
        }
        // scenes_list here and upper_ids at position 53 both go through listToJson, so both
        // columns hold text in one list format and are read back with jsonToStringList.
        final String _tmp_1 = __duffleTypeConverters.listToJson(entity.getScenes_list());
        if (_tmp_1 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_1);
        }
        statement.bindLong(47, entity.getSex());
        if (entity.getSinger() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getSinger());
        }
        statement.bindLong(49, entity.getStart_point());
        statement.bindLong(50, entity.getSticker_type());
        statement.bindLong(51, entity.getTbg_type());
        statement.bindLong(52, entity.getTransition_position());
        final String _tmp_2 = __duffleTypeConverters.listToJson(entity.getUpper_ids());
        if (_tmp_2 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_2);
        }
        statement.bindLong(54, entity.getUse_scene());
        statement.bindLong(55, entity.getVideo_editor());
        if (entity.getGroupId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getGroupId());
        }
        if (entity.getName() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getName());
        }
        statement.bindLong(58, entity.getNewTime());
        statement.bindLong(59, entity.getTimeEnd());
        statement.bindLong(60, entity.getPaidType());
        if (entity.getIcon() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, entity.getIcon());
        }
        statement.bindLong(62, entity.getSort());
        // duffleFile is serialized with entityToJson into column 63; its nested object lives only
        // as text in this single column, not as separate columns or rows.
        final String _tmp_3 = __duffleTypeConverters.entityToJson(entity.getDuffleFile());
        if (_tmp_3 == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, _tmp_3);
        }
        statement.bindLong(64, entity.getDownloadType());
        statement.bindLong(65, entity.getLocal());
        statement.bindLong(66, entity.getShow());
        if (entity.getAssetId() == null) {
          statement.bindNull(67);
        } else {
          statement.bindString(67, entity.getAssetId());
        }
        statement.bindLong(68, entity.getHot());
        if (entity.getThemeId() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, entity.getThemeId());
        }
        // downloadState is written like every other column. An insert of an entity fetched before
        // its download finished therefore replaces a newer state already saved for that id.
        statement.bindLong(70, entity.getDownloadState());
        if (entity.getMId() == null) {
          statement.bindNull(71);
        } else {
          // mId is the last column, 71. A column added to the table has to be added in four places
          // that depend on each other: createQuery with its placeholder, this method, the update
          // SQL and bind before the WHERE id, and entityFromCursor.
          statement.bindString(71, entity.getMId());
        }
      }
    };
    // Constructed with the same database, so its delete statement runs inside the transaction that
    // deleteAll opens.
    this.__deletionAdapterOfStickerInfoEntity = new StickerInfoDeleteAdapter(__db);
    // Room's handle and handleMultiple bind one entity at a time and run executeUpdateDelete,
    // adding up how many rows changed; update and updateAll below discard that count.
    this.__updateAdapterOfStickerInfoEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Sets all 71 columns, then matches on the id. With OR REPLACE, a SET value that collides
        // with a unique constraint held by another row deletes that other row instead of failing.
        // If no row has the entity's id, nothing changes and no error is raised, whereas insertAll
        // would create the row.
        return "UPDATE OR REPLACE `sticker_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 71 exactly as the insert adapter does, then position 72 for the WHERE
      // clause. The two bind methods must change together, or the insert and update paths write
      // different values into the same columns.
      @Override
      public void bind(SupportSQLiteStatement statement, Object object) {
        final StickerInfoEntity entity = (StickerInfoEntity) object;
        // Unlike the insert path, id is bound here with no nullif. An entity with id 0 sets id to
        // 0 and matches only a row whose id is 0, so an entity that never got a real id updates
        // nothing.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAlpha());
        statement.bindLong(3, entity.getAnimation_type());
        if (entity.getAsset_url() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAsset_url());
        }
        if (entity.getAsset_version() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAsset_version());
        }
        if (entity.getBg_color() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBg_color());
        }
        statement.bindLong(7, entity.getBg_color_model());
        statement.bindLong(8, entity.getClient_material_pay());
        statement.bindLong(9, entity.getClient_show());
        if (entity.getColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getColor());
        }
        if (entity.getCopyright_owner() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCopyright_owner());
        }
        if (entity.getCover_img() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCover_img());
        }
        if (entity.getCover_video() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCover_video());
        }
        statement.bindLong(14, entity.getCreate_at());
        if (entity.getCreator() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCreator());
        }
        statement.bindLong(16, entity.getDelete_after_offline());
        statement.bindLong(17, entity.getDependent());
        statement.bindLong(18, entity.getDuration());
        final String _tmp = __duffleTypeConverters.effectToJson(entity.getEffect());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, entity.getGroup_type());
        if (entity.getIcon_proportion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getIcon_proportion());
        }
        if (entity.getIcon_ratio() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getIcon_ratio());
        }
        if (entity.getImg_ratio() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImg_ratio());
        }
        statement.bindLong(24, entity.getColor_switch());
        statement.bindLong(25, entity.getGl3());
        statement.bindLong(26, entity.getHot_sort());
        statement.bindLong(27, entity.getHot_time());
        statement.bindLong(28, entity.getList_best());
        statement.bindLong(29, entity.getList_best_time());
        statement.bindLong(30, entity.getList_display());
        statement.bindLong(31, entity.getList_display_time());
        statement.bindLong(32, entity.getList_featured_sort());
        statement.bindLong(33, entity.getMask());
        statement.bindLong(34, entity.getPortrait());
        statement.bindLong(35, entity.getTouch());
        statement.bindLong(36, entity.getList_recommend_sort());
        statement.bindLong(37, entity.getMain_layer_count());
        if (entity.getOld_id() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getOld_id());
        }
        statement.bindLong(39, entity.getOverlay_mode());
        statement.bindLong(40, entity.getPaid_type_sort());
        statement.bindLong(41, entity.getPicture_editor());
        if (entity.getPreview_img() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getPreview_img());
        }
        if (entity.getPreview_video() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getPreview_video());
        }
        statement.bindLong(44, entity.getRelease_mode());
        if (entity.getScenes() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getScenes());
        }
        final String _tmp_1 = __duffleTypeConverters.listToJson(entity.getScenes_list());
        if (_tmp_1 == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, _tmp_1);
        }
        statement.bindLong(47, entity.getSex());
        if (entity.getSinger() == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, entity.getSinger());
        }
        statement.bindLong(49, entity.getStart_point());
        statement.bindLong(50, entity.getSticker_type());
        statement.bindLong(51, entity.getTbg_type());
        statement.bindLong(52, entity.getTransition_position());
        final String _tmp_2 = __duffleTypeConverters.listToJson(entity.getUpper_ids());
        if (_tmp_2 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_2);
        }
        statement.bindLong(54, entity.getUse_scene());
        statement.bindLong(55, entity.getVideo_editor());
        if (entity.getGroupId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, entity.getGroupId());
        }
        if (entity.getName() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getName());
        }
        statement.bindLong(58, entity.getNewTime());
        statement.bindLong(59, entity.getTimeEnd());
        statement.bindLong(60, entity.getPaidType());
        if (entity.getIcon() == null) {
          statement.bindNull(61);
        } else {
          statement.bindString(61, entity.getIcon());
        }
        statement.bindLong(62, entity.getSort());
        final String _tmp_3 = __duffleTypeConverters.entityToJson(entity.getDuffleFile());
        if (_tmp_3 == null) {
          statement.bindNull(63);
        } else {
          statement.bindString(63, _tmp_3);
        }
        statement.bindLong(64, entity.getDownloadType());
        statement.bindLong(65, entity.getLocal());
        statement.bindLong(66, entity.getShow());
        if (entity.getAssetId() == null) {
          statement.bindNull(67);
        } else {
          statement.bindString(67, entity.getAssetId());
        }
        statement.bindLong(68, entity.getHot());
        if (entity.getThemeId() == null) {
          statement.bindNull(69);
        } else {
          statement.bindString(69, entity.getThemeId());
        }
        statement.bindLong(70, entity.getDownloadState());
        if (entity.getMId() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, entity.getMId());
        }
        // Position 72 fills WHERE `id` = ?. Position 1 also received getId, so SET id = ? leaves
        // the key as it was: for an entity with id 12 the statement rewrites row 12, and its id
        // stays 12.
        statement.bindLong(72, entity.getId());
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful and every row of the batch is rolled back. An empty list opens and
   * commits an empty transaction.
   */
  @Override
  public void insertAll(final List<? extends StickerInfoEntity> stickerInfoEntityList) {
    // Room's check that this blocking method is not being called from inside a suspending,
    // coroutine-based transaction; each write and query method here runs it first.
    __db.assertNotSuspendingTransaction();
    // Android nests this inside any transaction already open on the same thread, so the writes
    // become permanent only when the outermost transaction commits.
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds and runs it once per entity in list
      // order, then releases it. For two entities with id 5 in one list, the later one wins,
      // because its REPLACE deletes the row the earlier one just wrote.
      __insertAdapterOfStickerInfoEntity.insert(stickerInfoEntityList);
      // Marked successful only after every entity was written; endTransaction in the finally block
      // then commits, or rolls back if this line was never reached.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends StickerInfoEntity> stickerInfoEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity's row is deleted by id. Ids with no matching row are skipped silently, and the
      // total of deleted rows that handleMultiple returns is dropped.
      __deletionAdapterOfStickerInfoEntity.handleMultiple(stickerInfoEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StickerInfoEntity stickerInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the entity's id matches no row, this changes nothing and returns normally; the caller
      // is not told, because the changed-row count is ignored.
      __updateAdapterOfStickerInfoEntity.handle(stickerInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends StickerInfoEntity> stickerInfoEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities are updated one by one in list order through one statement; an entity whose id
      // matches no row adds 0 to the ignored count and does not stop the others.
      __updateAdapterOfStickerInfoEntity.handleMultiple(stickerInfoEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StickerInfoEntity> query(final androidx.sqlite.db.SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed, so the cursor is read as returned
    // and this query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Presized to the cursor's row count so the list does not grow while filling; an empty
      // result yields an empty list, never null.
      final List<StickerInfoEntity> _result = new ArrayList<StickerInfoEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the loop visits every row, the first
      // included, exactly once.
      while (_cursor.moveToNext()) {
        final StickerInfoEntity _item;
        // entityFromCursor resolves its 71 column indexes on every call, so this loop does that
        // lookup once per row.
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is released even when mapping a row throws.
      _cursor.close();
    }
  }

  // Columns that are missing from the cursor leave the entity's defaults untouched.
  public StickerInfoEntity entityFromCursor(final Cursor cursor) {
    // Each index is found by the column's name, so the query may return the columns in any order
    // or add extra ones; the names alone must match the table's.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
    final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(cursor, "animation_type");
    final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(cursor, "asset_url");
    final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndexOrThrow(cursor, "asset_version");
    final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color");
    final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_model");
    final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndexOrThrow(cursor, "client_material_pay");
    final int _cursorIndexOfClientShow = CursorUtil.getColumnIndexOrThrow(cursor, "client_show");
    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
    final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_owner");
    final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(cursor, "cover_img");
    final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndexOrThrow(cursor, "cover_video");
    final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
    final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_offline");
    final int _cursorIndexOfDependent = CursorUtil.getColumnIndexOrThrow(cursor, "dependent");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfEffect = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
    final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
    final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndexOrThrow(cursor, "icon_proportion");
    final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndexOrThrow(cursor, "icon_ratio");
    final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndexOrThrow(cursor, "img_ratio");
    final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndexOrThrow(cursor, "color_switch");
    final int _cursorIndexOfGl3 = CursorUtil.getColumnIndexOrThrow(cursor, "gl3");
    final int _cursorIndexOfHotSort = CursorUtil.getColumnIndexOrThrow(cursor, "hot_sort");
    final int _cursorIndexOfHotTime = CursorUtil.getColumnIndexOrThrow(cursor, "hot_time");
    final int _cursorIndexOfListBest = CursorUtil.getColumnIndexOrThrow(cursor, "list_best");
    final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndexOrThrow(cursor, "list_best_time");
    final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "list_display");
    final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndexOrThrow(cursor, "list_display_time");
    final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndexOrThrow(cursor, "list_featured_sort");
    final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(cursor, "mask");
    final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(cursor, "portrait");
    final int _cursorIndexOfTouch = CursorUtil.getColumnIndexOrThrow(cursor, "touch");
    final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndexOrThrow(cursor, "list_recommend_sort");
    final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndexOrThrow(cursor, "main_layer_count");
    final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(cursor, "old_id");
    final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_mode");
    final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndexOrThrow(cursor, "paid_type_sort");
    final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndexOrThrow(cursor, "picture_editor");
    final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
    final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(cursor, "preview_video");
    final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndexOrThrow(cursor, "release_mode");
    final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(cursor, "scenes");
    final int _cursorIndexOfScenesList = CursorUtil.getColumnIndexOrThrow(cursor, "scenes_list");
    final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
    final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(cursor, "singer");
    final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(cursor, "start_point");
    final int _cursorIndexOfStickerType = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_type");
    final int _cursorIndexOfTbgType = CursorUtil.getColumnIndexOrThrow(cursor, "tbg_type");
    final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndexOrThrow(cursor, "transition_position");
    final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndexOrThrow(cursor, "upper_ids");
    final int _cursorIndexOfUseScene = CursorUtil.getColumnIndexOrThrow(cursor, "use_scene");
    final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndexOrThrow(cursor, "video_editor");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(cursor, "newTime");
    final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(cursor, "timeEnd");
    final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(cursor, "paidType");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndexOrThrow(cursor, "duffleFile");
    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
    final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, "local");
    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(cursor, "show");
    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
    final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(cursor, "hot");
    final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(cursor, "themeId");
    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
    final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
    // The entity starts with its own no-argument defaults, and the setters below overwrite it
    // field by field.
    final StickerInfoEntity _entity = new StickerInfoEntity();
    // id and newTime are read with getLong; every other numeric column is read with getInt.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    // Numeric columns are read without an isNull check; Android's SQLite cursor returns 0 for
    // NULL, so a NULL stored in alpha, for example, comes back as 0.
    if (_cursorIndexOfAlpha != -1) {
      final int _tmpAlpha;
      _tmpAlpha = cursor.getInt(_cursorIndexOfAlpha);
      _entity.setAlpha(_tmpAlpha);
    }
    if (_cursorIndexOfAnimationType != -1) {
      final int _tmpAnimation_type;
      _tmpAnimation_type = cursor.getInt(_cursorIndexOfAnimationType);
      _entity.setAnimation_type(_tmpAnimation_type);
    }
    // String columns check isNull first, so a stored NULL stays null in the entity.
    if (_cursorIndexOfAssetUrl != -1) {
      final String _tmpAsset_url;
      if (cursor.isNull(_cursorIndexOfAssetUrl)) {
        _tmpAsset_url = null;
      } else {
        _tmpAsset_url = cursor.getString(_cursorIndexOfAssetUrl);
      }
      _entity.setAsset_url(_tmpAsset_url);
    }
    if (_cursorIndexOfAssetVersion != -1) {
      final String _tmpAsset_version;
      if (cursor.isNull(_cursorIndexOfAssetVersion)) {
        _tmpAsset_version = null;
      } else {
        _tmpAsset_version = cursor.getString(_cursorIndexOfAssetVersion);
      }
      _entity.setAsset_version(_tmpAsset_version);
    }
    if (_cursorIndexOfBgColor != -1) {
      final String _tmpBg_color;
      if (cursor.isNull(_cursorIndexOfBgColor)) {
        _tmpBg_color = null;
      } else {
        _tmpBg_color = cursor.getString(_cursorIndexOfBgColor);
      }
      _entity.setBg_color(_tmpBg_color);
    }
    if (_cursorIndexOfBgColorModel != -1) {
      final int _tmpBg_color_model;
      _tmpBg_color_model = cursor.getInt(_cursorIndexOfBgColorModel);
      _entity.setBg_color_model(_tmpBg_color_model);
    }
    if (_cursorIndexOfClientMaterialPay != -1) {
      final int _tmpClient_material_pay;
      _tmpClient_material_pay = cursor.getInt(_cursorIndexOfClientMaterialPay);
      _entity.setClient_material_pay(_tmpClient_material_pay);
    }
    if (_cursorIndexOfClientShow != -1) {
      final int _tmpClient_show;
      _tmpClient_show = cursor.getInt(_cursorIndexOfClientShow);
      _entity.setClient_show(_tmpClient_show);
    }
    if (_cursorIndexOfColor != -1) {
      final String _tmpColor;
      if (cursor.isNull(_cursorIndexOfColor)) {
        _tmpColor = null;
      } else {
        _tmpColor = cursor.getString(_cursorIndexOfColor);
      }
      _entity.setColor(_tmpColor);
    }
    if (_cursorIndexOfCopyrightOwner != -1) {
      final String _tmpCopyright_owner;
      if (cursor.isNull(_cursorIndexOfCopyrightOwner)) {
        _tmpCopyright_owner = null;
      } else {
        _tmpCopyright_owner = cursor.getString(_cursorIndexOfCopyrightOwner);
      }
      _entity.setCopyright_owner(_tmpCopyright_owner);
    }
    if (_cursorIndexOfCoverImg != -1) {
      final String _tmpCover_img;
      if (cursor.isNull(_cursorIndexOfCoverImg)) {
        _tmpCover_img = null;
      } else {
        _tmpCover_img = cursor.getString(_cursorIndexOfCoverImg);
      }
      _entity.setCover_img(_tmpCover_img);
    }
    if (_cursorIndexOfCoverVideo != -1) {
      final String _tmpCover_video;
      if (cursor.isNull(_cursorIndexOfCoverVideo)) {
        _tmpCover_video = null;
      } else {
        _tmpCover_video = cursor.getString(_cursorIndexOfCoverVideo);
      }
      _entity.setCover_video(_tmpCover_video);
    }
    if (_cursorIndexOfCreateAt != -1) {
      final int _tmpCreate_at;
      _tmpCreate_at = cursor.getInt(_cursorIndexOfCreateAt);
      _entity.setCreate_at(_tmpCreate_at);
    }
    if (_cursorIndexOfCreator != -1) {
      final String _tmpCreator;
      if (cursor.isNull(_cursorIndexOfCreator)) {
        _tmpCreator = null;
      } else {
        _tmpCreator = cursor.getString(_cursorIndexOfCreator);
      }
      _entity.setCreator(_tmpCreator);
    }
    if (_cursorIndexOfDeleteAfterOffline != -1) {
      final int _tmpDelete_after_offline;
      _tmpDelete_after_offline = cursor.getInt(_cursorIndexOfDeleteAfterOffline);
      _entity.setDelete_after_offline(_tmpDelete_after_offline);
    }
    if (_cursorIndexOfDependent != -1) {
      final int _tmpDependent;
      _tmpDependent = cursor.getInt(_cursorIndexOfDependent);
      _entity.setDependent(_tmpDependent);
    }
    if (_cursorIndexOfDuration != -1) {
      final int _tmpDuration;
      _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
      _entity.setDuration(_tmpDuration);
    }
    // The effect column holds JSON text or NULL, and either is passed straight to jsonToEffect;
    // its result, null included, is set on the entity.
    if (_cursorIndexOfEffect != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfEffect)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfEffect);
      }
      _entity.setEffect(__duffleTypeConverters.jsonToEffect(_tmp));
    }
    if (_cursorIndexOfGroupType != -1) {
      final int _tmpGroup_type;
      _tmpGroup_type = cursor.getInt(_cursorIndexOfGroupType);
      _entity.setGroup_type(_tmpGroup_type);
    }
    if (_cursorIndexOfIconProportion != -1) {
      final String _tmpIcon_proportion;
      if (cursor.isNull(_cursorIndexOfIconProportion)) {
        _tmpIcon_proportion = null;
      } else {
        _tmpIcon_proportion = cursor.getString(_cursorIndexOfIconProportion);
      }
      _entity.setIcon_proportion(_tmpIcon_proportion);
    }
    if (_cursorIndexOfIconRatio != -1) {
      final String _tmpIcon_ratio;
      if (cursor.isNull(_cursorIndexOfIconRatio)) {
        _tmpIcon_ratio = null;
      } else {
        _tmpIcon_ratio = cursor.getString(_cursorIndexOfIconRatio);
      }
      _entity.setIcon_ratio(_tmpIcon_ratio);
    }
    if (_cursorIndexOfImgRatio != -1) {
      final String _tmpImg_ratio;
      if (cursor.isNull(_cursorIndexOfImgRatio)) {
        _tmpImg_ratio = null;
      } else {
        _tmpImg_ratio = cursor.getString(_cursorIndexOfImgRatio);
      }
      _entity.setImg_ratio(_tmpImg_ratio);
    }
    if (_cursorIndexOfColorSwitch != -1) {
      final int _tmpColor_switch;
      _tmpColor_switch = cursor.getInt(_cursorIndexOfColorSwitch);
      _entity.setColor_switch(_tmpColor_switch);
    }
    if (_cursorIndexOfGl3 != -1) {
      final int _tmpGl3;
      _tmpGl3 = cursor.getInt(_cursorIndexOfGl3);
      _entity.setGl3(_tmpGl3);
    }
    if (_cursorIndexOfHotSort != -1) {
      final int _tmpHot_sort;
      _tmpHot_sort = cursor.getInt(_cursorIndexOfHotSort);
      _entity.setHot_sort(_tmpHot_sort);
    }
    if (_cursorIndexOfHotTime != -1) {
      final int _tmpHot_time;
      _tmpHot_time = cursor.getInt(_cursorIndexOfHotTime);
      _entity.setHot_time(_tmpHot_time);
    }
    if (_cursorIndexOfListBest != -1) {
      final int _tmpList_best;
      _tmpList_best = cursor.getInt(_cursorIndexOfListBest);
      _entity.setList_best(_tmpList_best);
    }
    if (_cursorIndexOfListBestTime != -1) {
      final int _tmpList_best_time;
      _tmpList_best_time = cursor.getInt(_cursorIndexOfListBestTime);
      _entity.setList_best_time(_tmpList_best_time);
    }
    if (_cursorIndexOfListDisplay != -1) {
      final int _tmpList_display;
      _tmpList_display = cursor.getInt(_cursorIndexOfListDisplay);
      _entity.setList_display(_tmpList_display);
    }
    if (_cursorIndexOfListDisplayTime != -1) {
      final int _tmpList_display_time;
      _tmpList_display_time = cursor.getInt(_cursorIndexOfListDisplayTime);
      _entity.setList_display_time(_tmpList_display_time);
    }
    if (_cursorIndexOfListFeaturedSort != -1) {
      final int _tmpList_featured_sort;
      _tmpList_featured_sort = cursor.getInt(_cursorIndexOfListFeaturedSort);
      _entity.setList_featured_sort(_tmpList_featured_sort);
    }
    if (_cursorIndexOfMask != -1) {
      final int _tmpMask;
      _tmpMask = cursor.getInt(_cursorIndexOfMask);
      _entity.setMask(_tmpMask);
    }
    if (_cursorIndexOfPortrait != -1) {
      final int _tmpPortrait;
      _tmpPortrait = cursor.getInt(_cursorIndexOfPortrait);
      _entity.setPortrait(_tmpPortrait);
    }
    if (_cursorIndexOfTouch != -1) {
      final int _tmpTouch;
      _tmpTouch = cursor.getInt(_cursorIndexOfTouch);
      _entity.setTouch(_tmpTouch);
    }
    if (_cursorIndexOfListRecommendSort != -1) {
      final int _tmpList_recommend_sort;
      _tmpList_recommend_sort = cursor.getInt(_cursorIndexOfListRecommendSort);
      _entity.setList_recommend_sort(_tmpList_recommend_sort);
    }
    if (_cursorIndexOfMainLayerCount != -1) {
      final int _tmpMain_layer_count;
      _tmpMain_layer_count = cursor.getInt(_cursorIndexOfMainLayerCount);
      _entity.setMain_layer_count(_tmpMain_layer_count);
    }
    if (_cursorIndexOfOldId != -1) {
      final String _tmpOld_id;
      if (cursor.isNull(_cursorIndexOfOldId)) {
        _tmpOld_id = null;
      } else {
        _tmpOld_id = cursor.getString(_cursorIndexOfOldId);
      }
      _entity.setOld_id(_tmpOld_id);
    }
    if (_cursorIndexOfOverlayMode != -1) {
      final int _tmpOverlay_mode;
      _tmpOverlay_mode = cursor.getInt(_cursorIndexOfOverlayMode);
      _entity.setOverlay_mode(_tmpOverlay_mode);
    }
    if (_cursorIndexOfPaidTypeSort != -1) {
      final int _tmpPaid_type_sort;
      _tmpPaid_type_sort = cursor.getInt(_cursorIndexOfPaidTypeSort);
      _entity.setPaid_type_sort(_tmpPaid_type_sort);
    }
    if (_cursorIndexOfPictureEditor != -1) {
      final int _tmpPicture_editor;
      _tmpPicture_editor = cursor.getInt(_cursorIndexOfPictureEditor);
      _entity.setPicture_editor(_tmpPicture_editor);
    }
    if (_cursorIndexOfPreviewImg != -1) {
      final String _tmpPreview_img;
      if (cursor.isNull(_cursorIndexOfPreviewImg)) {
        _tmpPreview_img = null;
      } else {
        _tmpPreview_img = cursor.getString(_cursorIndexOfPreviewImg);
      }
      _entity.setPreview_img(_tmpPreview_img);
    }
    if (_cursorIndexOfPreviewVideo != -1) {
      final String _tmpPreview_video;
      if (cursor.isNull(_cursorIndexOfPreviewVideo)) {
        _tmpPreview_video = null;
      } else {
        _tmpPreview_video = cursor.getString(_cursorIndexOfPreviewVideo);
      }
      _entity.setPreview_video(_tmpPreview_video);
    }
    if (_cursorIndexOfReleaseMode != -1) {
      final int _tmpRelease_mode;
      _tmpRelease_mode = cursor.getInt(_cursorIndexOfReleaseMode);
      _entity.setRelease_mode(_tmpRelease_mode);
    }
    if (_cursorIndexOfScenes != -1) {
      final String _tmpScenes;
      if (cursor.isNull(_cursorIndexOfScenes)) {
        _tmpScenes = null;
      } else {
        _tmpScenes = cursor.getString(_cursorIndexOfScenes);
      }
      _entity.setScenes(_tmpScenes);
    }
    // scenes_list text is parsed with jsonToStringList, the same method used for upper_ids below,
    // which matches listToJson on the write side.
    if (_cursorIndexOfScenesList != -1) {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfScenesList)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfScenesList);
      }
      _entity.setScenes_list(__duffleTypeConverters.jsonToStringList(_tmp_1));
    }
    if (_cursorIndexOfSex != -1) {
      final int _tmpSex;
      _tmpSex = cursor.getInt(_cursorIndexOfSex);
      _entity.setSex(_tmpSex);
    }
    if (_cursorIndexOfSinger != -1) {
      final String _tmpSinger;
      if (cursor.isNull(_cursorIndexOfSinger)) {
        _tmpSinger = null;
      } else {
        _tmpSinger = cursor.getString(_cursorIndexOfSinger);
      }
      _entity.setSinger(_tmpSinger);
    }
    if (_cursorIndexOfStartPoint != -1) {
      final int _tmpStart_point;
      _tmpStart_point = cursor.getInt(_cursorIndexOfStartPoint);
      _entity.setStart_point(_tmpStart_point);
    }
    if (_cursorIndexOfStickerType != -1) {
      final int _tmpSticker_type;
      _tmpSticker_type = cursor.getInt(_cursorIndexOfStickerType);
      _entity.setSticker_type(_tmpSticker_type);
    }
    if (_cursorIndexOfTbgType != -1) {
      final int _tmpTbg_type;
      _tmpTbg_type = cursor.getInt(_cursorIndexOfTbgType);
      _entity.setTbg_type(_tmpTbg_type);
    }
    if (_cursorIndexOfTransitionPosition != -1) {
      final int _tmpTransition_position;
      _tmpTransition_position = cursor.getInt(_cursorIndexOfTransitionPosition);
      _entity.setTransition_position(_tmpTransition_position);
    }
    // upper_ids uses the same list converter as scenes_list, so a change to that list format
    // affects both columns at once.
    if (_cursorIndexOfUpperIds != -1) {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfUpperIds)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfUpperIds);
      }
      _entity.setUpper_ids(__duffleTypeConverters.jsonToStringList(_tmp_2));
    }
    if (_cursorIndexOfUseScene != -1) {
      final int _tmpUse_scene;
      _tmpUse_scene = cursor.getInt(_cursorIndexOfUseScene);
      _entity.setUse_scene(_tmpUse_scene);
    }
    if (_cursorIndexOfVideoEditor != -1) {
      final int _tmpVideo_editor;
      _tmpVideo_editor = cursor.getInt(_cursorIndexOfVideoEditor);
      _entity.setVideo_editor(_tmpVideo_editor);
    }
    if (_cursorIndexOfGroupId != -1) {
      final String _tmpGroupId;
      if (cursor.isNull(_cursorIndexOfGroupId)) {
        _tmpGroupId = null;
      } else {
        _tmpGroupId = cursor.getString(_cursorIndexOfGroupId);
      }
      _entity.setGroupId(_tmpGroupId);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // newTime is read as a long, the only column besides id read with getLong.
    if (_cursorIndexOfNewTime != -1) {
      final long _tmpNewTime;
      _tmpNewTime = cursor.getLong(_cursorIndexOfNewTime);
      _entity.setNewTime(_tmpNewTime);
    }
    if (_cursorIndexOfTimeEnd != -1) {
      final int _tmpTimeEnd;
      _tmpTimeEnd = cursor.getInt(_cursorIndexOfTimeEnd);
      _entity.setTimeEnd(_tmpTimeEnd);
    }
    if (_cursorIndexOfPaidType != -1) {
      final int _tmpPaidType;
      _tmpPaidType = cursor.getInt(_cursorIndexOfPaidType);
      _entity.setPaidType(_tmpPaidType);
    }
    if (_cursorIndexOfIcon != -1) {
      final String _tmpIcon;
      if (cursor.isNull(_cursorIndexOfIcon)) {
        _tmpIcon = null;
      } else {
        _tmpIcon = cursor.getString(_cursorIndexOfIcon);
      }
      _entity.setIcon(_tmpIcon);
    }
    if (_cursorIndexOfSort != -1) {
      final int _tmpSort;
      _tmpSort = cursor.getInt(_cursorIndexOfSort);
      _entity.setSort(_tmpSort);
    }
    // The duffleFile JSON becomes an object again through jsonToEntity, the counterpart of
    // entityToJson at bind position 63.
    if (_cursorIndexOfDuffleFile != -1) {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfDuffleFile)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfDuffleFile);
      }
      _entity.setDuffleFile(__duffleTypeConverters.jsonToEntity(_tmp_3));
    }
    if (_cursorIndexOfDownloadType != -1) {
      final int _tmpDownloadType;
      _tmpDownloadType = cursor.getInt(_cursorIndexOfDownloadType);
      _entity.setDownloadType(_tmpDownloadType);
    }
    if (_cursorIndexOfLocal != -1) {
      final int _tmpLocal;
      _tmpLocal = cursor.getInt(_cursorIndexOfLocal);
      _entity.setLocal(_tmpLocal);
    }
    if (_cursorIndexOfShow != -1) {
      final int _tmpShow;
      _tmpShow = cursor.getInt(_cursorIndexOfShow);
      _entity.setShow(_tmpShow);
    }
    if (_cursorIndexOfAssetId != -1) {
      final String _tmpAssetId;
      if (cursor.isNull(_cursorIndexOfAssetId)) {
        _tmpAssetId = null;
      } else {
        _tmpAssetId = cursor.getString(_cursorIndexOfAssetId);
      }
      _entity.setAssetId(_tmpAssetId);
    }
    if (_cursorIndexOfHot != -1) {
      final int _tmpHot;
      _tmpHot = cursor.getInt(_cursorIndexOfHot);
      _entity.setHot(_tmpHot);
    }
    if (_cursorIndexOfThemeId != -1) {
      final String _tmpThemeId;
      if (cursor.isNull(_cursorIndexOfThemeId)) {
        _tmpThemeId = null;
      } else {
        _tmpThemeId = cursor.getString(_cursorIndexOfThemeId);
      }
      _entity.setThemeId(_tmpThemeId);
    }
    if (_cursorIndexOfDownloadState != -1) {
      final int _tmpDownloadState;
      _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
      _entity.setDownloadState(_tmpDownloadState);
    }
    // mId is the last mapped column. The setters run in table order, but every index came from a
    // name lookup, so reordering these blocks does not change the result.
    if (_cursorIndexOfMId != -1) {
      final String _tmpMId;
      if (cursor.isNull(_cursorIndexOfMId)) {
        _tmpMId = null;
      } else {
        _tmpMId = cursor.getString(_cursorIndexOfMId);
      }
      _entity.setMId(_tmpMId);
    }
    // Each call returns a new object, so the list built by query holds separate entities that a
    // caller can modify and pass to update or updateAll.
    return _entity;
  }
}
