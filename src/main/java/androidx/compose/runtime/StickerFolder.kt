package androidx.compose.runtime

import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils

/**
 * The folder a sticker material is unzipped to (called by VideoStudioStateHolder), the same path
 * StickerRepository downloads it into.
 */
object StickerFolder {
    @JvmStatic
    fun unzipDir(sticker: StickerPackTagEntity.StickerInfoEntity): String =
        PathUtils.getCommonCachePath("group_sticker", getFileName(sticker, false), false)
}
