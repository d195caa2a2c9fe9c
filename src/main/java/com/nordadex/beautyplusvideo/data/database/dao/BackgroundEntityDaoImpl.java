/*
 * Stores and loads BackgroundEntity objects in the `template_background_entity` table through
 * Room. The constructor builds three statement adapters over one RoomDatabase. The
 * insert-or-replace adapter and the update adapter bind all 71 entity fields in the same column
 * order, and the delete adapter binds only the id. insertAll, deleteAll, update and updateAll each
 * wrap one adapter call in a database transaction. query runs a caller-supplied SQL query and
 * turns each cursor row into an entity through readEntity. The effect, scenes_list, upper_ids and
 * duffleFile fields pass through a shared DuffleTypeConverters instance as strings on the way in
 * and on the way out.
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
import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the abstract operations declared in BackgroundTemplateDao, whose constructor also
 * receives the database. All writes go through the three adapter fields and all reads go through
 * readEntity. A column added to or removed from the table therefore has to be mirrored in both
 * createQuery strings, both bind methods and readEntity, or values land in the wrong columns or
 * are silently dropped on read.
 */
public final class BackgroundEntityDaoImpl extends BackgroundTemplateDao {
    /**
     * One converter instance serves both bind methods and readEntity, and the write and read
     * methods form pairs: effectToJson with jsonToEffect, listToJson with jsonToStringList, and
     * entityToJson with jsonToEntity. Changing one method of a pair without its partner breaks the
     * round trip for rows that are already stored.
     */
    public final DuffleTypeConverters __duffleTypeConverters = new DuffleTypeConverters();

    /**
     * Opens and ends the transactions in the write methods and runs the cursor query in query. The
     * same instance is handed to every adapter, so their statements run on this database and take
     * part in the transactions opened here on the same thread.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole entity with INSERT OR REPLACE. When the new row collides with an existing one
     * on a uniqueness constraint, the old row is removed and the new one is written instead of the
     * insert failing. insertAll therefore acts as an upsert keyed on the table's constraints.
     */
    public final EntityInsertionAdapter __insertAdapterOfBackgroundEntity;

    /**
     * Removes one row per entity, matched only on id. An entity whose other fields differ from the
     * stored row still deletes that row.
     */
    public final DeleteBackgroundEntityAdapter __deleteAdapterOfBackgroundEntity;

