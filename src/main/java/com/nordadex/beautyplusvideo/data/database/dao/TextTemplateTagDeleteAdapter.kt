/*
 * Deletes one text_template_tag_entity row per entity, matched by id. Room prepares this statement
 * once and calls bind for each entity.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity

class TextTemplateTagDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<TextTemplateTagEntity>(database) {
    public override fun createQuery(): String {
        return "DELETE FROM `text_template_tag_entity` WHERE `id` = ?"
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: TextTemplateTagEntity) {
        // The SQL has only one placeholder, so only the id is bound.
        statement.bindLong(1,entity.id)
    }
}
