package com.nordadex.beautyplusvideo.business.devil

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.devil.DevilModule
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** With the DevilModule's own isEnabled setting on, settings shows the devil row, which opens the devil screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class DevilFromSettingsTest {

    private fun findRoot(v: View): RootForTest? {
        if (v is RootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun enabledDevilIsReachedFromSettings() {
        val devil = App.modules[DevilModule::class.java] as DevilModule
        App.modules = App.modules + (DevilModule::class.java to devil.copy(isEnabled = true))
        try {
            val activity = com.nordadex.beautyplusvideo.launchFromLauncherIntent()
            shadowOf(Looper.getMainLooper()).idle()
            val nav = (activity.supportFragmentManager.findFragmentByTag("NavHostFragment") as NavHostFragment).navController
            nav.navigate("settings")
            shadowOf(Looper.getMainLooper()).idle()
            val out = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            walk(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            var row: SemanticsNode? = out.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "小恶魔" } }
            while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
            row!!.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("devil", nav.currentDestination?.route)
        } finally {
            App.modules = App.modules + (DevilModule::class.java to devil)
        }
    }
}
