package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity

/**
 * @Description: 背景模板数据库
 */
@Dao
abstract class BackgroundTemplateDao(roomDatabase: RoomDatabase) : BaseEntityListDao<BackgroundEntity>("template_background_entity", roomDatabase)
