/*
 * Declares the frame entity DAO as a BaseEntityListDao subclass for the frame_entity table.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase

import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity

abstract class FrameDao(roomDatabase: RoomDatabase): BaseEntityListDao<FrameEntity>("frame_entity", roomDatabase)
