/*
 * Deletes rows of `template_background_entity` by primary key. createQuery supplies the DELETE
 * statement, and bind fills its single placeholder with the entity's id, so all other entity
 * fields are ignored.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.BackgroundEntity;

public final class DeleteBackgroundEntityAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DeleteBackgroundEntityAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `template_background_entity` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final Object value) {
        statement.bindLong(1, ((BackgroundEntity) value).getId());
    }
}
