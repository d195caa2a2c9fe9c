/*
 * Holds two static helpers and a Runnable whose run does nothing: one opens a Koin scope for a
 * component from its own scope id and name, the other builds the cache path for an animation
 * material.
 */
package androidx.compose.runtime

import android.content.ComponentCallbacks
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

class CacheHelper : Runnable {
    companion object {

        @JvmStatic
        fun createScope(callbacks: ComponentCallbacks): Scope {
            val koin = callbacks.getKoin()
            val scopeId = callbacks.getScopeId()
            val scopeQualifier = callbacks.getScopeName()
            // Each call creates a new scope for that id; null is passed as the scope's source.
            return koin.createScope(scopeId, scopeQualifier, null)
        }

        @JvmStatic
        fun materialAnimationPath(materialAnimationEntity: MaterialAnimationEntity): String {
            // Unlike textFontPath, the file name sits directly in the group folder, with no id
            // subfolder.
            return PathUtils.getCommonCachePath(
                "group_material_animation",
                getFileName(materialAnimationEntity, false),
                false
            )
        }
    }

    override fun run() {

    }
}
