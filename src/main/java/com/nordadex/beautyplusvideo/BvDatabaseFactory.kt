/*
 * Opens the Room database file named bv_db on the Android context held by Koin, building a new
 * instance each time this function is invoked.
 */
package com.nordadex.beautyplusvideo

import androidx.room.Room

import com.nordadex.beautyplusvideo.data.database.BvDatabase


import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BvDatabaseFactory : Function2<Scope, ParametersHolder, BvDatabase> {

    override fun invoke(p1: Scope, p2: ParametersHolder): BvDatabase {
        // androidContext() throws unless an Android context was registered when Koin started, so
        // this definition depends on that start-up step.
        val builder = Room.databaseBuilder(p1.androidContext(), BvDatabase::class.java, "bv_db")
        // no migration required: a schema change (or a downgrade) rebuilds the database
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }
}
