package androidx.compose.runtime

import android.content.ComponentCallbacks
import androidx.compose.ui.text.platform.j_2
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils
import koinext.KoinExt
import org.koin.core.scope.Scope
import task.Task

class e1_2 : Task {
    companion object {

        @JvmField
        val a = j_2(false)

        @JvmStatic
        fun a(callbacks: ComponentCallbacks): Scope {
            val koin = KoinExt.getKoin(callbacks)
            val scopeId = b2_2.e(callbacks)
            val scopeQualifier = b2_2.f(callbacks)
            // Creates a new scope on every call instead of looking up an existing one.
            return koin.createScope(scopeId, scopeQualifier, null)
        }

        @JvmStatic
        fun b(materialAnimationEntity: MaterialAnimationEntity): String {
            // Unlike the font path, this passes false to getFileName and also passes an extra
            // false argument.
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
