/*
 * Supplies a new VideoZoomStateHolder each time Koin invokes it, with no dependencies resolved.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.zoom.video.VideoZoomStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf19 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Because the constructor is empty, this factory cannot fail for lack of a Koin definition.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel = VideoZoomStateHolder()
}
