package androidx.compose.ui.text.input

import analytics.AnalyticsPlugin
import com.nordadex.androidx.arch.core.App
import com.nordadex.konnect.analytics.core.Analytics

/** App helper that R8 merged into this library package: the getter of the app's analytics. */
object f {
    /** The Analytics that AnalyticsPlugin made when the app's modules initialized. */
    @JvmStatic
    fun w(): Analytics = (App.modules[AnalyticsPlugin::class.java] as AnalyticsPlugin).analytics
}
