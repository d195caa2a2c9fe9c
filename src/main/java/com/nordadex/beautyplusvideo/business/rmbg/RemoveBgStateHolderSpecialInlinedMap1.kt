/*
 * Wraps a Flow of nullable Uri: each collect call starts a fresh collection of the constructor's
 * flow, handing values to a RemoveBgStateHolderSpecialInlinedMap12 built around the downstream
 * collector.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveBgStateHolderSpecialInlinedMap1(private val c: Flow<Uri?>) : Flow<Uri?> {
    override suspend fun collect(collector: FlowCollector<Uri?>) {
        c.collect(RemoveBgStateHolderSpecialInlinedMap12(collector))
    }
}
