/*
 * Holds shared app state (context, module map, a background coroutine scope and the logger) and
 * initializes modules depth-first, so every dependency's init runs before its dependent's.
 * initializedModules persists across calls, so each module class initializes at most once. context
 * and modules must be assigned before getContext or appConfig is read, because reading an unset
 * lateinit property throws.
 */
package com.nordadex.androidx.arch.core

import android.content.Context
import app.config.ConfigModule
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import module.Module

object App {
    val initializedModules = LinkedHashSet<Class<*>>()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    lateinit var context:Context
    lateinit var modules:Map<Class<*>,Module>
    val logger: Logger get() = Logger.DEFAULT
    fun logger(): Logger = Logger.DEFAULT
    @JvmName("appContext") fun getContext(): Context = context
    val appConfig: ConfigModule get() = modules[ConfigModule::class.java] as ConfigModule

    internal fun doInitialize(
        context:Context,
        modules:Map<Class<*>,Module>,
        moduleClass:Class<*>,
        module:Module,
        initializingModules:MutableSet<Class<*>>
    ) {
        // A class already on the current path means a cycle: with A needing B and B needing A, the
        // second visit to A fails here with IllegalStateException.
        check(moduleClass !in initializingModules) {
            "Cannot initialize $moduleClass. Cycle detected."
        }

        if (moduleClass in initializedModules)
            return

        initializingModules += moduleClass
        val dependencies = module.dependencies()
        if (dependencies.isNotEmpty()) {
            // The map step resolves every dependency before any is initialized, so one undeclared
            // dependency throws before its siblings run.
            dependencies
                .map { dependency -> dependency to (modules[dependency] ?: error("$dependency must be declared.")) }
                .forEach { (dependencyClass, module) ->
                    doInitialize(context,modules,dependencyClass,module,initializingModules)
                }
        }

        val tag = "AppInitializer"
        val name = "Initialize ${moduleClass.simpleName}"
        // Timing starts after the recursion, so the logged duration covers only this module's own
        // init, not its dependencies.
        val start = System.currentTimeMillis()
        module.init(context)
        val duration = System.currentTimeMillis() - start
        if (tag.isNotEmpty() || name.isNotEmpty()) {
            val message = {
                if (name.isNotEmpty()) "$name: ${duration}ms" else "${duration}ms"
            }
            Logger.debug(tag, message = message)
        }
        initializingModules -= moduleClass
        initializedModules += moduleClass
    }
}
