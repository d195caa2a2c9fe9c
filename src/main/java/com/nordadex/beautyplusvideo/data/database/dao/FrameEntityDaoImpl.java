/*
 * Maps FrameEntity objects to and from rows of the frame_entity SQLite table through Room's
 * adapter classes. Writes go through three prepared-statement adapters built once in the
 * constructor. An insert-or-replace adapter and an update adapter bind every entity property to
 * positional parameters, while a delete adapter binds only the id. Each write method runs its
 * adapter inside one database transaction off the main thread, so a batch is stored completely or
 * not at all. Reads run a caller-supplied query and turn each cursor row into a FrameEntity,
 * filling only the columns that query returns. Structured properties are stored as JSON text
 * through one shared converters instance.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO whose write and query methods override abstract ones inherited through FrameDao.
 * The constructor hands the same RoomDatabase to that base class and also keeps it in its own
 * field.
 */
public final class FrameEntityDaoImpl extends FrameDao {

    /**
     * One converter instance serves both statement binders and readEntity, so a property
     * serialized on write is parsed back by the same object on read. The effect, scenes_list,
     * upper_ids and duffleFile columns depend on it.
     */
    @NonNull
    public final DuffleTypeConverters converters = new DuffleTypeConverters();

    /**
     * Database that every adapter and query runs against. The write methods open and close
     * transactions on it, and query runs the caller's SQL through it.
     */
    @NonNull
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused for every insert. It binds the 71 parameters of the
     * insert statement from one entity at a time.
     */
    @NonNull
    public final EntityInsertionAdapter<FrameEntity> insertAdapter;

    /**
     * Removes rows by id alone; the DELETE statement and its binder live in
     * FrameEntityDeleteAdapter.
     */
    @NonNull
    public final FrameEntityDeleteAdapter deleteAdapter;

    /**
     * Binds 72 parameters: the 71 column values in the same order as the insert, then the id again
     * for the WHERE clause.
     */
    @NonNull
    public final EntityDeletionOrUpdateAdapter<FrameEntity> updateAdapter;

