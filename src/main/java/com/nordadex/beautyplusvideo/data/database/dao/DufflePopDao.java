/*
 * Contract for the popup store: bulk insert and update of given entities, clearing every row, and
 * a Flow of all rows.
 */
package com.nordadex.beautyplusvideo.data.database.dao;

import com.nordadex.beautyplusvideo.data.database.entity.DufflePopEntity;

import java.util.List;

public interface DufflePopDao {
    void insertAll(List<DufflePopEntity> entities);

    void updateAll(List<DufflePopEntity> entities);

    void deleteAll();

    kotlinx.coroutines.flow.Flow<List<DufflePopEntity>> observeAll();
}
