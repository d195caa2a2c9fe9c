/*
 * Turns a stream of nullable bitmaps into a Boolean presence stream by collecting upstream through
 * BitmapPresenceCollector on every collect call.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BitmapPresenceFlow(
    private val upstream: Flow<Bitmap?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            BitmapPresenceCollector(collector)
        )
    }
}
