package com.nordadex.beautyplusvideo.startup

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.uikit.UIKitContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The manifest's startup provider runs UIKitInitializer, which hands the application to the UI kit.
 * androidx.startup runs an initializer once per sandbox, so an earlier test's application may be it.
 */
@RunWith(BvTestRunner::class)
class UIKitInitializerTest {
    @Test
    fun startupGivesTheUiKitTheApplication() {
        assertEquals(RuntimeEnvironment.getApplication().packageName, UIKitContext.application.packageName)
    }
}
