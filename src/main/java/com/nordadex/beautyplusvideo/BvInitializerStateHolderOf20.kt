/*
 * Builds a RemoveBgStateHolder from four repositories taken from the Koin scope: separate image
 * and video background-removal repositories, plus the album and editing ones.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.VideoRemoveBgRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf20 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Order matters here. Each requested class must match the constructor parameter at the same
     * position: image before video, then album, then editing. Any unresolved class makes get
     * throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        RemoveBgStateHolder(
            `$this$viewModel`.get(ImageRemoveBgRepository::class, null, null),
            `$this$viewModel`.get(VideoRemoveBgRepository::class, null, null),
            `$this$viewModel`.get(AlbumRepository::class, null, null),
            `$this$viewModel`.get(EditingRepository::class, null, null),
        )
}
