/*
 * Stores and loads MaterialAnimationEntity rows in the material_animation_entity table through
 * Room. The constructor builds three adapters, and each owns one SQL statement. Inserts overwrite
 * on a key conflict, while updates and deletes match rows by id. Every write method wraps its
 * adapter call in a transaction on database11, so a list is committed whole or rolled back whole.
 * query runs any SQL the caller builds and hands each result row to readEntity, which fills only
 * the columns the cursor has. Four columns hold text made by the shared converters and are read
 * back through the matching inverse converter.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation in which every method blocks the calling thread. The adapters are
 * created once and kept for the DAO's life, and Room's adapters reuse their compiled statement
 * between calls instead of preparing the long column list each time.
 */
public final class MaterialAnimationDaoImpl extends MaterialAnimationDao {

    /**
     * The database passed to the superclass and to every adapter. The write methods open their
     * transactions on it, so adapter statements run inside those transactions.
     */
    public final RoomDatabase database11;

    /**
     * One converter instance shared by both bind methods and readEntity. On write, effectToJson,
     * listToJson and entityToJson produce the stored text; on read, jsonToEffect, jsonToStringList
     * and jsonToEntity turn it back. Each pair must stay inverse for data to survive a round trip.
     */
    public final DuffleTypeConverters converters = new DuffleTypeConverters();

    /**
     * Writes entities with the 71-column INSERT OR REPLACE statement; only insertAll uses it.
     */
    public final androidx.room.EntityInsertionAdapter<MaterialAnimationEntity> insertionAdapter;

