package com.nordadex.beautyplusvideo.garsario

import com.renvozo.mtmvcore.backend.android.ViewCallback

/**
 * Marks the screen (a Fragment or an Activity) that hosts the GarsaRio player: the editor keeps it
 * as its component, and the compare widgets hold it beside their RepairCompareEdit. The host receives
 * the engine backend's view callback through bindBackend and forwards its own lifecycle to it.
 */
interface EditChangeCallback {
    fun bindBackend(backend: ViewCallback<*>?)
}
