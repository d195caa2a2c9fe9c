/*
 * Passes the Application to UIKitContext during androidx.startup, with no dependencies on other
 * initializers.
 */
package com.nordadex.beautyplusvideo.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.nordadex.uikit.UIKitContext

class UIKitInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // The cast throws ClassCastException if the context is not an Application.
        UIKitContext.init(context as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
