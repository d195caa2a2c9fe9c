/*
 * Writes every stored field of one TextAnimationEntity back over an existing row of
 * `text_animation_entity` on Room's update path. createQuery gives an UPDATE OR REPLACE that sets
 * all 71 columns and then selects the row by id. bind fills the 72 placeholders from the entity's
 * getters, passing the four object-valued fields through the shared DuffleTypeConverters. The SET
 * list and bind positions 1 to 71 follow the insertion adapter's column order exactly, and the
 * WHERE position comes last.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity;

/**
 * Binds one TextAnimationEntity into the UPDATE returned by createQuery(). The target row is found by the
 * entity's id.
 */
final class TextAnimationUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  /**
   * The same converter the DAO hands to the insertion adapter, so updated JSON columns are encoded
   * the same way as inserted ones.
   */
  private final DuffleTypeConverters converter;


  public TextAnimationUpdateAdapter(RoomDatabase database, DuffleTypeConverters converters) {
    super(database);
    this.converter = converters;
  }

  @Override
  public final String createQuery() {
    // OR REPLACE applies to constraint conflicts caused by the new values: if they clash with
    // another row's unique key, that other row is deleted instead of the update failing. A row
    // whose id matches nothing is left as it is, and nothing is inserted, unlike the insertion
    // path.
    return "UPDATE OR REPLACE `text_animation_entity` SET `id` = ?,`alpha` = ?,`animation_type` = ?,`asset_url` = ?,`asset_version` = ?,`bg_color` = ?,`bg_color_model` = ?,`client_material_pay` = ?,`client_show` = ?,`color` = ?,`copyright_owner` = ?,`cover_img` = ?,`cover_video` = ?,`create_at` = ?,`creator` = ?,`delete_after_offline` = ?,`dependent` = ?,`duration` = ?,`effect` = ?,`group_type` = ?,`icon_proportion` = ?,`icon_ratio` = ?,`img_ratio` = ?,`color_switch` = ?,`gl3` = ?,`hot_sort` = ?,`hot_time` = ?,`list_best` = ?,`list_best_time` = ?,`list_display` = ?,`list_display_time` = ?,`list_featured_sort` = ?,`mask` = ?,`portrait` = ?,`touch` = ?,`list_recommend_sort` = ?,`main_layer_count` = ?,`old_id` = ?,`overlay_mode` = ?,`paid_type_sort` = ?,`picture_editor` = ?,`preview_img` = ?,`preview_video` = ?,`release_mode` = ?,`scenes` = ?,`scenes_list` = ?,`sex` = ?,`singer` = ?,`start_point` = ?,`sticker_type` = ?,`tbg_type` = ?,`transition_position` = ?,`upper_ids` = ?,`use_scene` = ?,`video_editor` = ?,`groupId` = ?,`name` = ?,`newTime` = ?,`timeEnd` = ?,`paidType` = ?,`icon` = ?,`sort` = ?,`duffleFile` = ?,`downloadType` = ?,`local` = ?,`show` = ?,`assetId` = ?,`hot` = ?,`themeId` = ?,`downloadState` = ?,`mId` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // All 71 columns are rewritten on every update. An entity whose other fields were never filled
    // in overwrites the stored values with whatever its getters return, so a partial change needs
    // the rest of the row already loaded into the entity.
    TextAnimationEntity entity = (TextAnimationEntity) o;
    // Position 1 sets id and position 72 matches on it, and both read getId, so an update never
    // changes a row's id. An entity with id 7 runs SET id = 7 ... WHERE id = 7. No nullif is
    // applied here, so an entity whose id is 0 targets only a row with id 0.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getAlpha());
    statement.bindLong(3, entity.getAnimation_type());
    // Null handling is the same as on insert: a null String field binds NULL, so an update can
    // clear a stored column back to NULL.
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
    final String _tmp;
    // As on insert, null is tested on the converter's result; the effect column is rewritten on
    // each update even when the field did not change.
    _tmp = converter.effectToJson(entity.getEffect());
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
    final String _tmp_2;
    // scenes_list here and upper_ids at position 53 both go through listToJson, and readEntity
    // decodes them with jsonToStringList.
    _tmp_2 = converter.listToJson(entity.getScenes_list());
    if (_tmp_2 == null) {
      statement.bindNull(46);
    } else {
      statement.bindString(46, _tmp_2);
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
    final String _tmp_3;
    _tmp_3 = converter.listToJson(entity.getUpper_ids());
    if (_tmp_3 == null) {
      statement.bindNull(53);
    } else {
      statement.bindString(53, _tmp_3);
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
    final String _tmp_4;
    // duffleFile goes through entityToJson, the encoder the insertion adapter uses for the same
    // column.
    _tmp_4 = converter.entityToJson(entity.getDuffleFile());
    if (_tmp_4 == null) {
      statement.bindNull(63);
    } else {
      statement.bindString(63, _tmp_4);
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
    // mId at position 71 is the last SET value and the WHERE id placeholder follows it. A column
    // added to the SET list therefore moves the WHERE position past 72 as well as shifting every
    // bind after the insertion point.
    if (entity.getMId() == null) {
      statement.bindNull(71);
    } else {
      statement.bindString(71, entity.getMId());
    }
    // WHERE `id` = ?
    statement.bindLong(72, entity.getId());
  }
}
