/*
 * Deletes frame_entity rows by id for the DAO's batch delete, running its statement once for each
 * entity passed in.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity;

public final class FrameEntityDeleteAdapter extends EntityDeletionOrUpdateAdapter<FrameEntity> {

    public FrameEntityDeleteAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `frame_entity` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, FrameEntity entity) {
        // Only the id is bound; an id that matches no row deletes nothing.
        statement.bindLong(1, entity.getId());
    }
}
