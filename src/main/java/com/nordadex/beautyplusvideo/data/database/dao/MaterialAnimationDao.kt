/*
 * Declares the material animation DAO as a BaseEntityListDao subclass for the
 * material_animation_entity table, with no members of its own.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase

import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity

abstract class MaterialAnimationDao(roomDatabase: RoomDatabase): BaseEntityListDao<MaterialAnimationEntity>("material_animation_entity", roomDatabase)