    /**
     * Only sets up the adapters and runs no SQL. Each adapter compiles its statement from
     * createQuery when it is first used and reuses it after that.
     */
    public FrameEntityDaoImpl(@NonNull final RoomDatabase database) {
        super(database);
        this.database = database;
        // The column list in createQuery and the parameter indices in bind must stay in the same
        // order. Adding or moving a column means renumbering every later bind call here, in the
        // update binder, and in the update SQL.
        this.insertAdapter = new EntityInsertionAdapter<FrameEntity>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL. When id is an INTEGER PRIMARY KEY, SQLite
                // then assigns a fresh rowid, so several new entities with id 0 each get their own
                // row instead of replacing one another. OR REPLACE deletes any row that already
                // holds the same nonzero id, or clashes on another unique constraint, and writes
                // the new values in its place.
                return "INSERT OR REPLACE INTO `frame_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameEntity entity) {
                // The id is bound as a plain long; the 0 case is handled by nullif in the SQL, not
                // here. For example, id 0 is stored as NULL so SQLite picks the key, while id 42
                // stays 42 and overwrites any existing row 42.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAlpha());
                statement.bindLong(3, entity.getAnimation_type());
                // Nullable strings get an explicit bindNull because the framework's bindString
                // rejects a null value. The same null check repeats for every String property
                // below, and each writes SQL NULL when the property is null.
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

                // Numeric properties go straight to bindLong with no null check; an int value
                // widens to long without loss.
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
                // _tmp holds the converter output for the JSON-backed columns. It is reassigned
                // before each use, so text from an earlier column never ends up in a later
                // parameter.
                String _tmp;
                // effect is stored as JSON text. If the converter returns null, the column is
                // written as SQL NULL, and readEntity later passes that null back to jsonToEffect.
                _tmp = converters.effectToJson(entity.getEffect());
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

                // Parameters 24 through 37 are a run of numeric columns, color_switch to
                // main_layer_count, in the same order as the column list.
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

                // scenes_list and upper_ids both go through listToJson; on read, both come back
                // through jsonToStringList.
                _tmp = converters.listToJson(entity.getScenes_list());
                if (_tmp == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, _tmp);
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
                _tmp = converters.listToJson(entity.getUpper_ids());
                if (_tmp == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, _tmp);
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
                // duffleFile is the third kind of converter-backed column; readEntity reverses it
                // with jsonToEntity.
                _tmp = converters.entityToJson(entity.getDuffleFile());
                if (_tmp == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, _tmp);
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
                // mId fills parameter 71, the last placeholder in the VALUES list. A missing or
                // extra bind would shift every later value into the wrong column.
                if (entity.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, entity.getMId());
                }

            }
        };
        // The delete adapter binds only the id, so changes to the column list do not affect it.
        this.deleteAdapter = new FrameEntityDeleteAdapter(database);
        // With OR REPLACE, a UNIQUE conflict caused by the new values deletes the clashing row
        // before the update is applied. An entity whose id matches no row changes nothing and
        // raises no error.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FrameEntity>(database) {
            @Override
            public String createQuery() {
                // Both the SET id value and the WHERE id value come from getId, so this statement
                // rewrites a row under its existing key and cannot move it to a new one.
                return "UPDATE OR REPLACE `frame_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            // This binder shares no code with the insert binder. A change to the column set must
            // be made here, in the insert binder, and in readEntity.
            @Override
            public void bind(SupportSQLiteStatement statement, FrameEntity entity) {
                // Parameters 1 through 71 mirror the insert binder exactly. There is no nullif
                // here, so an entity with id 0 matches only a row whose id is actually 0.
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
                String _tmp;
                _tmp = converters.effectToJson(entity.getEffect());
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

                _tmp = converters.listToJson(entity.getScenes_list());
                if (_tmp == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, _tmp);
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
                _tmp = converters.listToJson(entity.getUpper_ids());
                if (_tmp == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, _tmp);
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
                _tmp = converters.entityToJson(entity.getDuffleFile());
                if (_tmp == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, _tmp);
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

                // Parameter 72 feeds the WHERE clause. It reads the same id as parameter 1, so the
                // matching row is found and rewritten in place.
                statement.bindLong(72, entity.getId());
            }
        };
    }

    /**
     * Writes the whole list in one transaction: if any insert throws, endTransaction runs without
     * the success mark and every row from this call is rolled back. An empty list opens and
     * commits an empty transaction.
     */
    @Override
    public void insertAll(@NonNull final List<? extends FrameEntity> users) {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries. The same guard opens every method here that touches the database.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // Binds and executes the shared statement once per entity, in list order. If two
            // entities in one list share a nonzero id, the later one wins because of OR REPLACE.
            this.insertAdapter.insert(users);
            // Marks the transaction for commit. If an exception skips this line, the
            // endTransaction call in finally rolls back instead.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw. It commits only if the success mark above was
            // reached.
            this.database.endTransaction();
        }

    }

    /**
     * Deletes each entity's row by id, all in one transaction. Only getId is read; other
     * properties are ignored, and ids that match no row are skipped quietly.
     */
    @Override
    public void deleteAll(@NonNull final List<? extends FrameEntity> users) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // Executes the DELETE once per entity on one compiled statement. The count of removed
            // rows that it returns is dropped here.
            this.deleteAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Rewrites a single row in its own transaction. The count of matched rows is dropped, so this
     * void method gives no sign of whether the id existed.
     */
    @Override
    public void update(final FrameEntity user) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Applies the update statement to every entity in one transaction. If one update fails part
     * way through, none of the list's changes are kept.
     */
    @Override
    public void updateAll(@NonNull final List<? extends FrameEntity> users) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // Each entity is bound and executed in list order. With duplicate ids in the list, the
            // last entity's values are the ones left in that row.
            this.updateAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Builds a new FrameEntity from the cursor's current row without moving the cursor, so the
     * caller must position it first, as query does with moveToNext. Column indices are looked up
     * by name on every call instead of being cached, which lets the same method serve any
     * projection.
     */
    public final FrameEntity readEntity(@NonNull final Cursor _cursor) {
        // CursorUtil.getColumnIndex returns -1 for a column the query did not select. For example,
        // SELECT id, name makes every index here -1 except id and name.
        int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        int _cursorIndexOfAlpha = CursorUtil.getColumnIndex(_cursor, "alpha");
        int _cursorIndexOfAnimationtype = CursorUtil.getColumnIndex(_cursor, "animation_type");
        int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndex(_cursor, "asset_url");
        int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndex(_cursor, "asset_version");
        int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(_cursor, "bg_color");
        int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndex(_cursor, "bg_color_model");
        int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndex(_cursor, "client_material_pay");
        int _cursorIndexOfClientShow = CursorUtil.getColumnIndex(_cursor, "client_show");
        int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
        int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndex(_cursor, "copyright_owner");
        int _cursorIndexOfCoverImg = CursorUtil.getColumnIndex(_cursor, "cover_img");
        int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndex(_cursor, "cover_video");
        int _cursorIndexOfCreateAt = CursorUtil.getColumnIndex(_cursor, "create_at");
        int _cursorIndexOfCreator = CursorUtil.getColumnIndex(_cursor, "creator");
        int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndex(_cursor, "delete_after_offline");
        int _cursorIndexOfDependent = CursorUtil.getColumnIndex(_cursor, "dependent");
        int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
        int _cursorIndexOfEffect = CursorUtil.getColumnIndex(_cursor, "effect");
        int _cursorIndexOfGroupType = CursorUtil.getColumnIndex(_cursor, "group_type");
        int _cursorIndexOfIconProportion = CursorUtil.getColumnIndex(_cursor, "icon_proportion");
        int _cursorIndexOfIconRatio = CursorUtil.getColumnIndex(_cursor, "icon_ratio");
        int _cursorIndexOfImgRatio = CursorUtil.getColumnIndex(_cursor, "img_ratio");
        int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndex(_cursor, "color_switch");
        int _cursorIndexOfGl3 = CursorUtil.getColumnIndex(_cursor, "gl3");
        int _cursorIndexOfHotSort = CursorUtil.getColumnIndex(_cursor, "hot_sort");
        int _cursorIndexOfHotTime = CursorUtil.getColumnIndex(_cursor, "hot_time");
        int _cursorIndexOfListBest = CursorUtil.getColumnIndex(_cursor, "list_best");
        int _cursorIndexOfListBestTime = CursorUtil.getColumnIndex(_cursor, "list_best_time");
        int _cursorIndexOfListDisplay = CursorUtil.getColumnIndex(_cursor, "list_display");
        int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndex(_cursor, "list_display_time");
        int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndex(_cursor, "list_featured_sort");
        int _cursorIndexOfMask = CursorUtil.getColumnIndex(_cursor, "mask");
        int _cursorIndexOfPortrait = CursorUtil.getColumnIndex(_cursor, "portrait");
        int _cursorIndexOfTouch = CursorUtil.getColumnIndex(_cursor, "touch");
        int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndex(_cursor, "list_recommend_sort");
        int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndex(_cursor, "main_layer_count");
        int _cursorIndexOfOldId = CursorUtil.getColumnIndex(_cursor, "old_id");
        int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndex(_cursor, "overlay_mode");
        int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndex(_cursor, "paid_type_sort");
        int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndex(_cursor, "picture_editor");
        int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndex(_cursor, "preview_img");
        int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndex(_cursor, "preview_video");
        int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndex(_cursor, "release_mode");
        int _cursorIndexOfScenes = CursorUtil.getColumnIndex(_cursor, "scenes");
        int _cursorIndexOfScenesList = CursorUtil.getColumnIndex(_cursor, "scenes_list");
        int _cursorIndexOfSex = CursorUtil.getColumnIndex(_cursor, "sex");
        int _cursorIndexOfSinger = CursorUtil.getColumnIndex(_cursor, "singer");
        int _cursorIndexOfStartPoint = CursorUtil.getColumnIndex(_cursor, "start_point");
        int _cursorIndexOfStickerType = CursorUtil.getColumnIndex(_cursor, "sticker_type");
        int _cursorIndexOfTbgType = CursorUtil.getColumnIndex(_cursor, "tbg_type");
        int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndex(_cursor, "transition_position");
        int _cursorIndexOfUpperIds = CursorUtil.getColumnIndex(_cursor, "upper_ids");
        int _cursorIndexOfUseScene = CursorUtil.getColumnIndex(_cursor, "use_scene");
        int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndex(_cursor, "video_editor");
        int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
        int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
        int _cursorIndexOfNewTime = CursorUtil.getColumnIndex(_cursor, "newTime");
        int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndex(_cursor, "timeEnd");
        int _cursorIndexOfPaidType = CursorUtil.getColumnIndex(_cursor, "paidType");
        int _cursorIndexOfIcon = CursorUtil.getColumnIndex(_cursor, "icon");
        int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
        int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndex(_cursor, "duffleFile");
        int _cursorIndexOfDownloadType = CursorUtil.getColumnIndex(_cursor, "downloadType");
        int _cursorIndexOfLocal = CursorUtil.getColumnIndex(_cursor, "local");
        int _cursorIndexOfShow = CursorUtil.getColumnIndex(_cursor, "show");
        int _cursorIndexOfAssetId = CursorUtil.getColumnIndex(_cursor, "assetId");
        int _cursorIndexOfHot = CursorUtil.getColumnIndex(_cursor, "hot");
        int _cursorIndexOfThemeId = CursorUtil.getColumnIndex(_cursor, "themeId");
        int _cursorIndexOfDownloadState = CursorUtil.getColumnIndex(_cursor, "downloadState");
        int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "mId");
        // Created with the no-arg constructor and then filled through setters. Any property whose
        // column is absent keeps the value the constructor gave it.
        FrameEntity _item = new FrameEntity();
        // Every block has this shape: skip the property when its index is -1, otherwise copy the
        // value with the getter that matches how the column was bound.
        if (_cursorIndexOfId != -1) {
            // id is read as a long, matching the bindLong used for it on write.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
        }

        // Scratch variable shared by the text columns. Each block sets it on both branches before
        // the setter reads it, so no value carries over from an earlier column.
        String _tmp;
        // Numeric columns have no isNull check; their value comes straight from getInt.
        if (_cursorIndexOfAlpha != -1) {
            _item.setAlpha(_cursor.getInt(_cursorIndexOfAlpha));
        }

        if (_cursorIndexOfAnimationtype != -1) {
            _item.setAnimation_type(_cursor.getInt(_cursorIndexOfAnimationtype));
        }

        if (_cursorIndexOfAssetUrl != -1) {
            // Checks isNull first so a SQL NULL maps to a Java null explicitly. The same pattern
            // repeats for every text column below.
            if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfAssetUrl);
            }

            _item.setAsset_url(_tmp);
        }

        if (_cursorIndexOfAssetVersion != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfAssetVersion);
            }

            _item.setAsset_version(_tmp);
        }

        if (_cursorIndexOfBgColor != -1) {
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfBgColor);
            }

            _item.setBg_color(_tmp);
        }

        if (_cursorIndexOfBgColorModel != -1) {
            _item.setBg_color_model(_cursor.getInt(_cursorIndexOfBgColorModel));
        }

        if (_cursorIndexOfClientMaterialPay != -1) {
            _item.setClient_material_pay(_cursor.getInt(_cursorIndexOfClientMaterialPay));
        }

        if (_cursorIndexOfClientShow != -1) {
            _item.setClient_show(_cursor.getInt(_cursorIndexOfClientShow));
        }

        if (_cursorIndexOfColor != -1) {
            if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfColor);
            }

            _item.setColor(_tmp);
        }

        if (_cursorIndexOfCopyrightOwner != -1) {
            if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfCopyrightOwner);
            }

            _item.setCopyright_owner(_tmp);
        }

        if (_cursorIndexOfCoverImg != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverImg)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfCoverImg);
            }

            _item.setCover_img(_tmp);
        }

        if (_cursorIndexOfCoverVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfCoverVideo);
            }

            _item.setCover_video(_tmp);
        }

        if (_cursorIndexOfCreateAt != -1) {
            _item.setCreate_at(_cursor.getInt(_cursorIndexOfCreateAt));
        }

        if (_cursorIndexOfCreator != -1) {
            if (_cursor.isNull(_cursorIndexOfCreator)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfCreator);
            }

            _item.setCreator(_tmp);
        }

        if (_cursorIndexOfDeleteAfterOffline != -1) {
            _item.setDelete_after_offline(_cursor.getInt(_cursorIndexOfDeleteAfterOffline));
        }

        if (_cursorIndexOfDependent != -1) {
            _item.setDependent(_cursor.getInt(_cursorIndexOfDependent));
        }

        if (_cursorIndexOfDuration != -1) {
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        }

        if (_cursorIndexOfEffect != -1) {
            if (_cursor.isNull(_cursorIndexOfEffect)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfEffect);
            }

            // The text, or null for a SQL NULL, is parsed by the same converter object that
            // produced it in the binders.
            _item.setEffect(this.converters.jsonToEffect(_tmp));
        }

        if (_cursorIndexOfGroupType != -1) {
            _item.setGroup_type(_cursor.getInt(_cursorIndexOfGroupType));
        }

        if (_cursorIndexOfIconProportion != -1) {
            if (_cursor.isNull(_cursorIndexOfIconProportion)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfIconProportion);
            }

            _item.setIcon_proportion(_tmp);
        }

        if (_cursorIndexOfIconRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfIconRatio)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfIconRatio);
            }

            _item.setIcon_ratio(_tmp);
        }

        if (_cursorIndexOfImgRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfImgRatio)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfImgRatio);
            }

            _item.setImg_ratio(_tmp);
        }

        if (_cursorIndexOfColorSwitch != -1) {
            _item.setColor_switch(_cursor.getInt(_cursorIndexOfColorSwitch));
        }

        if (_cursorIndexOfGl3 != -1) {
            _item.setGl3(_cursor.getInt(_cursorIndexOfGl3));
        }

        if (_cursorIndexOfHotSort != -1) {
            _item.setHot_sort(_cursor.getInt(_cursorIndexOfHotSort));
        }

        if (_cursorIndexOfHotTime != -1) {
            _item.setHot_time(_cursor.getInt(_cursorIndexOfHotTime));
        }

        if (_cursorIndexOfListBest != -1) {
            _item.setList_best(_cursor.getInt(_cursorIndexOfListBest));
        }

        if (_cursorIndexOfListBestTime != -1) {
            _item.setList_best_time(_cursor.getInt(_cursorIndexOfListBestTime));
        }

        if (_cursorIndexOfListDisplay != -1) {
            _item.setList_display(_cursor.getInt(_cursorIndexOfListDisplay));
        }

        if (_cursorIndexOfListDisplayTime != -1) {
            _item.setList_display_time(_cursor.getInt(_cursorIndexOfListDisplayTime));
        }

        if (_cursorIndexOfListFeaturedSort != -1) {
            _item.setList_featured_sort(_cursor.getInt(_cursorIndexOfListFeaturedSort));
        }

        if (_cursorIndexOfMask != -1) {
            _item.setMask(_cursor.getInt(_cursorIndexOfMask));
        }

        if (_cursorIndexOfPortrait != -1) {
            _item.setPortrait(_cursor.getInt(_cursorIndexOfPortrait));
        }

        if (_cursorIndexOfTouch != -1) {
            _item.setTouch(_cursor.getInt(_cursorIndexOfTouch));
        }

        if (_cursorIndexOfListRecommendSort != -1) {
            _item.setList_recommend_sort(_cursor.getInt(_cursorIndexOfListRecommendSort));
        }

        if (_cursorIndexOfMainLayerCount != -1) {
            _item.setMain_layer_count(_cursor.getInt(_cursorIndexOfMainLayerCount));
        }

        if (_cursorIndexOfOldId != -1) {
            if (_cursor.isNull(_cursorIndexOfOldId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfOldId);
            }

            _item.setOld_id(_tmp);
        }

        if (_cursorIndexOfOverlayMode != -1) {
            _item.setOverlay_mode(_cursor.getInt(_cursorIndexOfOverlayMode));
        }

        if (_cursorIndexOfPaidTypeSort != -1) {
            _item.setPaid_type_sort(_cursor.getInt(_cursorIndexOfPaidTypeSort));
        }

        if (_cursorIndexOfPictureEditor != -1) {
            _item.setPicture_editor(_cursor.getInt(_cursorIndexOfPictureEditor));
        }

        if (_cursorIndexOfPreviewImg != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfPreviewImg);
            }

            _item.setPreview_img(_tmp);
        }

        if (_cursorIndexOfPreviewVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfPreviewVideo);
            }

            _item.setPreview_video(_tmp);
        }

        if (_cursorIndexOfReleaseMode != -1) {
            _item.setRelease_mode(_cursor.getInt(_cursorIndexOfReleaseMode));
        }

        if (_cursorIndexOfScenes != -1) {
            if (_cursor.isNull(_cursorIndexOfScenes)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfScenes);
            }

            _item.setScenes(_tmp);
        }

        if (_cursorIndexOfScenesList != -1) {
            if (_cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfScenesList);
            }

            // scenes_list here, and upper_ids further down, are parsed back into string lists with
            // jsonToStringList.
            _item.setScenes_list(this.converters.jsonToStringList(_tmp));
        }

        if (_cursorIndexOfSex != -1) {
            _item.setSex(_cursor.getInt(_cursorIndexOfSex));
        }

        if (_cursorIndexOfSinger != -1) {
            if (_cursor.isNull(_cursorIndexOfSinger)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfSinger);
            }

            _item.setSinger(_tmp);
        }

        if (_cursorIndexOfStartPoint != -1) {
            _item.setStart_point(_cursor.getInt(_cursorIndexOfStartPoint));
        }

        if (_cursorIndexOfStickerType != -1) {
            _item.setSticker_type(_cursor.getInt(_cursorIndexOfStickerType));
        }

        if (_cursorIndexOfTbgType != -1) {
            _item.setTbg_type(_cursor.getInt(_cursorIndexOfTbgType));
        }

        if (_cursorIndexOfTransitionPosition != -1) {
            _item.setTransition_position(_cursor.getInt(_cursorIndexOfTransitionPosition));
        }

        if (_cursorIndexOfUpperIds != -1) {
            if (_cursor.isNull(_cursorIndexOfUpperIds)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfUpperIds);
            }

            _item.setUpper_ids(this.converters.jsonToStringList(_tmp));
        }

        if (_cursorIndexOfUseScene != -1) {
            _item.setUse_scene(_cursor.getInt(_cursorIndexOfUseScene));
        }

        if (_cursorIndexOfVideoEditor != -1) {
            _item.setVideo_editor(_cursor.getInt(_cursorIndexOfVideoEditor));
        }

        if (_cursorIndexOfGroupId != -1) {
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfGroupId);
            }

            _item.setGroupId(_tmp);
        }

        if (_cursorIndexOfName != -1) {
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfName);
            }

            _item.setName(_tmp);
        }

        if (_cursorIndexOfNewTime != -1) {
            // newTime is the only numeric column besides id that is read with getLong.
            _item.setNewTime(_cursor.getLong(_cursorIndexOfNewTime));
        }

        if (_cursorIndexOfTimeEnd != -1) {
            _item.setTimeEnd(_cursor.getInt(_cursorIndexOfTimeEnd));
        }

        if (_cursorIndexOfPaidType != -1) {
            _item.setPaidType(_cursor.getInt(_cursorIndexOfPaidType));
        }

        if (_cursorIndexOfIcon != -1) {
            if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfIcon);
            }

            _item.setIcon(_tmp);
        }

        if (_cursorIndexOfSort != -1) {
            _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        }

        if (_cursorIndexOfDuffleFile != -1) {
            if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfDuffleFile);
            }

            // duffleFile JSON is parsed back with jsonToEntity, the reverse of entityToJson in the
            // binders.
            _item.setDuffleFile(this.converters.jsonToEntity(_tmp));
        }

        if (_cursorIndexOfDownloadType != -1) {
            _item.setDownloadType(_cursor.getInt(_cursorIndexOfDownloadType));
        }

        if (_cursorIndexOfLocal != -1) {
            _item.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        }

        if (_cursorIndexOfShow != -1) {
            _item.setShow(_cursor.getInt(_cursorIndexOfShow));
        }

        if (_cursorIndexOfAssetId != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfAssetId);
            }

            _item.setAssetId(_tmp);
        }

        if (_cursorIndexOfHot != -1) {
            _item.setHot(_cursor.getInt(_cursorIndexOfHot));
        }

        if (_cursorIndexOfThemeId != -1) {
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfThemeId);
            }

            _item.setThemeId(_tmp);
        }

        if (_cursorIndexOfDownloadState != -1) {
            _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        }

        // mId comes last to mirror the binders, but order is free here because every column is
        // found by name rather than by position.
        if (_cursorIndexOfMId != -1) {
            if (_cursor.isNull(_cursorIndexOfMId)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfMId);
            }

            _item.setMId(_tmp);
        }

        // Properties whose columns were absent keep their constructor defaults. A partial
        // projection therefore raises no exception and returns a partly filled entity.
        return _item;
    }

    /**
     * Runs SQL built by the caller, so the selected columns need not cover all of frame_entity;
     * readEntity fills whatever each row provides. Returns an empty list, not null, when nothing
     * matches.
     */
    @Override
    public List<FrameEntity> query(@NonNull final SupportSQLiteQuery sql) {
        this.database.assertNotMainThread();
        // The false flag asks DBUtil not to copy the cursor, so rows are read from the live
        // cursor. The null argument means the query cannot be cancelled.
        Cursor _cursor = DBUtil.query(this.database, sql, false, null);

        List<FrameEntity> items;
        try {
            // Pre-sized from getCount so the list does not grow while rows are added. A result
            // with zero rows gives an empty list.
            ArrayList<FrameEntity> _result = new ArrayList<>(_cursor.getCount());

            // A fresh cursor sits before its first row, so the first moveToNext lands on row 0.
            // The loop stops once moveToNext returns false after the last row.
            while (_cursor.moveToNext()) {
                _result.add(this.readEntity(_cursor));
            }

            items = _result;
        } finally {
            // Closed in finally so the cursor is released even when a converter or setter throws
            // inside readEntity. The list is returned only after this close.
            _cursor.close();
        }

        return items;
    }
}
