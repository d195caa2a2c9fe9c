/*
 * Opens the Room database named bv_multi_task_db on Koin's Android context, returning a newly
 * built instance each time it runs.
 */
package com.nordadex.beautyplusvideo

import androidx.room.Room

import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase


import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MultiTaskDatabaseFactory : Function2<Scope, ParametersHolder, MultiTaskDatabase> {

    override fun invoke(p1: Scope, p2: ParametersHolder): MultiTaskDatabase {
        // The file name differs from bv_db, so this database and BvDatabase are stored, and
        // destructively rebuilt, independently of each other.
        val builder = Room.databaseBuilder(
            p1.androidContext(), MultiTaskDatabase::class.java, "bv_multi_task_db"
        )
        // no migration required: a schema change (or a downgrade) rebuilds the database
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }
}
