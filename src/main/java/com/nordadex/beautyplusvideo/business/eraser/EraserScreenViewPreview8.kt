/*
 * Renders EraserScreenContent inside a Compose restart group, using fixed placeholder arguments:
 * zeros for the numeric values, false for the flags, nulls, and the no-op callbacks declared
 * alongside it. After the group ends, a fresh instance that carries the updated flags is
 * registered, so Compose re-runs this same block when it recomposes.
 */
package com.nordadex.beautyplusvideo.business.eraser

import androidx.compose.runtime.Composer

internal class EraserScreenViewPreview8(private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting the lowest bit makes the flags non-zero, so the content call below runs rather
        // than being skipped.
        val changedFlags = changed or 1
        val restartComposer = composer.startRestartGroup(-972665232)
        if (changedFlags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            EraserScreenContent(
                { _, _ -> },
                EraserScreenViewPreview1,
                EraserScreenViewPreview2,
                EraserScreenViewPreview3,
                EraserScreenViewPreview4,
                EraserScreenViewPreview5,
                EraserScreenViewPreview6,
                0,
                false,
                EraserScreenViewPreview7,
                0.0f,
                0.0f,
                0.0f,
                false,
                false,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
                restartComposer,
                819686838,
                0,
                0,
                4193536
            )
        }
        // endRestartGroup yields null when there is no scope to restart; otherwise the new
        // instance becomes the block that is re-invoked.
        restartComposer.endRestartGroup()?.updateScope(EraserScreenViewPreview8(changedFlags))
    }
}
