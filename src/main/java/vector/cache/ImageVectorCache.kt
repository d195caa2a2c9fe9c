package vector.cache

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

/**
 * Holds weakly referenced [ImageVector] entries keyed by theme and resource id.
 */
class ImageVectorCache {

    /**
     * Values are weak, so a found entry may already be cleared.
     */
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    data class Key(val theme: Resources.Theme, val id: Int)
    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
