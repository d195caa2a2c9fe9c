package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode

/** The app's start as androidx.startup runs it from the manifest: BvInitializer, before any activity. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox, where no other test resets App or Koin
class StartTest {

    @Test
    fun startupLoadsTheRequiredDataAndTheFirstRunAsksForOnboarding() {
        val data = App.modules[DataModule::class.java] as DataModule
        val settings = GlobalContext.get().get<SettingsRepository>()
        runBlocking {
            withTimeout(10_000) { data.globalDataRequiredOnStartInSplash.first { it } }
            assertEquals(true, withTimeout(10_000) { settings.flagState.first { it != null } })
        }
    }
}
