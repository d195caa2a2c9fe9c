package com.nordadex.beautyplusvideo.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data-access object for the formula_info_entity table. It holds three statement adapters
 * built once per instance, and all of them share the single converters field. Each adapter's
 * column list, placeholder order and bind indices must stay in step with the others and with
 * readEntity.
 */
public final class FormulaInfoDao2 extends FormulaInfoDao {
    /**
     * This initializer runs right after super(database) and before the constructor body, so the
     * adapters below never see a null converters field when they bind.
     */
    public final DuffleTypeConverters converters = new DuffleTypeConverters();
    public final RoomDatabase database7;
    public final androidx.room.k_2 insertAdapter;
    public final FormulaInfoDeleteAdapter deleteAdapter;
    public final androidx.room.j_2 updateAdapter;

    public FormulaInfoDao2(RoomDatabase database) {
        super(database);
        database7 = database;
        insertAdapter = new androidx.room.k_2(database) {
            @Override
            public String c() {
                // The 71 column names and the 71 placeholders correspond by position, and e binds
                // index N to the Nth column listed here. Adding, removing or reordering a column
                // means changing this list, the placeholder count and every bind index after it,
                // and doing the same in the UPDATE adapter. nullif(?, 0) turns an id of 0 into SQL
                // NULL, so a literal 0 is never written to id by this statement. OR REPLACE means
                // a row that collides on a unique constraint is replaced rather than causing a
                // failure.
                return "INSERT OR REPLACE INTO `formula_info_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(j2.f statement, Object item) {
                FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
                // The raw id is bound here, and the nullif in the SQL text handles the 0 case.
                statement.P(1, value.getId());
                statement.P(2, value.getAlpha());
                statement.P(3, value.getAnimation_type());
                if (value.getAsset_url() == null) {
                    statement.y0(4);
                } else {
                    statement.u(4, value.getAsset_url());
                }
                if (value.getAsset_version() == null) {
                    statement.y0(5);
                } else {
                    statement.u(5, value.getAsset_version());
                }
                if (value.getBg_color() == null) {
                    statement.y0(6);
                } else {
                    statement.u(6, value.getBg_color());
                }
                statement.P(7, value.getBg_color_model());
                statement.P(8, value.getClient_material_pay());
                statement.P(9, value.getClient_show());
                if (value.getColor() == null) {
                    statement.y0(10);
                } else {
                    statement.u(10, value.getColor());
                }
                if (value.getCopyright_owner() == null) {
                    statement.y0(11);
                } else {
                    statement.u(11, value.getCopyright_owner());
                }
                if (value.getCover_img() == null) {
                    statement.y0(12);
                } else {
                    statement.u(12, value.getCover_img());
                }
                if (value.getCover_video() == null) {
                    statement.y0(13);
                } else {
                    statement.u(13, value.getCover_video());
                }
                statement.P(14, value.getCreate_at());
                if (value.getCreator() == null) {
                    statement.y0(15);
                } else {
                    statement.u(15, value.getCreator());
                }
                statement.P(16, value.getDelete_after_offline());
                statement.P(17, value.getDependent());
                statement.P(18, value.getDuration());
                // effect is written as the text produced by converters.c and read back through
                // converters.e in readEntity. Both sides define the stored format, so they have to
                // change together. A null result from the converter takes the null branch.
                String _tmp = FormulaInfoDao2.this.converters.effectToJson(value.getEffect());
                if (_tmp == null) {
                    statement.y0(19);
                } else {
                    statement.u(19, _tmp);
                }
                statement.P(20, value.getGroup_type());
                if (value.getIcon_proportion() == null) {
                    statement.y0(21);
                } else {
                    statement.u(21, value.getIcon_proportion());
                }
                if (value.getIcon_ratio() == null) {
                    statement.y0(22);
                } else {
                    statement.u(22, value.getIcon_ratio());
                }
                if (value.getImg_ratio() == null) {
                    statement.y0(23);
                } else {
                    statement.u(23, value.getImg_ratio());
                }
                statement.P(24, value.getColor_switch());
                statement.P(25, value.getGl3());
                statement.P(26, value.getHot_sort());
                statement.P(27, value.getHot_time());
                statement.P(28, value.getList_best());
                statement.P(29, value.getList_best_time());
                statement.P(30, value.getList_display());
                statement.P(31, value.getList_display_time());
                statement.P(32, value.getList_featured_sort());
                statement.P(33, value.getMask());
                statement.P(34, value.getPortrait());
                statement.P(35, value.getTouch());
                statement.P(36, value.getList_recommend_sort());
                statement.P(37, value.getMain_layer_count());
                if (value.getOld_id() == null) {
                    statement.y0(38);
                } else {
                    statement.u(38, value.getOld_id());
                }
                statement.P(39, value.getOverlay_mode());
                statement.P(40, value.getPaid_type_sort());
                statement.P(41, value.getPicture_editor());
                if (value.getPreview_img() == null) {
                    statement.y0(42);
                } else {
                    statement.u(42, value.getPreview_img());
                }
                if (value.getPreview_video() == null) {
                    statement.y0(43);
                } else {
                    statement.u(43, value.getPreview_video());
                }
                statement.P(44, value.getRelease_mode());
                if (value.getScenes() == null) {
                    statement.y0(45);
                } else {
                    statement.u(45, value.getScenes());
                }
                // scenes_list and upper_ids both go through converters.a here and converters.f
                // when read. Their stored text format is therefore shared, and changing it affects
                // both columns.
                String _tmp_1 = FormulaInfoDao2.this.converters.listToJson(value.getScenes_list());
                if (_tmp_1 == null) {
                    statement.y0(46);
                } else {
                    statement.u(46, _tmp_1);
                }
                statement.P(47, value.getSex());
                if (value.getSinger() == null) {
                    statement.y0(48);
                } else {
                    statement.u(48, value.getSinger());
                }
                statement.P(49, value.getStart_point());
                statement.P(50, value.getSticker_type());
                statement.P(51, value.getTbg_type());
                statement.P(52, value.getTransition_position());
                String _tmp_2 = FormulaInfoDao2.this.converters.listToJson(value.getUpper_ids());
                if (_tmp_2 == null) {
                    statement.y0(53);
                } else {
                    statement.u(53, _tmp_2);
                }
                statement.P(54, value.getUse_scene());
                statement.P(55, value.getVideo_editor());
                if (value.getGroupId() == null) {
                    statement.y0(56);
                } else {
                    statement.u(56, value.getGroupId());
                }
                if (value.getName() == null) {
                    statement.y0(57);
                } else {
                    statement.u(57, value.getName());
                }
                statement.P(58, value.getNewTime());
                statement.P(59, value.getTimeEnd());
                statement.P(60, value.getPaidType());
                if (value.getIcon() == null) {
                    statement.y0(61);
                } else {
                    statement.u(61, value.getIcon());
                }
                statement.P(62, value.getSort());
                // duffleFile is written through converters.b and read back through converters.d.
                String _tmp_3 = FormulaInfoDao2.this.converters.entityToJson(value.getDuffleFile());
                if (_tmp_3 == null) {
                    statement.y0(63);
                } else {
                    statement.u(63, _tmp_3);
                }
                statement.P(64, value.getDownloadType());
                statement.P(65, value.getLocal());
                statement.P(66, value.getShow());
                if (value.getAssetId() == null) {
                    statement.y0(67);
                } else {
                    statement.u(67, value.getAssetId());
                }
                statement.P(68, value.getHot());
                if (value.getThemeId() == null) {
                    statement.y0(69);
                } else {
                    statement.u(69, value.getThemeId());
                }
                statement.P(70, value.getDownloadState());
                // mId is the last column in the INSERT list, so 71 is also the placeholder count.
                if (value.getMId() == null) {
                    statement.y0(71);
                } else {
                    statement.u(71, value.getMId());
                }
            }
        };
        deleteAdapter = new FormulaInfoDeleteAdapter(database);
        updateAdapter = new androidx.room.j_2(database) {
            @Override
            public String c() {
                // Same 71 columns in the same order as the INSERT, plus a 72nd placeholder for the
                // WHERE clause. Here id is bound without the nullif used on insert, so an id of 0
                // is written and matched as 0. UPDATE OR REPLACE follows SQLite's REPLACE conflict
                // rule: if the new values collide with another row on a unique constraint, that
                // other row is removed and the update goes ahead.
                return "UPDATE OR REPLACE `formula_info_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
            }

            @Override
            public void e(j2.f statement, Object item) {
                FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
                // Index 1 sets id to the entity's own id. Since the WHERE clause uses the same
                // value, this statement never changes a row's key.
                statement.P(1, value.getId());
                statement.P(2, value.getAlpha());
                statement.P(3, value.getAnimation_type());
                if (value.getAsset_url() == null) {
                    statement.y0(4);
                } else {
                    statement.u(4, value.getAsset_url());
                }
                if (value.getAsset_version() == null) {
                    statement.y0(5);
                } else {
                    statement.u(5, value.getAsset_version());
                }
                if (value.getBg_color() == null) {
                    statement.y0(6);
                } else {
                    statement.u(6, value.getBg_color());
                }
                statement.P(7, value.getBg_color_model());
                statement.P(8, value.getClient_material_pay());
                statement.P(9, value.getClient_show());
                if (value.getColor() == null) {
                    statement.y0(10);
                } else {
                    statement.u(10, value.getColor());
                }
                if (value.getCopyright_owner() == null) {
                    statement.y0(11);
                } else {
                    statement.u(11, value.getCopyright_owner());
                }
                if (value.getCover_img() == null) {
                    statement.y0(12);
                } else {
                    statement.u(12, value.getCover_img());
                }
                if (value.getCover_video() == null) {
                    statement.y0(13);
                } else {
                    statement.u(13, value.getCover_video());
                }
                statement.P(14, value.getCreate_at());
                if (value.getCreator() == null) {
                    statement.y0(15);
                } else {
                    statement.u(15, value.getCreator());
                }
                statement.P(16, value.getDelete_after_offline());
                statement.P(17, value.getDependent());
                statement.P(18, value.getDuration());
                String _tmp = FormulaInfoDao2.this.converters.effectToJson(value.getEffect());
                if (_tmp == null) {
                    statement.y0(19);
                } else {
                    statement.u(19, _tmp);
                }
                statement.P(20, value.getGroup_type());
                if (value.getIcon_proportion() == null) {
                    statement.y0(21);
                } else {
                    statement.u(21, value.getIcon_proportion());
                }
                if (value.getIcon_ratio() == null) {
                    statement.y0(22);
                } else {
                    statement.u(22, value.getIcon_ratio());
                }
                if (value.getImg_ratio() == null) {
                    statement.y0(23);
                } else {
                    statement.u(23, value.getImg_ratio());
                }
                statement.P(24, value.getColor_switch());
                statement.P(25, value.getGl3());
                statement.P(26, value.getHot_sort());
                statement.P(27, value.getHot_time());
                statement.P(28, value.getList_best());
                statement.P(29, value.getList_best_time());
                statement.P(30, value.getList_display());
                statement.P(31, value.getList_display_time());
                statement.P(32, value.getList_featured_sort());
                statement.P(33, value.getMask());
                statement.P(34, value.getPortrait());
                statement.P(35, value.getTouch());
                statement.P(36, value.getList_recommend_sort());
                statement.P(37, value.getMain_layer_count());
                if (value.getOld_id() == null) {
                    statement.y0(38);
                } else {
                    statement.u(38, value.getOld_id());
                }
                statement.P(39, value.getOverlay_mode());
                statement.P(40, value.getPaid_type_sort());
                statement.P(41, value.getPicture_editor());
                if (value.getPreview_img() == null) {
                    statement.y0(42);
                } else {
                    statement.u(42, value.getPreview_img());
                }
                if (value.getPreview_video() == null) {
                    statement.y0(43);
                } else {
                    statement.u(43, value.getPreview_video());
                }
                statement.P(44, value.getRelease_mode());
                if (value.getScenes() == null) {
                    statement.y0(45);
                } else {
                    statement.u(45, value.getScenes());
                }
                String _tmp_1 = FormulaInfoDao2.this.converters.listToJson(value.getScenes_list());
                if (_tmp_1 == null) {
                    statement.y0(46);
                } else {
                    statement.u(46, _tmp_1);
                }
                statement.P(47, value.getSex());
                if (value.getSinger() == null) {
                    statement.y0(48);
                } else {
                    statement.u(48, value.getSinger());
                }
                statement.P(49, value.getStart_point());
                statement.P(50, value.getSticker_type());
                statement.P(51, value.getTbg_type());
                statement.P(52, value.getTransition_position());
                String _tmp_2 = FormulaInfoDao2.this.converters.listToJson(value.getUpper_ids());
                if (_tmp_2 == null) {
                    statement.y0(53);
                } else {
                    statement.u(53, _tmp_2);
                }
                statement.P(54, value.getUse_scene());
                statement.P(55, value.getVideo_editor());
                if (value.getGroupId() == null) {
                    statement.y0(56);
                } else {
                    statement.u(56, value.getGroupId());
                }
                if (value.getName() == null) {
                    statement.y0(57);
                } else {
                    statement.u(57, value.getName());
                }
                statement.P(58, value.getNewTime());
                statement.P(59, value.getTimeEnd());
                statement.P(60, value.getPaidType());
                if (value.getIcon() == null) {
                    statement.y0(61);
                } else {
                    statement.u(61, value.getIcon());
                }
                statement.P(62, value.getSort());
                String _tmp_3 = FormulaInfoDao2.this.converters.entityToJson(value.getDuffleFile());
                if (_tmp_3 == null) {
                    statement.y0(63);
                } else {
                    statement.u(63, _tmp_3);
                }
                statement.P(64, value.getDownloadType());
                statement.P(65, value.getLocal());
                statement.P(66, value.getShow());
                if (value.getAssetId() == null) {
                    statement.y0(67);
                } else {
                    statement.u(67, value.getAssetId());
                }
                statement.P(68, value.getHot());
                if (value.getThemeId() == null) {
                    statement.y0(69);
                } else {
                    statement.u(69, value.getThemeId());
                }
                statement.P(70, value.getDownloadState());
                if (value.getMId() == null) {
                    statement.y0(71);
                } else {
                    statement.u(71, value.getMId());
                }
                // The 72nd placeholder is the WHERE id = ? key. It uses the same getId() as index
                // 1, so the matched row is the one whose id equals the entity's id. If no row has
                // that id, the statement matches nothing.
                statement.P(72, value.getId());
            }
        };
    }

