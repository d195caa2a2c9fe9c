/*
 * Deletes music_info_entity rows by primary key. Room's deletion adapter runs this DELETE once for
 * each entity it is handed, and binds only that entity's id to the single placeholder.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity;

public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<MusicTagEntity.MusicInfoEntity> {

    public DeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `music_info_entity` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, MusicTagEntity.MusicInfoEntity value) {
        stmt.bindLong(1, value.getId());
    }
}
