/*
 * Declares the text_template_tag_entity DAO by passing that table name and the database to
 * BaseEntityListDao.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity

abstract class TextTemplateTagDao(roomDatabase: RoomDatabase) : BaseEntityListDao<TextTemplateTagEntity>("text_template_tag_entity", roomDatabase)
