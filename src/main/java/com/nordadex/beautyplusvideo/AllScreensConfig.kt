package com.nordadex.beautyplusvideo

import com.nordadex.androidx.navigation.fragment.screen.ScreenState
import transition.TransitionAnimation

/**
 * Configure animations for all Screen types.
 */
internal val AllScreensConfig: ScreenState.() -> Unit = {

    transition = TransitionAnimation().apply(ScreenSlideTransition)
}
