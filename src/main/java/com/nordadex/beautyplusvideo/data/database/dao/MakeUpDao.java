/*
 * Contract for make-up entity storage: bulk insert, update and delete of given entities,
 * single-entity delete, and a Flow of all rows.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity;

import java.util.List;

public interface MakeUpDao {
    void insertAll(List<MakeUpEntity> entities);

    void updateAll(List<MakeUpEntity> entities);

    void deleteAll(List<MakeUpEntity> entities);

    kotlinx.coroutines.flow.Flow<List<MakeUpEntity>> observeAll();

    void delete(MakeUpEntity entity);
}
