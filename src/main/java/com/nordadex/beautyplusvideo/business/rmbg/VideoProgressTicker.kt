/*
 * Raises the shared processProgress by one per tick, capped at 66, and publishes it to the holder;
 * invoke suspends until the channel stops.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import com.nordadex.konnect.logger.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow

class VideoProgressTicker(
    private val ticker: ReceiveChannel<Unit>,
    private val processProgress: Ref.IntRef,
    private val holder: RemoveBgStateHolder
) {
    suspend operator fun invoke() {
        ticker.consumeAsFlow().collect {
            // Example: from 65, ticks yield 66, then 66 again, so progress stalls there.
            processProgress.element = (processProgress.element + 1).coerceAtMost(66)
            Logger.debug("RemoveBg") { "Processing :${processProgress.element}" }
            holder._removeBgProgress.value = processProgress.element
        }
    }
}
