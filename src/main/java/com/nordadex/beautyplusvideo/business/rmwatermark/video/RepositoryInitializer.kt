package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.lifecycle.viewModelScope
import ch.a_2

/**
 * Remove watermark repository initializer.
 *
 */
class RepositoryInitializer(
    private val holder: VideoRemoveWatermarkStateHolder
) : () -> a_2 {

    /**
     * Each call builds a new instance from the holder; nothing is cached here.
     */
    override fun invoke(): a_2 = com.google.android.gms.internal.play_billing.a_2.c(
        holder.viewModelScope
    )
}
