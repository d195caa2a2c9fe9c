/*
 * Builds a DebugEnvStateHolder from three repositories resolved out of the Koin scope: one for the
 * debug environment and two billing-related ones.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvStateHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf24 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run in argument order: DebugEnvRepository, ExpireTimeRepository, then
     * BillingRepository. Each requested class must match the constructor parameter at the same
     * position, and a missing definition makes get throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        DebugEnvStateHolder(
            `$this$viewModel`.get(DebugEnvRepository::class, null, null),
            `$this$viewModel`.get(ExpireTimeRepository::class, null, null),
            `$this$viewModel`.get(BillingRepository::class, null, null),
        )
}
