/*
 * Binds the shared list DAO to the filter_info_entity table for FilterInfoEntity rows and adds
 * loadByTags, a flow of rows selected by a list of tags.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FilterInfoDao(roomDatabase: RoomDatabase)
    : BaseEntityListDao<FilterTagEntity.FilterInfoEntity>("filter_info_entity", roomDatabase) {

    abstract fun loadByTags(tags: List<String>): Flow<List<FilterTagEntity.FilterInfoEntity>>

}
