package androidx.compose.runtime

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils

/**
 * App helper that R8 merged into this library package (called by VideoStudioStateHolder): the folder a
 * sticker material is unzipped to, the same path StickerRepository downloads it into.
 */
object b2_2 {
    @JvmStatic
    fun g(sticker: StickerPackTagEntity.StickerInfoEntity): String =
        PathUtils.getCommonCachePath("group_sticker", getFileName(sticker, false), false)
}
