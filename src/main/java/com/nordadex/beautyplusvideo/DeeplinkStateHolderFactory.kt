/*
 * Creates a DeeplinkStateHolder whose only dependency, an AdjustRepository, comes from the Koin
 * scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.deeplink.DeeplinkStateHolder
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import org.koin.core.scope.Scope

/**
 * DeeplinkStateHolder Factory
 *
 */
class DeeplinkStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Ignores the parameters and constructs a new holder on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DeeplinkStateHolder(
            adjustRepository = scope.get<AdjustRepository>()
        )
    }

}
