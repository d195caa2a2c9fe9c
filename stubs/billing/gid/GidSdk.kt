/*
 * Stand-in for the maker's GID (device ID) SDK's entry object, whose service cannot be had here
 * (the tree's copy of the SDK under gid/ and app/gid stays out of the build). init starts the SDK
 * for the app: it makes the SDK context (GidContext.instance) and, while no id is held yet, asks
 * for one (GidFetcher.refresh), which the SDK announces by its local broadcast
 * SOLO_GID_INFO_CHANGED_EVENT. getInstance is null until init has run.
 */
package gid

import android.content.Context
import gidcore.GidContext
import gidinfo.GidFetcher

class GidSdk private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: GidSdk? = null

        @JvmStatic
        fun getInstance(): GidSdk? = instance

        @JvmStatic
        @Synchronized
        fun init(context: Context): GidSdk {
            // One SDK per application (a test's new application starts a new one).
            instance?.takeIf { it.context === context.applicationContext }?.let { return it }
            val sdk = GidSdk(context.applicationContext)
            val gidContext = GidContext(sdk.context)
            GidContext.instance = gidContext
            instance = sdk
            if (gidContext.needsRefresh()) {
                GidFetcher.refresh(gidContext)
            }
            return sdk
        }
    }
}
