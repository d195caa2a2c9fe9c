package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.DuffleTypeConverters;
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity;

/**
 * Binds one TextAnimationEntity into the statement text returned by c(). It uses the converter
 * instance owned by the DAO.
 */
final class TextAnimationInsertionAdapter extends androidx.room.k_2 {
  private final DuffleTypeConverters converter;

  public TextAnimationInsertionAdapter(RoomDatabase database, DuffleTypeConverters converter) {
    super(database);
    this.converter = converter;
  }

  @Override
  public final String c() {
    // INSERT OR REPLACE: a new row that clashes with an existing row on a unique or primary key
    // replaces that row whole, so re-inserting an entity overwrites every column. nullif(?, 0)
    // turns an id of 0 into NULL, so an entity with id 0 is written without an explicit id value.
    return "INSERT OR REPLACE INTO `text_animation_entity` (`id`,`alpha`,`animation_type`,`asset_url`,`asset_version`,`bg_color`,`bg_color_model`,`client_material_pay`,`client_show`,`color`,`copyright_owner`,`cover_img`,`cover_video`,`create_at`,`creator`,`delete_after_offline`,`dependent`,`duration`,`effect`,`group_type`,`icon_proportion`,`icon_ratio`,`img_ratio`,`color_switch`,`gl3`,`hot_sort`,`hot_time`,`list_best`,`list_best_time`,`list_display`,`list_display_time`,`list_featured_sort`,`mask`,`portrait`,`touch`,`list_recommend_sort`,`main_layer_count`,`old_id`,`overlay_mode`,`paid_type_sort`,`picture_editor`,`preview_img`,`preview_video`,`release_mode`,`scenes`,`scenes_list`,`sex`,`singer`,`start_point`,`sticker_type`,`tbg_type`,`transition_position`,`upper_ids`,`use_scene`,`video_editor`,`groupId`,`name`,`newTime`,`timeEnd`,`paidType`,`icon`,`sort`,`duffleFile`,`downloadType`,`local`,`show`,`assetId`,`hot`,`themeId`,`downloadState`,`mId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void e(j2.f statement, Object o) {
    TextAnimationEntity entity = (TextAnimationEntity) o;
    // Bind positions are 1-based and follow the column list in c(): 71 columns, so 1 is id and 71
    // is mId. Adding, removing or reordering a column means renumbering every bind after it. The
    // id is bound unchanged; the 0 check happens in SQL through nullif.
    statement.P(1, entity.getId());
    statement.P(2, entity.getAlpha());
    statement.P(3, entity.getAnimation_type());
    // Nullable text fields bind NULL when null. Primitive getters are bound directly and never
    // produce NULL.
    if (entity.getAsset_url() == null) {
      statement.y0(4);
    } else {
      statement.u(4, entity.getAsset_url());
    }
    if (entity.getAsset_version() == null) {
      statement.y0(5);
    } else {
      statement.u(5, entity.getAsset_version());
    }
    if (entity.getBg_color() == null) {
      statement.y0(6);
    } else {
      statement.u(6, entity.getBg_color());
    }
    statement.P(7, entity.getBg_color_model());
    statement.P(8, entity.getClient_material_pay());
    statement.P(9, entity.getClient_show());
    if (entity.getColor() == null) {
      statement.y0(10);
    } else {
      statement.u(10, entity.getColor());
    }
    if (entity.getCopyright_owner() == null) {
      statement.y0(11);
    } else {
      statement.u(11, entity.getCopyright_owner());
    }
    if (entity.getCover_img() == null) {
      statement.y0(12);
    } else {
      statement.u(12, entity.getCover_img());
    }
    if (entity.getCover_video() == null) {
      statement.y0(13);
    } else {
      statement.u(13, entity.getCover_video());
    }
    statement.P(14, entity.getCreate_at());
    if (entity.getCreator() == null) {
      statement.y0(15);
    } else {
      statement.u(15, entity.getCreator());
    }
    statement.P(16, entity.getDelete_after_offline());
    statement.P(17, entity.getDependent());
    statement.P(18, entity.getDuration());
    final String _tmp;
    // A null from the converter is bound as NULL. readEntity then passes null back to the matching
    // converter method on read.
    _tmp = converter.effectToJson(entity.getEffect());
    if (_tmp == null) {
      statement.y0(19);
    } else {
      statement.u(19, _tmp);
    }
    statement.P(20, entity.getGroup_type());
    if (entity.getIcon_proportion() == null) {
      statement.y0(21);
    } else {
      statement.u(21, entity.getIcon_proportion());
    }
    if (entity.getIcon_ratio() == null) {
      statement.y0(22);
    } else {
      statement.u(22, entity.getIcon_ratio());
    }
    if (entity.getImg_ratio() == null) {
      statement.y0(23);
    } else {
      statement.u(23, entity.getImg_ratio());
    }
    statement.P(24, entity.getColor_switch());
    statement.P(25, entity.getGl3());
    statement.P(26, entity.getHot_sort());
    statement.P(27, entity.getHot_time());
    statement.P(28, entity.getList_best());
    statement.P(29, entity.getList_best_time());
    statement.P(30, entity.getList_display());
    statement.P(31, entity.getList_display_time());
    statement.P(32, entity.getList_featured_sort());
    statement.P(33, entity.getMask());
    statement.P(34, entity.getPortrait());
    statement.P(35, entity.getTouch());
    statement.P(36, entity.getList_recommend_sort());
    statement.P(37, entity.getMain_layer_count());
    if (entity.getOld_id() == null) {
      statement.y0(38);
    } else {
      statement.u(38, entity.getOld_id());
    }
    statement.P(39, entity.getOverlay_mode());
    statement.P(40, entity.getPaid_type_sort());
    statement.P(41, entity.getPicture_editor());
    if (entity.getPreview_img() == null) {
      statement.y0(42);
    } else {
      statement.u(42, entity.getPreview_img());
    }
    if (entity.getPreview_video() == null) {
      statement.y0(43);
    } else {
      statement.u(43, entity.getPreview_video());
    }
    statement.P(44, entity.getRelease_mode());
    if (entity.getScenes() == null) {
      statement.y0(45);
    } else {
      statement.u(45, entity.getScenes());
    }
    final String _tmp_2;
    // scenes_list and upper_ids (position 53) both go through listToJson, so they share one text
    // format.
    _tmp_2 = converter.listToJson(entity.getScenes_list());
    if (_tmp_2 == null) {
      statement.y0(46);
    } else {
      statement.u(46, _tmp_2);
    }
    statement.P(47, entity.getSex());
    if (entity.getSinger() == null) {
      statement.y0(48);
    } else {
      statement.u(48, entity.getSinger());
    }
    statement.P(49, entity.getStart_point());
    statement.P(50, entity.getSticker_type());
    statement.P(51, entity.getTbg_type());
    statement.P(52, entity.getTransition_position());
    final String _tmp_3;
    _tmp_3 = converter.listToJson(entity.getUpper_ids());
    if (_tmp_3 == null) {
      statement.y0(53);
    } else {
      statement.u(53, _tmp_3);
    }
    statement.P(54, entity.getUse_scene());
    statement.P(55, entity.getVideo_editor());
    if (entity.getGroupId() == null) {
      statement.y0(56);
    } else {
      statement.u(56, entity.getGroupId());
    }
    if (entity.getName() == null) {
      statement.y0(57);
    } else {
      statement.u(57, entity.getName());
    }
    // newTime is bound here next to the int fields, and readEntity reads it back as long.
    statement.P(58, entity.getNewTime());
    statement.P(59, entity.getTimeEnd());
    statement.P(60, entity.getPaidType());
    if (entity.getIcon() == null) {
      statement.y0(61);
    } else {
      statement.u(61, entity.getIcon());
    }
    statement.P(62, entity.getSort());
    final String _tmp_4;
    // Position 63 is duffleFile; its text must stay readable by jsonToEntity in readEntity.
    _tmp_4 = converter.entityToJson(entity.getDuffleFile());
    if (_tmp_4 == null) {
      statement.y0(63);
    } else {
      statement.u(63, _tmp_4);
    }
    statement.P(64, entity.getDownloadType());
    statement.P(65, entity.getLocal());
    statement.P(66, entity.getShow());
    if (entity.getAssetId() == null) {
      statement.y0(67);
    } else {
      statement.u(67, entity.getAssetId());
    }
    statement.P(68, entity.getHot());
    if (entity.getThemeId() == null) {
      statement.y0(69);
    } else {
      statement.u(69, entity.getThemeId());
    }
    statement.P(70, entity.getDownloadState());
    if (entity.getMId() == null) {
      statement.y0(71);
    } else {
      statement.u(71, entity.getMId());
    }
  }
}
