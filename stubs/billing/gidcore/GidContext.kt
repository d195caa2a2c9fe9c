/*
 * Stand-in for the GID SDK's context (see gid/GidSdk.kt): it holds the id the SDK issued, in the
 * app's private preferences "gid_stand_in". needsRefresh is true while no id is held.
 */
package gidcore

import android.content.Context
import android.content.SharedPreferences

class GidContext(val context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("gid_stand_in", Context.MODE_PRIVATE)

    fun needsRefresh(): Boolean = preferences.getString("id", null) == null

    companion object {
        /** Set by GidSdk.init; null before. */
        @JvmStatic
        @Volatile
        var instance: GidContext? = null
    }
}
