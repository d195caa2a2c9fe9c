/*
 * Binds the shared list DAO to the text_font_entity table for TextFontEntity rows, with only
 * inherited methods.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity

@Dao
abstract class TextFontDao(roomDatabase: RoomDatabase) :
    BaseEntityListDao<TextFontEntity>("text_font_entity", roomDatabase)
