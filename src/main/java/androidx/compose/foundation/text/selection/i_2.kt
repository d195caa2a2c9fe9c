package androidx.compose.foundation.text.selection

import app.config.ConfigModule
import com.nordadex.androidx.arch.core.App

/**
 * App.appConfig, as ExpireTimeRepository (left as it is) still reaches it. Throws before the app's
 * initializer has run.
 */
object i_2 {
    @JvmStatic
    fun d(): ConfigModule = App.modules[ConfigModule::class.java] as ConfigModule
}
