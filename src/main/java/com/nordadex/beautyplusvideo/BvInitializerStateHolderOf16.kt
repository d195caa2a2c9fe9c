/*
 * Builds a MakeupStateHolder from four repositories resolved out of the Koin scope passed to
 * invoke, and returns it typed as ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.makeup.MakeupStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * The Lambda arity of 2 agrees with the two inputs of Function2, the scope and the parameter
 * holder.
 */
class BvInitializerStateHolderOf16 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run in argument order: Editing, Album, Makeup, then Billing. A missing definition
     * for any of them makes get throw before the constructor runs.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        MakeupStateHolder(
            `$this$viewModel`.get(EditingRepository::class, null, null),
            `$this$viewModel`.get(AlbumRepository::class, null, null),
            `$this$viewModel`.get(MakeupRepository::class, null, null),
            `$this$viewModel`.get(BillingRepository::class, null, null),
        )
}
