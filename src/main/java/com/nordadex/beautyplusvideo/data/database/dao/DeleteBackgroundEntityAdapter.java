package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity;

/**
 * Deletes one row of `template_background_entity` per entity, matched on id only. Every other
 * field of the entity is ignored.
 */
public final class DeleteBackgroundEntityAdapter extends androidx.room.j_2 {
    public DeleteBackgroundEntityAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String c() {
        return "DELETE FROM `template_background_entity` WHERE `id` = ?";
    }

    @Override
    public final void e(final j2.f statement,
                        final Object value) {
        statement.P(1, ((BackgroundEntity) value).getId());
    }
}
