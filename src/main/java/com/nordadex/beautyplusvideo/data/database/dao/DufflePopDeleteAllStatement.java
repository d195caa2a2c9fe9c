/*
 * Room shared statement, compiled once and reused through acquire and release, that deletes every
 * row of duffle_popup.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DufflePopDeleteAllStatement extends SharedSQLiteStatement {
    public DufflePopDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from duffle_popup";
    }
}