    /**
     * Rewrites every column of the row whose id equals the entity's id. Because of the OR REPLACE
     * conflict clause, if the new values clash with another row's unique constraint, that other
     * row is deleted instead of the update being aborted.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfBackgroundEntity;

    /**
     * Builds all three adapters eagerly. Each adapter gets the same database, so its statement is
     * compiled against this database and can be reused across calls instead of being rebuilt for
     * every entity.
     */
    public BackgroundEntityDaoImpl(RoomDatabase __db) {
        super(__db);
        // super gets the database as well, but this class keeps its own reference for the
        // transaction and query calls below.
        this.__db = __db;
        // Anonymous insert adapter. createQuery supplies the SQL, and bind fills its 71
        // placeholders from one entity. When a list is inserted, the adapter calls bind and
        // executes the statement once per element.
        this.__insertAdapterOfBackgroundEntity = new androidx.room.EntityInsertionAdapter(__db) {
            // nullif(?, 0) lets SQLite assign a new id when the entity's id is 0
            @Override
            public final String createQuery() {
                // The column list and the VALUES placeholders are matched by position: placeholder
                // N receives whatever bind writes to index N. For example, `asset_url` is the
                // fourth column, so bind must write it to index 4. Adding, removing or reordering
                // a column needs matching edits here, in bind, in the update adapter's SQL and
                // bind, and in readEntity.
                return "INSERT OR REPLACE INTO `template_background_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o) {
                // Entities arrive as Object, so the cast throws ClassCastException if anything
                // other than a BackgroundEntity reaches the adapter. The DAO methods below only
                // pass BackgroundEntity lists or instances.
                final BackgroundEntity entity = (BackgroundEntity) o;
                // Index 1 is the id. A value of 0 becomes NULL inside the statement through
                // nullif. Any other value, for example 42, is written unchanged and, under INSERT
                // OR REPLACE, replaces any existing row that conflicts with it.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAlpha());
                statement.bindLong(3, entity.getAnimation_type());
                // Nullable strings get an explicit bindNull because the framework statement's
                // bindString rejects a null argument. A null asset_url is therefore stored as SQL
                // NULL, which readEntity turns back into a Java null. Every String column below
                // follows the same null-or-string pattern.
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
                // Whole-number fields are bound with bindLong, whose long parameter holds any int
                // value unchanged. These columns need no null branch in this method.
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
                // effect is not bound directly. The shared converter first turns it into a string.
                // A null result from the converter is stored as SQL NULL, and readEntity reverses
                // the conversion with jsonToEffect.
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
                // scenes_list is flattened into one string by listToJson. upper_ids at index 53
                // uses the same converter, and readEntity restores both with jsonToStringList.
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
                // newTime is bound as a long and read back with getLong in readEntity. Apart from
                // id, it is the only column read back that way.
                statement.bindLong(58, entity.getNewTime());
                statement.bindLong(59, entity.getTimeEnd());
                statement.bindLong(60, entity.getPaidType());
                if (entity.getIcon() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.getIcon());
                }
                statement.bindLong(62, entity.getSort());
                // duffleFile is converted by entityToJson here and restored by jsonToEntity in
                // readEntity. A null conversion result is stored as NULL.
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
                // mId is the last of the 71 values. If a column is appended after it, the update
                // adapter's extra id binding for its WHERE clause must move to the next index as
                // well.
                if (entity.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, entity.getMId());
                }
            }
        };
        // The delete adapter is declared as its own class and shares this database. Its statement
        // binds only the entity's id.
        this.__deleteAdapterOfBackgroundEntity = new DeleteBackgroundEntityAdapter(__db);
        // Anonymous update adapter. bind repeats the insert binding for indexes 1 to 71 and then
        // binds the id once more for the WHERE clause, so the target row is located by the
        // entity's own id.
        this.__updateAdapterOfBackgroundEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // SET writes id as well as the other columns, with the same value the WHERE clause
                // matches on, so the row keeps its id. An entity whose id matches no row changes
                // nothing, and the adapter's handle call reports 0 affected rows.
                return "UPDATE OR REPLACE `template_background_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o) {
                // Same cast as in the insert adapter. A non-BackgroundEntity value fails here
                // before anything is bound.
                final BackgroundEntity entity = (BackgroundEntity) o;
                // Unlike the insert statement, there is no nullif here, so an id of 0 is written
                // literally and only matches a row whose stored id is 0.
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
                // Indexes 1 to 71 in this method must stay identical to the insert adapter's bind.
                // Otherwise an updated row would be stored in a different form from an inserted
                // one, and readEntity would misread one of them.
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
                // Index 71 is the last SET value. The statement has 72 placeholders, one more than
                // there are columns, because index 72 carries the WHERE id.
                if (entity.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, entity.getMId());
                }
                // WHERE `id` = ?
                statement.bindLong(72, entity.getId());
            }
        };
    }

    /**
     * Inserts the list in one transaction. If any entity's statement throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
     * in this call, so the list is stored completely or not at all. An empty list opens and
     * commits a transaction that writes nothing.
     */
    @Override
    public final void insertAll(final List<? extends BackgroundEntity> entities) {
        // Throws if the current thread is inside a suspending transaction opened through Room's
        // coroutine API, where this blocking style of transaction must not be started.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertAdapterOfBackgroundEntity.insert(entities);
            // Marking success must happen after the last write and before endTransaction. Without
            // it, endTransaction discards every insert made in this call.
            __db.setTransactionSuccessful();
        } finally {
            // The finally block closes the transaction on every path, committing on success and
            // rolling back after an exception. The exception still propagates to the caller.
            __db.endTransaction();
        }
    }

    /**
     * Deletes each entity's row by id inside one transaction, so either all deletes apply or none
     * do. Ids that match no row affect nothing and raise no error.
     */
    @Override
    public final void deleteAll(final List<? extends BackgroundEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and executes the delete statement once per element and returns
            // the total number of affected rows, which this method discards.
            __deleteAdapterOfBackgroundEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates a single entity in its own transaction. A missing row is not created; the call then
     * simply changes nothing.
     */
    @Override
    public final void update(final BackgroundEntity o) {
        final BackgroundEntity entity = (BackgroundEntity) o;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, 1 for an existing id and 0 otherwise. The
            // result is not passed back to the caller.
            __updateAdapterOfBackgroundEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the update statement for each entity in list order within one transaction. A failure on
     * any entity rolls back the updates applied before it. If the same id appears twice in the
     * list, both updates run and the later one determines the stored values.
     */
    @Override
    public final void updateAll(final List<? extends BackgroundEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfBackgroundEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Maps each row of a caller-built query with readEntity. Because readEntity looks columns up
     * by name, the query may select only some of the table's columns or add columns the entity
     * lacks, and those extra columns are ignored.
     */
    @Override
    public final List<BackgroundEntity> query(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil.query not to copy the result into a separate cursor, and
        // null means no cancellation signal. The live cursor is returned, so it has to be closed
        // here, which the finally block does even if readEntity throws.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // getCount sizes the list to the row count up front. An empty result yields an empty
            // list, never null.
            final List<BackgroundEntity> _result = new ArrayList<BackgroundEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits rows 0 through getCount
            // minus 1 in the order the query produced, for example the order given by its ORDER BY
            // clause.
            while (_cursor.moveToNext()) {
                final BackgroundEntity item = readEntity(_cursor);
                _result.add(item);
            }
            return _result;
        } finally {
            // Closing here releases the cursor on success and on failure. The returned list holds
            // only entity objects, so it does not depend on the cursor afterwards.
            _cursor.close();
        }
    }

    // Columns absent from the cursor leave the entity's default values untouched.
    public final BackgroundEntity readEntity(final Cursor cursor) {
        // Each index is looked up by column name on every call and is -1 when the cursor lacks
        // that column. For SELECT id, name FROM `template_background_entity`, only itemIdIndex and
        // itemNameIndex are non-negative, so the returned entity has id and name filled in and
        // every other field as the BackgroundEntity constructor set it.
        final int itemIdIndex = CursorUtil.getColumnIndex(cursor, "id");
        final int itemAlphaIndex = CursorUtil.getColumnIndex(cursor, "alpha");
        final int itemAnimation_typeIndex = CursorUtil.getColumnIndex(cursor, "animation_type");
        final int itemAsset_urlIndex = CursorUtil.getColumnIndex(cursor, "asset_url");
        final int itemAsset_versionIndex = CursorUtil.getColumnIndex(cursor, "asset_version");
        final int itemBg_colorIndex = CursorUtil.getColumnIndex(cursor, "bg_color");
        final int itemBg_color_modelIndex = CursorUtil.getColumnIndex(cursor, "bg_color_model");
        final int itemClient_material_payIndex = CursorUtil.getColumnIndex(cursor, "client_material_pay");
        final int itemClient_showIndex = CursorUtil.getColumnIndex(cursor, "client_show");
        final int itemColorIndex = CursorUtil.getColumnIndex(cursor, "color");
        final int itemCopyright_ownerIndex = CursorUtil.getColumnIndex(cursor, "copyright_owner");
        final int itemCover_imgIndex = CursorUtil.getColumnIndex(cursor, "cover_img");
        final int itemCover_videoIndex = CursorUtil.getColumnIndex(cursor, "cover_video");
        final int itemCreate_atIndex = CursorUtil.getColumnIndex(cursor, "create_at");
        final int itemCreatorIndex = CursorUtil.getColumnIndex(cursor, "creator");
        final int itemDelete_after_offlineIndex = CursorUtil.getColumnIndex(cursor, "delete_after_offline");
        final int itemDependentIndex = CursorUtil.getColumnIndex(cursor, "dependent");
        final int itemDurationIndex = CursorUtil.getColumnIndex(cursor, "duration");
        final int itemEffectIndex = CursorUtil.getColumnIndex(cursor, "effect");
        final int itemGroup_typeIndex = CursorUtil.getColumnIndex(cursor, "group_type");
        final int itemIcon_proportionIndex = CursorUtil.getColumnIndex(cursor, "icon_proportion");
        final int itemIcon_ratioIndex = CursorUtil.getColumnIndex(cursor, "icon_ratio");
        final int itemImg_ratioIndex = CursorUtil.getColumnIndex(cursor, "img_ratio");
        final int itemColor_switchIndex = CursorUtil.getColumnIndex(cursor, "color_switch");
        final int itemGl3Index = CursorUtil.getColumnIndex(cursor, "gl3");
        final int itemHot_sortIndex = CursorUtil.getColumnIndex(cursor, "hot_sort");
        final int itemHot_timeIndex = CursorUtil.getColumnIndex(cursor, "hot_time");
        final int itemList_bestIndex = CursorUtil.getColumnIndex(cursor, "list_best");
        final int itemList_best_timeIndex = CursorUtil.getColumnIndex(cursor, "list_best_time");
        final int itemList_displayIndex = CursorUtil.getColumnIndex(cursor, "list_display");
        final int itemList_display_timeIndex = CursorUtil.getColumnIndex(cursor, "list_display_time");
        final int itemList_featured_sortIndex = CursorUtil.getColumnIndex(cursor, "list_featured_sort");
        final int itemMaskIndex = CursorUtil.getColumnIndex(cursor, "mask");
        final int itemPortraitIndex = CursorUtil.getColumnIndex(cursor, "portrait");
        final int itemTouchIndex = CursorUtil.getColumnIndex(cursor, "touch");
        final int itemList_recommend_sortIndex = CursorUtil.getColumnIndex(cursor, "list_recommend_sort");
        final int itemMain_layer_countIndex = CursorUtil.getColumnIndex(cursor, "main_layer_count");
        final int itemOld_idIndex = CursorUtil.getColumnIndex(cursor, "old_id");
        final int itemOverlay_modeIndex = CursorUtil.getColumnIndex(cursor, "overlay_mode");
        final int itemPaid_type_sortIndex = CursorUtil.getColumnIndex(cursor, "paid_type_sort");
        final int itemPicture_editorIndex = CursorUtil.getColumnIndex(cursor, "picture_editor");
        final int itemPreview_imgIndex = CursorUtil.getColumnIndex(cursor, "preview_img");
        final int itemPreview_videoIndex = CursorUtil.getColumnIndex(cursor, "preview_video");
        final int itemRelease_modeIndex = CursorUtil.getColumnIndex(cursor, "release_mode");
        final int itemScenesIndex = CursorUtil.getColumnIndex(cursor, "scenes");
        final int itemScenes_listIndex = CursorUtil.getColumnIndex(cursor, "scenes_list");
        final int itemSexIndex = CursorUtil.getColumnIndex(cursor, "sex");
        final int itemSingerIndex = CursorUtil.getColumnIndex(cursor, "singer");
        final int itemStart_pointIndex = CursorUtil.getColumnIndex(cursor, "start_point");
        final int itemSticker_typeIndex = CursorUtil.getColumnIndex(cursor, "sticker_type");
        final int itemTbg_typeIndex = CursorUtil.getColumnIndex(cursor, "tbg_type");
        final int itemTransition_positionIndex = CursorUtil.getColumnIndex(cursor, "transition_position");
        final int itemUpper_idsIndex = CursorUtil.getColumnIndex(cursor, "upper_ids");
        final int itemUse_sceneIndex = CursorUtil.getColumnIndex(cursor, "use_scene");
        final int itemVideo_editorIndex = CursorUtil.getColumnIndex(cursor, "video_editor");
        final int itemGroupIdIndex = CursorUtil.getColumnIndex(cursor, "groupId");
        final int itemNameIndex = CursorUtil.getColumnIndex(cursor, "name");
        final int itemNewTimeIndex = CursorUtil.getColumnIndex(cursor, "newTime");
        final int itemTimeEndIndex = CursorUtil.getColumnIndex(cursor, "timeEnd");
        final int itemPaidTypeIndex = CursorUtil.getColumnIndex(cursor, "paidType");
        final int itemIconIndex = CursorUtil.getColumnIndex(cursor, "icon");
        final int itemSortIndex = CursorUtil.getColumnIndex(cursor, "sort");
        final int itemDuffleFileIndex = CursorUtil.getColumnIndex(cursor, "duffleFile");
        final int itemDownloadTypeIndex = CursorUtil.getColumnIndex(cursor, "downloadType");
        final int itemLocalIndex = CursorUtil.getColumnIndex(cursor, "local");
        final int itemShowIndex = CursorUtil.getColumnIndex(cursor, "show");
        final int itemAssetIdIndex = CursorUtil.getColumnIndex(cursor, "assetId");
        final int itemHotIndex = CursorUtil.getColumnIndex(cursor, "hot");
        final int itemThemeIdIndex = CursorUtil.getColumnIndex(cursor, "themeId");
        final int itemDownloadStateIndex = CursorUtil.getColumnIndex(cursor, "downloadState");
        final int itemMIdIndex = CursorUtil.getColumnIndex(cursor, "mId");
        // A new entity is created for each call. readEntity reads only the cursor's current row
        // and never moves the cursor, so iteration stays with the caller, as in query's loop.
        final BackgroundEntity _item = new BackgroundEntity();
        if (itemIdIndex != -1) {
            final long _tmpId;
            // id is read with getLong to match the bindLong used when writing, so ids above the
            // int range come back intact.
            _tmpId = cursor.getLong(itemIdIndex);
            _item.setId(_tmpId);
        }
        if (itemAlphaIndex != -1) {
            final int _tmpAlpha;
            _tmpAlpha = cursor.getInt(itemAlphaIndex);
            _item.setAlpha(_tmpAlpha);
        }
        if (itemAnimation_typeIndex != -1) {
            final int _tmpAnimation_type;
            _tmpAnimation_type = cursor.getInt(itemAnimation_typeIndex);
            _item.setAnimation_type(_tmpAnimation_type);
        }
        if (itemAsset_urlIndex != -1) {
            final String _tmpAsset_url;
            // String columns check isNull first, so SQL NULL becomes a Java null rather than
            // depending on what getString returns for a NULL cell. Every String column below
            // repeats this check.
            if (cursor.isNull(itemAsset_urlIndex)) {
                _tmpAsset_url = null;
            } else {
                _tmpAsset_url = cursor.getString(itemAsset_urlIndex);
            }
            _item.setAsset_url(_tmpAsset_url);
        }
        if (itemAsset_versionIndex != -1) {
            final String _tmpAsset_version;
            if (cursor.isNull(itemAsset_versionIndex)) {
                _tmpAsset_version = null;
            } else {
                _tmpAsset_version = cursor.getString(itemAsset_versionIndex);
            }
            _item.setAsset_version(_tmpAsset_version);
        }
        if (itemBg_colorIndex != -1) {
            final String _tmpBg_color;
            if (cursor.isNull(itemBg_colorIndex)) {
                _tmpBg_color = null;
            } else {
                _tmpBg_color = cursor.getString(itemBg_colorIndex);
            }
            _item.setBg_color(_tmpBg_color);
        }
        if (itemBg_color_modelIndex != -1) {
            final int _tmpBg_color_model;
            _tmpBg_color_model = cursor.getInt(itemBg_color_modelIndex);
            _item.setBg_color_model(_tmpBg_color_model);
        }
        if (itemClient_material_payIndex != -1) {
            final int _tmpClient_material_pay;
            _tmpClient_material_pay = cursor.getInt(itemClient_material_payIndex);
            _item.setClient_material_pay(_tmpClient_material_pay);
        }
        if (itemClient_showIndex != -1) {
            final int _tmpClient_show;
            _tmpClient_show = cursor.getInt(itemClient_showIndex);
            _item.setClient_show(_tmpClient_show);
        }
        if (itemColorIndex != -1) {
            final String _tmpColor;
            if (cursor.isNull(itemColorIndex)) {
                _tmpColor = null;
            } else {
                _tmpColor = cursor.getString(itemColorIndex);
            }
            _item.setColor(_tmpColor);
        }
        if (itemCopyright_ownerIndex != -1) {
            final String _tmpCopyright_owner;
            if (cursor.isNull(itemCopyright_ownerIndex)) {
                _tmpCopyright_owner = null;
            } else {
                _tmpCopyright_owner = cursor.getString(itemCopyright_ownerIndex);
            }
            _item.setCopyright_owner(_tmpCopyright_owner);
        }
        if (itemCover_imgIndex != -1) {
            final String _tmpCover_img;
            if (cursor.isNull(itemCover_imgIndex)) {
                _tmpCover_img = null;
            } else {
                _tmpCover_img = cursor.getString(itemCover_imgIndex);
            }
            _item.setCover_img(_tmpCover_img);
        }
        if (itemCover_videoIndex != -1) {
            final String _tmpCover_video;
            if (cursor.isNull(itemCover_videoIndex)) {
                _tmpCover_video = null;
            } else {
                _tmpCover_video = cursor.getString(itemCover_videoIndex);
            }
            _item.setCover_video(_tmpCover_video);
        }
        if (itemCreate_atIndex != -1) {
            final int _tmpCreate_at;
            _tmpCreate_at = cursor.getInt(itemCreate_atIndex);
            _item.setCreate_at(_tmpCreate_at);
        }
        if (itemCreatorIndex != -1) {
            final String _tmpCreator;
            if (cursor.isNull(itemCreatorIndex)) {
                _tmpCreator = null;
            } else {
                _tmpCreator = cursor.getString(itemCreatorIndex);
            }
            _item.setCreator(_tmpCreator);
        }
        if (itemDelete_after_offlineIndex != -1) {
            final int _tmpDelete_after_offline;
            _tmpDelete_after_offline = cursor.getInt(itemDelete_after_offlineIndex);
            _item.setDelete_after_offline(_tmpDelete_after_offline);
        }
        if (itemDependentIndex != -1) {
            final int _tmpDependent;
            _tmpDependent = cursor.getInt(itemDependentIndex);
            _item.setDependent(_tmpDependent);
        }
        if (itemDurationIndex != -1) {
            final int _tmpDuration;
            _tmpDuration = cursor.getInt(itemDurationIndex);
            _item.setDuration(_tmpDuration);
        }
        if (itemEffectIndex != -1) {
            final String _tmp;
            if (cursor.isNull(itemEffectIndex)) {
                _tmp = null;
            } else {
                _tmp = cursor.getString(itemEffectIndex);
            }
            // effect is read as a raw string, which is null when the column holds NULL, and handed
            // to jsonToEffect, the inverse of the effectToJson call in both bind methods. What the
            // entity receives for a null or malformed string is decided by the converter.
            _item.setEffect(__duffleTypeConverters.jsonToEffect(_tmp));
        }
        if (itemGroup_typeIndex != -1) {
            final int _tmpGroup_type;
            _tmpGroup_type = cursor.getInt(itemGroup_typeIndex);
            _item.setGroup_type(_tmpGroup_type);
        }
        if (itemIcon_proportionIndex != -1) {
            final String _tmpIcon_proportion;
            if (cursor.isNull(itemIcon_proportionIndex)) {
                _tmpIcon_proportion = null;
            } else {
                _tmpIcon_proportion = cursor.getString(itemIcon_proportionIndex);
            }
            _item.setIcon_proportion(_tmpIcon_proportion);
        }
        if (itemIcon_ratioIndex != -1) {
            final String _tmpIcon_ratio;
            if (cursor.isNull(itemIcon_ratioIndex)) {
                _tmpIcon_ratio = null;
            } else {
                _tmpIcon_ratio = cursor.getString(itemIcon_ratioIndex);
            }
            _item.setIcon_ratio(_tmpIcon_ratio);
        }
        if (itemImg_ratioIndex != -1) {
            final String _tmpImg_ratio;
            if (cursor.isNull(itemImg_ratioIndex)) {
                _tmpImg_ratio = null;
            } else {
                _tmpImg_ratio = cursor.getString(itemImg_ratioIndex);
            }
            _item.setImg_ratio(_tmpImg_ratio);
        }
        if (itemColor_switchIndex != -1) {
            final int _tmpColor_switch;
            _tmpColor_switch = cursor.getInt(itemColor_switchIndex);
            _item.setColor_switch(_tmpColor_switch);
        }
        if (itemGl3Index != -1) {
            final int _tmpGl3;
            _tmpGl3 = cursor.getInt(itemGl3Index);
            _item.setGl3(_tmpGl3);
        }
        if (itemHot_sortIndex != -1) {
            final int _tmpHot_sort;
            _tmpHot_sort = cursor.getInt(itemHot_sortIndex);
            _item.setHot_sort(_tmpHot_sort);
        }
        if (itemHot_timeIndex != -1) {
            final int _tmpHot_time;
            _tmpHot_time = cursor.getInt(itemHot_timeIndex);
            _item.setHot_time(_tmpHot_time);
        }
        if (itemList_bestIndex != -1) {
            final int _tmpList_best;
            _tmpList_best = cursor.getInt(itemList_bestIndex);
            _item.setList_best(_tmpList_best);
        }
        if (itemList_best_timeIndex != -1) {
            final int _tmpList_best_time;
            _tmpList_best_time = cursor.getInt(itemList_best_timeIndex);
            _item.setList_best_time(_tmpList_best_time);
        }
        if (itemList_displayIndex != -1) {
            final int _tmpList_display;
            _tmpList_display = cursor.getInt(itemList_displayIndex);
            _item.setList_display(_tmpList_display);
        }
        if (itemList_display_timeIndex != -1) {
            final int _tmpList_display_time;
            _tmpList_display_time = cursor.getInt(itemList_display_timeIndex);
            _item.setList_display_time(_tmpList_display_time);
        }
        if (itemList_featured_sortIndex != -1) {
            final int _tmpList_featured_sort;
            _tmpList_featured_sort = cursor.getInt(itemList_featured_sortIndex);
            _item.setList_featured_sort(_tmpList_featured_sort);
        }
        if (itemMaskIndex != -1) {
            final int _tmpMask;
            _tmpMask = cursor.getInt(itemMaskIndex);
            _item.setMask(_tmpMask);
        }
        if (itemPortraitIndex != -1) {
            final int _tmpPortrait;
            _tmpPortrait = cursor.getInt(itemPortraitIndex);
            _item.setPortrait(_tmpPortrait);
        }
        if (itemTouchIndex != -1) {
            final int _tmpTouch;
            _tmpTouch = cursor.getInt(itemTouchIndex);
            _item.setTouch(_tmpTouch);
        }
        if (itemList_recommend_sortIndex != -1) {
            final int _tmpList_recommend_sort;
            _tmpList_recommend_sort = cursor.getInt(itemList_recommend_sortIndex);
            _item.setList_recommend_sort(_tmpList_recommend_sort);
        }
        if (itemMain_layer_countIndex != -1) {
            final int _tmpMain_layer_count;
            _tmpMain_layer_count = cursor.getInt(itemMain_layer_countIndex);
            _item.setMain_layer_count(_tmpMain_layer_count);
        }
        if (itemOld_idIndex != -1) {
            final String _tmpOld_id;
            if (cursor.isNull(itemOld_idIndex)) {
                _tmpOld_id = null;
            } else {
                _tmpOld_id = cursor.getString(itemOld_idIndex);
            }
            _item.setOld_id(_tmpOld_id);
        }
        if (itemOverlay_modeIndex != -1) {
            final int _tmpOverlay_mode;
            _tmpOverlay_mode = cursor.getInt(itemOverlay_modeIndex);
            _item.setOverlay_mode(_tmpOverlay_mode);
        }
        if (itemPaid_type_sortIndex != -1) {
            final int _tmpPaid_type_sort;
            _tmpPaid_type_sort = cursor.getInt(itemPaid_type_sortIndex);
            _item.setPaid_type_sort(_tmpPaid_type_sort);
        }
        if (itemPicture_editorIndex != -1) {
            final int _tmpPicture_editor;
            _tmpPicture_editor = cursor.getInt(itemPicture_editorIndex);
            _item.setPicture_editor(_tmpPicture_editor);
        }
        if (itemPreview_imgIndex != -1) {
            final String _tmpPreview_img;
            if (cursor.isNull(itemPreview_imgIndex)) {
                _tmpPreview_img = null;
            } else {
                _tmpPreview_img = cursor.getString(itemPreview_imgIndex);
            }
            _item.setPreview_img(_tmpPreview_img);
        }
        if (itemPreview_videoIndex != -1) {
            final String _tmpPreview_video;
            if (cursor.isNull(itemPreview_videoIndex)) {
                _tmpPreview_video = null;
            } else {
                _tmpPreview_video = cursor.getString(itemPreview_videoIndex);
            }
            _item.setPreview_video(_tmpPreview_video);
        }
        if (itemRelease_modeIndex != -1) {
            final int _tmpRelease_mode;
            _tmpRelease_mode = cursor.getInt(itemRelease_modeIndex);
            _item.setRelease_mode(_tmpRelease_mode);
        }
        if (itemScenesIndex != -1) {
            final String _tmpScenes;
            if (cursor.isNull(itemScenesIndex)) {
                _tmpScenes = null;
            } else {
                _tmpScenes = cursor.getString(itemScenesIndex);
            }
            _item.setScenes(_tmpScenes);
        }
        if (itemScenes_listIndex != -1) {
            final String _tmp_1;
            if (cursor.isNull(itemScenes_listIndex)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getString(itemScenes_listIndex);
            }
            // scenes_list comes back through jsonToStringList, the inverse of listToJson. A NULL
            // cell passes null to the converter.
            _item.setScenes_list(__duffleTypeConverters.jsonToStringList(_tmp_1));
        }
        if (itemSexIndex != -1) {
            final int _tmpSex;
            _tmpSex = cursor.getInt(itemSexIndex);
            _item.setSex(_tmpSex);
        }
        if (itemSingerIndex != -1) {
            final String _tmpSinger;
            if (cursor.isNull(itemSingerIndex)) {
                _tmpSinger = null;
            } else {
                _tmpSinger = cursor.getString(itemSingerIndex);
            }
            _item.setSinger(_tmpSinger);
        }
        if (itemStart_pointIndex != -1) {
            final int _tmpStart_point;
            _tmpStart_point = cursor.getInt(itemStart_pointIndex);
            _item.setStart_point(_tmpStart_point);
        }
        if (itemSticker_typeIndex != -1) {
            final int _tmpSticker_type;
            _tmpSticker_type = cursor.getInt(itemSticker_typeIndex);
            _item.setSticker_type(_tmpSticker_type);
        }
        if (itemTbg_typeIndex != -1) {
            final int _tmpTbg_type;
            _tmpTbg_type = cursor.getInt(itemTbg_typeIndex);
            _item.setTbg_type(_tmpTbg_type);
        }
        if (itemTransition_positionIndex != -1) {
            final int _tmpTransition_position;
            _tmpTransition_position = cursor.getInt(itemTransition_positionIndex);
            _item.setTransition_position(_tmpTransition_position);
        }
        if (itemUpper_idsIndex != -1) {
            final String _tmp_2;
            if (cursor.isNull(itemUpper_idsIndex)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(itemUpper_idsIndex);
            }
            // upper_ids uses the same list converter as scenes_list, so both columns must stay in
            // the format that listToJson writes.
            _item.setUpper_ids(__duffleTypeConverters.jsonToStringList(_tmp_2));
        }
        if (itemUse_sceneIndex != -1) {
            final int _tmpUse_scene;
            _tmpUse_scene = cursor.getInt(itemUse_sceneIndex);
            _item.setUse_scene(_tmpUse_scene);
        }
        if (itemVideo_editorIndex != -1) {
            final int _tmpVideo_editor;
            _tmpVideo_editor = cursor.getInt(itemVideo_editorIndex);
            _item.setVideo_editor(_tmpVideo_editor);
        }
        if (itemGroupIdIndex != -1) {
            final String _tmpGroupId;
            if (cursor.isNull(itemGroupIdIndex)) {
                _tmpGroupId = null;
            } else {
                _tmpGroupId = cursor.getString(itemGroupIdIndex);
            }
            _item.setGroupId(_tmpGroupId);
        }
        if (itemNameIndex != -1) {
            final String _tmpName;
            if (cursor.isNull(itemNameIndex)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(itemNameIndex);
            }
            _item.setName(_tmpName);
        }
        if (itemNewTimeIndex != -1) {
            final long _tmpNewTime;
            // newTime is read with getLong, so a stored value above the int range, for example
            // 3,000,000,000, comes back unchanged.
            _tmpNewTime = cursor.getLong(itemNewTimeIndex);
            _item.setNewTime(_tmpNewTime);
        }
        if (itemTimeEndIndex != -1) {
            final int _tmpTimeEnd;
            _tmpTimeEnd = cursor.getInt(itemTimeEndIndex);
            _item.setTimeEnd(_tmpTimeEnd);
        }
        if (itemPaidTypeIndex != -1) {
            final int _tmpPaidType;
            _tmpPaidType = cursor.getInt(itemPaidTypeIndex);
            _item.setPaidType(_tmpPaidType);
        }
        if (itemIconIndex != -1) {
            final String _tmpIcon;
            if (cursor.isNull(itemIconIndex)) {
                _tmpIcon = null;
            } else {
                _tmpIcon = cursor.getString(itemIconIndex);
            }
            _item.setIcon(_tmpIcon);
        }
        if (itemSortIndex != -1) {
            final int _tmpSort;
            _tmpSort = cursor.getInt(itemSortIndex);
            _item.setSort(_tmpSort);
        }
        if (itemDuffleFileIndex != -1) {
            final String _tmp_3;
            if (cursor.isNull(itemDuffleFileIndex)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(itemDuffleFileIndex);
            }
            // duffleFile is rebuilt by jsonToEntity from the string that entityToJson wrote. A
            // NULL cell passes null to the converter.
            _item.setDuffleFile(__duffleTypeConverters.jsonToEntity(_tmp_3));
        }
        if (itemDownloadTypeIndex != -1) {
            final int _tmpDownloadType;
            _tmpDownloadType = cursor.getInt(itemDownloadTypeIndex);
            _item.setDownloadType(_tmpDownloadType);
        }
        if (itemLocalIndex != -1) {
            final int _tmpLocal;
            _tmpLocal = cursor.getInt(itemLocalIndex);
            _item.setLocal(_tmpLocal);
        }
        if (itemShowIndex != -1) {
            final int _tmpShow;
            _tmpShow = cursor.getInt(itemShowIndex);
            _item.setShow(_tmpShow);
        }
        if (itemAssetIdIndex != -1) {
            final String _tmpAssetId;
            if (cursor.isNull(itemAssetIdIndex)) {
                _tmpAssetId = null;
            } else {
                _tmpAssetId = cursor.getString(itemAssetIdIndex);
            }
            _item.setAssetId(_tmpAssetId);
        }
        if (itemHotIndex != -1) {
            final int _tmpHot;
            _tmpHot = cursor.getInt(itemHotIndex);
            _item.setHot(_tmpHot);
        }
        if (itemThemeIdIndex != -1) {
            final String _tmpThemeId;
            if (cursor.isNull(itemThemeIdIndex)) {
                _tmpThemeId = null;
            } else {
                _tmpThemeId = cursor.getString(itemThemeIdIndex);
            }
            _item.setThemeId(_tmpThemeId);
        }
        if (itemDownloadStateIndex != -1) {
            final int _tmpDownloadState;
            _tmpDownloadState = cursor.getInt(itemDownloadStateIndex);
            _item.setDownloadState(_tmpDownloadState);
        }
        if (itemMIdIndex != -1) {
            final String _tmpMId;
            if (cursor.isNull(itemMIdIndex)) {
                _tmpMId = null;
            } else {
                _tmpMId = cursor.getString(itemMIdIndex);
            }
            // mId is the last column handled. After it the entity is returned even if no column
            // index matched, in which case it carries only constructor defaults.
            _item.setMId(_tmpMId);
        }
        return _item;
    }
}
