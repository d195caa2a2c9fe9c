package com.nordadex.beautyplusvideo.business.eraser

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The eraser screen opened in the running app (launched as StartApp launches it) with its own start function. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraserScreenTest {

    @Test
    fun startEraserScreenOpensTheScreenWithTheTaskId() {
        val purchaseServer = PurchaseServerStandIn().also { it.start() }
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
        try {
            val activity = com.nordadex.beautyplusvideo.launchFromLauncherIntent()
            shadowOf(Looper.getMainLooper()).idle()
            val host = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("NavHostFragment") as NavHostFragment

            NavControllerImpl(host.navController).startEraserScreen("task-7")
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(host.navController.currentDestination!!.route!!.startsWith("f_remover"))
            val screen = host.childFragmentManager.fragments.last() as EraserScreen
            assertEquals("task-7", screen.eraserStateHolder.taskId)
        } finally {
            System.clearProperty("bv.url.purchase")
            purchaseServer.stop()
        }
    }
}
