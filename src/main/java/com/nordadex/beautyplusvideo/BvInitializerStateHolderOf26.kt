/*
 * Builds a DevilStateHolder from a DevilRepository and a BillingRepository resolved out of the
 * Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.business.devil.DevilStateHolder
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf26 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * DevilRepository is resolved first and BillingRepository second, matching the constructor's
     * parameter order. If either lookup fails, get throws before the holder exists.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        DevilStateHolder(
            `$this$viewModel`.get(DevilRepository::class, null, null),
            `$this$viewModel`.get(BillingRepository::class, null, null),
        )
}
