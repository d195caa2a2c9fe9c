/*
 * Creates a WebScreenStateHolder that depends only on the BillingRepository resolved from the Koin
 * scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.web.WebScreenStateHolder
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.koin.core.scope.Scope

/**
 * WebScreenStateHolder Factory
 *
 */
class WebScreenStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call returns a new holder; parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return WebScreenStateHolder(
            billingRepository = scope.get<BillingRepository>()
        )
    }

}
