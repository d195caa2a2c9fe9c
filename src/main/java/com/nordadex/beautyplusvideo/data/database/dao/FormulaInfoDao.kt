/*
 * Declares the formula_info_entity DAO by passing that table name and the database to
 * BaseEntityListDao.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

abstract class FormulaInfoDao(roomDatabase: RoomDatabase) : BaseEntityListDao<FormulaTagEntity.FormulaInfoEntity>("formula_info_entity", roomDatabase)
