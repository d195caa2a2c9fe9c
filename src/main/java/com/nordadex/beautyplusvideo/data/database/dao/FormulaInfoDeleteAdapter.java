package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity;

/**
 * Statement adapter that removes formula_info_entity rows by id alone.
 */
public final class FormulaInfoDeleteAdapter extends androidx.room.j_2 {
    public FormulaInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String c() {
        return "DELETE FROM `formula_info_entity` WHERE `id` = ?";
    }

    @Override
    public void e(j2.f statement, Object item) {
        FormulaTagEntity.FormulaInfoEntity value = (FormulaTagEntity.FormulaInfoEntity) item;
        // Only id is bound, so every other field of the passed entity is ignored.
        statement.P(1, value.getId());
    }
}
