/*
 * Maps MakeUpEntity objects to and from rows of the makeup_entity table through Room. The
 * constructor builds three statement adapters over one shared RoomDatabase: an insert-or-replace
 * writer and an update writer, which bind all 71 columns in the same fixed order, plus a
 * delete-by-id adapter from MakeUpDeleteAdapter. Each of the four write methods runs its adapter
 * inside its own transaction, so a batch is either stored or rolled back as a whole. observeAll
 * returns a Flow that re-reads the entire table whenever Room reports that makeup_entity changed,
 * and rebuilds each entity column by column. Four fields are stored as JSON text through one
 * DuffleTypeConverters instance, whose write and read methods must agree for a value to survive a
 * round trip.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The adapters are created once in the constructor and reused by every call. The write methods
 * differ only in which adapter receives the entities and whether it is given one entity or a list.
 */
public final class MakeUpDaoImpl implements MakeUpDao {
  /**
   * Shared by the three adapters, the transaction calls in every write method and the query in
   * observeAll. Room also uses it to learn about writes to makeup_entity, which is what makes the
   * observeAll flow emit again.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting an entity whose id is already stored replaces that whole
   * row instead of failing with a constraint error.
   */
  public final EntityInsertionAdapter<MakeUpEntity> __insertionAdapterOfMakeUpEntity;

  /**
   * Matches rows by id alone, so the other fields of the entity passed in play no part in deciding
   * which row is removed.
   */
  public final MakeUpDeleteAdapter __deletionAdapterOfMakeUpEntity;

  /**
   * Binds 72 parameters: the 71 column values, then the id again for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<MakeUpEntity> __updateAdapterOfMakeUpEntity;

  /**
   * A single converter instance serves both bind methods and the reader in observeAll. It turns
   * effect, scenes_list, upper_ids and duffleFile into text on write and back into objects on
   * read.
   */
  public final DuffleTypeConverters __duffleTypeConverters = new DuffleTypeConverters();

