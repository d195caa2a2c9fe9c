/*
 * Builds a MagicReplaceStateHolder from the MagicRepository and AlbumRepository that the given
 * Koin scope resolves.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf14 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each requested class must match the constructor parameter at the same position; both lookups
     * pass null for qualifier and parameters, so the scope's default definition is used.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        MagicReplaceStateHolder(
            `$this$viewModel`.get(MagicRepository::class, null, null),
            `$this$viewModel`.get(AlbumRepository::class, null, null),
        )
}
