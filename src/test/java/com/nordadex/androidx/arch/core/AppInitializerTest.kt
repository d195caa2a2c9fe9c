package com.nordadex.androidx.arch.core

import android.content.Context
import app.config.ConfigModule
import com.google.android.gms.measurement.internal.s2_2
import com.nordadex.androidx.arch.core.injection.InjectionModule
import com.nordadex.beautyplusvideo.BvTestRunner
import module.Module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class AppInitializerTest {
    private val order = mutableListOf<String>()

    private inner class Recorded(val name: String, val deps: List<Class<out Module>> = emptyList()) : Module {
        override fun dependencies() = deps
        override fun onInitialize(context: Context) { order += name }
    }

    private class Second : Module
    private class First : Module

    private class TestInitializer(val register: MutableMap<Class<*>, Any>.() -> Unit) : AppInitializer() {
        override fun s2_2.initialize(context: Context) { a.register() }
    }

    @After
    fun tearDown() {
        App.initializedModules.clear()
        GlobalContext.getOrNull()?.let { stopKoin() }
    }

    @Test
    fun modulesInitializeAfterTheirDependenciesAndKoinResolves() {
        val koinModule = org.koin.core.module.Module().apply { single { "resolved" } }
        TestInitializer {
            put(First::class.java, Recorded("first", listOf(Second::class.java)))
            put(Second::class.java, Recorded("second"))
            put(InjectionModule::class.java, InjectionModule(koinModule))
            put(ConfigModule::class.java, Recorded("config"))
        }.create(RuntimeEnvironment.getApplication())

        assertEquals(listOf("second", "first", "config"), order)
        assertEquals("resolved", GlobalContext.get().get<String>())
        assertSame(RuntimeEnvironment.getApplication(), App.context)
    }

    @Test
    fun cycleIsDetected() {
        val initializer = TestInitializer {
            put(First::class.java, Recorded("first", listOf(Second::class.java)))
            put(Second::class.java, Recorded("second", listOf(First::class.java)))
        }
        assertThrows(IllegalStateException::class.java) {
            initializer.create(RuntimeEnvironment.getApplication())
        }
        assertEquals(emptyList<String>(), order)
    }
}
