/*
 * Builds a VideoTrimStateHolder whose only dependency, an AlbumRepository, comes from the Koin
 * scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.trim.VideoTrimStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf25 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The AlbumRepository lookup is unqualified and takes no parameters. If the scope has no
     * definition for it, get throws.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        VideoTrimStateHolder(
            `$this$viewModel`.get(AlbumRepository::class, null, null),
        )
}
