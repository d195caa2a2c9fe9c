/*
 * Receives the broadcast announcing a changed GID and stores its id through BillingPreferences.
 * The primary path decodes the JSON intent extra into GidInfo. If decoding fails, it falls back to
 * the GID held by GidManager. Both paths write on App.scope, so onReceive returns before the value
 * is stored.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.nordadex.konnect.logger.Logger

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences

import app.gid.GidHelper
import gid.GidManager
import gid.GidLog

import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GIDInfoBroadcastReceiver(private val billingPreferences: BillingPreferences) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // 处理广播接收到的数据

        if (intent == null || intent.action != "SOLO_GID_INFO_CHANGED_EVENT") {
            return
        }

        // If the extra is absent, nothing is stored and the fallback is not tried either.
        intent.getStringExtra("SOLO_GID_INFO_CHANGED_EVENT")?.let { content ->
            val result = runCatching {
                val gidInfo = Json.decodeFromString<GidInfo>(content)
                App.scope.launch {
                    billingPreferences.setPrimaryString(gidInfo.id)
                    Logger.debug("GIDInfoBroadcastReceiver") { "onReceiver gid = ${gidInfo.id}" }
                }
            }
            // Only exceptions thrown synchronously inside runCatching (in practice, decoding) lead
            // here, not failures inside the launched coroutine.
            if (result.isFailure) {
                // Fall back to the GID read directly from the GID context
                requireNotNull(GidManager.instance)
                val gidContext = GidManager.instance
                val gid: app.gid.GidInfo?
                if (gidContext == null) {
                    GidLog.error("GidHelper", "GidContext is null, get Gid failed")
                    gid = null
                } else {
                    // needsRefresh is checked before reading and refresh runs after, so the id
                    // stored below is the one read before refreshing.
                    val needsRefresh = gidContext.needsRefresh()
                    gid = GidHelper.getGidInfo(gidContext)
                    if (needsRefresh) {
                        GidHelper.refresh(gidContext)
                    }
                }
                val overseaGid = gid?.id
                App.scope.launch {
                    // overseaGid may be null here, and it is still written.
                    billingPreferences.setPrimaryString(overseaGid)
                    Logger.debug("GIDInfoBroadcastReceiver") { "onReceiverError gid = $overseaGid" }
                }
            }
        }
    }
}
