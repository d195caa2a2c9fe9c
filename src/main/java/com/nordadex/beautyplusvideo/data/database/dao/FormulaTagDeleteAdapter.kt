/*
 * Deletes formula tag rows by id: each entity binds only its id to the single placeholder, so all
 * other fields play no part in which row is removed.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

class FormulaTagDeleteAdapter(database:RoomDatabase):EntityDeletionOrUpdateAdapter<FormulaTagEntity>(database){
    override fun createQuery(): String {
        return "DELETE FROM `formula_tag_entity` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: FormulaTagEntity) {
        statement.bindLong(1, entity.id.toLong())
    }
}
