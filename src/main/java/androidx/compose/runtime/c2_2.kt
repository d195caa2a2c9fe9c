package androidx.compose.runtime

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextAnimationEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils

/**
 * App logic that R8 put into this library package: the folder a downloaded text animation is
 * unzipped into (one folder per material in the text-animation cache group, like the material
 * animations of CacheHelper.materialAnimationPath).
 */
object c2_2 {
    @JvmStatic
    fun e(textAnimation: TextAnimationEntity): String =
        PathUtils.getCommonCachePath("group_text_animation", getFileName(textAnimation, false), false)
}
