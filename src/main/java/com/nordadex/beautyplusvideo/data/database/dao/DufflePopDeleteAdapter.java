package com.nordadex.beautyplusvideo.data.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.j_2;

import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity;

import j2.f;

/**
 * Deletes one row per entity, matched by rid. A null rid binds NULL, and rid = NULL never matches,
 * so nothing is deleted.
 */
public final class DufflePopDeleteAdapter extends j_2 {
    public DufflePopDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE FROM `duffle_popup` WHERE `rid` = ?";
    }

    @Override
    public final void e(f statement, Object o) {
        DufflePopEntity entity = (DufflePopEntity) o;
        if (entity.getRid() == null) {
            statement.y0(1);
        } else {
            statement.u(1, entity.getRid());
        }
    }
}
