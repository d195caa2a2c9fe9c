/*
 * Gives DAOs that each name one table shared list-based writes and a full-table read. loadAll
 * reruns a select-all query on the database's query executor whenever Room's invalidation tracker
 * flags that table.
 */
package com.nordadex.beautyplusvideo.data.database.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.asCoroutineDispatcher

abstract class BaseEntityListDao<T>(val tableName: String, val database: RoomDatabase) {

    abstract fun query(query: SupportSQLiteQuery): List<T>

    open fun insert(entities: T) = insertAll(listOf(entities))

    open fun update(entity: T) = updateAll(listOf(entity))

    abstract fun insertAll(entities: List<T>)

    abstract fun updateAll(entities: List<T>)

    abstract fun deleteAll(entities: List<T>)

    /** Emits all rows of the table, and again each time the table is invalidated. */
    fun loadAll(): Flow<List<T>> {
        val rawQuery = SimpleSQLiteQuery("select * from $tableName")
        return flow {
            // Conflated, so invalidations that arrive during a running query merge into one
            // pending rerun instead of queueing.
            val channel = Channel<Unit>(Channel.CONFLATED)
            val observer = TableChangeObserver(channel, tableName)
            // Primes the channel so the table loads once at collection start, before any change is
            // reported.
            channel.trySend(Unit)
            // Captured so emit switches back to the collector's context, as Flow requires, while
            // the query itself runs on the executor.
            val currentContext = currentCoroutineContext()
            val database = database
            val transactionDispatcher = database.queryExecutor.asCoroutineDispatcher()
            withContext(transactionDispatcher) {
                database.invalidationTracker.addObserver(observer)
                try {
                    for (token in channel) {
                        val item = query(rawQuery)
                        withContext(currentContext) {
                            emit(item)
                        }
                    }
                } finally {
                    // The channel is never closed, so the loop ends only on cancellation, which
                    // reaches here and unregisters the observer.
                    database.invalidationTracker.removeObserver(observer)
                }
            }
        }
    }

    private class TableChangeObserver(
        private val channel: Channel<Unit>,
        vararg tables: String
    ) : InvalidationTracker.Observer(tables = tables) {

        /**
         * Which tables changed is ignored, since the observer is registered only for this DAO's
         * table.
         */
        override fun onInvalidated(tables: Set<String>) {
            channel.trySend(Unit)
        }
    }

}
