/*
 * Removes one text_font_entity row per entity, matched on its id alone.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity;

public final class TextFontDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public TextFontDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `text_font_entity` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Only the id is bound, to the single placeholder, so any entity carrying the right id
        // deletes that row.
        statement.bindLong(1, ((TextFontEntity) item).getId());
    }
}
