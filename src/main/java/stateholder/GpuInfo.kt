package stateholder

import android.util.Log
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/**
 * Base of the PixEngine mode state holders: the scope of the screen that owns them and the
 * device's GPU level, which PECanvasController writes when it sets the mode.
 */
open class GpuInfo(val scope: CoroutineScope) {

    var level: DeviceLevelUtils.Level = DeviceLevelUtils.Level.HIGH

    val deviceLevel: DeviceLevelUtils.Level
        get() = level

    /** The screen's scope, where a failing collector is logged instead of ending the scope. */
    val scopeWithExHandler: CoroutineScope = scope + CoroutineExceptionHandler { _, e ->
        Log.e("GpuInfo", "PixEngine state collector failed", e)
    }
}
