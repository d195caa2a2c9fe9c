package androidx.compose.animation.core

import app.devil.DevilModule
import com.nordadex.androidx.arch.core.App

/**
 * The app's DevilModule as BvInitializer registered it.
 */
object u0_2 {
    @JvmStatic
    fun l(): DevilModule = App.modules[DevilModule::class.java] as DevilModule
}