  /**
   * Only builds the adapters; no SQL runs here. The statements are prepared when the adapters are
   * first used by a write method.
   */
  public MakeUpDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Room asks the adapter for its SQL once through createQuery, then calls bind once per entity.
    // The parameter indexes in bind must follow the column list of the query exactly, so adding a
    // column means extending the column list, the VALUES placeholders and the bind sequence
    // together.
    this.__insertionAdapterOfMakeUpEntity = new EntityInsertionAdapter<MakeUpEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For example, id 0 is stored as NULL, so SQLite
        // assigns a fresh key when id is the table's integer primary key, while id 15 stays 15
        // and, through OR REPLACE, overwrites any existing row 15.
        return "INSERT OR REPLACE INTO `makeup_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MakeUpEntity entity) {
        // Parameter 1 feeds the nullif placeholder. Numeric fields are bound with bindLong and no
        // null check; only reference-typed fields go through the null branches below.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAlpha());
        statement.bindLong(3, entity.getAnimation_type());
        // Text fields are tested first because a null must be bound with bindNull. The stored SQL
        // NULL is read back as null by observeAll, so null survives the round trip.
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
        // effect is stored as the text returned by effectToJson, and a null result becomes SQL
        // NULL. observeAll reads the column back with jsonToEffect, so changing the text format on
        // one side breaks reading on the other.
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
        // scenes_list is written with listToJson and read back with jsonToStringList. A null
        // converter result is stored as SQL NULL.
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
        // upper_ids uses the same list converter as scenes_list, so both columns share one text
        // format.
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
        // duffleFile is serialized with entityToJson and rebuilt by jsonToEntity in observeAll.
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
        // mId is parameter 71, the last placeholder of the VALUES list. The number of binds must
        // match the 71 placeholders, or values shift into the wrong columns.
        if (entity.getMId() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, entity.getMId());
        }
      }
    };
    // The delete adapter is its own class but is built on the same database as the other two
    // adapters.
    this.__deletionAdapterOfMakeUpEntity = new MakeUpDeleteAdapter(__db);
    // Binds the same 71 values as the insert adapter, in the same order, then binds the id once
    // more as parameter 72.
    this.__updateAdapterOfMakeUpEntity = new EntityDeletionOrUpdateAdapter<MakeUpEntity>(__db) {
      @Override
      public String createQuery() {
        // SET writes id with its own current value, so a row keeps its key. With OR REPLACE, if
        // the new values clash with a uniqueness constraint held by another row, SQLite deletes
        // that other row instead of aborting. An entity whose id matches no row changes nothing.
        return "UPDATE OR REPLACE `makeup_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MakeUpEntity entity) {
        // Unlike the insert, the id goes through no nullif, so an entity with id 0 matches only a
        // stored row whose id really is 0.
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
        // The conversions here mirror the insert adapter, so an update stores the same text as an
        // insert of the same entity would.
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
        // Parameter 72 fills WHERE id = ?. It is the same id bound at parameter 1, so an update
        // never moves a row to another key.
        statement.bindLong(72, entity.getId());
      }
    };
  }

  /**
   * Writes every entity inside one transaction. For example, if the second of three entities
   * fails, the first is rolled back too and nothing is stored. An empty list commits a transaction
   * that changed nothing.
   */
  @Override
  public void insertAll(final List<MakeUpEntity> list) {
    // This is Room's check that the blocking write is not made from inside a suspending
    // transaction. If that check fails, it throws before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMakeUpEntity.insert(list);
      // Reached only after every entity has been written. If insert throws, this line is skipped
      // and endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, committing when it was marked
      // successful and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the update once per entity. An entity whose id has no row is passed over
   * without error, and the returned count of affected rows is not used here.
   */
  @Override
  public void updateAll(final List<MakeUpEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMakeUpEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes at most the row whose id equals the entity's id. If no row matches, the call completes
   * without error.
   */
  @Override
  public void delete(final MakeUpEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMakeUpEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every deletion in the list commits together or is rolled back together. Entities with no
   * matching row simply affect nothing.
   */
  @Override
  public void deleteAll(final List<MakeUpEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMakeUpEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a cold Flow: each collector runs the query once, then again every time Room's
   * invalidation tracking reports a write to makeup_entity, such as a call to insertAll or
   * deleteAll. Each emission is the full table rather than the rows that changed.
   */
  @Override
  public Flow<List<MakeUpEntity>> observeAll() {
    // There is no ORDER BY, so the order of the list is whatever SQLite returns, and callers that
    // need an order must sort it themselves.
    final String _sql = "select * from makeup_entity";
    // The query takes 0 bind arguments. It comes from Room's statement pool and is held until
    // finalize below, because every re-run of the flow reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table-name array lists what Room
    // watches; a write to any table not listed here does not re-run the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"makeup_entity"}, new Callable<List<MakeUpEntity>>() {
      @Override
      public List<MakeUpEntity> call() {
        // The cursor is not copied, and no cancellation signal is passed, so once a query has
        // started it reads every row before the list is emitted.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the row loop. If a column is
          // missing, getColumnIndexOrThrow throws, for example when the schema has no mId column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
          final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(_cursor, "animation_type");
          final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_url");
          final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_version");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
          final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color_model");
          final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndexOrThrow(_cursor, "client_material_pay");
          final int _cursorIndexOfClientShow = CursorUtil.getColumnIndexOrThrow(_cursor, "client_show");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_owner");
          final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_img");
          final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_video");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_after_offline");
          final int _cursorIndexOfDependent = CursorUtil.getColumnIndexOrThrow(_cursor, "dependent");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "effect");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
          final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_proportion");
          final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_ratio");
          final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "img_ratio");
          final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "color_switch");
          final int _cursorIndexOfGl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gl3");
          final int _cursorIndexOfHotSort = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_sort");
          final int _cursorIndexOfHotTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_time");
          final int _cursorIndexOfListBest = CursorUtil.getColumnIndexOrThrow(_cursor, "list_best");
          final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "list_best_time");
          final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "list_display");
          final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "list_display_time");
          final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "list_featured_sort");
          final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
          final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
          final int _cursorIndexOfTouch = CursorUtil.getColumnIndexOrThrow(_cursor, "touch");
          final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndexOrThrow(_cursor, "list_recommend_sort");
          final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "main_layer_count");
          final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_id");
          final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_mode");
          final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_type_sort");
          final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_editor");
          final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_img");
          final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_video");
          final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "release_mode");
          final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
          final int _cursorIndexOfScenesList = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes_list");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
          final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "start_point");
          final int _cursorIndexOfStickerType = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker_type");
          final int _cursorIndexOfTbgType = CursorUtil.getColumnIndexOrThrow(_cursor, "tbg_type");
          final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition_position");
          final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndexOrThrow(_cursor, "upper_ids");
          final int _cursorIndexOfUseScene = CursorUtil.getColumnIndexOrThrow(_cursor, "use_scene");
          final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "video_editor");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newTime");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor, "paidType");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndexOrThrow(_cursor, "duffleFile");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          // The list is presized with the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<MakeUpEntity> _result = new ArrayList<MakeUpEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MakeUpEntity _item;
            final long _tmpId;
            // The entity is built from its id, and every other column is then applied through a
            // setter. MakeUpEntity therefore needs a one-argument constructor plus a setter for
            // each column.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new MakeUpEntity(_tmpId);
            final int _tmpAlpha;
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            _item.setAlpha(_tmpAlpha);
            final int _tmpAnimation_type;
            _tmpAnimation_type = _cursor.getInt(_cursorIndexOfAnimationType);
            _item.setAnimation_type(_tmpAnimation_type);
            final String _tmpAsset_url;
            // Nullable text columns check isNull before getString, so a stored NULL becomes null
            // in the entity rather than a string value.
            if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
              _tmpAsset_url = null;
            } else {
              _tmpAsset_url = _cursor.getString(_cursorIndexOfAssetUrl);
            }
            _item.setAsset_url(_tmpAsset_url);
            final String _tmpAsset_version;
            if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
              _tmpAsset_version = null;
            } else {
              _tmpAsset_version = _cursor.getString(_cursorIndexOfAssetVersion);
            }
            _item.setAsset_version(_tmpAsset_version);
            final String _tmpBg_color;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBg_color = null;
            } else {
              _tmpBg_color = _cursor.getString(_cursorIndexOfBgColor);
            }
            _item.setBg_color(_tmpBg_color);
            final int _tmpBg_color_model;
            _tmpBg_color_model = _cursor.getInt(_cursorIndexOfBgColorModel);
            _item.setBg_color_model(_tmpBg_color_model);
            final int _tmpClient_material_pay;
            _tmpClient_material_pay = _cursor.getInt(_cursorIndexOfClientMaterialPay);
            _item.setClient_material_pay(_tmpClient_material_pay);
            final int _tmpClient_show;
            _tmpClient_show = _cursor.getInt(_cursorIndexOfClientShow);
            _item.setClient_show(_tmpClient_show);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item.setColor(_tmpColor);
            final String _tmpCopyright_owner;
            if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
              _tmpCopyright_owner = null;
            } else {
              _tmpCopyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner);
            }
            _item.setCopyright_owner(_tmpCopyright_owner);
            final String _tmpCover_img;
            if (_cursor.isNull(_cursorIndexOfCoverImg)) {
              _tmpCover_img = null;
            } else {
              _tmpCover_img = _cursor.getString(_cursorIndexOfCoverImg);
            }
            _item.setCover_img(_tmpCover_img);
            final String _tmpCover_video;
            if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
              _tmpCover_video = null;
            } else {
              _tmpCover_video = _cursor.getString(_cursorIndexOfCoverVideo);
            }
            _item.setCover_video(_tmpCover_video);
            final int _tmpCreate_at;
            _tmpCreate_at = _cursor.getInt(_cursorIndexOfCreateAt);
            _item.setCreate_at(_tmpCreate_at);
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            _item.setCreator(_tmpCreator);
            final int _tmpDelete_after_offline;
            _tmpDelete_after_offline = _cursor.getInt(_cursorIndexOfDeleteAfterOffline);
            _item.setDelete_after_offline(_tmpDelete_after_offline);
            final int _tmpDependent;
            _tmpDependent = _cursor.getInt(_cursorIndexOfDependent);
            _item.setDependent(_tmpDependent);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEffect)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEffect);
            }
            // The raw text, or null for a NULL column, is passed to jsonToEffect. What a null
            // produces depends on that converter.
            _item.setEffect(__duffleTypeConverters.jsonToEffect(_tmp));
            final int _tmpGroup_type;
            _tmpGroup_type = _cursor.getInt(_cursorIndexOfGroupType);
            _item.setGroup_type(_tmpGroup_type);
            final String _tmpIcon_proportion;
            if (_cursor.isNull(_cursorIndexOfIconProportion)) {
              _tmpIcon_proportion = null;
            } else {
              _tmpIcon_proportion = _cursor.getString(_cursorIndexOfIconProportion);
            }
            _item.setIcon_proportion(_tmpIcon_proportion);
            final String _tmpIcon_ratio;
            if (_cursor.isNull(_cursorIndexOfIconRatio)) {
              _tmpIcon_ratio = null;
            } else {
              _tmpIcon_ratio = _cursor.getString(_cursorIndexOfIconRatio);
            }
            _item.setIcon_ratio(_tmpIcon_ratio);
            final String _tmpImg_ratio;
            if (_cursor.isNull(_cursorIndexOfImgRatio)) {
              _tmpImg_ratio = null;
            } else {
              _tmpImg_ratio = _cursor.getString(_cursorIndexOfImgRatio);
            }
            _item.setImg_ratio(_tmpImg_ratio);
            final int _tmpColor_switch;
            _tmpColor_switch = _cursor.getInt(_cursorIndexOfColorSwitch);
            _item.setColor_switch(_tmpColor_switch);
            final int _tmpGl3;
            _tmpGl3 = _cursor.getInt(_cursorIndexOfGl3);
            _item.setGl3(_tmpGl3);
            final int _tmpHot_sort;
            _tmpHot_sort = _cursor.getInt(_cursorIndexOfHotSort);
            _item.setHot_sort(_tmpHot_sort);
            final int _tmpHot_time;
            _tmpHot_time = _cursor.getInt(_cursorIndexOfHotTime);
            _item.setHot_time(_tmpHot_time);
            final int _tmpList_best;
            _tmpList_best = _cursor.getInt(_cursorIndexOfListBest);
            _item.setList_best(_tmpList_best);
            final int _tmpList_best_time;
            _tmpList_best_time = _cursor.getInt(_cursorIndexOfListBestTime);
            _item.setList_best_time(_tmpList_best_time);
            final int _tmpList_display;
            _tmpList_display = _cursor.getInt(_cursorIndexOfListDisplay);
            _item.setList_display(_tmpList_display);
            final int _tmpList_display_time;
            _tmpList_display_time = _cursor.getInt(_cursorIndexOfListDisplayTime);
            _item.setList_display_time(_tmpList_display_time);
            final int _tmpList_featured_sort;
            _tmpList_featured_sort = _cursor.getInt(_cursorIndexOfListFeaturedSort);
            _item.setList_featured_sort(_tmpList_featured_sort);
            final int _tmpMask;
            _tmpMask = _cursor.getInt(_cursorIndexOfMask);
            _item.setMask(_tmpMask);
            final int _tmpPortrait;
            _tmpPortrait = _cursor.getInt(_cursorIndexOfPortrait);
            _item.setPortrait(_tmpPortrait);
            final int _tmpTouch;
            _tmpTouch = _cursor.getInt(_cursorIndexOfTouch);
            _item.setTouch(_tmpTouch);
            final int _tmpList_recommend_sort;
            _tmpList_recommend_sort = _cursor.getInt(_cursorIndexOfListRecommendSort);
            _item.setList_recommend_sort(_tmpList_recommend_sort);
            final int _tmpMain_layer_count;
            _tmpMain_layer_count = _cursor.getInt(_cursorIndexOfMainLayerCount);
            _item.setMain_layer_count(_tmpMain_layer_count);
            final String _tmpOld_id;
            if (_cursor.isNull(_cursorIndexOfOldId)) {
              _tmpOld_id = null;
            } else {
              _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            }
            _item.setOld_id(_tmpOld_id);
            final int _tmpOverlay_mode;
            _tmpOverlay_mode = _cursor.getInt(_cursorIndexOfOverlayMode);
            _item.setOverlay_mode(_tmpOverlay_mode);
            final int _tmpPaid_type_sort;
            _tmpPaid_type_sort = _cursor.getInt(_cursorIndexOfPaidTypeSort);
            _item.setPaid_type_sort(_tmpPaid_type_sort);
            final int _tmpPicture_editor;
            _tmpPicture_editor = _cursor.getInt(_cursorIndexOfPictureEditor);
            _item.setPicture_editor(_tmpPicture_editor);
            final String _tmpPreview_img;
            if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
              _tmpPreview_img = null;
            } else {
              _tmpPreview_img = _cursor.getString(_cursorIndexOfPreviewImg);
            }
            _item.setPreview_img(_tmpPreview_img);
            final String _tmpPreview_video;
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
              _tmpPreview_video = null;
            } else {
              _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            _item.setPreview_video(_tmpPreview_video);
            final int _tmpRelease_mode;
            _tmpRelease_mode = _cursor.getInt(_cursorIndexOfReleaseMode);
            _item.setRelease_mode(_tmpRelease_mode);
            final String _tmpScenes;
            if (_cursor.isNull(_cursorIndexOfScenes)) {
              _tmpScenes = null;
            } else {
              _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
            }
            _item.setScenes(_tmpScenes);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfScenesList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfScenesList);
            }
            // scenes_list text goes through jsonToStringList, which reverses the listToJson call
            // used in both bind methods.
            _item.setScenes_list(__duffleTypeConverters.jsonToStringList(_tmp_1));
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final String _tmpSinger;
            if (_cursor.isNull(_cursorIndexOfSinger)) {
              _tmpSinger = null;
            } else {
              _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            _item.setSinger(_tmpSinger);
            final int _tmpStart_point;
            _tmpStart_point = _cursor.getInt(_cursorIndexOfStartPoint);
            _item.setStart_point(_tmpStart_point);
            final int _tmpSticker_type;
            _tmpSticker_type = _cursor.getInt(_cursorIndexOfStickerType);
            _item.setSticker_type(_tmpSticker_type);
            final int _tmpTbg_type;
            _tmpTbg_type = _cursor.getInt(_cursorIndexOfTbgType);
            _item.setTbg_type(_tmpTbg_type);
            final int _tmpTransition_position;
            _tmpTransition_position = _cursor.getInt(_cursorIndexOfTransitionPosition);
            _item.setTransition_position(_tmpTransition_position);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpperIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUpperIds);
            }
            // upper_ids is decoded the same way as scenes_list.
            _item.setUpper_ids(__duffleTypeConverters.jsonToStringList(_tmp_2));
            final int _tmpUse_scene;
            _tmpUse_scene = _cursor.getInt(_cursorIndexOfUseScene);
            _item.setUse_scene(_tmpUse_scene);
            final int _tmpVideo_editor;
            _tmpVideo_editor = _cursor.getInt(_cursorIndexOfVideoEditor);
            _item.setVideo_editor(_tmpVideo_editor);
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final long _tmpNewTime;
            // newTime is read with getLong, as id is, while the other numeric columns are read
            // with getInt.
            _tmpNewTime = _cursor.getLong(_cursorIndexOfNewTime);
            _item.setNewTime(_tmpNewTime);
            final int _tmpTimeEnd;
            _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
            _item.setTimeEnd(_tmpTimeEnd);
            final int _tmpPaidType;
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            _item.setPaidType(_tmpPaidType);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDuffleFile);
            }
            // duffleFile is rebuilt by jsonToEntity, the reverse of the entityToJson call used
            // when writing.
            _item.setDuffleFile(__duffleTypeConverters.jsonToEntity(_tmp_3));
            final int _tmpDownloadType;
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            _item.setDownloadType(_tmpDownloadType);
            final int _tmpLocal;
            _tmpLocal = _cursor.getInt(_cursorIndexOfLocal);
            _item.setLocal(_tmpLocal);
            final int _tmpShow;
            _tmpShow = _cursor.getInt(_cursorIndexOfShow);
            _item.setShow(_tmpShow);
            final String _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpAssetId = null;
            } else {
              _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            }
            _item.setAssetId(_tmpAssetId);
            final int _tmpHot;
            _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            _item.setHot(_tmpHot);
            final String _tmpThemeId;
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
              _tmpThemeId = null;
            } else {
              _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            _item.setThemeId(_tmpThemeId);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(_tmpDownloadState);
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            _item.setMId(_tmpMId);
            // Items are added in cursor order, so the list keeps the row order SQLite returned.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even if a column lookup or a converter
          // throws partway through the rows.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when the callable is garbage collected. Releasing it
      // after a single call would break the flow's later re-runs, which reuse the same statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
