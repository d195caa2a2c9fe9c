/*
 * Builds a MagicSaveStateHolder around the MagicRepository resolved from the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveStateHolder
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf22 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Both optional arguments to get are null, so the lookup uses the unqualified MagicRepository
     * definition. If the scope lacks one, get throws and nothing is built.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        MagicSaveStateHolder(
            `$this$viewModel`.get(MagicRepository::class, null, null),
        )
}
