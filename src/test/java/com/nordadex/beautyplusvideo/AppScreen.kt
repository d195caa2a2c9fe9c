package com.nordadex.beautyplusvideo

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The started app's NavHostFragment (BvActivity adds it under this tag). */
val FragmentActivity.navHost get() = supportFragmentManager.findFragmentByTag("NavHostFragment") as NavHostFragment
val FragmentActivity.navController: NavController get() = navHost.navController
/** The screen (or dialog) fragment the NavController shows now. */
val FragmentActivity.currentScreen: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment
/** The screen's own state holder of type [T] (the one its `by viewModel()` made). */
inline fun <reified T> Fragment.stateHolder(): T = viewModelStore.keys().map { viewModelStore[it] }.filterIsInstance<T>().single()

/** Every window's root view, the first opened first (the activity's, then its dialogs'). */
fun windowViews(): List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")

/** Where this view shows in its window. */
fun View.placeInWindow(): android.graphics.Rect =
    IntArray(2).also(::getLocationInWindow).let { (x, y) -> android.graphics.Rect(x, y, x + width, y + height) }

/** Lays out every window's Compose roots, nested ones too, outer first, as a device's draw does each frame: Robolectric
 * draws no view, and Compose lays out a change that can't resize its root only when it draws (or when a touch comes). */
@OptIn(ExperimentalComposeUiApi::class)
fun layOutComposeRoots() {
    fun roots(v: View): List<RootForTest> = listOfNotNull(v as? RootForTest) +
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
    windowViews().flatMap(::roots).forEach { it.measureAndLayoutForTest() }
}

/** Every Compose semantics node under [root] (a screen's view, or every window: activity and dialogs). */
fun semanticsNodes(root: View? = null): List<SemanticsNode> {
    fun find(v: View, out: MutableList<RootForTest>) {
        if (v is RootForTest) out += v
        else if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), out)
    }
    val roots = mutableListOf<RootForTest>()
    val views = root?.let(::listOf) ?: windowViews()
    views.forEach { find(it, roots) }
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    roots.forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

/** The texts that Compose shows under [root] (every window when null). */
fun shownTexts(root: View? = null): List<String> =
    semanticsNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The first node holding [text] (under [root], or in any window). */
fun nodeHolding(text: String, root: View? = null): SemanticsNode? =
    semanticsNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

/** The nearest clickable node (itself or an ancestor) of the first node holding [text] (under [root], or in any window). */
fun clickableHolding(text: String, root: View? = null): SemanticsNode? =
    nodeHolding(text, root)
        ?.let { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }

/** The laid-out text of this node, a node showing one text. */
val SemanticsNode.textLayout: TextLayoutResult
    get() = mutableListOf<TextLayoutResult>().also { config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()

/** Asserts that [label] shows its text whole: no line cut off or ellipsised, and its box inside [box]. */
fun assertShowsWhole(label: SemanticsNode, box: Rect) {
    val text = label.config.getOrNull(SemanticsProperties.Text)?.joinToString()
    assertFalse("$text is cut", label.textLayout.hasVisualOverflow)
    assertEquals("$text", label.boundsInWindow, label.boundsInWindow.intersect(box))
}

/** Clicks the nearest clickable node holding [text] (under [root], or in any window), then idles the main looper. */
fun clickText(text: String, root: View? = null) {
    checkNotNull(clickableHolding(text, root)) { "nothing clickable holds $text" }.config[SemanticsActions.OnClick].action!!.invoke()
    ShadowLooper.idleMainLooper()
}
