/*
 * Binds the shared list DAO to the text_template_info_entity table, typed to the nested
 * TextTemplateInfoEntity, with only the inherited methods.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity

@Dao
abstract class TextTemplateInfoDao(roomDatabase: RoomDatabase) :
    BaseEntityListDao<TextTemplateTagEntity.TextTemplateInfoEntity>(
        "text_template_info_entity",
        roomDatabase
    )
