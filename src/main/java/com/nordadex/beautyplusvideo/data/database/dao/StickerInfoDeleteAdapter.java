/*
 * Deletes one sticker_info_entity row per entity, matching only on the id bound to its single
 * placeholder.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity;

public final class StickerInfoDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public StickerInfoDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `sticker_info_entity` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    // Only the id is bound, so an id missing from the table deletes nothing.
    statement.bindLong(1, ((StickerPackTagEntity.StickerInfoEntity) entity).getId());
  }
}
