/*
 * Supplies the DELETE statement that MakeUpDaoImpl's delete and deleteAll run, binding only the
 * entity's id, so rows are matched by key no matter what the other fields hold.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity;

public final class MakeUpDeleteAdapter extends EntityDeletionOrUpdateAdapter<MakeUpEntity> {
  public MakeUpDeleteAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `makeup_entity` WHERE `id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final MakeUpEntity entity) {
    statement.bindLong(1, entity.getId());
  }
}
