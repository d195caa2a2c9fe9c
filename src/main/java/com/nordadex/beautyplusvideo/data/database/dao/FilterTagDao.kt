/*
 * Binds the shared list DAO to the filter_tag_entity table, with only the inherited read and write
 * methods.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity

@Dao
abstract class FilterTagDao(roomDatabase: RoomDatabase) :
    BaseEntityListDao<FilterTagEntity>("filter_tag_entity", roomDatabase)
