/*
 * Tests AppInitializer.create through TestInitializer, whose block fills the ModuleRegistry for
 * each test. Recorded modules append their name to order when initialized, which shows the
 * initialization sequence. setUp sets aside the app's running Koin and initialized modules, so
 * each test can start its own Koin. tearDown stops the test's Koin and restores the app's Koin,
 * modules and context. The tests check three things: dependency order with Koin resolution, the
 * data module loading a repository before it reports ready, and rejection of a dependency cycle.
 */
package com.nordadex.androidx.arch.core

import android.content.Context
import app.config.ConfigModule
import com.google.android.gms.measurement.internal.ModuleRegistry
import com.nordadex.androidx.arch.core.data.DataModule
import com.nordadex.androidx.arch.core.data.data
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.InjectionModule
import com.nordadex.androidx.arch.core.injection.InjectionModuleBuilder
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import module.Module
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.singleOf
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class AppInitializerTest {
    private val order = mutableListOf<String>()

    /**
     * This is an inner class so that it can append to the test's order list. deps becomes what
     * dependencies() returns.
     */
    private inner class Recorded(val name: String, val deps: List<Class<out Module>> = emptyList()) : Module {
        override fun dependencies() = deps
        override fun onInitialize(context: Context) { order += name }
    }

    /**
     * Second and First serve only as registry keys, and the Recorded instances stored under them
     * do the work.
     */
    private class Second : Module
    private class First : Module

    /**
     * onLoadInitialData sets loaded, so the test can see that the data module ran the repository's
     * initial load.
     */
    class LoadingRepository : Repository("loading", 0) {
        var loaded = false
        override suspend fun onLoadInitialData() { loaded = true }
    }

    /**
     * The block runs with the registry as its receiver, so tests write modules[...] directly.
     */
    private class TestInitializer(val register: ModuleRegistry.() -> Unit) : AppInitializer() {
        override fun ModuleRegistry.initialize(context: Context) { register() }
    }

    // The app's own start (BvInitializer, run by androidx.startup) has already run in this sandbox, once: its Koin is set
    // aside (not closed) for each test and put back after it, with the modules it initialized and its context.
    private val appKoin = GlobalContext.getKoinApplicationOrNull()
    /**
     * Copied to a list, because setUp clears the live collection.
     */
    private val appModules = App.initializedModules.toList()
    private val appContext = App.context

    @Before
    fun setUp() {
        App.initializedModules.clear()
        // Reflection sets the private _koin to null without stopping the app's Koin, so the same
        // instance can be started again in tearDown.
        GlobalContext::class.java.getDeclaredField("_koin").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Stops only a Koin that the test itself started.
        GlobalContext.getOrNull()?.let { stopKoin() }
        App.initializedModules.clear()
        App.initializedModules += appModules
        App.context = appContext
        // Puts the app's own Koin back for later tests.
        appKoin?.let { startKoin(it) }
    }

    @Test
    fun modulesInitializeAfterTheirDependenciesAndKoinResolves() {
        val koinModule = org.koin.core.module.Module().apply { single { "resolved" } }
        TestInitializer {
            // First depends on Second and is registered before it. The expected order, second then
            // first, shows that dependencies run first.
            modules[First::class.java] = Recorded("first", listOf(Second::class.java))
            modules[Second::class.java] = Recorded("second")
            modules[InjectionModule::class.java] = InjectionModule(koinModule)
            modules[ConfigModule::class.java] = Recorded("config")
        }.create(RuntimeEnvironment.getApplication())

        assertEquals(listOf("second", "first", "config"), order)
        // The Koin module passed to InjectionModule was loaded, so its "resolved" single comes
        // from the global Koin.
        assertEquals("resolved", GlobalContext.get().get<String>())
        // create stores the context it was given in App.context.
        assertSame(RuntimeEnvironment.getApplication(), App.context)
    }

    @Test
    fun dataModuleLoadsRepositoriesInitialDataBeforeReady() {
        App.context = RuntimeEnvironment.getApplication()
        val builder = InjectionModuleBuilder()
        val flags = RepositoryFlags().apply { requestRefresh() }
        // LoadingRepository is registered with the refresh-requested flags through the builder's
        // definition, and the builder is then handed to InjectionModule.
        builder.definition.singleOf(::LoadingRepository) { builder.configureDefinition(this, flags) }
        TestInitializer {
            modules[InjectionModule::class.java] = InjectionModule(builder.definition)
            modules[ConfigModule::class.java] = Recorded("config")
            // Adds the DataModule to the registry, so create initializes it with the others.
            data()
        }.create(RuntimeEnvironment.getApplication())

        val dataModule = App.modules[DataModule::class.java] as DataModule
        // Waits up to five seconds for dataReady to become true. The timeout fails the test if it
        // never does.
        runBlocking { withTimeout(5000) { dataModule.dataReady.value.first { it } } }
        val repository = GlobalContext.get().get<LoadingRepository>()
        // Both the load itself and the repository's initialized flag must be set.
        assertTrue(repository.loaded && repository.initializedFlow.value)
    }

    @Test
    fun cycleIsDetected() {
        val initializer = TestInitializer {
            modules[First::class.java] = Recorded("first", listOf(Second::class.java))
            // First and Second depend on each other.
            modules[Second::class.java] = Recorded("second", listOf(First::class.java))
        }
        assertThrows(IllegalStateException::class.java) {
            initializer.create(RuntimeEnvironment.getApplication())
        }
        // The cycle is rejected before any module initializes, so nothing is recorded.
        assertEquals(emptyList<String>(), order)
    }
}
