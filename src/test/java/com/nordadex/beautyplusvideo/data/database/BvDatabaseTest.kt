/*
 * Round-trips entities through a Room BvDatabase kept in a file named bv_db. Stickers and a
 * sticker pack tag are written, the database is closed and reopened, and the loaded rows are
 * compared with freshly built entities. Rows are then deleted or updated through the DAOs, and
 * what remains is read back with first() on each loadAll flow. As used here, getMediaDao holds
 * StickerInfoEntity, getDuffleFileDao StickerPackTagEntity, getTriggerDao MusicTagEntity and
 * getTemplateDao MaterialAnimationEntity.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.Room
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity.StickerInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class BvDatabaseTest {

    /**
     * databaseBuilder rather than an in-memory builder, so rows stay in the bv_db file after close
     * and a second open() sees them.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BvDatabase::class.java, "bv_db").build()

    /**
     * Builds the same sticker for the same mId on every call, so the expected list can be rebuilt
     * and compared with what is loaded; its DuffleFileEntity carries the same mId.
     */
    private fun sticker(mId: String) = StickerInfoEntity().apply {
        this.mId = mId
        name = "cat"
        scenes_list = listOf("home", "studio")
        duffleFile = DuffleFileEntity(mId, "http://127.0.0.1/files/$mId.zip", 12)
    }

    @Test
    fun stickersAndTheirPackOutliveARestartAndDeleteByRow() = runBlocking(Dispatchers.IO) {
        // The first connection is closed before reopening, so the checks below read only what
        // reached the file.
        open().also { db ->
            db.getMediaDao().insertAll(listOf(sticker("BV_DST_1"), sticker("BV_DST_2")))
            db.getDuffleFileDao().insert(StickerPackTagEntity().apply {
                mId = "BV_TAG_1"
                materialList = mutableListOf(sticker("BV_DST_1"))
                materialIds.add("BV_DST_1")
            })
        }.close()

        val db = open()
        val stickers = db.getMediaDao().loadAll().first()
        // Loaded rows must equal newly built stickers in insert order, while the next line demands
        // that each row got its own id.
        assertEquals(listOf(sticker("BV_DST_1"), sticker("BV_DST_2")), stickers)
        assertNotEquals(stickers[0].id, stickers[1].id)
        // single() fails unless exactly one pack was stored; both its embedded materialList and
        // its materialIds must come back holding BV_DST_1.
        val pack = db.getDuffleFileDao().loadAll().first().single()
        assertEquals(listOf("BV_DST_1"), pack.materialList.map { it.mId })
        assertEquals(listOf("BV_DST_1"), pack.materialIds)

        // Deleting the first loaded row, BV_DST_1, leaves only BV_DST_2.
        db.getMediaDao().deleteAll(stickers.take(1))
        assertEquals(listOf("BV_DST_2"), db.getMediaDao().loadAll().first().map { it.mId })
        db.close()
        // Closing leaves the database file in place under the app's database path.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("bv_db").exists())
    }

    @Test
    fun materialAnimationsInsertedAreStoredUntilDeleted() = runBlocking(Dispatchers.IO) {
        val db = open()
        val dao = db.getTemplateDao()
        dao.insertAll(listOf("BV_ANI_1", "BV_ANI_2").map { MaterialAnimationEntity().apply { mId = it } })
        val stored = dao.loadAll().first()
        assertEquals(listOf("BV_ANI_1", "BV_ANI_2"), stored.map { it.mId })

        // Deletes by the loaded row, so BV_ANI_1 goes and BV_ANI_2 stays.
        dao.deleteAll(stored.take(1))
        assertEquals(listOf("BV_ANI_2"), dao.loadAll().first().map { it.mId })
        db.close()
    }

    @Test
    fun updatesRewriteOnlyStoredRows() = runBlocking(Dispatchers.IO) {
        val db = open()
        val tags = db.getTriggerDao()
        tags.insertAll(listOf(MusicTagEntity().apply { mId = "BV_MT_1" }))
        val tag = tags.loadAll().first().single().apply { name = "pop" }
        // BV_MT_2 was never inserted. The update renames BV_MT_1 to pop and neither adds BV_MT_2
        // nor throws over it, so one row remains.
        tags.updateAll(listOf(tag, MusicTagEntity().apply { mId = "BV_MT_2" }))
        assertEquals(listOf("BV_MT_1" to "pop"), tags.loadAll().first().map { it.mId to it.name })

        val animations = db.getTemplateDao()
        animations.insertAll(listOf(MaterialAnimationEntity().apply { mId = "BV_ANI_1" }))
        val animation = animations.loadAll().first().single().apply { name = "fade" }
        // Same rule for animations: BV_ANI_1 becomes fade and BV_ANI_2 stays absent.
        animations.updateAll(listOf(animation, MaterialAnimationEntity().apply { mId = "BV_ANI_2" }))
        assertEquals(listOf("BV_ANI_1" to "fade"), animations.loadAll().first().map { it.mId to it.name })
        db.close()
    }
}
