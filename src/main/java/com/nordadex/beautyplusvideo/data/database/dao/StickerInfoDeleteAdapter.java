package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity;

public final class StickerInfoDeleteAdapter extends androidx.room.j_2 {
  public StickerInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String c() {
    // Rows match on id alone; other entity fields are ignored, and an id with no row deletes
    // nothing.
    return "DELETE FROM `sticker_info_entity` WHERE `id` = ?";
  }

  @Override
  public void e(j2.f statement, Object entity) {
    statement.P(1, ((StickerPackTagEntity.StickerInfoEntity) entity).getId());
  }
}
