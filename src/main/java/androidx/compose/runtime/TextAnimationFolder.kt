package androidx.compose.runtime

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils

/**
 * The folder a downloaded text animation is unzipped into (one folder per material in the
 * text-animation cache group, like CacheHelper.materialAnimationPath).
 */
object TextAnimationFolder {
    @JvmStatic
    fun unzipDir(textAnimation: TextAnimationEntity): String =
        PathUtils.getCommonCachePath("group_text_animation", getFileName(textAnimation, false), false)
}
