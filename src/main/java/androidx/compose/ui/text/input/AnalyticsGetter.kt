package androidx.compose.ui.text.input

import analytics.AnalyticsPlugin
import com.nordadex.androidx.arch.core.App
import com.nordadex.konnect.analytics.core.Analytics

/** The getter of the app's analytics. */
object AnalyticsGetter {
    /** The Analytics that AnalyticsPlugin made when the app's modules initialized. */
    @JvmStatic
    fun get(): Analytics = (App.modules[AnalyticsPlugin::class.java] as AnalyticsPlugin).analytics
}
