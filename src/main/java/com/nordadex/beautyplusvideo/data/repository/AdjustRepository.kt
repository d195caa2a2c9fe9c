package com.nordadex.beautyplusvideo.data.repository

import android.net.Uri
import com.nordadex.konnect.logger.Logger
import androidx.datastore.preferences.core.edit
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app's side of the Adjust SDK (configured by AdjustSdkModule): keeps the Adjust device id in
 * the billing preferences, holds the deferred deep link until the home screen consumes it, and
 * sends the install and subscription events.
 */
class AdjustRepository(
    val billingPreferences: BillingPreferences,
    val settingsRepository: SettingsRepository,
) : Repository("adjust", 1), OnDeeplinkResponseListener, OnSessionTrackingSucceededListener, OnAttributionChangedListener {

    /** Set on the first start (InitialDataLoader); the install event is sent once the SDK runs. */
    var needTrackInstallEvent = false

    private val deeplinkFlow = MutableStateFlow<String?>(null)

    fun getDeeplinkFlowRef(): StateFlow<String?> = deeplinkFlow

    fun consumeDeeplinkValue() {
        deeplinkFlow.value = null
    }

    /** Stores the Adjust device id when none is stored yet and the SDK has one. */
    suspend fun fetchADIDIfNeed() {
        if (!billingPreferences.getSecondaryString().isNullOrEmpty()) {
            return
        }
        val adid = Adjust.getAdid()
        if (!adid.isNullOrEmpty()) {
            billingPreferences.dataStore.edit { it[BillingPreferences2.adjustId] = adid }
        }
    }

    fun onSdkInit() {
        if (needTrackInstallEvent) {
            needTrackInstallEvent = false
            adjustEvent("install", emptyMap())
        }
    }

    /** Sends an Adjust event; "revenue" and "currency" in [params] become the event's revenue. */
    fun adjustEvent(eventToken: String, params: Map<String, String>) {
        val event = AdjustEvent(eventToken)
        val revenue = params["revenue"]?.toDoubleOrNull()
        val currency = params["currency"]
        if (revenue != null && !currency.isNullOrEmpty()) {
            event.setRevenue(revenue, currency)
        }
        params.filterKeys { it != "revenue" && it != "currency" }.forEach { (key, value) ->
            event.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(event)
    }

    /** The deep link is kept for the app's own router; Adjust does not open it. */
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean {
        Logger.debug("AdjustRepository") { "deeplink = $deeplink" }
        deeplinkFlow.value = deeplink?.toString()
        return false
    }

    override fun onFinishedSessionTrackingSucceeded(sessionSuccess: AdjustSessionSuccess?) {
        App.scope.launch { fetchADIDIfNeed() }
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        Logger.debug("AdjustRepository") { "attribution = $attribution" }
    }
}
