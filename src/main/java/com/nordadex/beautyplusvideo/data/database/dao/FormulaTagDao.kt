/*
 * Abstract DAO for FormulaTagEntity that passes the "formula_tag_entity" table name and database
 * up to BaseEntityListDao.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

abstract class FormulaTagDao(roomDatabase : RoomDatabase) : BaseEntityListDao<FormulaTagEntity>("formula_tag_entity",roomDatabase)
