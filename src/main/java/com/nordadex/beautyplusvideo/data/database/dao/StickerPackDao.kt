/*
 * Passes the name sticker_pack_entity and the database to BaseEntityListDao for
 * StickerPackTagEntity rows; being abstract, it needs a subclass.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

abstract class StickerPackDao(roomDatabase: RoomDatabase) :
  BaseEntityListDao<StickerPackTagEntity>("sticker_pack_entity", roomDatabase)
