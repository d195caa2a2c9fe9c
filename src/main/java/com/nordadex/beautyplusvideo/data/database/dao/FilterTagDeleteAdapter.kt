/*
 * Deletes filter_tag_entity rows by id: bind() puts the entity's id into the single placeholder,
 * and FilterTagDao2.deleteAll runs it once per entity.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity

class FilterTagDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FilterTagEntity?>(database) {

    public override fun createQuery(): String {
        return "DELETE FROM `filter_tag_entity` WHERE `id` = ?"
    }

    public override fun bind(statement: SupportSQLiteStatement, igoingEntity: FilterTagEntity?) {
        // Only the id is read. A null entity makes !! throw before anything is bound.
        statement.bindLong(1, igoingEntity!!.id)
    }
}
