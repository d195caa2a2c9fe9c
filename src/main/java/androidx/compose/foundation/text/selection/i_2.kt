package androidx.compose.foundation.text.selection

import app.config.ConfigModule
import com.nordadex.androidx.arch.core.App

/**
 * The app's ConfigModule, as BvInitializer registered it (the app's code calls it under this R8
 * name). Throws before the app's initializer has run.
 */
object i_2 {
    @JvmStatic
    fun d(): ConfigModule = App.modules[ConfigModule::class.java] as ConfigModule
}
