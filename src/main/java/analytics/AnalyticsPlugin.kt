/*
 * Builds the Analytics object in onInitialize from the injected engines, logger and App.scope,
 * wrapping the enabled flag in a DuffleLogGate, and reports ConfigModule as its only dependency.
 * Reading analytics before onInitialize has run throws, because the lateinit field is still unset.
 */
package analytics

import android.content.Context
import module.Module
import com.nordadex.androidx.arch.core.App
import com.nordadex.kmp.duffle.DuffleLogGate
import com.nordadex.konnect.analytics.core.Analytics
import com.nordadex.konnect.analytics.core.AnalyticsLogger
import com.nordadex.konnect.logger.Logger
import app.config.ConfigModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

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

    override fun onInitialize(context: Context) {
        // Default IO scope; App.scope is used for the analytics instance instead
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // toMutableSet drops duplicate engines while keeping first-seen order, so an engine listed
        // twice reaches Analytics only once.
        analytics = Analytics(
            App.scope,
            engines.toMutableSet().toList(),
            logger,
            DuffleLogGate(enabled),
        )
    }

    override fun getDependencies(): List<Class<out Module>> {
        return pluginClasses
    }
}
