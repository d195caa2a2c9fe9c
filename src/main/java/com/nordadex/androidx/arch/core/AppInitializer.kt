/*
 * Connects androidx.startup to the module system. A subclass fills a ModuleRegistry in initialize
 * and may list startup Initializer classes in configureDependencies, which the startup library
 * runs first. create then stores context and modules in App, initializes every module in
 * dependency order, logs the total time and returns the App object.
 */
package com.nordadex.androidx.arch.core

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.measurement.internal.ModuleRegistry
import com.nordadex.konnect.logger.Logger
import dependency.DependencyList
import module.Module

abstract class AppInitializer : Initializer<App> {

    private val moduleHolder = ModuleRegistry()
    private val dependencyHolder = DependencyList()

    abstract fun ModuleRegistry.initialize(context:Context)

    open fun DependencyList.configureDependencies() {}

    /**
     * Gives the configureDependencies hook a receiver, then returns the classes it collected.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        with(dependencyHolder) {
            configureDependencies()
            return classes.toList()
        }
    }

    override fun create(context:Context) : App {
        moduleHolder.initialize(context)
        val modules = moduleHolder.modules as Map<Class<*>, Module>
        App.context = context
        App.modules = modules
        val start = System.currentTimeMillis()
        // Each top-level call gets a fresh cycle-tracking set, while modules already initialized
        // as dependencies are skipped through App.initializedModules.
        for ((moduleClass, module) in modules) {
            App.doInitialize(context,modules,moduleClass,module, mutableSetOf())
        }
        val duration = System.currentTimeMillis() - start
        val description = "Initialize modules"
        val message = {
            if (description.isNotEmpty()) "$description: ${duration}ms" else "${duration}ms"
        }
        // 初始化耗时越长，日志级别越高
        if (duration >= 200L) {
            Logger.warn("AppInitializer", message = message)
        } else if (duration >= 100L) {
            Logger.info("AppInitializer", message = message)
        } else {
            Logger.debug("AppInitializer", message = message)
        }
        return App
    }
}
