/*
 * Stores and loads FilterTagEntity.FilterInfoEntity objects in the 71-column filter_info_entity
 * table through Room. The constructor prepares three statement adapters: update by id,
 * insert-or-replace, and delete by id. update, updateAll, insertAll and deleteAll each run one of
 * them inside a transaction. query maps the rows of a statement the caller supplies through
 * readFilterInfo, while loadByTags builds an IN query over mId and returns a Flow that reruns it
 * when the table changes. One RoomDatabase and one DuffleTypeConverters serve every path; the
 * converters turn effect, scenes_list, upper_ids and duffleFile into strings on writes and back on
 * reads.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

/**
 * The type Filter info dao impl.
 */
public final class FilterInfoDaoImpl extends FilterInfoDao {
    /**
     * The database every method runs against. The three adapters compile their statements through
     * it, and the write methods open and close their transactions on it. loadByTags also hands it
     * to CoroutinesRoom so the returned Flow can watch filter_info_entity for changes. It is the
     * same object passed to the superclass constructor.
     */
    public final RoomDatabase __db;
    /**
     * Prepared once in the constructor and reused by update and updateAll. Its SQL matches a row
     * by id and rewrites every column from the entity, so a caller cannot change only some fields
     * through it. The whole entity, nulls and zeros included, replaces the stored values.
     */
    public final EntityDeletionOrUpdateAdapter<FilterTagEntity.FilterInfoEntity> __updateAdapterOfFilterInfoEntity;
    /**
     * Used only by insertAll. Its statement replaces any row that clashes on a key, so this one
     * adapter serves both first-time saves and overwrites of rows already stored.
     */
    public final EntityInsertionAdapter<FilterTagEntity.FilterInfoEntity> __insertionAdapterOfFilterInfoEntity;
    /**
     * Used only by deleteAll. Unlike the other two adapters it is the named nested class declared
     * at the end of this class, and it binds nothing but the entity's id.
     */
    public final FilterInfoDeletionAdapter __deletionAdapterOfFilterInfoEntity;

    /**
     * One converter instance, shared by the bind methods of both write adapters and by both read
     * paths. As a field initializer it runs after super(__db) and before the constructor body, so
     * it is already set when the anonymous adapters below capture this object. The four converted
     * fields must round-trip: whatever effectToJson, listToJson and entityToJson write has to be
     * readable by jsonToEffect, jsonToStringList and jsonToEntity.
     */
    public final DuffleTypeConverters __converters = new DuffleTypeConverters();

