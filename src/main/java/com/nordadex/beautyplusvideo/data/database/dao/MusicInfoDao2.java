/*
 * Stores and loads MusicTagEntity.MusicInfoEntity objects in the music_info_entity table of the
 * RoomDatabase passed in. The constructor builds three statement adapters: insert or replace,
 * delete by id and update by id. The insert and update adapters map the entity's 71 fields to
 * numbered parameters. Each write method runs its adapter inside one transaction per call.
 * findFlowByIds and query go the other way, turning cursor rows into new entities. The effect,
 * scenes_list, upper_ids and duffleFile columns pass through the shared DuffleTypeConverters as
 * strings in both directions, so the column order in the SQL, the bind indexes and the readers
 * must change together.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Concrete form of MusicInfoDao. Every override works through database12 and the adapters built
 * once in the constructor. Only findFlowByIds assembles SQL text per call, because its placeholder
 * count follows the size of the list it is given.
 */
public final class MusicInfoDao2 extends MusicInfoDao {

    /**
     * Binds nothing but the id. A caller deleting rows therefore only needs entities whose id is
     * filled in, and every other field is ignored.
     */
    public final DeleteAdapter deleteAdapter;
    /**
     * Raw-typed, anonymous update adapter. Its statement has 72 parameters: the 71 column values
     * followed by the id a second time for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * The database handed to the constructor. The transactions in the write methods, the cursor
     * queries and the invalidation tracking behind findFlowByIds all go through this one
     * reference.
     */
    public final RoomDatabase database12;
    /**
     * A single converter instance shared by both write adapters and both read paths. The strings
     * written for effect, scenes_list, upper_ids and duffleFile are therefore produced and parsed
     * by the same object.
     */
    public final DuffleTypeConverters converters = new DuffleTypeConverters();
    /**
     * Raw-typed field holding the anonymous insertion adapter of MusicInfoEntity. insertAll hands
     * it whole lists, and the adapter runs its statement once per element.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * Builds the three adapters against the given database. createQuery supplies the SQL text each
     * adapter uses, and bind fills that statement's parameters for one entity at a time whenever a
     * write method runs.
     */
    public MusicInfoDao2(RoomDatabase __db) {
        super(__db);
        this.database12 = __db;
        // Anonymous insertion adapter. Its bind order must match the column list in createQuery
        // position by position: parameter n fills the nth listed column, so a shift by one would
        // store every later field in the wrong column.
        this.insertAdapter = new EntityInsertionAdapter<MusicTagEntity.MusicInfoEntity>(__db) {

            // Lists 71 columns and 71 placeholders. Adding or removing a column means changing
            // this list, the VALUES count, both bind methods, the update statement and both
            // readers in step.
            @Override
            public String createQuery() {
                // OR REPLACE means that when the new row clashes with an existing id or any other
                // unique column, the old row is deleted and the new one written in its place, so
                // insertAll acts as an upsert. The first value goes through nullif(?, 0). An
                // entity with id 0 stores NULL in id, which lets SQLite pick a fresh key when id
                // is the integer primary key; an entity with id 42 is stored as 42 and replaces
                // any existing row 42.
                return "INSERT OR REPLACE INTO `music_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called by the adapter for each entity before the statement executes. Indexes are
            // 1-based and follow the column order of createQuery; for example index 4 is asset_url
            // and index 19 is effect.
            @Override
            public void bind(SupportSQLiteStatement stmt, MusicTagEntity.MusicInfoEntity value) {
                // The raw id is bound here; the nullif in the SQL, not this code, turns a 0 into
                // NULL.
                stmt.bindLong(1, value.getId());
                // Numeric fields go through bindLong, which accepts int and long values alike.
                // They are bound without a null check.
                stmt.bindLong(2, value.getAlpha());
                stmt.bindLong(3, value.getAnimation_type());
                // A null text field is bound as SQL NULL, because Android's statements reject a
                // null passed to bindString. The readers turn a NULL back into null for the same
                // setter.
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
                // Parameters 7 to 9 are the numeric columns bg_color_model, client_material_pay
                // and client_show, in that order.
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
                // create_at is bound as a long here, but both readers fetch it with getInt to pass
                // to the entity's setter.
                stmt.bindLong(14, value.getCreate_at());
                if (value.getCreator() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCreator());
                }
                stmt.bindLong(16, value.getDelete_after_offline());
                stmt.bindLong(17, value.getDependent());
                stmt.bindLong(18, value.getDuration());
                // effect is not a plain column value: the shared converter turns the field into a
                // string first. A null result becomes SQL NULL, and jsonToEffect reverses the
                // conversion when the row is read.
                String _tmp = converters.effectToJson(value.getEffect());
                if (_tmp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp);
                }
                stmt.bindLong(20, value.getGroup_type());
                // Parameters 21 to 23 are the three text columns icon_proportion, icon_ratio and
                // img_ratio, each nullable in the same way.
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
                // Parameters 24 through 37 are consecutive numeric columns, color_switch up to
                // main_layer_count, bound in the same order as the column list.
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
                // old_id is a nullable text column at position 38, between main_layer_count and
                // overlay_mode.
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
                // scenes at 45 is kept as plain text. The next column, scenes_list, holds a list
                // that goes through the converter.
                if (value.getScenes() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.getScenes());
                }
                // scenes_list is turned into a single string by listToJson. A null string becomes
                // NULL, and jsonToStringList rebuilds the list on read.
                String _tmp_1 = converters.listToJson(value.getScenes_list());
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
                // upper_ids uses the same list converter as scenes_list, so both columns share one
                // string format.
                String _tmp_2 = converters.listToJson(value.getUpper_ids());
                if (_tmp_2 == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, _tmp_2);
                }
                stmt.bindLong(54, value.getUse_scene());
                stmt.bindLong(55, value.getVideo_editor());
                // Parameters 56 and 57, groupId and name, are nullable text columns.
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
                // newTime is one of the two columns read back with getLong; the other is id. The
                // numeric columns around it are read with getInt.
                stmt.bindLong(58, value.getNewTime());
                stmt.bindLong(59, value.getTimeEnd());
                stmt.bindLong(60, value.getPaidType());
                if (value.getIcon() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, value.getIcon());
                }
                stmt.bindLong(62, value.getSort());
                // duffleFile is the third converted field kind, handled by entityToJson here and
                // jsonToEntity in the readers.
                String _tmp_3 = converters.entityToJson(value.getDuffleFile());
                if (_tmp_3 == null) {
                    stmt.bindNull(63);
                } else {
                    stmt.bindString(63, _tmp_3);
                }
                stmt.bindLong(64, value.getDownloadType());
                stmt.bindLong(65, value.getLocal());
                stmt.bindLong(66, value.getShow());
                // assetId at 67 and themeId at 69 are nullable text, with the numeric hot column
                // between them at 68.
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
                stmt.bindLong(70, value.getDownloadState());
                // mId is the last column, at 71. It is the column findFlowByIds matches against.
                if (value.getMId() == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.getMId());
                }
            }
        };
        // Built on the same database as the other adapters, so the transaction deleteAll opens on
        // database12 covers each of its DELETE statements.
        this.deleteAdapter = new DeleteAdapter(__db);
        // Anonymous update adapter. Its column assignments follow the same order as the insert
        // column list, so parameter n again maps to the nth column.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicTagEntity.MusicInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten from the entity for the row where id
                // equals the 72nd parameter. OR REPLACE makes a clash with another row's unique
                // value delete that other row instead of failing. An entity whose id matches no
                // row changes nothing.
                return "UPDATE OR REPLACE `music_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            // Repeats the insert adapter's 71 bindings in the same order, then adds the WHERE
            // parameter. The two bind methods must be edited together.
            @Override
            public void bind(SupportSQLiteStatement stmt, MusicTagEntity.MusicInfoEntity value) {
                // In this statement id 0 is bound as 0, since the UPDATE has no nullif; an entity
                // with id 0 updates only a row whose id is 0.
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
                // Same effect conversion as on insert, so an updated row stores effect in the same
                // string form an inserted one does.
                String _tmp = converters.effectToJson(value.getEffect());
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
                // scenes_list is converted again here. A null string from listToJson clears the
                // stored value to NULL rather than leaving the old one.
                String _tmp_1 = converters.listToJson(value.getScenes_list());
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
                // upper_ids takes parameter 53 here as it does on insert; the converter output
                // replaces the stored string outright.
                String _tmp_2 = converters.listToJson(value.getUpper_ids());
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
                // The duffleFile string at parameter 63 is rebuilt from the entity on every
                // update, whether or not that field changed.
                String _tmp_3 = converters.entityToJson(value.getDuffleFile());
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
                stmt.bindLong(70, value.getDownloadState());
                // mId at 71 is overwritten like every other column, so an update can move a row
                // into or out of a findFlowByIds result.
                if (value.getMId() == null) {
                    stmt.bindNull(71);
                } else {
                    stmt.bindString(71, value.getMId());
                }
                // Parameter 72 fills the WHERE clause with the id also bound at 1, so the row
                // keeps its key and is found by it. For example, an entity with id 7 runs SET id =
                // 7, ... WHERE id = 7.
                stmt.bindLong(72, value.getId());
            }
        };
    }

    /**
     * Deletes each listed entity by id within one transaction. If any delete throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back those already done. An
     * empty list opens and commits an empty transaction.
     */
    @Override
    public final void deleteAll(List<? extends MusicTagEntity.MusicInfoEntity> entity) {
        // Room's check that throws if this blocking call runs on a coroutine context inherited
        // from a suspending transaction instead of on the transaction's own thread.
        this.database12.assertNotSuspendingTransaction();
        this.database12.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element. It returns the number of rows
            // removed, which is discarded here; an entity whose id is not stored removes nothing.
            this.deleteAdapter.handleMultiple(entity);
            // Reached only after every element has been handled, so the commit covers the complete
            // list or nothing at all.
            this.database12.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception alike. It commits when the transaction was marked
            // successful and rolls back otherwise.
            this.database12.endTransaction();
        }
    }

    /**
     * Upserts each entity through insertAdapter in one transaction. The row ids that insert could
     * report are not returned.
     */
    @Override
    public final void insertAll(List<? extends MusicTagEntity.MusicInfoEntity> entity) {
        this.database12.assertNotSuspendingTransaction();
        this.database12.beginTransaction();
        try {
            // Binds and executes the INSERT OR REPLACE once per element in list order. If the same
            // id appears twice, the later entity is the one left stored.
            this.insertAdapter.insert(entity);
            this.database12.setTransactionSuccessful();
        } finally {
            this.database12.endTransaction();
        }
    }

    /**
     * Writes a single entity by id inside its own transaction, with the same guard and
     * commit-or-rollback steps as the list methods.
     */
    @Override
    public final void update(MusicTagEntity.MusicInfoEntity entity) {
        this.database12.assertNotSuspendingTransaction();
        this.database12.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded. It is 0 when no row
            // has this entity's id, and the call still commits.
            this.updateAdapter.handle(entity);
            this.database12.setTransactionSuccessful();
        } finally {
            this.database12.endTransaction();
        }
    }

    /**
     * Updates each entity by id in one transaction, so a failure partway rolls back the rows
     * already updated.
     */
    @Override
    public final void updateAll(List<? extends MusicTagEntity.MusicInfoEntity> entity) {
        this.database12.assertNotSuspendingTransaction();
        this.database12.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per element. An entity that matches no row is
            // passed over without an error.
            this.updateAdapter.handleMultiple(entity);
            this.database12.setTransactionSuccessful();
        } finally {
            this.database12.endTransaction();
        }
    }

    /**
     * Returns a Flow of the rows whose mId is in the given list. The query re-runs whenever Room
     * reports that music_info_entity changed. The ids are bound once here and reused for every
     * re-run.
     */
    @Override
    public final Flow<List<MusicTagEntity.MusicInfoEntity>> findFlowByIds(List<String> mIds) {
        // The IN list is built as text because its length depends on the number of ids, which a
        // fixed SQL string cannot express.
        StringBuilder _stringBuilder = new StringBuilder("select * from music_info_entity where mId in (");
        final int _inputSize = mIds.size();
        // Appends one placeholder per id, separated by commas. For ids [a, b, c] the SQL ends in
        // mId in (?,?,?) and the statement takes 3 arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed parameters come before the list, so the argument count equals the list size.
        final int _argCount = 0 + _inputSize;
        // acquire hands out a RoomSQLiteQuery from Room's shared pool with room for this many
        // arguments; release returns it to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Statement arguments are 1-based, so the first id fills the first placeholder.
        int _argIndex = 1;
        for (String _item : mIds) {
            // A null id is bound as NULL. It matches no row, because IN compares with equality and
            // NULL never compares equal.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }
        // false means each run is not wrapped in a transaction. The one-element table array is the
        // set Room watches, so any insert, update or delete on music_info_entity makes call run
        // again and emit a fresh list.
        return CoroutinesRoom.createFlow(this.database12, false, new String[]{"music_info_entity"}, new Callable<List<MusicTagEntity.MusicInfoEntity>>() {

            // The callable holds the pooled statement for the Flow's whole life, since every
            // re-query reuses it. The release shown here happens when the callable is garbage
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Runs once when the Flow is collected and again after each invalidation, and builds a
            // complete new list each time.
            @Override
            public List<MusicTagEntity.MusicInfoEntity> call() throws Exception {
                // false asks DBUtil not to copy the cursor into memory first, and null means no
                // cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(MusicInfoDao2.this.database12, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent. With select * every column is present, and the indexes are looked up
                    // once before the row loop.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                     "alpha");
                    final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "animation_type");
                    final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "asset_url");
                    final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "asset_version");
                    final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "bg_color");
                    final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "bg_color_model");
                    final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "client_material_pay");
                    final int _cursorIndexOfClientShow = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "client_show");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                     "color");
                    final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                              "copyright_owner");
                    final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "cover_img");
                    final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "cover_video");
                    final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "create_at");
                    final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "creator");
                    final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "delete_after_offline");
                    final int _cursorIndexOfDependent = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                         "dependent");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "duration");
                    // The effect index is used below to read the raw string, which then goes
                    // through jsonToEffect.
                    final int _cursorIndexOfEffect = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                      "effect");
                    final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                         "group_type");
                    final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "icon_proportion");
                    final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                         "icon_ratio");
                    final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "img_ratio");
                    final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "color_switch");
                    final int _cursorIndexOfGl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gl3");
                    final int _cursorIndexOfHotSort = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "hot_sort");
                    final int _cursorIndexOfHotTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "hot_time");
                    final int _cursorIndexOfListBest = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "list_best");
                    final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "list_best_time");
                    final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "list_display");
                    final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "list_display_time");
                    final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                                "list_featured_sort");
                    final int _cursorIndexOfMask = CursorUtil.getColumnIndexOrThrow(_cursor, "mask");
                    final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "portrait");
                    final int _cursorIndexOfTouch = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                     "touch");
                    final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "list_recommend_sort");
                    final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                              "main_layer_count");
                    final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                     "old_id");
                    final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "overlay_mode");
                    final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "paid_type_sort");
                    final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                             "picture_editor");
                    final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "preview_img");
                    final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "preview_video");
                    final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "release_mode");
                    final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                      "scenes");
                    final int _cursorIndexOfScenesList = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "scenes_list");
                    final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
                    final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                      "singer");
                    final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "start_point");
                    final int _cursorIndexOfStickerType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "sticker_type");
                    final int _cursorIndexOfTbgType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "tbg_type");
                    final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndexOrThrow(
                            _cursor, "transition_position");
                    final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "upper_ids");
                    final int _cursorIndexOfUseScene = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "use_scene");
                    final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                           "video_editor");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "groupId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "newTime");
                    final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "timeEnd");
                    final int _cursorIndexOfPaidType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                        "paidType");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                          "duffleFile");
                    final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                            "downloadType");
                    final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                     "local");
                    final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
                    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "assetId");
                    final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                       "themeId");
                    final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor,
                                                                                             "downloadState");
                    final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
                    // The list is sized from the cursor's row count, so it does not grow while
                    // rows are added.
                    final List<MusicTagEntity.MusicInfoEntity> _result = new ArrayList<MusicTagEntity.MusicInfoEntity>(
                            _cursor.getCount());
                    // One entity per row, in the order SQLite returns them, since the SQL has no
                    // ORDER BY; the result order need not follow the order of the id list.
                    while (_cursor.moveToNext()) {
                        final MusicTagEntity.MusicInfoEntity _item;
                        // A new entity per row, each of whose fields is then set from the matching
                        // column.
                        _item = new MusicTagEntity.MusicInfoEntity();
                        final long _tmpId;
                        // id is read with getLong, matching the bindLong used when it was written.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpAlpha;
                        _tmpAlpha = _cursor.getInt(_cursorIndexOfAlpha);
                        _item.setAlpha(_tmpAlpha);
                        final int _tmpAnimation_type;
                        _tmpAnimation_type = _cursor.getInt(_cursorIndexOfAnimationType);
                        _item.setAnimation_type(_tmpAnimation_type);
                        final String _tmpAsset_url;
                        // isNull is checked first so that a NULL column reaches the setter as
                        // null.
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
                        // create_at goes through getInt here, as in readEntity, to fit the
                        // entity's setter.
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
                        final String _tmpEffect;
                        if (_cursor.isNull(_cursorIndexOfEffect)) {
                            _tmpEffect = null;
                        } else {
                            _tmpEffect = _cursor.getString(_cursorIndexOfEffect);
                        }
                        // jsonToEffect receives null when the column is NULL; what it returns for
                        // null depends on DuffleTypeConverters.
                        _item.setEffect(converters.jsonToEffect(_tmpEffect));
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
                        final String _tmpScenes_list;
                        if (_cursor.isNull(_cursorIndexOfScenesList)) {
                            _tmpScenes_list = null;
                        } else {
                            _tmpScenes_list = _cursor.getString(_cursorIndexOfScenesList);
                        }
                        // scenes_list is rebuilt from its stored string by jsonToStringList, the
                        // reverse of listToJson on the write side.
                        _item.setScenes_list(converters.jsonToStringList(_tmpScenes_list));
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
                        final String _tmpUpper_ids;
                        if (_cursor.isNull(_cursorIndexOfUpperIds)) {
                            _tmpUpper_ids = null;
                        } else {
                            _tmpUpper_ids = _cursor.getString(_cursorIndexOfUpperIds);
                        }
                        // upper_ids uses the same list parser, so a value written by either
                        // adapter reads back through the same rule.
                        _item.setUpper_ids(converters.jsonToStringList(_tmpUpper_ids));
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
                        // newTime is the second column read as a long; the numeric columns around
                        // it are read as int.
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
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDuffleFile)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDuffleFile);
                        }
                        // _tmp holds the raw duffleFile string, which jsonToEntity turns back into
                        // the object stored by entityToJson.
                        _item.setDuffleFile(converters.jsonToEntity(_tmp));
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
                        // mId is filled in like the other fields, so every entity in the list
                        // carries the value it was matched on.
                        _item.setMId(_tmpMId);
                        _result.add(_item);
                    }
                    // An empty cursor gives an empty list, never null.
                    return _result;
                } finally {
                    // Closes the cursor even when a converter or getter throws partway through,
                    // and the exception then reaches the Flow's collector.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Runs any caller-built query and maps its rows through readEntity. The query may select only
     * some columns, or columns from a join, without failing.
     */
    @Override
    public final List<MusicTagEntity.MusicInfoEntity> query(SupportSQLiteQuery query1) {
        // Same guard as the write methods: this is a blocking read that must not run inside an
        // inherited suspending-transaction context.
        this.database12.assertNotSuspendingTransaction();
        // false means the cursor is used directly rather than copied, and null means the query
        // cannot be cancelled.
        final Cursor _cursor = DBUtil.query(this.database12, query1, false, null);
        try {
            // The list is presized to the row count, and an empty result returns an empty list.
            final List<MusicTagEntity.MusicInfoEntity> _result = new ArrayList<MusicTagEntity.MusicInfoEntity>(
                    _cursor.getCount());
            while (_cursor.moveToNext()) {
                // readEntity reads the row the cursor is on, so it must be called after moveToNext
                // and before the next move.
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            // Closes the cursor in every case, including when readEntity or a converter throws.
            _cursor.close();
        }
    }

    // Columns missing from the cursor are left at the entity's defaults.
    public final MusicTagEntity.MusicInfoEntity readEntity(Cursor cursor) {
        // getColumnIndex returns -1 for an absent column instead of throwing. The lookups repeat
        // on every call, so query makes 71 lookups for each row.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfAlpha = CursorUtil.getColumnIndex(cursor, "alpha");
        final int _cursorIndexOfAnimationType = CursorUtil.getColumnIndex(cursor, "animation_type");
        final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndex(cursor, "asset_url");
        final int _cursorIndexOfAssetVersion = CursorUtil.getColumnIndex(cursor, "asset_version");
        final int _cursorIndexOfBgColor = CursorUtil.getColumnIndex(cursor, "bg_color");
        final int _cursorIndexOfBgColorModel = CursorUtil.getColumnIndex(cursor, "bg_color_model");
        final int _cursorIndexOfClientMaterialPay = CursorUtil.getColumnIndex(cursor, "client_material_pay");
        final int _cursorIndexOfClientShow = CursorUtil.getColumnIndex(cursor, "client_show");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndex(cursor, "color");
        final int _cursorIndexOfCopyrightOwner = CursorUtil.getColumnIndex(cursor, "copyright_owner");
        final int _cursorIndexOfCoverImg = CursorUtil.getColumnIndex(cursor, "cover_img");
        final int _cursorIndexOfCoverVideo = CursorUtil.getColumnIndex(cursor, "cover_video");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndex(cursor, "create_at");
        final int _cursorIndexOfCreator = CursorUtil.getColumnIndex(cursor, "creator");
        final int _cursorIndexOfDeleteAfterOffline = CursorUtil.getColumnIndex(cursor, "delete_after_offline");
        final int _cursorIndexOfDependent = CursorUtil.getColumnIndex(cursor, "dependent");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
        final int _cursorIndexOfEffect = CursorUtil.getColumnIndex(cursor, "effect");
        final int _cursorIndexOfGroupType = CursorUtil.getColumnIndex(cursor, "group_type");
        final int _cursorIndexOfIconProportion = CursorUtil.getColumnIndex(cursor, "icon_proportion");
        final int _cursorIndexOfIconRatio = CursorUtil.getColumnIndex(cursor, "icon_ratio");
        final int _cursorIndexOfImgRatio = CursorUtil.getColumnIndex(cursor, "img_ratio");
        final int _cursorIndexOfColorSwitch = CursorUtil.getColumnIndex(cursor, "color_switch");
        final int _cursorIndexOfGl3 = CursorUtil.getColumnIndex(cursor, "gl3");
        final int _cursorIndexOfHotSort = CursorUtil.getColumnIndex(cursor, "hot_sort");
        final int _cursorIndexOfHotTime = CursorUtil.getColumnIndex(cursor, "hot_time");
        final int _cursorIndexOfListBest = CursorUtil.getColumnIndex(cursor, "list_best");
        final int _cursorIndexOfListBestTime = CursorUtil.getColumnIndex(cursor, "list_best_time");
        final int _cursorIndexOfListDisplay = CursorUtil.getColumnIndex(cursor, "list_display");
        final int _cursorIndexOfListDisplayTime = CursorUtil.getColumnIndex(cursor, "list_display_time");
        final int _cursorIndexOfListFeaturedSort = CursorUtil.getColumnIndex(cursor, "list_featured_sort");
        final int _cursorIndexOfMask = CursorUtil.getColumnIndex(cursor, "mask");
        final int _cursorIndexOfPortrait = CursorUtil.getColumnIndex(cursor, "portrait");
        final int _cursorIndexOfTouch = CursorUtil.getColumnIndex(cursor, "touch");
        final int _cursorIndexOfListRecommendSort = CursorUtil.getColumnIndex(cursor, "list_recommend_sort");
        final int _cursorIndexOfMainLayerCount = CursorUtil.getColumnIndex(cursor, "main_layer_count");
        final int _cursorIndexOfOldId = CursorUtil.getColumnIndex(cursor, "old_id");
        final int _cursorIndexOfOverlayMode = CursorUtil.getColumnIndex(cursor, "overlay_mode");
        final int _cursorIndexOfPaidTypeSort = CursorUtil.getColumnIndex(cursor, "paid_type_sort");
        final int _cursorIndexOfPictureEditor = CursorUtil.getColumnIndex(cursor, "picture_editor");
        final int _cursorIndexOfPreviewImg = CursorUtil.getColumnIndex(cursor, "preview_img");
        final int _cursorIndexOfPreviewVideo = CursorUtil.getColumnIndex(cursor, "preview_video");
        final int _cursorIndexOfReleaseMode = CursorUtil.getColumnIndex(cursor, "release_mode");
        final int _cursorIndexOfScenes = CursorUtil.getColumnIndex(cursor, "scenes");
        final int _cursorIndexOfScenesList = CursorUtil.getColumnIndex(cursor, "scenes_list");
        final int _cursorIndexOfSex = CursorUtil.getColumnIndex(cursor, "sex");
        final int _cursorIndexOfSinger = CursorUtil.getColumnIndex(cursor, "singer");
        final int _cursorIndexOfStartPoint = CursorUtil.getColumnIndex(cursor, "start_point");
        final int _cursorIndexOfStickerType = CursorUtil.getColumnIndex(cursor, "sticker_type");
        final int _cursorIndexOfTbgType = CursorUtil.getColumnIndex(cursor, "tbg_type");
        final int _cursorIndexOfTransitionPosition = CursorUtil.getColumnIndex(cursor, "transition_position");
        final int _cursorIndexOfUpperIds = CursorUtil.getColumnIndex(cursor, "upper_ids");
        final int _cursorIndexOfUseScene = CursorUtil.getColumnIndex(cursor, "use_scene");
        final int _cursorIndexOfVideoEditor = CursorUtil.getColumnIndex(cursor, "video_editor");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(cursor, "groupId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfNewTime = CursorUtil.getColumnIndex(cursor, "newTime");
        final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndex(cursor, "timeEnd");
        final int _cursorIndexOfPaidType = CursorUtil.getColumnIndex(cursor, "paidType");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndex(cursor, "icon");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndex(cursor, "sort");
        final int _cursorIndexOfDuffleFile = CursorUtil.getColumnIndex(cursor, "duffleFile");
        final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndex(cursor, "downloadType");
        final int _cursorIndexOfLocal = CursorUtil.getColumnIndex(cursor, "local");
        final int _cursorIndexOfShow = CursorUtil.getColumnIndex(cursor, "show");
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndex(cursor, "assetId");
        final int _cursorIndexOfHot = CursorUtil.getColumnIndex(cursor, "hot");
        final int _cursorIndexOfThemeId = CursorUtil.getColumnIndex(cursor, "themeId");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndex(cursor, "downloadState");
        final int _cursorIndexOfMId = CursorUtil.getColumnIndex(cursor, "mId");
        // Starts from a new entity so that any field whose column is absent keeps whatever the
        // entity's constructor set.
        final MusicTagEntity.MusicInfoEntity _entity = new MusicTagEntity.MusicInfoEntity();
        // Each field is set only when its column exists. A query that selects just id and name
        // yields entities with only those two set.
        if (_cursorIndexOfId != -1) {
            _entity.setId(cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfAlpha != -1) {
            _entity.setAlpha(cursor.getInt(_cursorIndexOfAlpha));
        }
        if (_cursorIndexOfAnimationType != -1) {
            _entity.setAnimation_type(cursor.getInt(_cursorIndexOfAnimationType));
        }
        if (_cursorIndexOfAssetUrl != -1) {
            // A present but NULL column sets null explicitly; this differs from an absent column,
            // which leaves the field untouched.
            _entity.setAsset_url(cursor.isNull(_cursorIndexOfAssetUrl) ? null : cursor.getString(_cursorIndexOfAssetUrl));
        }
        if (_cursorIndexOfAssetVersion != -1) {
            _entity.setAsset_version(cursor.isNull(_cursorIndexOfAssetVersion) ? null : cursor.getString(_cursorIndexOfAssetVersion));
        }
        if (_cursorIndexOfBgColor != -1) {
            _entity.setBg_color(cursor.isNull(_cursorIndexOfBgColor) ? null : cursor.getString(_cursorIndexOfBgColor));
        }
        if (_cursorIndexOfBgColorModel != -1) {
            _entity.setBg_color_model(cursor.getInt(_cursorIndexOfBgColorModel));
        }
        if (_cursorIndexOfClientMaterialPay != -1) {
            _entity.setClient_material_pay(cursor.getInt(_cursorIndexOfClientMaterialPay));
        }
        if (_cursorIndexOfClientShow != -1) {
            _entity.setClient_show(cursor.getInt(_cursorIndexOfClientShow));
        }
        if (_cursorIndexOfColor != -1) {
            _entity.setColor(cursor.isNull(_cursorIndexOfColor) ? null : cursor.getString(_cursorIndexOfColor));
        }
        if (_cursorIndexOfCopyrightOwner != -1) {
            _entity.setCopyright_owner(cursor.isNull(_cursorIndexOfCopyrightOwner) ? null : cursor.getString(_cursorIndexOfCopyrightOwner));
        }
        if (_cursorIndexOfCoverImg != -1) {
            _entity.setCover_img(cursor.isNull(_cursorIndexOfCoverImg) ? null : cursor.getString(_cursorIndexOfCoverImg));
        }
        if (_cursorIndexOfCoverVideo != -1) {
            _entity.setCover_video(cursor.isNull(_cursorIndexOfCoverVideo) ? null : cursor.getString(_cursorIndexOfCoverVideo));
        }
        if (_cursorIndexOfCreateAt != -1) {
            _entity.setCreate_at(cursor.getInt(_cursorIndexOfCreateAt));
        }
        if (_cursorIndexOfCreator != -1) {
            _entity.setCreator(cursor.isNull(_cursorIndexOfCreator) ? null : cursor.getString(_cursorIndexOfCreator));
        }
        if (_cursorIndexOfDeleteAfterOffline != -1) {
            _entity.setDelete_after_offline(cursor.getInt(_cursorIndexOfDeleteAfterOffline));
        }
        if (_cursorIndexOfDependent != -1) {
            _entity.setDependent(cursor.getInt(_cursorIndexOfDependent));
        }
        if (_cursorIndexOfDuration != -1) {
            _entity.setDuration(cursor.getInt(_cursorIndexOfDuration));
        }
        // jsonToEffect is called only when the column exists. A present NULL column passes null to
        // the converter, while an absent column never calls it.
        if (_cursorIndexOfEffect != -1) {
            final String _tmpEffect = cursor.isNull(_cursorIndexOfEffect) ? null : cursor.getString(_cursorIndexOfEffect);
            _entity.setEffect(converters.jsonToEffect(_tmpEffect));
        }
        if (_cursorIndexOfGroupType != -1) {
            _entity.setGroup_type(cursor.getInt(_cursorIndexOfGroupType));
        }
        if (_cursorIndexOfIconProportion != -1) {
            _entity.setIcon_proportion(cursor.isNull(_cursorIndexOfIconProportion) ? null : cursor.getString(_cursorIndexOfIconProportion));
        }
        if (_cursorIndexOfIconRatio != -1) {
            _entity.setIcon_ratio(cursor.isNull(_cursorIndexOfIconRatio) ? null : cursor.getString(_cursorIndexOfIconRatio));
        }
        if (_cursorIndexOfImgRatio != -1) {
            _entity.setImg_ratio(cursor.isNull(_cursorIndexOfImgRatio) ? null : cursor.getString(_cursorIndexOfImgRatio));
        }
        if (_cursorIndexOfColorSwitch != -1) {
            _entity.setColor_switch(cursor.getInt(_cursorIndexOfColorSwitch));
        }
        if (_cursorIndexOfGl3 != -1) {
            _entity.setGl3(cursor.getInt(_cursorIndexOfGl3));
        }
        if (_cursorIndexOfHotSort != -1) {
            _entity.setHot_sort(cursor.getInt(_cursorIndexOfHotSort));
        }
        if (_cursorIndexOfHotTime != -1) {
            _entity.setHot_time(cursor.getInt(_cursorIndexOfHotTime));
        }
        if (_cursorIndexOfListBest != -1) {
            _entity.setList_best(cursor.getInt(_cursorIndexOfListBest));
        }
        if (_cursorIndexOfListBestTime != -1) {
            _entity.setList_best_time(cursor.getInt(_cursorIndexOfListBestTime));
        }
        if (_cursorIndexOfListDisplay != -1) {
            _entity.setList_display(cursor.getInt(_cursorIndexOfListDisplay));
        }
        if (_cursorIndexOfListDisplayTime != -1) {
            _entity.setList_display_time(cursor.getInt(_cursorIndexOfListDisplayTime));
        }
        if (_cursorIndexOfListFeaturedSort != -1) {
            _entity.setList_featured_sort(cursor.getInt(_cursorIndexOfListFeaturedSort));
        }
        if (_cursorIndexOfMask != -1) {
            _entity.setMask(cursor.getInt(_cursorIndexOfMask));
        }
        if (_cursorIndexOfPortrait != -1) {
            _entity.setPortrait(cursor.getInt(_cursorIndexOfPortrait));
        }
        if (_cursorIndexOfTouch != -1) {
            _entity.setTouch(cursor.getInt(_cursorIndexOfTouch));
        }
        if (_cursorIndexOfListRecommendSort != -1) {
            _entity.setList_recommend_sort(cursor.getInt(_cursorIndexOfListRecommendSort));
        }
        if (_cursorIndexOfMainLayerCount != -1) {
            _entity.setMain_layer_count(cursor.getInt(_cursorIndexOfMainLayerCount));
        }
        if (_cursorIndexOfOldId != -1) {
            _entity.setOld_id(cursor.isNull(_cursorIndexOfOldId) ? null : cursor.getString(_cursorIndexOfOldId));
        }
        if (_cursorIndexOfOverlayMode != -1) {
            _entity.setOverlay_mode(cursor.getInt(_cursorIndexOfOverlayMode));
        }
        if (_cursorIndexOfPaidTypeSort != -1) {
            _entity.setPaid_type_sort(cursor.getInt(_cursorIndexOfPaidTypeSort));
        }
        if (_cursorIndexOfPictureEditor != -1) {
            _entity.setPicture_editor(cursor.getInt(_cursorIndexOfPictureEditor));
        }
        if (_cursorIndexOfPreviewImg != -1) {
            _entity.setPreview_img(cursor.isNull(_cursorIndexOfPreviewImg) ? null : cursor.getString(_cursorIndexOfPreviewImg));
        }
        if (_cursorIndexOfPreviewVideo != -1) {
            _entity.setPreview_video(cursor.isNull(_cursorIndexOfPreviewVideo) ? null : cursor.getString(_cursorIndexOfPreviewVideo));
        }
        if (_cursorIndexOfReleaseMode != -1) {
            _entity.setRelease_mode(cursor.getInt(_cursorIndexOfReleaseMode));
        }
        if (_cursorIndexOfScenes != -1) {
            _entity.setScenes(cursor.isNull(_cursorIndexOfScenes) ? null : cursor.getString(_cursorIndexOfScenes));
        }
        // scenes_list follows the same rule: it is parsed by jsonToStringList only when the column
        // is in the result set.
        if (_cursorIndexOfScenesList != -1) {
            final String _tmpScenes_list = cursor.isNull(_cursorIndexOfScenesList) ? null : cursor.getString(_cursorIndexOfScenesList);
            _entity.setScenes_list(converters.jsonToStringList(_tmpScenes_list));
        }
        if (_cursorIndexOfSex != -1) {
            _entity.setSex(cursor.getInt(_cursorIndexOfSex));
        }
        if (_cursorIndexOfSinger != -1) {
            _entity.setSinger(cursor.isNull(_cursorIndexOfSinger) ? null : cursor.getString(_cursorIndexOfSinger));
        }
        if (_cursorIndexOfStartPoint != -1) {
            _entity.setStart_point(cursor.getInt(_cursorIndexOfStartPoint));
        }
        if (_cursorIndexOfStickerType != -1) {
            _entity.setSticker_type(cursor.getInt(_cursorIndexOfStickerType));
        }
        if (_cursorIndexOfTbgType != -1) {
            _entity.setTbg_type(cursor.getInt(_cursorIndexOfTbgType));
        }
        if (_cursorIndexOfTransitionPosition != -1) {
            _entity.setTransition_position(cursor.getInt(_cursorIndexOfTransitionPosition));
        }
        // upper_ids also goes through jsonToStringList, and only when the column is present.
        if (_cursorIndexOfUpperIds != -1) {
            final String _tmpUpper_ids = cursor.isNull(_cursorIndexOfUpperIds) ? null : cursor.getString(_cursorIndexOfUpperIds);
            _entity.setUpper_ids(converters.jsonToStringList(_tmpUpper_ids));
        }
        if (_cursorIndexOfUseScene != -1) {
            _entity.setUse_scene(cursor.getInt(_cursorIndexOfUseScene));
        }
        if (_cursorIndexOfVideoEditor != -1) {
            _entity.setVideo_editor(cursor.getInt(_cursorIndexOfVideoEditor));
        }
        if (_cursorIndexOfGroupId != -1) {
            _entity.setGroupId(cursor.isNull(_cursorIndexOfGroupId) ? null : cursor.getString(_cursorIndexOfGroupId));
        }
        if (_cursorIndexOfName != -1) {
            _entity.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
        }
        // newTime is read as a long here as well, so both readers treat it the same.
        if (_cursorIndexOfNewTime != -1) {
            _entity.setNewTime(cursor.getLong(_cursorIndexOfNewTime));
        }
        if (_cursorIndexOfTimeEnd != -1) {
            _entity.setTimeEnd(cursor.getInt(_cursorIndexOfTimeEnd));
        }
        if (_cursorIndexOfPaidType != -1) {
            _entity.setPaidType(cursor.getInt(_cursorIndexOfPaidType));
        }
        if (_cursorIndexOfIcon != -1) {
            _entity.setIcon(cursor.isNull(_cursorIndexOfIcon) ? null : cursor.getString(_cursorIndexOfIcon));
        }
        if (_cursorIndexOfSort != -1) {
            _entity.setSort(cursor.getInt(_cursorIndexOfSort));
        }
        // duffleFile is rebuilt by jsonToEntity only when the column is present. A NULL value
        // passes null to the converter.
        if (_cursorIndexOfDuffleFile != -1) {
            final String _tmpDuffleFile = cursor.isNull(_cursorIndexOfDuffleFile) ? null : cursor.getString(_cursorIndexOfDuffleFile);
            _entity.setDuffleFile(converters.jsonToEntity(_tmpDuffleFile));
        }
        if (_cursorIndexOfDownloadType != -1) {
            _entity.setDownloadType(cursor.getInt(_cursorIndexOfDownloadType));
        }
        if (_cursorIndexOfLocal != -1) {
            _entity.setLocal(cursor.getInt(_cursorIndexOfLocal));
        }
        if (_cursorIndexOfShow != -1) {
            _entity.setShow(cursor.getInt(_cursorIndexOfShow));
        }
        if (_cursorIndexOfAssetId != -1) {
            _entity.setAssetId(cursor.isNull(_cursorIndexOfAssetId) ? null : cursor.getString(_cursorIndexOfAssetId));
        }
        if (_cursorIndexOfHot != -1) {
            _entity.setHot(cursor.getInt(_cursorIndexOfHot));
        }
        if (_cursorIndexOfThemeId != -1) {
            _entity.setThemeId(cursor.isNull(_cursorIndexOfThemeId) ? null : cursor.getString(_cursorIndexOfThemeId));
        }
        if (_cursorIndexOfDownloadState != -1) {
            _entity.setDownloadState(cursor.getInt(_cursorIndexOfDownloadState));
        }
        // mId is the last field checked; a query that omits it leaves the entity's default mId in
        // place.
        if (_cursorIndexOfMId != -1) {
            _entity.setMId(cursor.isNull(_cursorIndexOfMId) ? null : cursor.getString(_cursorIndexOfMId));
        }
        // Returns an entity even when none of the listed columns were found; its fields then all
        // hold their constructor values.
        return _entity;
    }
}