    @Override
    public void insertAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            insertAdapter.f(list);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    @Override
    public void updateAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            updateAdapter.g(list);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    @Override
    public void update(FormulaTagEntity.FormulaInfoEntity moduleList) {
        // The parameter is typed Object, so passing anything other than a FormulaInfoEntity throws
        // ClassCastException here before any other call runs.
        FormulaTagEntity.FormulaInfoEntity entity = (FormulaTagEntity.FormulaInfoEntity) moduleList;
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            // The adapter call sits inside try so that the finally step still runs when binding or
            // execution throws, and q is reached only if it returns normally.
            updateAdapter.f(entity);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<? extends FormulaTagEntity.FormulaInfoEntity> list) {
        database7.assertNotSuspendingTransaction();
        database7.beginTransaction();
        try {
            deleteAdapter.g(list);
            database7.setTransactionSuccessful();
        } finally {
            database7.endTransaction();
        }
    }

    @Override
    public List<FormulaTagEntity.FormulaInfoEntity> query(androidx.sqlite.db.SupportSQLiteQuery sql) {
        database7.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database7, sql, false, null);
        List<FormulaTagEntity.FormulaInfoEntity> result;
        try {
            // Presizing with getCount avoids regrowth. The count covers every row the cursor
            // reports, and the loop then adds exactly one entity per row.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readEntity(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even when readEntity throws partway through.
            // In that case no partial list is returned and the exception propagates.
            cursor.close();
        }
        return result;
    }

    /**
     * Builds one entity from the cursor's current row. The caller positions the cursor. This
     * method only reads and never moves it.
     */
    public final FormulaTagEntity.FormulaInfoEntity readEntity(Cursor cursor) {
        // All 71 column indexes are looked up by name on every call, so each row repeats the
        // lookups. Columns are matched by name, not position, which means the query's column order
        // does not matter.
        int id = i2.a_2.a(cursor, "id");
        int alpha = i2.a_2.a(cursor, "alpha");
        int animation_type = i2.a_2.a(cursor, "animation_type");
        int asset_url = i2.a_2.a(cursor, "asset_url");
        int asset_version = i2.a_2.a(cursor, "asset_version");
        int bg_color = i2.a_2.a(cursor, "bg_color");
        int bg_color_model = i2.a_2.a(cursor, "bg_color_model");
        int client_material_pay = i2.a_2.a(cursor, "client_material_pay");
        int client_show = i2.a_2.a(cursor, "client_show");
        int color = i2.a_2.a(cursor, "color");
        int copyright_owner = i2.a_2.a(cursor, "copyright_owner");
        int cover_img = i2.a_2.a(cursor, "cover_img");
        int cover_video = i2.a_2.a(cursor, "cover_video");
        int create_at = i2.a_2.a(cursor, "create_at");
        int creator = i2.a_2.a(cursor, "creator");
        int delete_after_offline = i2.a_2.a(cursor, "delete_after_offline");
        int dependent = i2.a_2.a(cursor, "dependent");
        int duration = i2.a_2.a(cursor, "duration");
        int effect = i2.a_2.a(cursor, "effect");
        int group_type = i2.a_2.a(cursor, "group_type");
        int icon_proportion = i2.a_2.a(cursor, "icon_proportion");
        int icon_ratio = i2.a_2.a(cursor, "icon_ratio");
        int img_ratio = i2.a_2.a(cursor, "img_ratio");
        int color_switch = i2.a_2.a(cursor, "color_switch");
        int gl3 = i2.a_2.a(cursor, "gl3");
        int hot_sort = i2.a_2.a(cursor, "hot_sort");
        int hot_time = i2.a_2.a(cursor, "hot_time");
        int list_best = i2.a_2.a(cursor, "list_best");
        int list_best_time = i2.a_2.a(cursor, "list_best_time");
        int list_display = i2.a_2.a(cursor, "list_display");
        int list_display_time = i2.a_2.a(cursor, "list_display_time");
        int list_featured_sort = i2.a_2.a(cursor, "list_featured_sort");
        int mask = i2.a_2.a(cursor, "mask");
        int portrait = i2.a_2.a(cursor, "portrait");
        int touch = i2.a_2.a(cursor, "touch");
        int list_recommend_sort = i2.a_2.a(cursor, "list_recommend_sort");
        int main_layer_count = i2.a_2.a(cursor, "main_layer_count");
        int old_id = i2.a_2.a(cursor, "old_id");
        int overlay_mode = i2.a_2.a(cursor, "overlay_mode");
        int paid_type_sort = i2.a_2.a(cursor, "paid_type_sort");
        int picture_editor = i2.a_2.a(cursor, "picture_editor");
        int preview_img = i2.a_2.a(cursor, "preview_img");
        int preview_video = i2.a_2.a(cursor, "preview_video");
        int release_mode = i2.a_2.a(cursor, "release_mode");
        int scenes = i2.a_2.a(cursor, "scenes");
        int scenes_list = i2.a_2.a(cursor, "scenes_list");
        int sex = i2.a_2.a(cursor, "sex");
        int singer = i2.a_2.a(cursor, "singer");
        int start_point = i2.a_2.a(cursor, "start_point");
        int sticker_type = i2.a_2.a(cursor, "sticker_type");
        int tbg_type = i2.a_2.a(cursor, "tbg_type");
        int transition_position = i2.a_2.a(cursor, "transition_position");
        int upper_ids = i2.a_2.a(cursor, "upper_ids");
        int use_scene = i2.a_2.a(cursor, "use_scene");
        int video_editor = i2.a_2.a(cursor, "video_editor");
        int groupId = i2.a_2.a(cursor, "groupId");
        int name = i2.a_2.a(cursor, "name");
        int newTime = i2.a_2.a(cursor, "newTime");
        int timeEnd = i2.a_2.a(cursor, "timeEnd");
        int paidType = i2.a_2.a(cursor, "paidType");
        int icon = i2.a_2.a(cursor, "icon");
        int sort = i2.a_2.a(cursor, "sort");
        int duffleFile = i2.a_2.a(cursor, "duffleFile");
        int downloadType = i2.a_2.a(cursor, "downloadType");
        int local = i2.a_2.a(cursor, "local");
        int show = i2.a_2.a(cursor, "show");
        int assetId = i2.a_2.a(cursor, "assetId");
        int hot = i2.a_2.a(cursor, "hot");
        int themeId = i2.a_2.a(cursor, "themeId");
        int downloadState = i2.a_2.a(cursor, "downloadState");
        int mId = i2.a_2.a(cursor, "mId");

        // Fields whose column index is -1 are left at whatever the no-argument constructor set. A
        // query that selects only some columns therefore yields partly filled entities and does
        // not fail.
        FormulaTagEntity.FormulaInfoEntity _item = new FormulaTagEntity.FormulaInfoEntity();
        if (id != -1) {
            // id is read as a long, matching the long bound at index 1 on write. The other numeric
            // columns, apart from newTime, are read with getInt.
            _item.setId(cursor.getLong(id));
        }
        if (alpha != -1) {
            _item.setAlpha(cursor.getInt(alpha));
        }
        if (animation_type != -1) {
            _item.setAnimation_type(cursor.getInt(animation_type));
        }
        if (asset_url != -1) {
            // Checking isNull first maps SQL NULL back to Java null, which mirrors the y0 branch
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
            // A NULL effect column reaches converters.e as null, so whatever e returns for null
            // becomes the field value.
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
            String _tmp_2 = cursor.isNull(scenes_list) ? null : cursor.getString(scenes_list);
            // scenes_list goes through converters.f, the reader paired with converters.a on the
            // write side. A NULL column reaches f as null.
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
            // upper_ids uses the same reader as scenes_list, matching the shared converters.a on
            // write.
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
            // newTime is read as a long. Unlike create_at, timeEnd and the other time-named
            // columns, it is not read with getInt.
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
            String _tmp_4 = cursor.isNull(duffleFile) ? null : cursor.getString(duffleFile);
            // duffleFile goes through converters.d, the reader paired with converters.b on the
            // write side.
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
            _item.setMId(cursor.isNull(mId) ? null : cursor.getString(mId));
        }

        // The entity is always non-null, even when every column index was -1.
        return _item;
    }
}
