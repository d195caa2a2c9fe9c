/*
 * Stores TextFontEntity rows in the text_font_entity table and reads them back through Room. The
 * constructor builds three adapters that hold the insert, update and delete statements, and each
 * write method wraps one adapter call in its own transaction. On the way out, each entity field is
 * bound to a fixed 1-based placeholder, and the effect, scenes_list, upper_ids and duffleFile
 * values are first turned into strings by the shared converters. On the way back, query runs a
 * caller-built SQL query and readEntity maps each cursor row to a new entity by column name,
 * decoding those four columns with the matching converters.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity;

import java.util.ArrayList;
import java.util.List;

public final class TextFontDao2 extends TextFontDao {
    /**
     * A single converter instance serves both write adapters, which reach it through
     * TextFontDao2.this, and readEntity as well. The effectToJson, listToJson and entityToJson
     * calls used when binding must mirror the jsonToEffect, jsonToStringList and jsonToEntity
     * calls used when reading, or a stored entity will not read back the same.
     */
    public final DuffleTypeConverters converters = new DuffleTypeConverters();
    /**
     * This is the same database the base DAO receives. Every method here runs its transaction
     * assertions, begin and end calls on it, and the adapters compile their statements against it.
     */
    public final RoomDatabase database3;
    /**
     * Holds the INSERT OR REPLACE statement. insertAll hands it the whole list, and it binds and
     * runs the one compiled statement once for each entity.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by id only; only deleteAll uses it.
     */
    public final TextFontDeleteAdapter deleteAdapter;
    /**
     * Holds the UPDATE OR REPLACE statement keyed by id. Both update and updateAll go through it.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;


    /**
     * The three adapters are built once here and reused by every call. Each supplies its statement
     * text from its own createQuery() override.
     */
    public TextFontDao2(RoomDatabase roomDatabase) {
        // The base DAO gets the same database object that database3 keeps below.
        super(roomDatabase);
        this.database3 = roomDatabase;
        // An anonymous subclass, so its bind can reach the outer converters field.
        insertAdapter = new EntityInsertionAdapter(roomDatabase) {

            @Override
            public final String createQuery() {
                // The 71 columns are listed in the same order bind uses, so column N takes
                // placeholder N. nullif(?, 0) turns an id of 0 into NULL, so a new entity still at
                // id 0 is written with a NULL id instead of 0. Any nonzero id is stored as given.
                // OR REPLACE makes a row that clashes with it on a unique value be replaced rather
                // than fail the insert: inserting id 7 while row 7 exists overwrites row 7.
                return "INSERT OR REPLACE INTO `text_font_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                // Items arrive as Object. Anything that is not a TextFontEntity fails here with a
                // ClassCastException before any value is bound.
                TextFontEntity entity = (TextFontEntity) item;
                // Placeholder numbers are 1-based and follow the column list exactly. A column
                // added or moved in createQuery needs the same position here, in the update
                // adapter's bind and in readEntity.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAlpha());
                statement.bindLong(3, entity.getAnimation_type());
                // Every nullable String column follows this pattern: an explicit bindNull when the
                // getter returns null, and bindString otherwise. Android's bindString rejects a
                // null argument, so the check is required.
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
                // Numeric getters go straight to bindLong with no null check, so these columns
                // never receive SQL NULL from this adapter.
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
                // effect is stored as the text that effectToJson returns. When the converter
                // returns null, the column gets SQL NULL.
                String effectValue = TextFontDao2.this.converters.effectToJson(entity.getEffect());
                if (effectValue == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, effectValue);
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
                // scenes_list and, further down, upper_ids go through the same listToJson call.
                // Both columns therefore hold the same string format, and readEntity decodes both
                // with jsonToStringList.
                String scenesListValue = TextFontDao2.this.converters.listToJson(entity.getScenes_list());
                if (scenesListValue == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, scenesListValue);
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
                String upperIdsValue = TextFontDao2.this.converters.listToJson(entity.getUpper_ids());
                if (upperIdsValue == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, upperIdsValue);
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
                // duffleFile is turned into text by entityToJson and read back by jsonToEntity in
                // readEntity.
                String duffleFileValue = TextFontDao2.this.converters.entityToJson(entity.getDuffleFile());
                if (duffleFileValue == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, duffleFileValue);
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
                // mId fills placeholder 71, the last column in the list. No placeholder is left
                // unbound after this, so every column of the row is written on each insert.
                if (entity.getMId() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, entity.getMId());
                }
            }
        };
        // Unlike the other two, the delete adapter is a separate named class, and it binds nothing
        // but the id.
        this.deleteAdapter = new TextFontDeleteAdapter(roomDatabase);
        // Its bind repeats the insert adapter's 71 bindings and then adds the id once more, for
        // the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // Every column, id included, is set on the row whose id equals placeholder 72.
                // Placeholders 1 and 72 both get the entity's id, so the key is rewritten to
                // itself, and when no row has that id nothing changes. OR REPLACE makes SQLite
                // remove any other row whose unique values would clash with the new ones instead
                // of failing.
                return "UPDATE OR REPLACE `text_font_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                TextFontEntity entity = (TextFontEntity) item;
                // Positions 1 to 71 match the insert adapter's bind one for one, so the two must
                // be changed together.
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
                // This is the same effectToJson conversion as on insert, so updated rows store
                // effect in the same text form that readEntity decodes.
                String effectValue = TextFontDao2.this.converters.effectToJson(entity.getEffect());
                if (effectValue == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, effectValue);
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
                // Same listToJson conversion as the insert side, keeping updated scenes_list
                // values readable by jsonToStringList.
                String scenesListValue = TextFontDao2.this.converters.listToJson(entity.getScenes_list());
                if (scenesListValue == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, scenesListValue);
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
                String upperIdsValue = TextFontDao2.this.converters.listToJson(entity.getUpper_ids());
                if (upperIdsValue == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, upperIdsValue);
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
                // Same entityToJson conversion as the insert side, so jsonToEntity can read
                // updated duffleFile values.
                String duffleFileValue = TextFontDao2.this.converters.entityToJson(entity.getDuffleFile());
                if (duffleFileValue == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, duffleFileValue);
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
                // Placeholder 72 is the key in WHERE `id` = ?. For example, updating an entity
                // with id 12 binds 12 at positions 1 and 72, so only row 12 is rewritten. The
                // adapter counts 0 affected rows when no row has id 12.
                statement.bindLong(72, entity.getId());
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. assertNotSuspendingTransaction first checks that
     * the caller is not inside a Room suspending (coroutine) transaction, because this blocking
     * call must not run in one. setTransactionSuccessful is reached only after every entity is
     * written, so if the third of three entities fails, the exception propagates and the first two
     * are rolled back with it. An empty list opens and commits a transaction that writes nothing.
     */
    @Override
    public final void insertAll(final List<? extends TextFontEntity> list) {
        this.database3.assertNotSuspendingTransaction();
        this.database3.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            this.database3.setTransactionSuccessful();
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran before it; otherwise
            // it rolls back. It sits in finally so the transaction is closed even when the adapter
            // throws.
            this.database3.endTransaction();
        }
    }


    /**
     * Uses the same transaction pattern as insertAll, for one entity. handle returns the number of
     * rows changed, and that count is dropped here, so a call for an id that has no row finishes
     * without error and changes nothing.
     */
    @Override
    public final void update(TextFontEntity item) {
        TextFontEntity textFontEntity = (TextFontEntity) item;
        this.database3.assertNotSuspendingTransaction();
        this.database3.beginTransaction();
        try {
            // A single statement execution, keyed on the entity's id at placeholder 72.
            this.updateAdapter.handle(textFontEntity);
            this.database3.setTransactionSuccessful();
        } finally {
            this.database3.endTransaction();
        }
    }


    /**
     * Runs the update statement once per entity inside a single transaction. Either every matching
     * row is rewritten or, on an exception, none are. Entities whose id matches no row change
     * nothing, and an empty list commits an empty transaction.
     */
    @Override
    public final void updateAll(List<? extends TextFontEntity> list) {
        this.database3.assertNotSuspendingTransaction();
        this.database3.beginTransaction();
        try {
            // handleMultiple binds and runs the same compiled statement for each list element in
            // order, so when two entities share an id, the later one's values win.
            this.updateAdapter.handleMultiple(list);
            this.database3.setTransactionSuccessful();
        } finally {
            this.database3.endTransaction();
        }
    }


    /**
     * Deletes by id only, with one statement execution per entity, all in one transaction; every
     * other field of each entity is ignored. Passing two entities that share id 4 deletes row 4
     * once, and the second execution affects no row. An id with no row is skipped without error.
     */
    @Override
    public final void deleteAll(List<? extends TextFontEntity> list) {
        this.database3.assertNotSuspendingTransaction();
        this.database3.beginTransaction();
        try {
            // Any exception here skips setTransactionSuccessful, so rows already deleted earlier
            // in the list come back on rollback.
            this.deleteAdapter.handleMultiple(list);
            this.database3.setTransactionSuccessful();
        } finally {
            this.database3.endTransaction();
        }
    }


    /**
     * Runs any caller-built query and maps every returned row with readEntity. Unlike the write
     * methods, it opens no transaction. readEntity finds columns by name, so the query has to
     * return them under the names used there, as SELECT * FROM text_font_entity does.
     */
    @Override
    public final List<TextFontEntity> query(androidx.sqlite.db.SupportSQLiteQuery sqlQuery) {
        this.database3.assertNotSuspendingTransaction();
        // maybeCopy is false, so the cursor is used as returned rather than copied first. The null
        // argument means no cancellation signal is passed.
        Cursor cursor = DBUtil.query(this.database3, sqlQuery, false, null);
        try {
            // The list is sized from getCount up front. An empty result gives an empty list, never
            // null.
            ArrayList<TextFontEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The cursor starts before the first row, so moveToNext visits each row exactly
                // once. readEntity reads only the current row and never moves the cursor.
                list.add(readEntity(cursor));
            }
            return list;
        } finally {
            // Closing in finally releases the cursor even when readEntity throws partway through
            // the rows.
            cursor.close();
        }
    }

    // Columns absent from the cursor leave the entity's defaults untouched.
    public final TextFontEntity readEntity(Cursor cursor) {
        // Starts as null and is set only when the mId column holds a value, so SQL NULL in that
        // column gives the entity a null mId.
        String mId = null;
        // All 71 indices are looked up by name on every call, so query repeats these lookups for
        // each row. Lookup by name rather than by position means the cursor's column order does
        // not have to match the table's.
        int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "animation_type");
        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "asset_url");
        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "asset_version");
        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color");
        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_model");
        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "client_material_pay");
        int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "client_show");
        int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "copyright_owner");
        int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_img");
        int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_video");
        int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
        int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
        int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "delete_after_offline");
        int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "dependent");
        int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
        int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "group_type");
        int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "icon_proportion");
        int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, "icon_ratio");
        int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, "img_ratio");
        int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, "color_switch");
        int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, "gl3");
        int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursor, "hot_sort");
        int columnIndex27 = CursorUtil.getColumnIndexOrThrow(cursor, "hot_time");
        int columnIndex28 = CursorUtil.getColumnIndexOrThrow(cursor, "list_best");
        int columnIndex29 = CursorUtil.getColumnIndexOrThrow(cursor, "list_best_time");
        int columnIndex30 = CursorUtil.getColumnIndexOrThrow(cursor, "list_display");
        int columnIndex31 = CursorUtil.getColumnIndexOrThrow(cursor, "list_display_time");
        int columnIndex32 = CursorUtil.getColumnIndexOrThrow(cursor, "list_featured_sort");
        int columnIndex33 = CursorUtil.getColumnIndexOrThrow(cursor, "mask");
        int columnIndex34 = CursorUtil.getColumnIndexOrThrow(cursor, "portrait");
        int columnIndex35 = CursorUtil.getColumnIndexOrThrow(cursor, "touch");
        int columnIndex36 = CursorUtil.getColumnIndexOrThrow(cursor, "list_recommend_sort");
        int columnIndex37 = CursorUtil.getColumnIndexOrThrow(cursor, "main_layer_count");
        int columnIndex38 = CursorUtil.getColumnIndexOrThrow(cursor, "old_id");
        int columnIndex39 = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_mode");
        int columnIndex40 = CursorUtil.getColumnIndexOrThrow(cursor, "paid_type_sort");
        int columnIndex41 = CursorUtil.getColumnIndexOrThrow(cursor, "picture_editor");
        int columnIndex42 = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
        int columnIndex43 = CursorUtil.getColumnIndexOrThrow(cursor, "preview_video");
        int columnIndex44 = CursorUtil.getColumnIndexOrThrow(cursor, "release_mode");
        int columnIndex45 = CursorUtil.getColumnIndexOrThrow(cursor, "scenes");
        int columnIndex46 = CursorUtil.getColumnIndexOrThrow(cursor, "scenes_list");
        int columnIndex47 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
        int columnIndex48 = CursorUtil.getColumnIndexOrThrow(cursor, "singer");
        int columnIndex49 = CursorUtil.getColumnIndexOrThrow(cursor, "start_point");
        int columnIndex50 = CursorUtil.getColumnIndexOrThrow(cursor, "sticker_type");
        int columnIndex51 = CursorUtil.getColumnIndexOrThrow(cursor, "tbg_type");
        int columnIndex52 = CursorUtil.getColumnIndexOrThrow(cursor, "transition_position");
        int columnIndex53 = CursorUtil.getColumnIndexOrThrow(cursor, "upper_ids");
        int columnIndex54 = CursorUtil.getColumnIndexOrThrow(cursor, "use_scene");
        int columnIndex55 = CursorUtil.getColumnIndexOrThrow(cursor, "video_editor");
        int columnIndex56 = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
        int columnIndex57 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndex58 = CursorUtil.getColumnIndexOrThrow(cursor, "newTime");
        int columnIndex59 = CursorUtil.getColumnIndexOrThrow(cursor, "timeEnd");
        int columnIndex60 = CursorUtil.getColumnIndexOrThrow(cursor, "paidType");
        int columnIndex61 = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        int columnIndex62 = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
        int columnIndex63 = CursorUtil.getColumnIndexOrThrow(cursor, "duffleFile");
        int columnIndex64 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadType");
        int columnIndex65 = CursorUtil.getColumnIndexOrThrow(cursor, "local");
        int columnIndex66 = CursorUtil.getColumnIndexOrThrow(cursor, "show");
        int columnIndex67 = CursorUtil.getColumnIndexOrThrow(cursor, "assetId");
        int columnIndex68 = CursorUtil.getColumnIndexOrThrow(cursor, "hot");
        int columnIndex69 = CursorUtil.getColumnIndexOrThrow(cursor, "themeId");
        int columnIndex70 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
        int columnIndex71 = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
        // A fresh entity on every call, filled field by field below; callers get a new object for
        // each row.
        TextFontEntity entity = new TextFontEntity();
        if (columnIndex != -1) {
            // id is read with getLong, matching the bindLong it was written with. newTime is the
            // only other column read with getLong; the other numeric columns use getInt.
            entity.setId(cursor.getLong(columnIndex));
        }
        if (columnIndex2 != -1) {
            entity.setAlpha(cursor.getInt(columnIndex2));
        }
        if (columnIndex3 != -1) {
            entity.setAnimation_type(cursor.getInt(columnIndex3));
        }
        if (columnIndex4 != -1) {
            // Nullable strings are checked with isNull first, so SQL NULL is mapped to a Java null
            // explicitly.
            entity.setAsset_url(cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4));
        }
        if (columnIndex5 != -1) {
            entity.setAsset_version(cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            entity.setBg_color(cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6));
        }
        if (columnIndex7 != -1) {
            // Numeric columns are read with no isNull check, which matches the write side, since
            // the adapters never bind NULL for them.
            entity.setBg_color_model(cursor.getInt(columnIndex7));
        }
        if (columnIndex8 != -1) {
            entity.setClient_material_pay(cursor.getInt(columnIndex8));
        }
        if (columnIndex9 != -1) {
            entity.setClient_show(cursor.getInt(columnIndex9));
        }
        if (columnIndex10 != -1) {
            entity.setColor(cursor.isNull(columnIndex10) ? null : cursor.getString(columnIndex10));
        }
        if (columnIndex11 != -1) {
            entity.setCopyright_owner(cursor.isNull(columnIndex11) ? null : cursor.getString(columnIndex11));
        }
        if (columnIndex12 != -1) {
            entity.setCover_img(cursor.isNull(columnIndex12) ? null : cursor.getString(columnIndex12));
        }
        if (columnIndex13 != -1) {
            entity.setCover_video(cursor.isNull(columnIndex13) ? null : cursor.getString(columnIndex13));
        }
        if (columnIndex14 != -1) {
            entity.setCreate_at(cursor.getInt(columnIndex14));
        }
        if (columnIndex15 != -1) {
            entity.setCreator(cursor.isNull(columnIndex15) ? null : cursor.getString(columnIndex15));
        }
        if (columnIndex16 != -1) {
            entity.setDelete_after_offline(cursor.getInt(columnIndex16));
        }
        if (columnIndex17 != -1) {
            entity.setDependent(cursor.getInt(columnIndex17));
        }
        if (columnIndex18 != -1) {
            entity.setDuration(cursor.getInt(columnIndex18));
        }
        if (columnIndex19 != -1) {
            // The text, or null for SQL NULL, is handed to jsonToEffect, the counterpart of
            // effectToJson. What a null or unreadable string turns into is decided by the
            // converter.
            entity.setEffect(this.converters.jsonToEffect(cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19)));
        }
        if (columnIndex20 != -1) {
            entity.setGroup_type(cursor.getInt(columnIndex20));
        }
        if (columnIndex21 != -1) {
            entity.setIcon_proportion(cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21));
        }
        if (columnIndex22 != -1) {
            entity.setIcon_ratio(cursor.isNull(columnIndex22) ? null : cursor.getString(columnIndex22));
        }
        if (columnIndex23 != -1) {
            entity.setImg_ratio(cursor.isNull(columnIndex23) ? null : cursor.getString(columnIndex23));
        }
        if (columnIndex24 != -1) {
            entity.setColor_switch(cursor.getInt(columnIndex24));
        }
        if (columnIndex25 != -1) {
            entity.setGl3(cursor.getInt(columnIndex25));
        }
        if (columnIndex26 != -1) {
            entity.setHot_sort(cursor.getInt(columnIndex26));
        }
        if (columnIndex27 != -1) {
            entity.setHot_time(cursor.getInt(columnIndex27));
        }
        if (columnIndex28 != -1) {
            entity.setList_best(cursor.getInt(columnIndex28));
        }
        if (columnIndex29 != -1) {
            entity.setList_best_time(cursor.getInt(columnIndex29));
        }
        if (columnIndex30 != -1) {
            entity.setList_display(cursor.getInt(columnIndex30));
        }
        if (columnIndex31 != -1) {
            entity.setList_display_time(cursor.getInt(columnIndex31));
        }
        if (columnIndex32 != -1) {
            entity.setList_featured_sort(cursor.getInt(columnIndex32));
        }
        if (columnIndex33 != -1) {
            entity.setMask(cursor.getInt(columnIndex33));
        }
        if (columnIndex34 != -1) {
            entity.setPortrait(cursor.getInt(columnIndex34));
        }
        if (columnIndex35 != -1) {
            entity.setTouch(cursor.getInt(columnIndex35));
        }
        if (columnIndex36 != -1) {
            entity.setList_recommend_sort(cursor.getInt(columnIndex36));
        }
        if (columnIndex37 != -1) {
            entity.setMain_layer_count(cursor.getInt(columnIndex37));
        }
        if (columnIndex38 != -1) {
            entity.setOld_id(cursor.isNull(columnIndex38) ? null : cursor.getString(columnIndex38));
        }
        if (columnIndex39 != -1) {
            entity.setOverlay_mode(cursor.getInt(columnIndex39));
        }
        if (columnIndex40 != -1) {
            entity.setPaid_type_sort(cursor.getInt(columnIndex40));
        }
        if (columnIndex41 != -1) {
            entity.setPicture_editor(cursor.getInt(columnIndex41));
        }
        if (columnIndex42 != -1) {
            entity.setPreview_img(cursor.isNull(columnIndex42) ? null : cursor.getString(columnIndex42));
        }
        if (columnIndex43 != -1) {
            entity.setPreview_video(cursor.isNull(columnIndex43) ? null : cursor.getString(columnIndex43));
        }
        if (columnIndex44 != -1) {
            entity.setRelease_mode(cursor.getInt(columnIndex44));
        }
        if (columnIndex45 != -1) {
            entity.setScenes(cursor.isNull(columnIndex45) ? null : cursor.getString(columnIndex45));
        }
        if (columnIndex46 != -1) {
            // scenes_list and upper_ids both decode through jsonToStringList, the counterpart of
            // listToJson on the write side.
            entity.setScenes_list(this.converters.jsonToStringList(cursor.isNull(columnIndex46) ? null : cursor.getString(columnIndex46)));
        }
        if (columnIndex47 != -1) {
            entity.setSex(cursor.getInt(columnIndex47));
        }
        if (columnIndex48 != -1) {
            entity.setSinger(cursor.isNull(columnIndex48) ? null : cursor.getString(columnIndex48));
        }
        if (columnIndex49 != -1) {
            entity.setStart_point(cursor.getInt(columnIndex49));
        }
        if (columnIndex50 != -1) {
            entity.setSticker_type(cursor.getInt(columnIndex50));
        }
        if (columnIndex51 != -1) {
            entity.setTbg_type(cursor.getInt(columnIndex51));
        }
        if (columnIndex52 != -1) {
            entity.setTransition_position(cursor.getInt(columnIndex52));
        }
        if (columnIndex53 != -1) {
            entity.setUpper_ids(this.converters.jsonToStringList(cursor.isNull(columnIndex53) ? null : cursor.getString(columnIndex53)));
        }
        if (columnIndex54 != -1) {
            entity.setUse_scene(cursor.getInt(columnIndex54));
        }
        if (columnIndex55 != -1) {
            entity.setVideo_editor(cursor.getInt(columnIndex55));
        }
        if (columnIndex56 != -1) {
            entity.setGroupId(cursor.isNull(columnIndex56) ? null : cursor.getString(columnIndex56));
        }
        if (columnIndex57 != -1) {
            entity.setName(cursor.isNull(columnIndex57) ? null : cursor.getString(columnIndex57));
        }
        if (columnIndex58 != -1) {
            entity.setNewTime(cursor.getLong(columnIndex58));
        }
        if (columnIndex59 != -1) {
            entity.setTimeEnd(cursor.getInt(columnIndex59));
        }
        if (columnIndex60 != -1) {
            entity.setPaidType(cursor.getInt(columnIndex60));
        }
        if (columnIndex61 != -1) {
            entity.setIcon(cursor.isNull(columnIndex61) ? null : cursor.getString(columnIndex61));
        }
        if (columnIndex62 != -1) {
            entity.setSort(cursor.getInt(columnIndex62));
        }
        if (columnIndex63 != -1) {
            // duffleFile decodes with jsonToEntity, the counterpart of entityToJson.
            entity.setDuffleFile(this.converters.jsonToEntity(cursor.isNull(columnIndex63) ? null : cursor.getString(columnIndex63)));
        }
        if (columnIndex64 != -1) {
            entity.setDownloadType(cursor.getInt(columnIndex64));
        }
        if (columnIndex65 != -1) {
            entity.setLocal(cursor.getInt(columnIndex65));
        }
        if (columnIndex66 != -1) {
            entity.setShow(cursor.getInt(columnIndex66));
        }
        if (columnIndex67 != -1) {
            entity.setAssetId(cursor.isNull(columnIndex67) ? null : cursor.getString(columnIndex67));
        }
        if (columnIndex68 != -1) {
            entity.setHot(cursor.getInt(columnIndex68));
        }
        if (columnIndex69 != -1) {
            entity.setThemeId(cursor.isNull(columnIndex69) ? null : cursor.getString(columnIndex69));
        }
        if (columnIndex70 != -1) {
            entity.setDownloadState(cursor.getInt(columnIndex70));
        }
        if (columnIndex71 != -1) {
            // Unlike the other strings, mId goes through the local declared at the top; the
            // outcome is the same, a null for SQL NULL.
            if (!cursor.isNull(columnIndex71)) {
                mId = cursor.getString(columnIndex71);
            }
            entity.setMId(mId);
        }
        // Only the current row has been read, so the caller decides which row each call maps.
        return entity;
    }


}
