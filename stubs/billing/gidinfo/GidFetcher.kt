/*
 * Stand-in for the GID SDK's fetcher (see gid/GidSdk.kt), in place of the GID server: fetch gives
 * the id the context holds (null while none was issued); refresh issues a random id when none is
 * held, stamps the update time and announces the id as the SDK does, by the local broadcast
 * SOLO_GID_INFO_CHANGED_EVENT whose extra of the same name is the GID info as JSON. It is delivered
 * at once: one left pending in the process-wide LocalBroadcastManager outlives a test's main looper
 * and would reach the next test's receivers after that test's own announcement, storing a dead GID.
 */
package gidinfo

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import gidcore.GidContext
import org.json.JSONObject
import java.util.UUID

class GidResult(val id: String?)

object GidFetcher {

    @JvmStatic
    fun fetch(context: GidContext): GidResult? =
        context.preferences.getString("id", null)?.let { GidResult(it) }

    @JvmStatic
    fun refresh(context: GidContext) {
        val id = context.preferences.getString("id", null) ?: UUID.randomUUID().toString().replace("-", "")
        val updateAt = System.currentTimeMillis().toString()
        context.preferences.edit().putString("id", id).putString("updateAt", updateAt).apply()
        val info = JSONObject()
        for (key in listOf("androidId", "guuId", "iccId", "imei", "mac", "tag")) {
            info.put(key, JSONObject.NULL)
        }
        info.put("id", id).put("status", "1").put("updateAt", updateAt).put("version", "1")
        val intent = Intent("SOLO_GID_INFO_CHANGED_EVENT").putExtra("SOLO_GID_INFO_CHANGED_EVENT", info.toString())
        LocalBroadcastManager.getInstance(context.context).sendBroadcastSync(intent)
    }
}
