package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.j_2;

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity;

/**
 * Deletes text_font_entity rows by id alone; other entity fields are ignored, and an unmatched id
 * removes nothing.
 */
public final class TextFontDeleteAdapter extends j_2 {
    public TextFontDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE FROM `text_font_entity` WHERE `id` = ?";
    }

    @Override
    public final void e(j2.f statement, Object item) {
        statement.P(1, ((TextFontEntity) item).getId());
    }
}
