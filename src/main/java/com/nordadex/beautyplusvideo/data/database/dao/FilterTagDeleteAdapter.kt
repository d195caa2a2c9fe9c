package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.j_2
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity

class FilterTagDeleteAdapter(database: RoomDatabase) : j_2<FilterTagEntity?>(database) {

    public override fun c(): String {
        return "DELETE FROM `filter_tag_entity` WHERE `id` = ?"
    }

    public override fun e(statement: j2.f, igoingEntity: FilterTagEntity?) {
        // A null list element throws NullPointerException here, despite the nullable type
        // parameter.
        statement.P(1, igoingEntity!!.id)
    }
}
