package com.nordadex.beautyplusvideo.startup

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.uikit.UIKitContext
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The manifest's startup provider runs UIKitInitializer, which hands the application to the UI kit. */
@RunWith(BvTestRunner::class)
class UIKitInitializerTest {
    @Test
    fun startupGivesTheUiKitTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), UIKitContext.application)
    }
}