    /**
     * Removes rows by id. Only deleteAll uses it, and it ignores every field of the entity except
     * the id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<MaterialAnimationEntity> deletionAdapter;

    /**
     * Rewrites every column of the row whose id matches. Both update and updateAll use it; they
     * differ only in passing one entity or a list.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<MaterialAnimationEntity> updateAdapter;

    /**
     * Builds the three adapters against the same database. Java runs field initializers right
     * after super, so the converters field already exists when this body creates the adapters
     * whose bind methods use it.
     */
    public MaterialAnimationDaoImpl(RoomDatabase _db) {
        super(_db);
        this.database11 = _db;
        // Anonymous adapter: Room compiles the text from createQuery, then calls bind for each
        // entity before executing the statement.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<MaterialAnimationEntity>(_db) {
            // On a primary-key or other uniqueness conflict, OR REPLACE makes SQLite delete the
            // clashing row and insert the new one. Inserting an entity whose id is already stored
            // therefore overwrites all of its columns instead of failing. The 71 placeholders line
            // up with the column list in order.
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when it is 0
                return "INSERT OR REPLACE INTO `material_animation_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills parameters by position, 1 to 71, in the same order as the column list: for
            // example, position 19 is effect and position 71 is mId. Adding or moving a column
            // means changing the SQL text and this numbering together, or values land in the wrong
            // columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, MaterialAnimationEntity value) {
                // An id of 42 is inserted as 42 and, if row 42 already exists, replaces it; an id
                // of 0 goes through the nullif in the SQL.
                stmt.bindLong(1, value.getId());
                // Numeric fields such as alpha go straight to bindLong with no null branch. Only
                // String fields and converter output can produce NULL columns.
                stmt.bindLong(2, value.getAlpha());
                stmt.bindLong(3, value.getAnimation_type());
                // Each nullable String uses this branch because the Android statement rejects a
                // null passed to bindString. A null field becomes a NULL column instead.
                if (value.getAsset_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAsset_url());
                }
                if (value.getAsset_version() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAsset_version());
                }
                if (value.getBg_color() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBg_color());
                }
                stmt.bindLong(7, value.getBg_color_model());
                stmt.bindLong(8, value.getClient_material_pay());
                stmt.bindLong(9, value.getClient_show());
                if (value.getColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getColor());
                }
                if (value.getCopyright_owner() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCopyright_owner());
                }
                if (value.getCover_img() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCover_img());
                }
                if (value.getCover_video() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCover_video());
                }
                stmt.bindLong(14, value.getCreate_at());
                if (value.getCreator() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCreator());
                }
                stmt.bindLong(16, value.getDelete_after_offline());
                stmt.bindLong(17, value.getDependent());
                stmt.bindLong(18, value.getDuration());
                // The effect object is stored as text from effectToJson. When the converter
                // returns null, the column is set to NULL, and readEntity later hands that NULL
                // back to jsonToEffect.
                final String _tmp = converters.effectToJson(value.getEffect());
                if (_tmp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp);
                }
                // group_type at position 20 follows effect. Positions must advance one per column,
                // so a skipped or duplicated bind shifts every later value into the wrong column.
                stmt.bindLong(20, value.getGroup_type());
                if (value.getIcon_proportion() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getIcon_proportion());
                }
                if (value.getIcon_ratio() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getIcon_ratio());
                }
                if (value.getImg_ratio() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getImg_ratio());
                }
                stmt.bindLong(24, value.getColor_switch());
                stmt.bindLong(25, value.getGl3());
                stmt.bindLong(26, value.getHot_sort());
                stmt.bindLong(27, value.getHot_time());
                stmt.bindLong(28, value.getList_best());
                stmt.bindLong(29, value.getList_best_time());
                stmt.bindLong(30, value.getList_display());
                stmt.bindLong(31, value.getList_display_time());
                stmt.bindLong(32, value.getList_featured_sort());
                stmt.bindLong(33, value.getMask());
                stmt.bindLong(34, value.getPortrait());
                stmt.bindLong(35, value.getTouch());
                stmt.bindLong(36, value.getList_recommend_sort());
                stmt.bindLong(37, value.getMain_layer_count());
                if (value.getOld_id() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getOld_id());
                }
                stmt.bindLong(39, value.getOverlay_mode());
                stmt.bindLong(40, value.getPaid_type_sort());
                stmt.bindLong(41, value.getPicture_editor());
                if (value.getPreview_img() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getPreview_img());
                }
                if (value.getPreview_video() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getPreview_video());
                }
                stmt.bindLong(44, value.getRelease_mode());
                // scenes is a plain String column, separate from the converted scenes_list at
                // position 46.
                if (value.getScenes() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getScenes());
                }
                // scenes_list is flattened to one text column by listToJson. The same converter
                // serves upper_ids at position 53, and both are read back with jsonToStringList.
                final String _tmp_1 = converters.listToJson(value.getScenes_list());
                if (_tmp_1 == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, _tmp_1);
                }
                stmt.bindLong(47, value.getSex());
                if (value.getSinger() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getSinger());
                }
                stmt.bindLong(49, value.getStart_point());
                stmt.bindLong(50, value.getSticker_type());
                stmt.bindLong(51, value.getTbg_type());
                stmt.bindLong(52, value.getTransition_position());
                final String _tmp_2 = converters.listToJson(value.getUpper_ids());
                if (_tmp_2 == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, _tmp_2);
                }
                stmt.bindLong(54, value.getUse_scene());
                stmt.bindLong(55, value.getVideo_editor());
                // groupId, name, icon, assetId, themeId and mId are camelCase columns; the
                // backquoted names in both SQL texts and in readEntity use exactly this spelling.
                if (value.getGroupId() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getGroupId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, value.getName());
                }
                stmt.bindLong(58, value.getNewTime());
                stmt.bindLong(59, value.getTimeEnd());
                stmt.bindLong(60, value.getPaidType());
                if (value.getIcon() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getIcon());
                }
                stmt.bindLong(62, value.getSort());
                // duffleFile is stored as text from entityToJson and read back with jsonToEntity;
                // a null result leaves the column NULL.
                final String _tmp_3 = converters.entityToJson(value.getDuffleFile());
                if (_tmp_3 == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, _tmp_3);
                }
                stmt.bindLong(64, value.getDownloadType());
                stmt.bindLong(65, value.getLocal());
                stmt.bindLong(66, value.getShow());
                if (value.getAssetId() == null) {
                    stmt.bindNull(67);
                } else {
                    stmt.bindString(67, value.getAssetId());
                }
                // hot at position 68 sits between the String columns assetId and themeId. Each
                // String slot keeps its own null branch, so changing a field between String and
                // numeric type changes which bind call it needs.
                stmt.bindLong(68, value.getHot());
                if (value.getThemeId() == null) {
                    stmt.bindNull(69);
                } else {
                    stmt.bindString(69, value.getThemeId());
                }
                // downloadState and mId fill the last two of the 71 insert placeholders.
                stmt.bindLong(70, value.getDownloadState());
                if (value.getMId() == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.getMId());
                }
            }
        };
        // Deletion lives in its own adapter class, whose statement binds only the id.
        this.deletionAdapter = new MaterialAnimationDeletionAdapter(_db);
        // Anonymous update adapter. Its bind repeats the insert binding for positions 1 to 71 and
        // adds the key for the WHERE clause at position 72.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<MaterialAnimationEntity>(_db) {
            @Override
            public String createQuery() {
                // Every column, id included, is reassigned from the entity, so an update replaces
                // the whole stored row, not just the changed fields. OR REPLACE covers uniqueness
                // clashes caused by the new values: SQLite deletes the other clashing row and the
                // update goes ahead instead of aborting.
                return "UPDATE OR REPLACE `material_animation_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MaterialAnimationEntity value) {
                // Unlike the insert, no nullif wraps this slot, so an id of 0 is written as 0.
                // With WHERE id = 0 as well, that only changes a row whose stored id is 0.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAlpha());
                stmt.bindLong(3, value.getAnimation_type());
                if (value.getAsset_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAsset_url());
                }
                if (value.getAsset_version() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAsset_version());
                }
                if (value.getBg_color() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBg_color());
                }
                stmt.bindLong(7, value.getBg_color_model());
                stmt.bindLong(8, value.getClient_material_pay());
                stmt.bindLong(9, value.getClient_show());
                if (value.getColor() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getColor());
                }
                if (value.getCopyright_owner() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCopyright_owner());
                }
                if (value.getCover_img() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCover_img());
                }
                if (value.getCover_video() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCover_video());
                }
                stmt.bindLong(14, value.getCreate_at());
                if (value.getCreator() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCreator());
                }
                stmt.bindLong(16, value.getDelete_after_offline());
                stmt.bindLong(17, value.getDependent());
                stmt.bindLong(18, value.getDuration());
                // Uses the same converter calls as the insert bind, so a row written by either
                // adapter reads back the same way.
                final String _tmp = converters.effectToJson(value.getEffect());
                if (_tmp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp);
                }
                stmt.bindLong(20, value.getGroup_type());
                if (value.getIcon_proportion() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getIcon_proportion());
                }
                if (value.getIcon_ratio() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getIcon_ratio());
                }
                if (value.getImg_ratio() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getImg_ratio());
                }
                stmt.bindLong(24, value.getColor_switch());
                stmt.bindLong(25, value.getGl3());
                stmt.bindLong(26, value.getHot_sort());
                stmt.bindLong(27, value.getHot_time());
                stmt.bindLong(28, value.getList_best());
                stmt.bindLong(29, value.getList_best_time());
                stmt.bindLong(30, value.getList_display());
                stmt.bindLong(31, value.getList_display_time());
                stmt.bindLong(32, value.getList_featured_sort());
                stmt.bindLong(33, value.getMask());
                stmt.bindLong(34, value.getPortrait());
                stmt.bindLong(35, value.getTouch());
                stmt.bindLong(36, value.getList_recommend_sort());
                stmt.bindLong(37, value.getMain_layer_count());
                if (value.getOld_id() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getOld_id());
                }
                stmt.bindLong(39, value.getOverlay_mode());
                stmt.bindLong(40, value.getPaid_type_sort());
                stmt.bindLong(41, value.getPicture_editor());
                if (value.getPreview_img() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getPreview_img());
                }
                if (value.getPreview_video() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.getPreview_video());
                }
                stmt.bindLong(44, value.getRelease_mode());
                if (value.getScenes() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getScenes());
                }
                // scenes_list and upper_ids (position 53) are converted exactly as in the insert,
                // so both adapters write identical text for the same list.
                final String _tmp_1 = converters.listToJson(value.getScenes_list());
                if (_tmp_1 == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, _tmp_1);
                }
                stmt.bindLong(47, value.getSex());
                if (value.getSinger() == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.getSinger());
                }
                stmt.bindLong(49, value.getStart_point());
                stmt.bindLong(50, value.getSticker_type());
                stmt.bindLong(51, value.getTbg_type());
                stmt.bindLong(52, value.getTransition_position());
                final String _tmp_2 = converters.listToJson(value.getUpper_ids());
                if (_tmp_2 == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, _tmp_2);
                }
                stmt.bindLong(54, value.getUse_scene());
                stmt.bindLong(55, value.getVideo_editor());
                if (value.getGroupId() == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.getGroupId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, value.getName());
                }
                stmt.bindLong(58, value.getNewTime());
                stmt.bindLong(59, value.getTimeEnd());
                stmt.bindLong(60, value.getPaidType());
                if (value.getIcon() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getIcon());
                }
                stmt.bindLong(62, value.getSort());
                // duffleFile is converted with entityToJson here too, and position 63 must match
                // its place in the SET list.
                final String _tmp_3 = converters.entityToJson(value.getDuffleFile());
                if (_tmp_3 == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, _tmp_3);
                }
                stmt.bindLong(64, value.getDownloadType());
                stmt.bindLong(65, value.getLocal());
                stmt.bindLong(66, value.getShow());
                if (value.getAssetId() == null) {
                    stmt.bindNull(67);
                } else {
                    stmt.bindString(67, value.getAssetId());
                }
                stmt.bindLong(68, value.getHot());
                if (value.getThemeId() == null) {
                    stmt.bindNull(69);
                } else {
                    stmt.bindString(69, value.getThemeId());
                }
                // As in the insert, positions 70 and 71 end the column list, but this statement
                // has one more parameter: the WHERE key bound below.
                stmt.bindLong(70, value.getDownloadState());
                if (value.getMId() == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.getMId());
                }
                // The WHERE key comes from the same getter as position 1, so the row keeps its id.
                // For an entity with id 42 the statement is SET id = 42, ... WHERE id = 42.
                // Changing an entity's id therefore cannot move a row; it only targets a different
                // one.
                stmt.bindLong(72, value.getId());
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. Because the statement is INSERT OR REPLACE,
     * entities whose id is already stored overwrite those rows. An empty list opens and commits a
     * transaction that writes nothing.
     */
    @Override
    public void insertAll(final List<? extends MaterialAnimationEntity> entityList) {
        // Room's guard that throws if this blocking call is mixed with a coroutine-based
        // transaction on the same database; every method here starts with it.
        database11.assertNotSuspendingTransaction();
        // The transaction must begin before the adapter runs so that all the row inserts commit
        // together.
        database11.beginTransaction();
        try {
            // Runs the insert once per entity in list order. If any one throws, the exception
            // skips setTransactionSuccessful, and every earlier insert of this call is rolled
            // back.
            insertionAdapter.insert(entityList);
            // Only marks the transaction for commit; the commit itself happens in endTransaction.
            database11.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure. It commits when the transaction was marked
            // successful and rolls back otherwise, and in both cases it ends the transaction
            // opened above.
            database11.endTransaction();
        }
    }

    /**
     * Same all-or-nothing transaction pattern as insertAll. Only rows whose id is already stored
     * are rewritten; an entity with no stored row changes nothing.
     */
    @Override
    public void updateAll(final List<? extends MaterialAnimationEntity> entityList) {
        database11.assertNotSuspendingTransaction();
        // Begun before handleMultiple so that the per-entity updates share one commit.
        database11.beginTransaction();
        try {
            // handleMultiple executes the UPDATE once per entity and returns the summed count of
            // changed rows. That count is dropped here, so callers cannot learn how many entities
            // matched.
            updateAdapter.handleMultiple(entityList);
            database11.setTransactionSuccessful();
        } finally {
            // If any entity's update threw, this rolls back every row already updated in the call.
            database11.endTransaction();
        }
    }


    /**
     * Single-entity form of updateAll: the row with the entity's id gets every column replaced. A
     * missing id is no error; it simply changes nothing.
     */
    @Override
    public void update(MaterialAnimationEntity entity) {
        database11.assertNotSuspendingTransaction();
        database11.beginTransaction();
        try {
            // handle returns the number of rows changed, and that value is not passed to the
            // caller.
            updateAdapter.handle(entity);
            database11.setTransactionSuccessful();
        } finally {
            // Commits the single update, or rolls it back if handle threw before the success mark.
            database11.endTransaction();
        }
    }

    /**
     * Deletes by id only, so every other field of the given entities is ignored, and ids with no
     * stored row are skipped without error. As in the other write methods, a failure part way
     * rolls back the deletions already made in this call.
     */
    @Override
    public void deleteAll(List<? extends MaterialAnimationEntity> entityList) {
        database11.assertNotSuspendingTransaction();
        // One transaction covers all the deletions of the list.
        database11.beginTransaction();
        try {
            // Runs the one-parameter DELETE once per entity, binding only its id.
            deletionAdapter.handleMultiple(entityList);
            database11.setTransactionSuccessful();
        } finally {
            // After an exception, none of this call's deletions are kept; otherwise all of them
            // are.
            database11.endTransaction();
        }
    }

    /**
     * Runs any query the caller builds and maps every result row to an entity. Because readEntity
     * skips columns the cursor lacks, the query may select only some columns, and the unselected
     * fields keep their defaults. No transaction is opened, since the method only reads.
     */
    @Override
    public List<MaterialAnimationEntity> query(SupportSQLiteQuery supportSQLiteQuery) {
        // The same Room guard as the write methods, applied before the cursor is opened.
        database11.assertNotSuspendingTransaction();
        // With maybeCopy false, the cursor returned is not copied into memory first. The null
        // cancellation signal means the query cannot be cancelled once it starts.
        final Cursor _cursor = DBUtil.query(database11, supportSQLiteQuery, false, null);
        try {
            // getCount presizes the list; an empty result yields an empty list, not null.
            final List<MaterialAnimationEntity> _result = new ArrayList<MaterialAnimationEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext reaches row one,
            // and the loop ends when moveToNext returns false.
            while (_cursor.moveToNext()) {
                // readEntity is called once per row and resolves all 71 column indices again on
                // each call.
                _result.add(readEntity(_cursor));
            }
            // Returning from inside try still runs the finally block, so the cursor closes after
            // the list is built.
            return _result;
        } finally {
            // Closing in finally releases the cursor even when a converter or getter throws while
            // a row is being mapped.
            _cursor.close();
        }
    }

    // Maps the current cursor row; columns absent from the cursor are left unset.
    public MaterialAnimationEntity readEntity(Cursor _cursor) {
        // Index lookups by name come first. A result of -1 marks a column the query did not
        // return, and every block below checks for it before reading the cursor. These names must
        // match the columns in the write statements, including camelCase ones such as groupId and
        // mId.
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
        final int _cursorIndexOfGl = CursorUtil.getColumnIndex(_cursor, "gl3");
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
        final int _cursorIndexOfTbType = CursorUtil.getColumnIndex(_cursor, "tbg_type");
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
        // The entity starts from its no-argument constructor, and the columns that are present
        // then overwrite those defaults in column order.
        final MaterialAnimationEntity _entity = new MaterialAnimationEntity();
        // If a query leaves out id, the entity keeps its default id. That matters if the entity is
        // later passed to update or deleteAll, since both match rows by id.
        if (_cursorIndexOfId != -1) {
            _entity.setId(_cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfAlpha != -1) {
            _entity.setAlpha(_cursor.getInt(_cursorIndexOfAlpha));
        }
        if (_cursorIndexOfAnimationType != -1) {
            _entity.setAnimation_type(_cursor.getInt(_cursorIndexOfAnimationType));
        }
        // Pattern used for every nullable String: the isNull check turns a NULL column into a null
        // field, and the final local is assigned on both branches before the setter runs.
        final String _tmpAsset_url;
        if (_cursorIndexOfAssetUrl != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetUrl)) {
                _tmpAsset_url = null;
            } else {
                _tmpAsset_url = _cursor.getString(_cursorIndexOfAssetUrl);
            }
            // The setter runs only inside the present-column branch, so an absent column never
            // clears a value the constructor set.
            _entity.setAsset_url(_tmpAsset_url);
        }
        final String _tmpAsset_version;
        if (_cursorIndexOfAssetVersion != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetVersion)) {
                _tmpAsset_version = null;
            } else {
                _tmpAsset_version = _cursor.getString(_cursorIndexOfAssetVersion);
            }
            _entity.setAsset_version(_tmpAsset_version);
        }
        final String _tmpBg_color;
        if (_cursorIndexOfBgColor != -1) {
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
                _tmpBg_color = null;
            } else {
                _tmpBg_color = _cursor.getString(_cursorIndexOfBgColor);
            }
            _entity.setBg_color(_tmpBg_color);
        }
        // Integer columns are read directly with getInt; only String and converted columns get an
        // isNull branch.
        if (_cursorIndexOfBgColorModel != -1) {
            _entity.setBg_color_model(_cursor.getInt(_cursorIndexOfBgColorModel));
        }
        if (_cursorIndexOfClientMaterialPay != -1) {
            _entity.setClient_material_pay(_cursor.getInt(_cursorIndexOfClientMaterialPay));
        }
        if (_cursorIndexOfClientShow != -1) {
            _entity.setClient_show(_cursor.getInt(_cursorIndexOfClientShow));
        }
        final String _tmpColor;
        if (_cursorIndexOfColor != -1) {
            if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _entity.setColor(_tmpColor);
        }
        final String _tmpCopyright_owner;
        if (_cursorIndexOfCopyrightOwner != -1) {
            if (_cursor.isNull(_cursorIndexOfCopyrightOwner)) {
                _tmpCopyright_owner = null;
            } else {
                _tmpCopyright_owner = _cursor.getString(_cursorIndexOfCopyrightOwner);
            }
            _entity.setCopyright_owner(_tmpCopyright_owner);
        }
        final String _tmpCover_img;
        if (_cursorIndexOfCoverImg != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverImg)) {
                _tmpCover_img = null;
            } else {
                _tmpCover_img = _cursor.getString(_cursorIndexOfCoverImg);
            }
            _entity.setCover_img(_tmpCover_img);
        }
        final String _tmpCover_video;
        if (_cursorIndexOfCoverVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfCoverVideo)) {
                _tmpCover_video = null;
            } else {
                _tmpCover_video = _cursor.getString(_cursorIndexOfCoverVideo);
            }
            _entity.setCover_video(_tmpCover_video);
        }
        if (_cursorIndexOfCreateAt != -1) {
            _entity.setCreate_at(_cursor.getInt(_cursorIndexOfCreateAt));
        }
        final String _tmpCreator;
        if (_cursorIndexOfCreator != -1) {
            if (_cursor.isNull(_cursorIndexOfCreator)) {
                _tmpCreator = null;
            } else {
                _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            _entity.setCreator(_tmpCreator);
        }
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            _entity.setDelete_after_offline(_cursor.getInt(_cursorIndexOfDeleteAfterOffline));
        }
        if (_cursorIndexOfDependent != -1) {
            _entity.setDependent(_cursor.getInt(_cursorIndexOfDependent));
        }
        if (_cursorIndexOfDuration != -1) {
            _entity.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        }
        // Converted column: the raw text, or null for a NULL column, is handed to jsonToEffect, so
        // the converter decides what a NULL effect becomes.
        if (_cursorIndexOfEffect != -1) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEffect)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfEffect);
            }
            _entity.setEffect(converters.jsonToEffect(_tmp));
        }
        if (_cursorIndexOfGroupType != -1) {
            _entity.setGroup_type(_cursor.getInt(_cursorIndexOfGroupType));
        }
        final String _tmpIcon_proportion;
        if (_cursorIndexOfIconProportion != -1) {
            if (_cursor.isNull(_cursorIndexOfIconProportion)) {
                _tmpIcon_proportion = null;
            } else {
                _tmpIcon_proportion = _cursor.getString(_cursorIndexOfIconProportion);
            }
            _entity.setIcon_proportion(_tmpIcon_proportion);
        }
        final String _tmpIcon_ratio;
        if (_cursorIndexOfIconRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfIconRatio)) {
                _tmpIcon_ratio = null;
            } else {
                _tmpIcon_ratio = _cursor.getString(_cursorIndexOfIconRatio);
            }
            _entity.setIcon_ratio(_tmpIcon_ratio);
        }
        final String _tmpImg_ratio;
        if (_cursorIndexOfImgRatio != -1) {
            if (_cursor.isNull(_cursorIndexOfImgRatio)) {
                _tmpImg_ratio = null;
            } else {
                _tmpImg_ratio = _cursor.getString(_cursorIndexOfImgRatio);
            }
            _entity.setImg_ratio(_tmpImg_ratio);
        }
        // A long run of integer columns follows; each is read with getInt and set only when its
        // column is present.
        if (_cursorIndexOfColorSwitch != -1) {
            _entity.setColor_switch(_cursor.getInt(_cursorIndexOfColorSwitch));
        }
        if (_cursorIndexOfGl != -1) {
            _entity.setGl3(_cursor.getInt(_cursorIndexOfGl));
        }
        if (_cursorIndexOfHotSort != -1) {
            _entity.setHot_sort(_cursor.getInt(_cursorIndexOfHotSort));
        }
        if (_cursorIndexOfHotTime != -1) {
            _entity.setHot_time(_cursor.getInt(_cursorIndexOfHotTime));
        }
        if (_cursorIndexOfListBest != -1) {
            _entity.setList_best(_cursor.getInt(_cursorIndexOfListBest));
        }
        if (_cursorIndexOfListBestTime != -1) {
            _entity.setList_best_time(_cursor.getInt(_cursorIndexOfListBestTime));
        }
        if (_cursorIndexOfListDisplay != -1) {
            _entity.setList_display(_cursor.getInt(_cursorIndexOfListDisplay));
        }
        if (_cursorIndexOfListDisplayTime != -1) {
            _entity.setList_display_time(_cursor.getInt(_cursorIndexOfListDisplayTime));
        }
        if (_cursorIndexOfListFeaturedSort != -1) {
            _entity.setList_featured_sort(_cursor.getInt(_cursorIndexOfListFeaturedSort));
        }
        if (_cursorIndexOfMask != -1) {
            _entity.setMask(_cursor.getInt(_cursorIndexOfMask));
        }
        if (_cursorIndexOfPortrait != -1) {
            _entity.setPortrait(_cursor.getInt(_cursorIndexOfPortrait));
        }
        if (_cursorIndexOfTouch != -1) {
            _entity.setTouch(_cursor.getInt(_cursorIndexOfTouch));
        }
        if (_cursorIndexOfListRecommendSort != -1) {
            _entity.setList_recommend_sort(_cursor.getInt(_cursorIndexOfListRecommendSort));
        }
        if (_cursorIndexOfMainLayerCount != -1) {
            _entity.setMain_layer_count(_cursor.getInt(_cursorIndexOfMainLayerCount));
        }
        final String _tmpOld_id;
        if (_cursorIndexOfOldId != -1) {
            if (_cursor.isNull(_cursorIndexOfOldId)) {
                _tmpOld_id = null;
            } else {
                _tmpOld_id = _cursor.getString(_cursorIndexOfOldId);
            }
            _entity.setOld_id(_tmpOld_id);
        }
        if (_cursorIndexOfOverlayMode != -1) {
            _entity.setOverlay_mode(_cursor.getInt(_cursorIndexOfOverlayMode));
        }
        if (_cursorIndexOfPaidTypeSort != -1) {
            _entity.setPaid_type_sort(_cursor.getInt(_cursorIndexOfPaidTypeSort));
        }
        if (_cursorIndexOfPictureEditor != -1) {
            _entity.setPicture_editor(_cursor.getInt(_cursorIndexOfPictureEditor));
        }
        final String _tmpPreview_img;
        if (_cursorIndexOfPreviewImg != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewImg)) {
                _tmpPreview_img = null;
            } else {
                _tmpPreview_img = _cursor.getString(_cursorIndexOfPreviewImg);
            }
            _entity.setPreview_img(_tmpPreview_img);
        }
        final String _tmpPreview_video;
        if (_cursorIndexOfPreviewVideo != -1) {
            if (_cursor.isNull(_cursorIndexOfPreviewVideo)) {
                _tmpPreview_video = null;
            } else {
                _tmpPreview_video = _cursor.getString(_cursorIndexOfPreviewVideo);
            }
            _entity.setPreview_video(_tmpPreview_video);
        }
        if (_cursorIndexOfReleaseMode != -1) {
            _entity.setRelease_mode(_cursor.getInt(_cursorIndexOfReleaseMode));
        }
        final String _tmpScenes;
        if (_cursorIndexOfScenes != -1) {
            if (_cursor.isNull(_cursorIndexOfScenes)) {
                _tmpScenes = null;
            } else {
                _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
            }
            _entity.setScenes(_tmpScenes);
        }
        // scenes_list and, further down, upper_ids go through jsonToStringList, the inverse of the
        // listToJson used when binding.
        if (_cursorIndexOfScenesList != -1) {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfScenesList)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfScenesList);
            }
            _entity.setScenes_list(converters.jsonToStringList(_tmp_1));
        }
        if (_cursorIndexOfSex != -1) {
            _entity.setSex(_cursor.getInt(_cursorIndexOfSex));
        }
        final String _tmpSinger;
        if (_cursorIndexOfSinger != -1) {
            if (_cursor.isNull(_cursorIndexOfSinger)) {
                _tmpSinger = null;
            } else {
                _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            }
            _entity.setSinger(_tmpSinger);
        }
        if (_cursorIndexOfStartPoint != -1) {
            _entity.setStart_point(_cursor.getInt(_cursorIndexOfStartPoint));
        }
        if (_cursorIndexOfStickerType != -1) {
            _entity.setSticker_type(_cursor.getInt(_cursorIndexOfStickerType));
        }
        if (_cursorIndexOfTbType != -1) {
            _entity.setTbg_type(_cursor.getInt(_cursorIndexOfTbType));
        }
        if (_cursorIndexOfTransitionPosition != -1) {
            _entity.setTransition_position(_cursor.getInt(_cursorIndexOfTransitionPosition));
        }
        if (_cursorIndexOfUpperIds != -1) {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpperIds)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfUpperIds);
            }
            _entity.setUpper_ids(converters.jsonToStringList(_tmp_2));
        }
        if (_cursorIndexOfUseScene != -1) {
            _entity.setUse_scene(_cursor.getInt(_cursorIndexOfUseScene));
        }
        if (_cursorIndexOfVideoEditor != -1) {
            _entity.setVideo_editor(_cursor.getInt(_cursorIndexOfVideoEditor));
        }
        final String _tmpGroupId;
        if (_cursorIndexOfGroupId != -1) {
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
            } else {
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _entity.setGroupId(_tmpGroupId);
        }
        // name, like the other String columns, ends up null when the stored value is NULL and
        // keeps its default when the column is absent.
        final String _tmpName;
        if (_cursorIndexOfName != -1) {
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _entity.setName(_tmpName);
        }
        // newTime is read as a long, while timeEnd and most other numeric columns are read with
        // getInt.
        if (_cursorIndexOfNewTime != -1) {
            _entity.setNewTime(_cursor.getLong(_cursorIndexOfNewTime));
        }
        if (_cursorIndexOfTimeEnd != -1) {
            _entity.setTimeEnd(_cursor.getInt(_cursorIndexOfTimeEnd));
        }
        if (_cursorIndexOfPaidType != -1) {
            _entity.setPaidType(_cursor.getInt(_cursorIndexOfPaidType));
        }
        final String _tmpIcon;
        if (_cursorIndexOfIcon != -1) {
            if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
            } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _entity.setIcon(_tmpIcon);
        }
        if (_cursorIndexOfSort != -1) {
            _entity.setSort(_cursor.getInt(_cursorIndexOfSort));
        }
        // duffleFile text goes back through jsonToEntity, mirroring entityToJson in the bind
        // methods.
        if (_cursorIndexOfDuffleFile != -1) {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfDuffleFile);
            }
            _entity.setDuffleFile(converters.jsonToEntity(_tmp_3));
        }
        if (_cursorIndexOfDownloadType != -1) {
            _entity.setDownloadType(_cursor.getInt(_cursorIndexOfDownloadType));
        }
        if (_cursorIndexOfLocal != -1) {
            _entity.setLocal(_cursor.getInt(_cursorIndexOfLocal));
        }
        if (_cursorIndexOfShow != -1) {
            _entity.setShow(_cursor.getInt(_cursorIndexOfShow));
        }
        final String _tmpAssetId;
        if (_cursorIndexOfAssetId != -1) {
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
                _tmpAssetId = null;
            } else {
                _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            }
            _entity.setAssetId(_tmpAssetId);
        }
        if (_cursorIndexOfHot != -1) {
            _entity.setHot(_cursor.getInt(_cursorIndexOfHot));
        }
        final String _tmpThemeId;
        if (_cursorIndexOfThemeId != -1) {
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
                _tmpThemeId = null;
            } else {
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            _entity.setThemeId(_tmpThemeId);
        }
        if (_cursorIndexOfDownloadState != -1) {
            _entity.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        }
        // mId is the last of the 71 columns, the same column that ends the insert and update
        // lists.
        final String _tmpMId;
        if (_cursorIndexOfMId != -1) {
            if (_cursor.isNull(_cursorIndexOfMId)) {
                _tmpMId = null;
            } else {
                _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            _entity.setMId(_tmpMId);
        }
        // The cursor is not moved or closed here, so the caller handles positioning and closing.
        return _entity;
    }

}
