/*
 * Looks up the package's launch intent as a launcher would and checks that it names BvActivity; a
 * manifest without a launcher activity fails at the !!.
 */
package com.nordadex.beautyplusvideo

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class LauncherTest {
    @Test
    fun launcherIntentNamesBvActivity() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals("com.nordadex.beautyplusvideo.BvActivity", intent.component!!.className)
    }
}
