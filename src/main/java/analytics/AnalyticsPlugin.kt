package analytics

import android.content.Context
import androidx.activity.v_2
import androidx.compose.foundation.h
import plugin.Module
import com.nordadex.androidx.arch.core.App
import com.nordadex.kmp.duffle.DuffleLogGate
import com.nordadex.konnect.analytics.core.Analytics
import com.nordadex.konnect.analytics.core.AnalyticsLogger
import com.nordadex.konnect.logger.Logger
import config.ConfigModule
import kotlinx.coroutines.Dispatchers

class AnalyticsPlugin(
    val engines: List<AnalyticsLogger>,
    val logger: Logger,
    val enabled: Boolean
) : Module {

    /**
     * Analytics SDK
     */
    lateinit var analytics: Analytics

    /**
     * 依赖插件
     */
    val pluginClasses: List<Class<out Module>> =
        listOf(ConfigModule::class.java)

    /**
     * Must run before analytics is read; the lateinit property throws until it is assigned here.
     */
    override fun initialize(context: Context) {
        // Default IO scope; App.scope is used for the analytics instance instead
        v_2.b(h.b() + Dispatchers.IO)
        analytics = Analytics(
            App.scope,
            engines.toMutableSet().toList(),
            logger,
            DuffleLogGate(enabled),
        )
    }

    /**
     * ConfigModule is declared as a dependency.
     */
    override fun getDependencies(): List<Class<out Module>> {
        return pluginClasses
    }
}