    /**
     * Builds the three adapters but runs no SQL. Each adapter only supplies its SQL text and a
     * bind method, and Room compiles each statement when a write method first uses it. The order
     * of the three assignments does not matter, since none of them uses another.
     */
    public FilterInfoDaoImpl(RoomDatabase __db) {
        super(__db);
        this.__db = __db;
        // Anonymous update adapter. Its statement has 72 placeholders: 71 for the SET list, one
        // per column, and a final one for the WHERE clause. That last placeholder is why its bind
        // method ends with a second binding of the id.
        this.__updateAdapterOfFilterInfoEntity = new androidx.room.EntityDeletionOrUpdateAdapter<FilterTagEntity.FilterInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone; when no row has that id the statement changes
                // nothing and, unlike the insertion adapter, inserts nothing. OR REPLACE applies
                // when the new values collide with a uniqueness constraint held by another row:
                // SQLite deletes that row and goes ahead instead of failing. The id column is in
                // the SET list too, but it gets the same value the WHERE clause looks for, so it
                // never moves.
                return "UPDATE OR REPLACE `filter_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            // Bind indices are positional, start at 1 and must follow the column order of the SET
            // list. For example, bg_color_model is the seventh column named, so it is bound at 7.
            // Adding a column means inserting it into the SQL text and shifting every later index
            // by one, including the WHERE index at the end. The same change must also be made in
            // the insertion adapter.
            @Override
            public void bind(SupportSQLiteStatement statement, FilterTagEntity.FilterInfoEntity value) {
                statement.bindLong(1, value.getId());
                // Every int field goes through bindLong. The int widens to a long with no loss,
                // and the readers fetch it back with getInt; only id and newTime are read back
                // with getLong.
                statement.bindLong(2, value.getAlpha());
                statement.bindLong(3, value.getAnimation_type());
                // Every nullable String field follows this pattern. A null value goes to bindNull and a
                // non-null value goes to u, both at the same index, so the index count never
                // shifts.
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
                // The effect field is turned into a string before binding. The converter decides
                // what a null effect becomes, and only a null result reaches bindNull. A converter
                // that returned text for a null effect would store that text instead of SQL NULL.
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
                // scenes_list is stored as JSON text. A null converter result takes the bindNull branch
                // at index 46.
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
                // upper_ids goes through the same listToJson converter as scenes_list, and both
                // come back through jsonToStringList. Any change to that converter pair therefore
                // affects both columns at once.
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
                // duffleFile is the third converted field and has a converter pair of its own:
                // entityToJson here and jsonToEntity on reads. At index 63 it sits between sort
                // and downloadType, matching its place in the SET list.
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
                // Index 72 feeds the WHERE clause and binds the same id already bound at 1. An
                // entity whose id matches no row leaves the table unchanged and raises no error.
                // update and updateAll drop the changed-row count that handle returns, so that
                // case passes silently.
                statement.bindLong(72, value.getId());
            }
        };
        // Anonymous insertion adapter. Its bind method repeats the update adapter's first 71
        // bindings exactly and has no WHERE binding. The two bind methods must be kept in step by
        // hand whenever columns change.
        this.__insertionAdapterOfFilterInfoEntity = new androidx.room.EntityInsertionAdapter<FilterTagEntity.FilterInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) does the zero test in SQL: an id of 0 is stored as NULL and any
                // other id is stored as given. When id is the table's INTEGER PRIMARY KEY, a NULL
                // there makes SQLite choose a new rowid, so an entity with id 0 is added as a new
                // row. With id 42, OR REPLACE first deletes any row already holding 42 or clashing
                // on another unique key, then inserts, so this insert also overwrites.
                return "INSERT OR REPLACE INTO `filter_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterTagEntity.FilterInfoEntity value) {
                // The id is bound unchanged, 0 included. The nullif wrapped around the first
                // placeholder, not Java code, turns 0 into NULL.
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
                // Same conversion as in the update adapter, at the same index 19. The two adapters
                // must convert each field the same way, or a row written by one would read back
                // differently from a row written by the other.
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
                // duffleFile is converted here too, at 63, just before the plain numeric and
                // string columns that close the list.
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
                // downloadState and mId, at 70 and 71, are the last bindings. The insert statement
                // has exactly 71 placeholders, one per column, and no WHERE clause to feed.
                statement.bindLong(70, value.getDownloadState());
                if (value.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, value.getMId());
                }
            }
        };
        // The deletion adapter takes the same database, so its statements run inside the
        // transactions deleteAll opens on that database.
        this.__deletionAdapterOfFilterInfoEntity = new FilterInfoDeletionAdapter(__db);
    }

    /**
     * Writes one entity. assertNotSuspendingTransaction is Room's check that this blocking call is
     * not made from inside a coroutine transaction. The update runs between beginTransaction and
     * endTransaction, and setTransactionSuccessful is reached only if handle returns normally. If
     * binding or a converter throws, endTransaction in the finally block rolls the change back and
     * the exception reaches the caller. The number of rows changed is discarded.
     */
    @Override
    public void update(FilterTagEntity.FilterInfoEntity filterInfoEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfFilterInfoEntity.handle(filterInfoEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same steps as update, but handleMultiple runs the one prepared statement once per element,
     * all inside a single transaction. If any element fails, none of the updates before it in the
     * list are kept. An empty list runs no statement and commits an empty transaction.
     */
    @Override
    public void updateAll(List<? extends FilterTagEntity.FilterInfoEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfFilterInfoEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts every element with the insert-or-replace statement inside one transaction, so a
     * failure partway leaves the table as it was. Elements are written in list order, so when two
     * share a nonzero id the later one wins: two entities with id 5 leave one row holding the
     * second entity's values. Nothing is returned, so ids that SQLite picks for entities with id 0
     * are not reported back.
     */
    @Override
    public void insertAll(List<? extends FilterTagEntity.FilterInfoEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFilterInfoEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes each element by id inside one transaction. Only the id is read from each entity, so
     * a partly filled object still removes its row. An id that matches no row is skipped without
     * error.
     */
    @Override
    public void deleteAll(List<? extends FilterTagEntity.FilterInfoEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfFilterInfoEntity.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs a statement the caller builds, on the calling thread and outside any transaction, and
     * maps every row with readFilterInfo. Because readFilterInfo finds columns by name, the
     * statement may select them in any order and may add others, which are ignored. It must still
     * return all 71 columns, since getColumnIndexOrThrow throws IllegalArgumentException for a
     * missing one.
     */
    @Override
    public List<FilterTagEntity.FilterInfoEntity> query(androidx.sqlite.db.SupportSQLiteQuery _internalQuery) {
        this.__db.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the result into memory first. The null
        // argument means no cancellation signal is attached, so the query cannot be cancelled that
        // way.
        final Cursor _cursor = DBUtil.query(this.__db, _internalQuery, false, null);
        try {
            // getCount only sizes the list up front. An empty result gives an empty list, never
            // null.
            final List<FilterTagEntity.FilterInfoEntity> _result = new ArrayList<FilterTagEntity.FilterInfoEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so each moveToNext advances one row. The
            // loop ends when moveToNext returns false after the last row.
            while (_cursor.moveToNext()) {
                final FilterTagEntity.FilterInfoEntity _item;
                _item = readFilterInfo(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so the cursor is released even if readFilterInfo or a converter
            // throws partway through the rows.
            _cursor.close();
        }
    }

    /**
     * Builds the SQL and binds the ids at call time, but no query runs until the returned Flow is
     * collected. Each collection runs the callable below, and runs it again whenever Room sees a
     * write to filter_info_entity, emitting a new list each time. The query has no ORDER BY, so
     * rows come in whatever order SQLite returns them.
     */
    @Override
    public Flow<List<FilterTagEntity.FilterInfoEntity>> loadByTags(List<String> ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select * from filter_info_entity where mId in (");
        final int _inputSize = ids.size();
        // appendPlaceholders writes one question mark per id, separated by commas. For ids a, b
        // and c the SQL becomes select * from filter_info_entity where mId in (?,?,?) with three
        // arguments. An empty list gives in () with no arguments, which SQLite accepts and which
        // matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed arguments come before the IN list, so the argument count is just the number of
        // ids.
        final int _argCount = 0 + _inputSize;
        // acquire takes a statement object from Room's shared pool, sized for this many arguments.
        // It is not released when a query finishes, because the Flow reruns it; the finalize
        // method of the callable below gives it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // SQLite arguments are numbered from 1, so _argIndex starts there and advances once per
        // element, null or not, which keeps each id in its own slot. A null id binds NULL, and mId
        // IN (NULL) is never true, so it matches nothing. Duplicate ids are bound twice, but each
        // matching row is still returned only once.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The false argument runs each query outside a transaction. The table array tells Room's
        // invalidation tracker which table to watch, so writes to any other table do not rerun the
        // query.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"filter_info_entity"}, new Callable<List<FilterTagEntity.FilterInfoEntity>>() {
            @Override
            public List<FilterTagEntity.FilterInfoEntity> call() {
                // Every rerun uses the same bound statement, so the ids stay those passed when
                // loadByTags was called. Later changes to that list are not seen.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // These indices come from getColumnIndex and are used without the -1 check that
                    // readFilterInfo applies. The select * here returns every column, and the
                    // query must keep doing so.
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
                    // mId is the column the IN clause filters on. Every entity in this result
                    // therefore has an mId equal to one of the bound ids, never null.
                    final int _cursorIndexOfMId = CursorUtil.getColumnIndex(_cursor, "mId");
                    // A new list is built on each run, so later emissions never change earlier
                    // ones.
                    final List<FilterTagEntity.FilterInfoEntity> _result = new ArrayList<FilterTagEntity.FilterInfoEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FilterTagEntity.FilterInfoEntity _item_1;
                        // Each row gets a new entity from the no-arg constructor, and every column
                        // is copied in through its setter.
                        _item_1 = new FilterTagEntity.FilterInfoEntity();
                        final long _tmpId;
                        // id is read with getLong to match the long it was bound from. newTime is
                        // the only other column read this way.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final int _tmpAlpha;
                        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                        _item_1.setAlpha(_tmpAlpha);
                        final int _tmpAnimation_type;
                        _tmpAnimation_type = _cursor.getInt(_cursorIndexOfAnimationType);
                        _item_1.setAnimation_type(_tmpAnimation_type);
                        final String _tmpAsset_url;
                        if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
                            _tmpAsset_url = null;
                        } else {
                            _tmpAsset_url = _cursor.getString(_cursorIndexOfAssetUrl);
                        }
                        _item_1.setAsset_url(_tmpAsset_url);
                        final String _tmpAsset_version;
                        if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
                            _tmpAsset_version = null;
                        } else {
                            _tmpAsset_version = _cursor.getString(_cursorIndexOfAssetVersion);
                        }
                        _item_1.setAsset_version(_tmpAsset_version);
                        final String _tmpBg_color;
                        if (_cursor.isNull(_cursorIndexOfBgColor)) {
                            _tmpBg_color = null;
                        } else {
                            _tmpBg_color = _cursor.getString(_cursorIndexOfBgColor);
                        }
                        _item_1.setBg_color(_tmpBg_color);
                        final int _tmpBg_color_model;
                        _tmpBg_color_model = _cursor.getInt(_cursorIndexOfBgColorModel);
                        _item_1.setBg_color_model(_tmpBg_color_model);
                        final int _tmpClient_material_pay;
                        _tmpClient_material_pay = _cursor.getInt(_cursorIndexOfClientMaterialPay);
                        _item_1.setClient_material_pay(_tmpClient_material_pay);
                        final int _tmpClient_show;
                        _tmpClient_show = _cursor.getInt(_cursorIndexOfClientShow);
                        _item_1.setClient_show(_tmpClient_show);
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        _item_1.setColor(_tmpColor);
                        final String _tmpCopyright_owner;
                        if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                            _tmpCopyright_owner = null;
                        } else {
                            _tmpCopyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner);
                        }
                        _item_1.setCopyright_owner(_tmpCopyright_owner);
                        final String _tmpCover_img;
                        if (_cursor.isNull(_cursorIndexOfCoverImg)) {
                            _tmpCover_img = null;
                        } else {
                            _tmpCover_img = _cursor.getString(_cursorIndexOfCoverImg);
                        }
                        _item_1.setCover_img(_tmpCover_img);
                        final String _tmpCover_video;
                        if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
                            _tmpCover_video = null;
                        } else {
                            _tmpCover_video = _cursor.getString(_cursorIndexOfCoverVideo);
                        }
                        _item_1.setCover_video(_tmpCover_video);
                        final int _tmpCreate_at;
                        _tmpCreate_at = _cursor.getInt(_cursorIndexOfCreateAt);
                        _item_1.setCreate_at(_tmpCreate_at);
                        final String _tmpCreator;
                        if (_cursor.isNull(_cursorIndexOfCreator)) {
                            _tmpCreator = null;
                        } else {
                            _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                        }
                        _item_1.setCreator(_tmpCreator);
                        final int _tmpDelete_after_offline;
                        _tmpDelete_after_offline = _cursor.getInt(_cursorIndexOfDeleteAfterOffline);
                        _item_1.setDelete_after_offline(_tmpDelete_after_offline);
                        final int _tmpDependent;
                        _tmpDependent = _cursor.getInt(_cursorIndexOfDependent);
                        _item_1.setDependent(_tmpDependent);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item_1.setDuration(_tmpDuration);
                        // The effect column is read as a nullable string. jsonToEffect receives it
                        // even when it is null, so the converter alone decides what a NULL effect
                        // becomes in the entity.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfEffect)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfEffect);
                        }
                        _item_1.setEffect(__converters.jsonToEffect(_tmp));
                        final int _tmpGroup_type;
                        _tmpGroup_type = _cursor.getInt(_cursorIndexOfGroupType);
                        _item_1.setGroup_type(_tmpGroup_type);
                        final String _tmpIcon_proportion;
                        if (_cursor.isNull(_cursorIndexOfIconProportion)) {
                            _tmpIcon_proportion = null;
                        } else {
                            _tmpIcon_proportion = _cursor.getString(_cursorIndexOfIconProportion);
                        }
                        _item_1.setIcon_proportion(_tmpIcon_proportion);
                        final String _tmpIcon_ratio;
                        if (_cursor.isNull(_cursorIndexOfIconRatio)) {
                            _tmpIcon_ratio = null;
                        } else {
                            _tmpIcon_ratio = _cursor.getString(_cursorIndexOfIconRatio);
                        }
                        _item_1.setIcon_ratio(_tmpIcon_ratio);
                        final String _tmpImg_ratio;
                        if (_cursor.isNull(_cursorIndexOfImgRatio)) {
                            _tmpImg_ratio = null;
                        } else {
                            _tmpImg_ratio = _cursor.getString(_cursorIndexOfImgRatio);
                        }
                        _item_1.setImg_ratio(_tmpImg_ratio);
                        final int _tmpColor_switch;
                        _tmpColor_switch = _cursor.getInt(_cursorIndexOfColorSwitch);
                        _item_1.setColor_switch(_tmpColor_switch);
                        final int _tmpGl3;
                        _tmpGl3 = _cursor.getInt(_cursorIndexOfGl3);
                        _item_1.setGl3(_tmpGl3);
                        final int _tmpHot_sort;
                        _tmpHot_sort = _cursor.getInt(_cursorIndexOfHotSort);
                        _item_1.setHot_sort(_tmpHot_sort);
                        final int _tmpHot_time;
                        _tmpHot_time = _cursor.getInt(_cursorIndexOfHotTime);
                        _item_1.setHot_time(_tmpHot_time);
                        final int _tmpList_best;
                        _tmpList_best = _cursor.getInt(_cursorIndexOfListBest);
                        _item_1.setList_best(_tmpList_best);
                        final int _tmpList_best_time;
                        _tmpList_best_time = _cursor.getInt(_cursorIndexOfListBestTime);
                        _item_1.setList_best_time(_tmpList_best_time);
                        final int _tmpList_display;
                        _tmpList_display = _cursor.getInt(_cursorIndexOfListDisplay);
                        _item_1.setList_display(_tmpList_display);
                        final int _tmpList_display_time;
                        _tmpList_display_time = _cursor.getInt(_cursorIndexOfListDisplayTime);
                        _item_1.setList_display_time(_tmpList_display_time);
                        final int _tmpList_featured_sort;
                        _tmpList_featured_sort = _cursor.getInt(_cursorIndexOfListFeaturedSort);
                        _item_1.setList_featured_sort(_tmpList_featured_sort);
                        final int _tmpMask;
                        _tmpMask = _cursor.getInt(_cursorIndexOfMask);
                        _item_1.setMask(_tmpMask);
                        final int _tmpPortrait;
                        _tmpPortrait = _cursor.getInt(_cursorIndexOfPortrait);
                        _item_1.setPortrait(_tmpPortrait);
                        final int _tmpTouch;
                        _tmpTouch = _cursor.getInt(_cursorIndexOfTouch);
                        _item_1.setTouch(_tmpTouch);
                        final int _tmpList_recommend_sort;
                        _tmpList_recommend_sort = _cursor.getInt(_cursorIndexOfListRecommendSort);
                        _item_1.setList_recommend_sort(_tmpList_recommend_sort);
                        final int _tmpMain_layer_count;
                        _tmpMain_layer_count = _cursor.getInt(_cursorIndexOfMainLayerCount);
                        _item_1.setMain_layer_count(_tmpMain_layer_count);
                        final String _tmpOld_id;
                        if (_cursor.isNull(_cursorIndexOfOldId)) {
                            _tmpOld_id = null;
                        } else {
                            _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
                        }
                        _item_1.setOld_id(_tmpOld_id);
                        final int _tmpOverlay_mode;
                        _tmpOverlay_mode = _cursor.getInt(_cursorIndexOfOverlayMode);
                        _item_1.setOverlay_mode(_tmpOverlay_mode);
                        final int _tmpPaid_type_sort;
                        _tmpPaid_type_sort = _cursor.getInt(_cursorIndexOfPaidTypeSort);
                        _item_1.setPaid_type_sort(_tmpPaid_type_sort);
                        final int _tmpPicture_editor;
                        _tmpPicture_editor = _cursor.getInt(_cursorIndexOfPictureEditor);
                        _item_1.setPicture_editor(_tmpPicture_editor);
                        final String _tmpPreview_img;
                        if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
                            _tmpPreview_img = null;
                        } else {
                            _tmpPreview_img = _cursor.getString(_cursorIndexOfPreviewImg);
                        }
                        _item_1.setPreview_img(_tmpPreview_img);
                        final String _tmpPreview_video;
                        if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                            _tmpPreview_video = null;
                        } else {
                            _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
                        }
                        _item_1.setPreview_video(_tmpPreview_video);
                        final int _tmpRelease_mode;
                        _tmpRelease_mode = _cursor.getInt(_cursorIndexOfReleaseMode);
                        _item_1.setRelease_mode(_tmpRelease_mode);
                        final String _tmpScenes;
                        if (_cursor.isNull(_cursorIndexOfScenes)) {
                            _tmpScenes = null;
                        } else {
                            _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
                        }
                        _item_1.setScenes(_tmpScenes);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfScenesList)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfScenesList);
                        }
                        final List<String> _tmpScenes_list;
                        // jsonToStringList decodes scenes_list and also receives null for a NULL
                        // column. upper_ids further down goes through the same converter.
                        _tmpScenes_list = __converters.jsonToStringList(_tmp_1);
                        _item_1.setScenes_list(_tmpScenes_list);
                        final int _tmpSex;
                        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
                        _item_1.setSex(_tmpSex);
                        final String _tmpSinger;
                        if (_cursor.isNull(_cursorIndexOfSinger)) {
                            _tmpSinger = null;
                        } else {
                            _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
                        }
                        _item_1.setSinger(_tmpSinger);
                        final int _tmpStart_point;
                        _tmpStart_point = _cursor.getInt(_cursorIndexOfStartPoint);
                        _item_1.setStart_point(_tmpStart_point);
                        final int _tmpSticker_type;
                        _tmpSticker_type = _cursor.getInt(_cursorIndexOfStickerType);
                        _item_1.setSticker_type(_tmpSticker_type);
                        final int _tmpTbg_type;
                        _tmpTbg_type = _cursor.getInt(_cursorIndexOfTbgType);
                        _item_1.setTbg_type(_tmpTbg_type);
                        final int _tmpTransition_position;
                        _tmpTransition_position = _cursor.getInt(_cursorIndexOfTransitionPosition);
                        _item_1.setTransition_position(_tmpTransition_position);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUpperIds)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfUpperIds);
                        }
                        final List<String> _tmpUpper_ids;
                        _tmpUpper_ids = __converters.jsonToStringList(_tmp_2);
                        _item_1.setUpper_ids(_tmpUpper_ids);
                        final int _tmpUse_scene;
                        _tmpUse_scene = _cursor.getInt(_cursorIndexOfUseScene);
                        _item_1.setUse_scene(_tmpUse_scene);
                        final int _tmpVideo_editor;
                        _tmpVideo_editor = _cursor.getInt(_cursorIndexOfVideoEditor);
                        _item_1.setVideo_editor(_tmpVideo_editor);
                        final String _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        }
                        _item_1.setGroupId(_tmpGroupId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item_1.setName(_tmpName);
                        final long _tmpNewTime;
                        _tmpNewTime = _cursor.getLong(_cursorIndexOfNewTime);
                        _item_1.setNewTime(_tmpNewTime);
                        final int _tmpTimeEnd;
                        _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
                        _item_1.setTimeEnd(_tmpTimeEnd);
                        final int _tmpPaidType;
                        _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
                        _item_1.setPaidType(_tmpPaidType);
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        _item_1.setIcon(_tmpIcon);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item_1.setSort(_tmpSort);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDuffleFile);
                        }
                        // duffleFile is decoded by jsonToEntity, the inverse of the entityToJson
                        // used by both write adapters.
                        _item_1.setDuffleFile(__converters.jsonToEntity(_tmp_3));
                        final int _tmpDownloadType;
                        _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
                        _item_1.setDownloadType(_tmpDownloadType);
                        final int _tmpLocal;
                        _tmpLocal = _cursor.getInt(_cursorIndexOfLocal);
                        _item_1.setLocal(_tmpLocal);
                        final int _tmpShow;
                        _tmpShow = _cursor.getInt(_cursorIndexOfShow);
                        _item_1.setShow(_tmpShow);
                        final String _tmpAssetId;
                        if (_cursor.isNull(_cursorIndexOfAssetId)) {
                            _tmpAssetId = null;
                        } else {
                            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
                        }
                        _item_1.setAssetId(_tmpAssetId);
                        final int _tmpHot;
                        _tmpHot = _cursor.getInt(_cursorIndexOfHot);
                        _item_1.setHot(_tmpHot);
                        final String _tmpThemeId;
                        if (_cursor.isNull(_cursorIndexOfThemeId)) {
                            _tmpThemeId = null;
                        } else {
                            _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
                        }
                        _item_1.setThemeId(_tmpThemeId);
                        final int _tmpDownloadState;
                        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
                        _item_1.setDownloadState(_tmpDownloadState);
                        final String _tmpMId;
                        if (_cursor.isNull(_cursorIndexOfMId)) {
                            _tmpMId = null;
                        } else {
                            _tmpMId = _cursor.getString(_cursorIndexOfMId);
                        }
                        _item_1.setMId(_tmpMId);
                        _result.add(_item_1);
                    }
                    // The list returned here becomes one emission of the Flow.
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement stays acquired for
                    // the next rerun.
                    _cursor.close();
                }
            }

            // finalize runs when the garbage collector reclaims this callable, which can happen
            // only once nothing holds the Flow any longer. Only then is the pooled statement
            // released for reuse, and until that point the statement and its bound ids stay in
            // memory.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Turns the row the cursor is on into one entity. It never moves the cursor, so the caller
     * positions it, as query does with moveToNext. All 71 column indices are looked up by name on
     * every call. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException
     * before any field is read.
     */
    public final FilterTagEntity.FilterInfoEntity readFilterInfo(Cursor _cursor) {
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
        final FilterTagEntity.FilterInfoEntity _item;
        // Fields are set one by one on a no-arg instance. The entity class therefore needs a
        // public no-arg constructor and a setter for every column.
        _item = new FilterTagEntity.FilterInfoEntity();
        final long _tmpId;
        // Each block reads its own column by index and sets its own field, so the order of the
        // blocks carries no meaning.
        if (_cursorIndexOfId != -1) {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
        }
        final int _tmpAlpha;
        if (_cursorIndexOfAlpha != -1) {
            _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
            _item.setAlpha(_tmpAlpha);
        }
        final int _tmpAnimation_type;
        if (_cursorIndexOfAnimationType != -1) {
            _tmpAnimation_type = _cursor.getInt(_cursorIndexOfAnimationType);
            _item.setAnimation_type(_tmpAnimation_type);
        }
        // Nullable strings are read in two steps: isNull first, then getString only for a non-null
        // value. The setter is called either way, so a NULL column gives the field null rather
        // than leaving any default the constructor set.
        final String _tmpAsset_url;
        if (_cursorIndexOfAssetUrl != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
                _tmpAsset_url = null;
            } else {
                _tmpAsset_url = _cursor.getString(_cursorIndexOfAssetUrl);
            }
            _item.setAsset_url(_tmpAsset_url);
        }
        final String _tmpAsset_version;
        if (_cursorIndexOfAssetVersion != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
                _tmpAsset_version = null;
            } else {
                _tmpAsset_version = _cursor.getString(_cursorIndexOfAssetVersion);
            }
            _item.setAsset_version(_tmpAsset_version);
        }
        final String _tmpBg_color;
        if (_cursorIndexOfBgColor != -1) {
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
                _tmpBg_color = null;
            } else {
                _tmpBg_color = _cursor.getString(_cursorIndexOfBgColor);
            }
            _item.setBg_color(_tmpBg_color);
        }
        final int _tmpBg_color_model;
        if (_cursorIndexOfBgColorModel != -1) {
            _tmpBg_color_model = _cursor.getInt(_cursorIndexOfBgColorModel);
            _item.setBg_color_model(_tmpBg_color_model);
        }
        final int _tmpClient_material_pay;
        if (_cursorIndexOfClientMaterialPay != -1) {
            _tmpClient_material_pay = _cursor.getInt(_cursorIndexOfClientMaterialPay);
            _item.setClient_material_pay(_tmpClient_material_pay);
        }
        final int _tmpClient_show;
        if (_cursorIndexOfClientShow != -1) {
            _tmpClient_show = _cursor.getInt(_cursorIndexOfClientShow);
            _item.setClient_show(_tmpClient_show);
        }
        final String _tmpColor;
        if (_cursorIndexOfColor != -1) {
            if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item.setColor(_tmpColor);
        }
        final String _tmpCopyright_owner;
        if (_cursorIndexOfCopyrightOwner != -1) {
            if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _tmpCopyright_owner = null;
            } else {
                _tmpCopyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner);
            }
            _item.setCopyright_owner(_tmpCopyright_owner);
        }
        final String _tmpCover_img;
        if (_cursorIndexOfCoverImg != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverImg)) {
                _tmpCover_img = null;
            } else {
                _tmpCover_img = _cursor.getString(_cursorIndexOfCoverImg);
            }
            _item.setCover_img(_tmpCover_img);
        }
        final String _tmpCover_video;
        if (_cursorIndexOfCoverVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
                _tmpCover_video = null;
            } else {
                _tmpCover_video = _cursor.getString(_cursorIndexOfCoverVideo);
            }
            _item.setCover_video(_tmpCover_video);
        }
        final int _tmpCreate_at;
        if (_cursorIndexOfCreateAt != -1) {
            _tmpCreate_at = _cursor.getInt(_cursorIndexOfCreateAt);
            _item.setCreate_at(_tmpCreate_at);
        }
        final String _tmpCreator;
        if (_cursorIndexOfCreator != -1) {
            if (_cursor.isNull(_cursorIndexOfCreator)) {
                _tmpCreator = null;
            } else {
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            _item.setCreator(_tmpCreator);
        }
        final int _tmpDelete_after_offline;
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            _tmpDelete_after_offline = _cursor.getInt(_cursorIndexOfDeleteAfterOffline);
            _item.setDelete_after_offline(_tmpDelete_after_offline);
        }
        final int _tmpDependent;
        if (_cursorIndexOfDependent != -1) {
            _tmpDependent = _cursor.getInt(_cursorIndexOfDependent);
            _item.setDependent(_tmpDependent);
        }
        final int _tmpDuration;
        if (_cursorIndexOfDuration != -1) {
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
        }
        // As in loadByTags, the effect text, or null, goes straight to jsonToEffect, and the
        // converted value is set on the entity.
        final String _tmp;
        if (_cursorIndexOfEffect != -1) {
            if (_cursor.isNull(_cursorIndexOfEffect)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfEffect);
            }
            _item.setEffect(__converters.jsonToEffect(_tmp));
        }
        final int _tmpGroup_type;
        if (_cursorIndexOfGroupType != -1) {
            _tmpGroup_type = _cursor.getInt(_cursorIndexOfGroupType);
            _item.setGroup_type(_tmpGroup_type);
        }
        final String _tmpIcon_proportion;
        if (_cursorIndexOfIconProportion != -1) {
            if (_cursor.isNull(_cursorIndexOfIconProportion)) {
                _tmpIcon_proportion = null;
            } else {
                _tmpIcon_proportion = _cursor.getString(_cursorIndexOfIconProportion);
            }
            _item.setIcon_proportion(_tmpIcon_proportion);
        }
        final String _tmpIcon_ratio;
        if (_cursorIndexOfIconRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfIconRatio)) {
                _tmpIcon_ratio = null;
            } else {
                _tmpIcon_ratio = _cursor.getString(_cursorIndexOfIconRatio);
            }
            _item.setIcon_ratio(_tmpIcon_ratio);
        }
        final String _tmpImg_ratio;
        if (_cursorIndexOfImgRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfImgRatio)) {
                _tmpImg_ratio = null;
            } else {
                _tmpImg_ratio = _cursor.getString(_cursorIndexOfImgRatio);
            }
            _item.setImg_ratio(_tmpImg_ratio);
        }
        final int _tmpColor_switch;
        if (_cursorIndexOfColorSwitch != -1) {
            _tmpColor_switch = _cursor.getInt(_cursorIndexOfColorSwitch);
            _item.setColor_switch(_tmpColor_switch);
        }
        final int _tmpGl3;
        if (_cursorIndexOfGl3 != -1) {
            _tmpGl3 = _cursor.getInt(_cursorIndexOfGl3);
            _item.setGl3(_tmpGl3);
        }
        final int _tmpHot_sort;
        if (_cursorIndexOfHotSort != -1) {
            _tmpHot_sort = _cursor.getInt(_cursorIndexOfHotSort);
            _item.setHot_sort(_tmpHot_sort);
        }
        final int _tmpHot_time;
        if (_cursorIndexOfHotTime != -1) {
            _tmpHot_time = _cursor.getInt(_cursorIndexOfHotTime);
            _item.setHot_time(_tmpHot_time);
        }
        final int _tmpList_best;
        if (_cursorIndexOfListBest != -1) {
            _tmpList_best = _cursor.getInt(_cursorIndexOfListBest);
            _item.setList_best(_tmpList_best);
        }
        final int _tmpList_best_time;
        if (_cursorIndexOfListBestTime != -1) {
            _tmpList_best_time = _cursor.getInt(_cursorIndexOfListBestTime);
            _item.setList_best_time(_tmpList_best_time);
        }
        final int _tmpList_display;
        if (_cursorIndexOfListDisplay != -1) {
            _tmpList_display = _cursor.getInt(_cursorIndexOfListDisplay);
            _item.setList_display(_tmpList_display);
        }
        final int _tmpList_display_time;
        if (_cursorIndexOfListDisplayTime != -1) {
            _tmpList_display_time = _cursor.getInt(_cursorIndexOfListDisplayTime);
            _item.setList_display_time(_tmpList_display_time);
        }
        final int _tmpList_featured_sort;
        if (_cursorIndexOfListFeaturedSort != -1) {
            _tmpList_featured_sort = _cursor.getInt(_cursorIndexOfListFeaturedSort);
            _item.setList_featured_sort(_tmpList_featured_sort);
        }
        final int _tmpMask;
        if (_cursorIndexOfMask != -1) {
            _tmpMask = _cursor.getInt(_cursorIndexOfMask);
            _item.setMask(_tmpMask);
        }
        final int _tmpPortrait;
        if (_cursorIndexOfPortrait != -1) {
            _tmpPortrait = _cursor.getInt(_cursorIndexOfPortrait);
            _item.setPortrait(_tmpPortrait);
        }
        final int _tmpTouch;
        if (_cursorIndexOfTouch != -1) {
            _tmpTouch = _cursor.getInt(_cursorIndexOfTouch);
            _item.setTouch(_tmpTouch);
        }
        final int _tmpList_recommend_sort;
        if (_cursorIndexOfListRecommendSort != -1) {
            _tmpList_recommend_sort = _cursor.getInt(_cursorIndexOfListRecommendSort);
            _item.setList_recommend_sort(_tmpList_recommend_sort);
        }
        final int _tmpMain_layer_count;
        if (_cursorIndexOfMainLayerCount != -1) {
            _tmpMain_layer_count = _cursor.getInt(_cursorIndexOfMainLayerCount);
            _item.setMain_layer_count(_tmpMain_layer_count);
        }
        final String _tmpOld_id;
        if (_cursorIndexOfOldId != -1) {
            if (_cursor.isNull(_cursorIndexOfOldId)) {
                _tmpOld_id = null;
            } else {
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            }
            _item.setOld_id(_tmpOld_id);
        }
        final int _tmpOverlay_mode;
        if (_cursorIndexOfOverlayMode != -1) {
            _tmpOverlay_mode = _cursor.getInt(_cursorIndexOfOverlayMode);
            _item.setOverlay_mode(_tmpOverlay_mode);
        }
        final int _tmpPaid_type_sort;
        if (_cursorIndexOfPaidTypeSort != -1) {
            _tmpPaid_type_sort = _cursor.getInt(_cursorIndexOfPaidTypeSort);
            _item.setPaid_type_sort(_tmpPaid_type_sort);
        }
        final int _tmpPicture_editor;
        if (_cursorIndexOfPictureEditor != -1) {
            _tmpPicture_editor = _cursor.getInt(_cursorIndexOfPictureEditor);
            _item.setPicture_editor(_tmpPicture_editor);
        }
        final String _tmpPreview_img;
        if (_cursorIndexOfPreviewImg != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
                _tmpPreview_img = null;
            } else {
                _tmpPreview_img = _cursor.getString(_cursorIndexOfPreviewImg);
            }
            _item.setPreview_img(_tmpPreview_img);
        }
        final String _tmpPreview_video;
        if (_cursorIndexOfPreviewVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                _tmpPreview_video = null;
            } else {
                _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            _item.setPreview_video(_tmpPreview_video);
        }
        final int _tmpRelease_mode;
        if (_cursorIndexOfReleaseMode != -1) {
            _tmpRelease_mode = _cursor.getInt(_cursorIndexOfReleaseMode);
            _item.setRelease_mode(_tmpRelease_mode);
        }
        final String _tmpScenes;
        if (_cursorIndexOfScenes != -1) {
            if (_cursor.isNull(_cursorIndexOfScenes)) {
                _tmpScenes = null;
            } else {
                _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
            }
            _item.setScenes(_tmpScenes);
        }
        // scenes_list is decoded only after its raw text is read. The List<String> from
        // jsonToStringList is set as returned.
        final String _tmp_1;
        if (_cursorIndexOfScenesList != -1) {
            if (_cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfScenesList);
            }
            final List<String> _tmpScenes_list;
            _tmpScenes_list = __converters.jsonToStringList(_tmp_1);
            _item.setScenes_list(_tmpScenes_list);
        }
        final int _tmpSex;
        if (_cursorIndexOfSex != -1) {
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
        }
        final String _tmpSinger;
        if (_cursorIndexOfSinger != -1) {
            if (_cursor.isNull(_cursorIndexOfSinger)) {
                _tmpSinger = null;
            } else {
                _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            _item.setSinger(_tmpSinger);
        }
        final int _tmpStart_point;
        if (_cursorIndexOfStartPoint != -1) {
            _tmpStart_point = _cursor.getInt(_cursorIndexOfStartPoint);
            _item.setStart_point(_tmpStart_point);
        }
        final int _tmpSticker_type;
        if (_cursorIndexOfStickerType != -1) {
            _tmpSticker_type = _cursor.getInt(_cursorIndexOfStickerType);
            _item.setSticker_type(_tmpSticker_type);
        }
        final int _tmpTbg_type;
        if (_cursorIndexOfTbgType != -1) {
            _tmpTbg_type = _cursor.getInt(_cursorIndexOfTbgType);
            _item.setTbg_type(_tmpTbg_type);
        }
        final int _tmpTransition_position;
        if (_cursorIndexOfTransitionPosition != -1) {
            _tmpTransition_position = _cursor.getInt(_cursorIndexOfTransitionPosition);
            _item.setTransition_position(_tmpTransition_position);
        }
        final String _tmp_2;
        if (_cursorIndexOfUpperIds != -1) {
            if (_cursor.isNull(_cursorIndexOfUpperIds)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfUpperIds);
            }
            final List<String> _tmpUpper_ids;
            _tmpUpper_ids = __converters.jsonToStringList(_tmp_2);
            _item.setUpper_ids(_tmpUpper_ids);
        }
        final int _tmpUse_scene;
        if (_cursorIndexOfUseScene != -1) {
            _tmpUse_scene = _cursor.getInt(_cursorIndexOfUseScene);
            _item.setUse_scene(_tmpUse_scene);
        }
        final int _tmpVideo_editor;
        if (_cursorIndexOfVideoEditor != -1) {
            _tmpVideo_editor = _cursor.getInt(_cursorIndexOfVideoEditor);
            _item.setVideo_editor(_tmpVideo_editor);
        }
        final String _tmpGroupId;
        if (_cursorIndexOfGroupId != -1) {
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
            } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
        }
        final String _tmpName;
        if (_cursorIndexOfName != -1) {
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
        }
        // newTime is read with getLong, like id; every other numeric column is read with getInt.
        final long _tmpNewTime;
        if (_cursorIndexOfNewTime != -1) {
            _tmpNewTime = _cursor.getLong(_cursorIndexOfNewTime);
            _item.setNewTime(_tmpNewTime);
        }
        final int _tmpTimeEnd;
        if (_cursorIndexOfTimeEnd != -1) {
            _tmpTimeEnd = _cursor.getInt(_cursorIndexOfTimeEnd);
            _item.setTimeEnd(_tmpTimeEnd);
        }
        final int _tmpPaidType;
        if (_cursorIndexOfPaidType != -1) {
            _tmpPaidType = _cursor.getInt(_cursorIndexOfPaidType);
            _item.setPaidType(_tmpPaidType);
        }
        final String _tmpIcon;
        if (_cursorIndexOfIcon != -1) {
            if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
            } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
        }
        final int _tmpSort;
        if (_cursorIndexOfSort != -1) {
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
        }
        // duffleFile goes through jsonToEntity, the same decoding loadByTags uses, so both read
        // paths decode a row's duffleFile the same way.
        final String _tmp_3;
        if (_cursorIndexOfDuffleFile != -1) {
            if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfDuffleFile);
            }
            _item.setDuffleFile(__converters.jsonToEntity(_tmp_3));
        }
        final int _tmpDownloadType;
        if (_cursorIndexOfDownloadType != -1) {
            _tmpDownloadType = _cursor.getInt(_cursorIndexOfDownloadType);
            _item.setDownloadType(_tmpDownloadType);
        }
        final int _tmpLocal;
        if (_cursorIndexOfLocal != -1) {
            _tmpLocal = _cursor.getInt(_cursorIndexOfLocal);
            _item.setLocal(_tmpLocal);
        }
        final int _tmpShow;
        if (_cursorIndexOfShow != -1) {
            _tmpShow = _cursor.getInt(_cursorIndexOfShow);
            _item.setShow(_tmpShow);
        }
        final String _tmpAssetId;
        if (_cursorIndexOfAssetId != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
                _tmpAssetId = null;
            } else {
                _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            }
            _item.setAssetId(_tmpAssetId);
        }
        final int _tmpHot;
        if (_cursorIndexOfHot != -1) {
            _tmpHot = _cursor.getInt(_cursorIndexOfHot);
            _item.setHot(_tmpHot);
        }
        final String _tmpThemeId;
        if (_cursorIndexOfThemeId != -1) {
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
            } else {
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            _item.setThemeId(_tmpThemeId);
        }
        final int _tmpDownloadState;
        if (_cursorIndexOfDownloadState != -1) {
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(_tmpDownloadState);
        }
        final String _tmpMId;
        if (_cursorIndexOfMId != -1) {
            if (_cursor.isNull(_cursorIndexOfMId)) {
                _tmpMId = null;
            } else {
                _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            _item.setMId(_tmpMId);
        }
        // The entity is returned filled; query adds it to its result list.
        return _item;
    }

    /**
     * Deletion adapter. It extends the same Room base class as the update adapter, because a
     * delete is likewise a statement bound from one entity. Being static, it holds no reference to
     * the DAO and needs only the database.
     */
    public static final class FilterInfoDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<FilterTagEntity.FilterInfoEntity> {
        public FilterInfoDeletionAdapter(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public String createQuery() {
            // Matches on id only. With no LIMIT, every row whose id equals the bound value is
            // deleted, which is at most one row when id is the primary key.
            return "DELETE FROM `filter_info_entity` WHERE `id` = ?";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, FilterTagEntity.FilterInfoEntity value) {
            // Only the id is bound, at the single placeholder. No other field of the entity is
            // read, and no converter is called.
            statement.bindLong(1, value.getId());
        }
    }
}
