/*
 * Builds a SaveStateHolder whose single dependency, an EditingRepository, is resolved from the
 * Koin scope on each call.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.save.SaveStateHolder
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf21 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * With no qualifier given, the scope's default EditingRepository definition is used, and a
     * missing definition makes get throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        SaveStateHolder(
            `$this$viewModel`.get(EditingRepository::class, null, null),
        )
}
