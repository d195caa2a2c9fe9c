/*
 * Builds a SubscriptionStateHolder from billing, expire time and DevilRepository instances
 * resolved in the Koin scope, with the parameters argument left unused.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import org.koin.core.scope.Scope

/**
 * SubscriptionStateHolder Factory
 *
 */
class SubscriptionStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Dependencies are resolved in the written order, billing first, and any missing definition
     * aborts construction with an exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SubscriptionStateHolder(
            billingRepository = scope.get<BillingRepository>(),
            expireTimeRepository = scope.get<ExpireTimeRepository>(),
            devilRepository = scope.get<DevilRepository>()
        )
    }

}
