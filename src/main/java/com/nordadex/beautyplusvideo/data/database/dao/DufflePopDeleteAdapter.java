/*
 * Room adapter that deletes one duffle_popup row per entity, matched by rid alone; no other field
 * is bound. An entity whose rid is null binds NULL, and rid = NULL matches no row in SQL, so such
 * an entity deletes nothing.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DufflePopDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public DufflePopDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `duffle_popup` WHERE `rid` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        DufflePopEntity entity = (DufflePopEntity) o;
        if (entity.getRid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getRid());
        }
    }
}
