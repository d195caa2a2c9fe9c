/*
 * Binds the shared list DAO to the text_animation_entity table for TextAnimationEntity rows, with
 * only the inherited methods.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity

@Dao
abstract class TextAnimationDao(roomDatabase: RoomDatabase) :
    BaseEntityListDao<TextAnimationEntity>("text_animation_entity", roomDatabase)
