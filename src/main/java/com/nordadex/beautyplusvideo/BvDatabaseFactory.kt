package com.nordadex.beautyplusvideo

import androidx.room.Room

import ch.a_2

import com.nordadex.beautyplusvideo.data.database.BvDatabase


import org.koin.core.scope.Scope

internal object BvDatabaseFactory : Function2<Scope, a_2, BvDatabase> {

    override fun invoke(p1: Scope, p2: a_2): BvDatabase {
        // Renaming "bv_db" points Room at a different file, so existing data would no longer be
        // opened.
        val builder = Room.databaseBuilder(org.koin.android.ext.koin.a_2.a(p1), BvDatabase::class.java, "bv_db")
        // builder flags written directly as fields
        builder.j = false
        builder.k_3 = true
        return builder.build()
    }
}
