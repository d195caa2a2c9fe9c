/*
 * A disposal result that unregisters a lifecycle observer from its owner, so it stops receiving
 * events once the effect is disposed.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class TextureVideoPlayerObserverRemover(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
