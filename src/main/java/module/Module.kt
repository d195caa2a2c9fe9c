package module

import android.content.Context

/**
 * A unit of the app's start: App.doInitialize initializes the dependencies() of a module first,
 * then calls init(context). Modules written against the older names (getDependencies,
 * onInitialize) are served through the defaults.
 */
interface Module {
    fun getDependencies(): List<Class<out Module>> = emptyList()

    fun dependencies(): List<Class<out Module>> = getDependencies()

    fun onInitialize(context: Context) {}

    fun init(context: Context) = onInitialize(context)
}
