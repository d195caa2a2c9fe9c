/*
 * Checks that a camera permission request runs the granted callback on grant and the denied one on
 * denial. askCamera starts the request in a headless fragment's lifecycle scope and waits until
 * Robolectric records it. It then answers through onRequestPermissionsResult and waits for the
 * outcome.
 */
package com.nordadex.androidx.permission.fragment

import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(BvTestRunner::class)
class PermissionTest {
    // The stored "asked before" flag is read from DataStore off the main thread.
    private fun <T> awaitMain(get: () -> T?): T {
        // Up to 500 rounds, each idling the main looper then sleeping 10 ms, waits at least about
        // 5 s before error() fails the test.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    private fun askCamera(answer: Int): String {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        // "none" marks no callback yet; takeIf turns it into null so awaitMain keeps polling.
        var outcome = "none"
        fragment.lifecycleScope.launch {
            fragment.runWithPermissionsAndCallbacks(arrayOf(Permission.CAMERA), true,
                onDenied = { outcome = "denied" }, onGranted = { outcome = "granted" })
        }
        val request = awaitMain { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Permission.CAMERA.value), request.requestedPermissions.toList())
        // Passes answer as the single result for the one permission requested, under the request's
        // own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        return awaitMain { outcome.takeIf { it != "none" } }
    }

    @Test
    fun grantRunsTheActionAndDenialTheFallback() {
        // Each call builds its own activity and fragment, so the second answer does not reuse the
        // first request.
        assertEquals("granted", askCamera(PackageManager.PERMISSION_GRANTED))
        assertEquals("denied", askCamera(PackageManager.PERMISSION_DENIED))
    }
}
