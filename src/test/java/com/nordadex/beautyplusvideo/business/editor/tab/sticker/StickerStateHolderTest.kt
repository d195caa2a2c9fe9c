package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.utils.PathUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The sticker tab: a tapped sticker becomes the selection once the repository has it (JOBS §11.2). */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartApp's sandbox, where the start's Koin module stays up
class StickerStateHolderTest {

    private val repository get() = GlobalContext.get().get<StickerRepository>()

    /** A sticker whose files are already in the sticker cache. */
    private fun downloaded(id: String) = StickerPackTagEntity.StickerInfoEntity().apply {
        mId = id
        duffleFile = DuffleFileEntity(id, "https://cdn.example/sticker/$id.zip")
        downloadState = 1
        File(PathUtils.getCommonCachePath("group_sticker", getFileName(this, false), false)).mkdirs()
    }

    @Test
    fun aTappedStickerIsSelectedAndALateResultForAnEarlierTapIsDropped() {
        val holder = StickerStateHolder(repository)
        val first = downloaded("BV_STK_TEST_1")
        val second = downloaded("BV_STK_TEST_2")

        holder.selectOneSticker(second)
        idleUntil { holder.currentSelected.value != null }
        assertSame(second, holder.currentSelected.value)

        // The earlier tap's download ends after the later tap: the selection stays on the later one.
        runBlocking { repository.downloadNotifier.notifySuccess(first) }
        var rounds = 0
        idleUntil { ++rounds == 4 }
        assertSame(second, holder.currentSelected.value)
    }
}
