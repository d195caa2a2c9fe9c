/*
 * Deletes a material_animation_entity row by id for Room: createQuery gives the one-parameter
 * DELETE, and bind fills that parameter with the entity's id, so every other entity field is
 * ignored.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity;

public final class MaterialAnimationDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<MaterialAnimationEntity> {


    public MaterialAnimationDeletionAdapter(RoomDatabase db) {

        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `material_animation_entity` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MaterialAnimationEntity value) {
        stmt.bindLong(1, value.getId());
    }
}
