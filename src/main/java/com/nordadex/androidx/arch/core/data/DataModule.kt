/*
 * Runs app-wide startup loading in two phases on App.scope and exposes readiness as state flows.
 * Every ValueProvider registered in Koin runs concurrently, then every SuspendAction, and each
 * phase sets its own flag once all of its tasks finish. dataReady combines both flags, so it turns
 * true only after the second phase.
 */
package com.nordadex.androidx.arch.core.data

import android.content.Context
import module.Module
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.injection.InjectionModule
import app.config.ConfigModule
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.koin.core.component.KoinComponent

internal class DataModule : Module, KoinComponent {
    private val dependencies: List<Class<out Module>> = listOf(
        ConfigModule::class.java, InjectionModule::class.java
    )

    private val requiredReady = MutableStateFlow(false)
    private val initialReady = MutableStateFlow(false)

    /**
     * Returns at once, and the calls run in sequence inside the coroutine, so actions start only
     * after every provider has finished.
     */
    override fun onInitialize(context: Context) {
        App.scope.launch {
            loadRequiredData()
            loadInitialData()
        }
    }

    private suspend fun loadRequiredData() {
        supervisorScope {
            // If a provider throws, awaitAll rethrows it, the flag below stays false, and
            // loadInitialData is never reached. With no providers, the flag is set at once.
            awaitAll(*getKoin().getAll<ValueProvider>().map {
                async {
                    it.provide()
                }
            }.toTypedArray())
            requiredReady.value = true
        }
    }

    private suspend fun loadInitialData() {
        supervisorScope {
            awaitAll(*getKoin().getAll<SuspendAction>().map {
                async {
                    it.execute()
                }
            }.toTypedArray())
            initialReady.value = true
        }
    }

    /**
     * Suspends until every repository's onMigrate returns and leaves both readiness flags
     * untouched.
     */
    suspend fun clear() = supervisorScope {
        awaitAll(*getKoin().getAll<Repository>().map {
            async {
                it.onMigrate()
            }
        }.toTypedArray())
    }

    /**
     * 所有提供依赖Value的异步对象完成准备
     */
    val globalDataRequiredOnStartInSplash = requiredReady.asStateFlow()

    /**
     * 所有初始化Action都被执行
     */
    private val initialFlow = initialReady.asStateFlow()

    /**
     * 当Value准备完成且初始化Action执行后，返回true
     */
    val dataReady: Lazy<StateFlow<Boolean>> = lazy {
        // The lazy wrapper builds one shared flow on first access, and WhileSubscribed keeps the
        // combine running only while it has collectors.
        combine(globalDataRequiredOnStartInSplash, initialFlow) { required, initial ->
            required && initial
        }.stateIn(
            scope = App.scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = false
        )
    }

    override fun dependencies(): List<Class<out Module>> {
        return dependencies
    }
}
