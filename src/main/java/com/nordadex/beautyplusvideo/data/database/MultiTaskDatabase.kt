/*
 * Abstract Room database that exposes a single DAO, MultiTaskDao.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.RoomDatabase
import multitask.db.MultiTaskDao

abstract class MultiTaskDatabase : RoomDatabase() {
    abstract fun multiTaskDao(): MultiTaskDao
}
