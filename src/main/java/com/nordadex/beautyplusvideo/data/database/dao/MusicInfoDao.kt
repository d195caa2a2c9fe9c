/*
 * Declares the music info DAO over music_info_entity and adds an abstract findFlowByIds, which
 * takes a list of music ids and returns a Flow of lists.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase

import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity

import kotlinx.coroutines.flow.Flow

abstract class MusicInfoDao(roomDatabase: RoomDatabase):BaseEntityListDao<MusicTagEntity.MusicInfoEntity>("music_info_entity",roomDatabase){

    abstract fun findFlowByIds(musicIds:List<String>):Flow<List<MusicTagEntity.MusicInfoEntity>>

}
