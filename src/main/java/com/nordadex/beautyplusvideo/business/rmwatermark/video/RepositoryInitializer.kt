/*
 * Acts as a () -> ParametersHolder function: each call passes holder.viewModelScope to a_2.c and
 * returns the ParametersHolder it produces.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.lifecycle.viewModelScope
import org.koin.core.parameter.ParametersHolder

/**
 * Remove watermark repository initializer.
 *
 */
class RepositoryInitializer(
    private val holder: VideoRemoveWatermarkStateHolder
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = com.google.android.gms.internal.play_billing.a_2.c(
        holder.viewModelScope
    )
}
