/*
 * Deletes text animation rows one entity at a time by matching id. createQuery supplies the
 * DELETE, and bind puts the entity's id into its only placeholder, so no other field of the entity
 * matters.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity;

public final class TextAnimationDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public TextAnimationDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `text_animation_entity` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    statement.bindLong(1, ((TextAnimationEntity) o).getId());
  }
}
