package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer that updates the mutable state to the last seen lifecycle event.
 */
internal class LifecycleStateObserver(
    private val state: MutableState<Lifecycle.Event>
) : LifecycleEventObserver {
    /**
     * Keeps only the latest event and overwrites earlier ones; readers of the state recompose on
     * each change.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
