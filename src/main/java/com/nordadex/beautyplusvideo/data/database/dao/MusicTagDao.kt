/*
 * Declares the music tag DAO as a BaseEntityListDao subclass for the music_tag_entity table.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase

import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity

abstract class MusicTagDao (roomDatabase: RoomDatabase): BaseEntityListDao<MusicTagEntity>("music_tag_entity",roomDatabase)
