/*
 * Room adapter that deletes a text template row by matching its id, and is used by the DAO's
 * deleteAll.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity.TextTemplateInfoEntity;

public final class TextTemplateInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<TextTemplateInfoEntity> {
  public TextTemplateInfoDeleteAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `text_template_info_entity` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, TextTemplateInfoEntity value) {
    // Only the id is bound, so no other entity field affects which row is deleted.
    statement.bindLong(1, value.getId());
  }
}
