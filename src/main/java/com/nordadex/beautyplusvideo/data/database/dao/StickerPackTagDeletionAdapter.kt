/*
 * Deletes a sticker_pack_entity row by id. bind writes only entity.id into the single placeholder,
 * so every other field is ignored, and an id with no row deletes nothing.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

class StickerPackTagDeletionAdapter(
    __db: RoomDatabase
) : EntityDeletionOrUpdateAdapter<StickerPackTagEntity>(__db) {
    override fun createQuery(): String {
        return "DELETE FROM `sticker_pack_entity` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: StickerPackTagEntity) {
        statement.bindLong(1, entity.id)
    }
}
