/*
 * Stores and loads formula info entities in the formula_info_entity table through Room's statement
 * adapters. The constructor builds an insert adapter and an update adapter that bind all 71 entity
 * fields in a fixed column order, plus a delete adapter keyed on id. insertAll, update, updateAll
 * and deleteAll each run their adapter inside one database transaction. query runs a
 * caller-supplied SQL query and turns each cursor row back into an entity through readEntity. The
 * shared converters instance turns the effect, string-list and duffleFile values into strings on
 * the way in and back on the way out, so each write conversion has a matching read conversion.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DAO that overrides the write and query methods of FormulaInfoDao; all of them run on
 * database7, the same database that is handed to the superclass constructor.
 */
public final class FormulaInfoDao2 extends FormulaInfoDao {
    /**
     * Shared by both bind methods and readEntity, which use it in pairs: effectToJson with
     * jsonToEffect, listToJson with jsonToStringList, and entityToJson with jsonToEntity. Changing
     * one side of a pair means changing the other side as well.
     */
    public final DuffleTypeConverters converters = new DuffleTypeConverters();
    /**
     * Kept because the transaction and query calls below need the database after construction; it
     * is the same instance passed to super.
     */
    public final RoomDatabase database7;
    /**
     * Writes whole entities with INSERT OR REPLACE, so inserting an entity whose key already
     * exists replaces that row instead of failing.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Removes rows by id only; none of the entity's other fields are read.
     */
    public final FormulaInfoDeleteAdapter deleteAdapter;
    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Each adapter pairs an SQL string from createQuery with a bind method that fills that
     * string's placeholders from one entity.
     */
    public FormulaInfoDao2(RoomDatabase database) {
        super(database);
        database7 = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Columns and placeholders correspond one to one: there are 71 names and 71
                // markers, and bind fills marker N with the value for the Nth name. nullif(?, 0)
                // turns an id of 0 into NULL. If id is the integer primary key, SQLite then
                // assigns a new row id, so a fresh entity with id 0 gets a generated key while an
                // entity with id 42 replaces row 42.
                return "INSERT OR REPLACE INTO `formula_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Items arrive as Object, so this cast throws ClassCastException for anything
                // other than a FormulaInfoEntity.
                FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
                // Position 1 feeds nullif(?, 0), so the raw id is bound here, including 0, and the
                // SQL decides whether it becomes NULL.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getAlpha());
                statement.bindLong(3, value.getAnimation_type());
                // Nullable strings go through bindNull instead of bindString, because Android's
                // bindString rejects a null value with an IllegalArgumentException; every string
                // column below repeats this pattern.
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
                // Numeric fields go straight to bindLong with no null branch; a smaller integer
                // value is widened to long, so an alpha of 255 is stored as the integer 255.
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
                // The effect object is stored as the string effectToJson returns, and a null
                // result becomes SQL NULL. readEntity later passes the stored text to jsonToEffect
                // to rebuild it.
                String _tmp = FormulaInfoDao2.this.converters.effectToJson(value.getEffect());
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
                // Positions 24 to 37 are all numeric. Their order must still track the column
                // names color_switch through main_layer_count in createQuery.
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
                // scenes_list here and upper_ids at position 53 both go through listToJson, and
                // readEntity rebuilds both with jsonToStringList.
                String _tmp_1 = FormulaInfoDao2.this.converters.listToJson(value.getScenes_list());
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
                // Position 53 matches upper_ids, the 53rd column name. Adding a column anywhere in
                // the list shifts every later position, in createQuery and in both bind methods.
                String _tmp_2 = FormulaInfoDao2.this.converters.listToJson(value.getUpper_ids());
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
                // duffleFile is stored through entityToJson, and readEntity reads it back with
                // jsonToEntity.
                String _tmp_3 = FormulaInfoDao2.this.converters.entityToJson(value.getDuffleFile());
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
                // mId is the last column, at position 71, matching the 71st marker. The INSERT has
                // no WHERE clause, so nothing is bound after it.
                if (value.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, value.getMId());
                }
            }
        };
        // Built from its own class instead of an inline adapter, on the same database as the other
        // two adapters.
        deleteAdapter = new FormulaInfoDeleteAdapter(database);
        // Uses the insert adapter's bind layout for positions 1 to 71, plus one extra position for
        // the WHERE clause.
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR REPLACE, if the new values break a uniqueness constraint, SQLite
                // deletes the conflicting rows and then applies the update instead of aborting.
                // The id column is both set and matched, and bind gives both places the same
                // value, so an update never moves a row to another id. An entity whose id matches
                // no row changes nothing.
                return "UPDATE OR REPLACE `formula_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Same cast as in the insert adapter; a non-entity item throws ClassCastException.
                FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
                // Unlike in the insert, position 1 here is a plain placeholder, so an id of 0 is
                // written as 0 and would only match a row whose id is 0.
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
                String _tmp = FormulaInfoDao2.this.converters.effectToJson(value.getEffect());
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
                String _tmp_1 = FormulaInfoDao2.this.converters.listToJson(value.getScenes_list());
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
                String _tmp_2 = FormulaInfoDao2.this.converters.listToJson(value.getUpper_ids());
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
                String _tmp_3 = FormulaInfoDao2.this.converters.entityToJson(value.getDuffleFile());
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
                // Position 72 is the WHERE `id` = ? marker. For an entity with id 7, positions 1
                // and 72 both receive 7, so row 7 is overwritten in place.
                statement.bindLong(72, value.getId());
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any row fails, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row written so far. An empty list opens and
     * commits a transaction that writes nothing.
     */
    @Override
    public void insertAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        // Room's guard against running this blocking call from inside a suspending Room
        // transaction; every method below starts with it.
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            insertAdapter.insert(list);
            // Reached only if every insert returned normally. Marking success before
            // endTransaction is what makes the end a commit rather than a rollback.
            database7.setTransactionSuccessful();
        } finally {
            // Runs even when insert throws, so the transaction is always closed; without an
            // earlier setTransactionSuccessful, it rolls back.
            database7.endTransaction();
        }
    }

    /**
     * Applies the update statement to each element inside one transaction. The count of changed
     * rows from handleMultiple is discarded, so entities whose id matches no row pass without
     * error.
     */
    @Override
    public void updateAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            updateAdapter.handleMultiple(list);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    /**
     * Single-entity form of updateAll, with the same all-or-nothing transaction. The parameter is
     * already a FormulaInfoEntity, so the cast on the next line keeps its type.
     */
    @Override
    public void update(FormulaTagEntity.FormulaInfoEntity moduleList) {
        FormulaTagEntity.FormulaInfoEntity entity = (FormulaTagEntity.FormulaInfoEntity) moduleList;
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            updateAdapter.handle(entity);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    /**
     * Deletes each entity by its id inside one transaction; ids with no matching row are skipped
     * without error.
     */
    @Override
    public void deleteAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            deleteAdapter.handleMultiple(list);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    /**
     * Runs a caller-built query and maps each returned row with readEntity. The query must return
     * every entity column by name, because readEntity looks each one up and the lookup throws on a
     * missing name. Extra columns and any column order are accepted.
     */
    @Override
    public List<FormulaTagEntity.FormulaInfoEntity> query(androidx.sqlite.db.SupportSQLiteQuery sql) {
        database7.assertNotSuspendingTransaction();
        // false means the cursor is returned as is rather than copied into memory first; null
        // means no cancellation signal is attached. No transaction is opened here.
        Cursor cursor = DBUtil.query(database7, sql, false, null);
        List<FormulaTagEntity.FormulaInfoEntity> result;
        try {
            // Sized from the row count up front. A query with no rows returns an empty list, not
            // null.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // readEntity reads the row the cursor has just moved to, so this call must stay
                // inside the moveToNext loop.
                result.add(readEntity(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even when readEntity throws, for example on a
            // missing column. The exception then propagates, and no partial list is returned.
            cursor.close();
        }
        return result;
    }

    /**
     * Builds one entity from the row the cursor currently points at, without moving the cursor.
     * Each call first resolves all 71 column indices by name and then copies values through the
     * entity's setters, so the cursor's column order does not matter.
     */
    public final FormulaTagEntity.FormulaInfoEntity readEntity(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column of
        // that name. A query that leaves out any of these columns therefore fails here, before any
        // field is set.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int alpha = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
        int animation_type = CursorUtil.getColumnIndexOrThrow(cursor, "animation_type");
        int asset_url = CursorUtil.getColumnIndexOrThrow(cursor, "asset_url");
        int asset_version = CursorUtil.getColumnIndexOrThrow(cursor, "asset_version");
        int bg_color = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color");
        int bg_color_model = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_model");
        int client_material_pay = CursorUtil.getColumnIndexOrThrow(cursor, "client_material_pay");
        int client_show = CursorUtil.getColumnIndexOrThrow(cursor, "client_show");
        int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        int copyright_owner = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_owner");
        int cover_img = CursorUtil.getColumnIndexOrThrow(cursor, "cover_img");
        int cover_video = CursorUtil.getColumnIndexOrThrow(cursor, "cover_video");
        int create_at = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
        int creator = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
        int delete_after_offline = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_offline");
        int dependent = CursorUtil.getColumnIndexOrThrow(cursor, "dependent");
        int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int effect = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
        int group_type = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        int icon_proportion = CursorUtil.getColumnIndexOrThrow(cursor, "icon_proportion");
        int icon_ratio = CursorUtil.getColumnIndexOrThrow(cursor, "icon_ratio");
        int img_ratio = CursorUtil.getColumnIndexOrThrow(cursor, "img_ratio");
        int color_switch = CursorUtil.getColumnIndexOrThrow(cursor, "color_switch");
        int gl3 = CursorUtil.getColumnIndexOrThrow(cursor, "gl3");
        int hot_sort = CursorUtil.getColumnIndexOrThrow(cursor, "hot_sort");
        int hot_time = CursorUtil.getColumnIndexOrThrow(cursor, "hot_time");
        int list_best = CursorUtil.getColumnIndexOrThrow(cursor, "list_best");
        int list_best_time = CursorUtil.getColumnIndexOrThrow(cursor, "list_best_time");
        int list_display = CursorUtil.getColumnIndexOrThrow(cursor, "list_display");
        int list_display_time = CursorUtil.getColumnIndexOrThrow(cursor, "list_display_time");
        int list_featured_sort = CursorUtil.getColumnIndexOrThrow(cursor, "list_featured_sort");
        int mask = CursorUtil.getColumnIndexOrThrow(cursor, "mask");
        int portrait = CursorUtil.getColumnIndexOrThrow(cursor, "portrait");
        int touch = CursorUtil.getColumnIndexOrThrow(cursor, "touch");
        int list_recommend_sort = CursorUtil.getColumnIndexOrThrow(cursor, "list_recommend_sort");
        int main_layer_count = CursorUtil.getColumnIndexOrThrow(cursor, "main_layer_count");
        int old_id = CursorUtil.getColumnIndexOrThrow(cursor, "old_id");
        int overlay_mode = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_mode");
        int paid_type_sort = CursorUtil.getColumnIndexOrThrow(cursor, "paid_type_sort");
        int picture_editor = CursorUtil.getColumnIndexOrThrow(cursor, "picture_editor");
        int preview_img = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
        int preview_video = CursorUtil.getColumnIndexOrThrow(cursor, "preview_video");
        int release_mode = CursorUtil.getColumnIndexOrThrow(cursor, "release_mode");
        int scenes = CursorUtil.getColumnIndexOrThrow(cursor, "scenes");
        int scenes_list = CursorUtil.getColumnIndexOrThrow(cursor, "scenes_list");
        int sex = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
        int singer = CursorUtil.getColumnIndexOrThrow(cursor, "singer");
        int start_point = CursorUtil.getColumnIndexOrThrow(cursor, "start_point");
        int sticker_type = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_type");
        int tbg_type = CursorUtil.getColumnIndexOrThrow(cursor, "tbg_type");
        int transition_position = CursorUtil.getColumnIndexOrThrow(cursor, "transition_position");
        int upper_ids = CursorUtil.getColumnIndexOrThrow(cursor, "upper_ids");
        int use_scene = CursorUtil.getColumnIndexOrThrow(cursor, "use_scene");
        int video_editor = CursorUtil.getColumnIndexOrThrow(cursor, "video_editor");
        int groupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
        int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int newTime = CursorUtil.getColumnIndexOrThrow(cursor, "newTime");
        int timeEnd = CursorUtil.getColumnIndexOrThrow(cursor, "timeEnd");
        int paidType = CursorUtil.getColumnIndexOrThrow(cursor, "paidType");
        int icon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        int sort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
        int duffleFile = CursorUtil.getColumnIndexOrThrow(cursor, "duffleFile");
        int downloadType = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
        int local = CursorUtil.getColumnIndexOrThrow(cursor, "local");
        int show = CursorUtil.getColumnIndexOrThrow(cursor, "show");
        int assetId = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        int hot = CursorUtil.getColumnIndexOrThrow(cursor, "hot");
        int themeId = CursorUtil.getColumnIndexOrThrow(cursor, "themeId");
        int downloadState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
        int mId = CursorUtil.getColumnIndexOrThrow(cursor, "mId");

        // Starts from the entity's no-argument constructor; each setter below overwrites one
        // field.
        FormulaTagEntity.FormulaInfoEntity _item = new FormulaTagEntity.FormulaInfoEntity();
        if (id != -1) {
            // id is read with getLong, so the value that was bound with bindLong comes back as a
            // long.
            _item.setId(cursor.getLong(id));
        }
        if (alpha != -1) {
            // Numeric columns are read without an isNull check. On Android's SQLite cursor, getInt
            // on a NULL gives 0, so a NULL alpha loads as 0.
            _item.setAlpha(cursor.getInt(alpha));
        }
        if (animation_type != -1) {
            _item.setAnimation_type(cursor.getInt(animation_type));
        }
        if (asset_url != -1) {
            // Checking isNull first maps SQL NULL back to Java null, which mirrors the bindNull branch
            // used when a null string was written.
            _item.setAsset_url(cursor.isNull(asset_url) ? null : cursor.getString(asset_url));
        }
        if (asset_version != -1) {
            _item.setAsset_version(cursor.isNull(asset_version) ? null : cursor.getString(asset_version));
        }
        if (bg_color != -1) {
            _item.setBg_color(cursor.isNull(bg_color) ? null : cursor.getString(bg_color));
        }
        if (bg_color_model != -1) {
            _item.setBg_color_model(cursor.getInt(bg_color_model));
        }
        if (client_material_pay != -1) {
            _item.setClient_material_pay(cursor.getInt(client_material_pay));
        }
        if (client_show != -1) {
            _item.setClient_show(cursor.getInt(client_show));
        }
        if (color != -1) {
            _item.setColor(cursor.isNull(color) ? null : cursor.getString(color));
        }
        if (copyright_owner != -1) {
            _item.setCopyright_owner(cursor.isNull(copyright_owner) ? null : cursor.getString(copyright_owner));
        }
        if (cover_img != -1) {
            _item.setCover_img(cursor.isNull(cover_img) ? null : cursor.getString(cover_img));
        }
        if (cover_video != -1) {
            _item.setCover_video(cursor.isNull(cover_video) ? null : cursor.getString(cover_video));
        }
        if (create_at != -1) {
            _item.setCreate_at(cursor.getInt(create_at));
        }
        if (creator != -1) {
            _item.setCreator(cursor.isNull(creator) ? null : cursor.getString(creator));
        }
        if (delete_after_offline != -1) {
            _item.setDelete_after_offline(cursor.getInt(delete_after_offline));
        }
        if (dependent != -1) {
            _item.setDependent(cursor.getInt(dependent));
        }
        if (duration != -1) {
            _item.setDuration(cursor.getInt(duration));
        }
        if (effect != -1) {
            // A NULL effect column hands null to jsonToEffect, and the entity receives whatever
            // that converter returns for null.
            String _tmp = cursor.isNull(effect) ? null : cursor.getString(effect);
            _item.setEffect(converters.jsonToEffect(_tmp));
        }
        if (group_type != -1) {
            _item.setGroup_type(cursor.getInt(group_type));
        }
        if (icon_proportion != -1) {
            _item.setIcon_proportion(cursor.isNull(icon_proportion) ? null : cursor.getString(icon_proportion));
        }
        if (icon_ratio != -1) {
            _item.setIcon_ratio(cursor.isNull(icon_ratio) ? null : cursor.getString(icon_ratio));
        }
        if (img_ratio != -1) {
            _item.setImg_ratio(cursor.isNull(img_ratio) ? null : cursor.getString(img_ratio));
        }
        // color_switch through main_layer_count are plain getInt reads. Their order here has no
        // effect, because each index was already found by name.
        if (color_switch != -1) {
            _item.setColor_switch(cursor.getInt(color_switch));
        }
        if (gl3 != -1) {
            _item.setGl3(cursor.getInt(gl3));
        }
        if (hot_sort != -1) {
            _item.setHot_sort(cursor.getInt(hot_sort));
        }
        if (hot_time != -1) {
            _item.setHot_time(cursor.getInt(hot_time));
        }
        if (list_best != -1) {
            _item.setList_best(cursor.getInt(list_best));
        }
        if (list_best_time != -1) {
            _item.setList_best_time(cursor.getInt(list_best_time));
        }
        if (list_display != -1) {
            _item.setList_display(cursor.getInt(list_display));
        }
        if (list_display_time != -1) {
            _item.setList_display_time(cursor.getInt(list_display_time));
        }
        if (list_featured_sort != -1) {
            _item.setList_featured_sort(cursor.getInt(list_featured_sort));
        }
        if (mask != -1) {
            _item.setMask(cursor.getInt(mask));
        }
        if (portrait != -1) {
            _item.setPortrait(cursor.getInt(portrait));
        }
        if (touch != -1) {
            _item.setTouch(cursor.getInt(touch));
        }
        if (list_recommend_sort != -1) {
            _item.setList_recommend_sort(cursor.getInt(list_recommend_sort));
        }
        if (main_layer_count != -1) {
            _item.setMain_layer_count(cursor.getInt(main_layer_count));
        }
        if (old_id != -1) {
            _item.setOld_id(cursor.isNull(old_id) ? null : cursor.getString(old_id));
        }
        if (overlay_mode != -1) {
            _item.setOverlay_mode(cursor.getInt(overlay_mode));
        }
        if (paid_type_sort != -1) {
            _item.setPaid_type_sort(cursor.getInt(paid_type_sort));
        }
        if (picture_editor != -1) {
            _item.setPicture_editor(cursor.getInt(picture_editor));
        }
        if (preview_img != -1) {
            _item.setPreview_img(cursor.isNull(preview_img) ? null : cursor.getString(preview_img));
        }
        if (preview_video != -1) {
            _item.setPreview_video(cursor.isNull(preview_video) ? null : cursor.getString(preview_video));
        }
        if (release_mode != -1) {
            _item.setRelease_mode(cursor.getInt(release_mode));
        }
        if (scenes != -1) {
            _item.setScenes(cursor.isNull(scenes) ? null : cursor.getString(scenes));
        }
        if (scenes_list != -1) {
            // The converter receives null for a NULL column and the stored JSON text otherwise;
            // upper_ids below follows the same path.
            String _tmp_2 = cursor.isNull(scenes_list) ? null : cursor.getString(scenes_list);
            _item.setScenes_list(converters.jsonToStringList(_tmp_2));
        }
        if (sex != -1) {
            _item.setSex(cursor.getInt(sex));
        }
        if (singer != -1) {
            _item.setSinger(cursor.isNull(singer) ? null : cursor.getString(singer));
        }
        if (start_point != -1) {
            _item.setStart_point(cursor.getInt(start_point));
        }
        if (sticker_type != -1) {
            _item.setSticker_type(cursor.getInt(sticker_type));
        }
        if (tbg_type != -1) {
            _item.setTbg_type(cursor.getInt(tbg_type));
        }
        if (transition_position != -1) {
            _item.setTransition_position(cursor.getInt(transition_position));
        }
        if (upper_ids != -1) {
            String _tmp_3 = cursor.isNull(upper_ids) ? null : cursor.getString(upper_ids);
            _item.setUpper_ids(converters.jsonToStringList(_tmp_3));
        }
        if (use_scene != -1) {
            _item.setUse_scene(cursor.getInt(use_scene));
        }
        if (video_editor != -1) {
            _item.setVideo_editor(cursor.getInt(video_editor));
        }
        if (groupId != -1) {
            _item.setGroupId(cursor.isNull(groupId) ? null : cursor.getString(groupId));
        }
        if (name != -1) {
            _item.setName(cursor.isNull(name) ? null : cursor.getString(name));
        }
        if (newTime != -1) {
            // id and newTime are the only columns read with getLong; every other numeric column
            // goes through getInt.
            _item.setNewTime(cursor.getLong(newTime));
        }
        if (timeEnd != -1) {
            _item.setTimeEnd(cursor.getInt(timeEnd));
        }
        if (paidType != -1) {
            _item.setPaidType(cursor.getInt(paidType));
        }
        if (icon != -1) {
            _item.setIcon(cursor.isNull(icon) ? null : cursor.getString(icon));
        }
        if (sort != -1) {
            _item.setSort(cursor.getInt(sort));
        }
        if (duffleFile != -1) {
            // duffleFile text is turned back into its object by jsonToEntity, the reader paired
            // with entityToJson in both bind methods.
            String _tmp_4 = cursor.isNull(duffleFile) ? null : cursor.getString(duffleFile);
            _item.setDuffleFile(converters.jsonToEntity(_tmp_4));
        }
        if (downloadType != -1) {
            _item.setDownloadType(cursor.getInt(downloadType));
        }
        if (local != -1) {
            _item.setLocal(cursor.getInt(local));
        }
        if (show != -1) {
            _item.setShow(cursor.getInt(show));
        }
        if (assetId != -1) {
            _item.setAssetId(cursor.isNull(assetId) ? null : cursor.getString(assetId));
        }
        if (hot != -1) {
            _item.setHot(cursor.getInt(hot));
        }
        if (themeId != -1) {
            _item.setThemeId(cursor.isNull(themeId) ? null : cursor.getString(themeId));
        }
        if (downloadState != -1) {
            _item.setDownloadState(cursor.getInt(downloadState));
        }
        if (mId != -1) {
            // mId is the last of the 71 columns. A new entity field needs a lookup above, a block
            // here, and a matching position in createQuery and in both bind methods.
            _item.setMId(cursor.isNull(mId) ? null : cursor.getString(mId));
        }

        // A new object is built on each call, so the list from query holds a separate entity for
        // each row.
        return _item;
    }
}
