/*
 * Passes the name sticker_info_entity and the database to BaseEntityListDao for StickerInfoEntity
 * rows; being abstract, it needs a subclass.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

abstract class StickerInfoDao(roomDatabase: RoomDatabase) :
  BaseEntityListDao<StickerPackTagEntity.StickerInfoEntity>("sticker_info_entity", roomDatabase)
