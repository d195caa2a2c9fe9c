package com.nordadex.beautyplusvideo

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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

    fun texts(): List<String> = shownTexts(activity.window.decorView)

    /** Clicks the nearest clickable node holding [text]. */
    fun click(text: String) = clickText(text, activity.window.decorView)
}
