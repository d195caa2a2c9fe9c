package com.nordadex.beautyplusvideo

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.nordadex.beautyplusvideo.style.LocalDarkTheme
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Shows [content] in an activity, under LocalDarkTheme as BasicScreen provides it, and reads or
 * clicks its Compose nodes by their text.
 */
class ComposeHost(content: @Composable () -> Unit) {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent { CompositionLocalProvider(LocalDarkTheme provides false, content = content) }
        ShadowLooper.idleMainLooper()
    }

    private fun nodes(): List<SemanticsNode> {
        val root = findRoot(activity.window.decorView) ?: error("no compose root")
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun findRoot(v: View): RootForTest? {
        if (v is RootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    fun texts(): List<String> = nodes().flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Clicks the nearest clickable node holding [text]. */
    fun click(text: String) {
        val all = nodes()
        val holder = all.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        var n: SemanticsNode? = holder
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n) { "nothing clickable holds $text" }.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
