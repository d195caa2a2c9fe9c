/*
 * Declares the Room operations on the multi_task_entity table. getAll streams the whole table as a
 * Flow that emits again after changes. Insert and update replace on conflict, and delete removes
 * the matching row.
 */
package multitask.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordadex.beautyplusvideo.data.database.entity.multitask.MultiTaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MultiTaskDao {

    @Query(value = "select * from multi_task_entity")
    fun getAll(): Flow<List<MultiTaskEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: MultiTaskEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(value: MultiTaskEntity)

    @Delete
    fun delete(value: MultiTaskEntity)
}
