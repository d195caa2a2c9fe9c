/*
 * Deletes the music_tag_entity row whose id equals the entity's id, bound as the only parameter;
 * MusicTagDao2.deleteAll runs it for each entity.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity

class MusicTagDeleter(db: RoomDatabase) : EntityDeletionOrUpdateAdapter<MusicTagEntity>(db) {
  public override fun createQuery(): String {
    return "DELETE FROM `music_tag_entity` WHERE `id` = ?"
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: MusicTagEntity) {
    statement.bindLong(1, entity.id)
  }
}
