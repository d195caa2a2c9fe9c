/*
 * Mirrors each lifecycle event into a Compose MutableState, ignoring which owner sent it, so
 * readers of that state recompose on change.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class RealVideoPlayerLifecycleObserver(
    private val state: MutableState<Lifecycle.Event>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
