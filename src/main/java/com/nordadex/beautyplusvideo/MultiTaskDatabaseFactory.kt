package com.nordadex.beautyplusvideo

import androidx.room.Room

import ch.a_2

import com.nordadex.beautyplusvideo.data.database.MultiTaskDatabase


import org.koin.core.scope.Scope

internal object MultiTaskDatabaseFactory : Function2<Scope, a_2, MultiTaskDatabase> {

    override fun invoke(p1: Scope, p2: a_2): MultiTaskDatabase {
        // Kept apart from "bv_db"; renaming "bv_multi_task_db" points Room at a new file, leaving
        // existing rows behind.
        val builder = Room.databaseBuilder(
            org.koin.android.ext.koin.a_2.a(p1), MultiTaskDatabase::class.java, "bv_multi_task_db"
        )
        // builder flags written directly as fields
        builder.j = false
        builder.k_3 = true
        return builder.build()
    }
}
