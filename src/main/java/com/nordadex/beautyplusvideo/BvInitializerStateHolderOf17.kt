/*
 * Builds a VideoRemoveWatermarkStateHolder whose only dependency, an EditingRepository, comes from
 * the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf17 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Calling get with a null qualifier and null parameters asks the scope for its default
     * EditingRepository definition, and throws if none exists.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        VideoRemoveWatermarkStateHolder(
            `$this$viewModel`.get(EditingRepository::class, null, null),
        )
}
