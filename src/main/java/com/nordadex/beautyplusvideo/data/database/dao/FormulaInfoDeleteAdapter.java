/*
 * Deletes formula_info_entity rows by id. createQuery supplies a one-placeholder DELETE, and bind
 * fills that placeholder from each entity's getId, so an id matching no row removes nothing.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity;

public final class FormulaInfoDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public FormulaInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `formula_info_entity` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
        // No other entity field is read.
        statement.bindLong(1, value.getId());
    }
}
