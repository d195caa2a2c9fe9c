/*
 * Builds a DufflePopStateHolder from popup and billing repositories looked up in the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.dialog.DufflePopStateHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating the DufflePopStateHolder.
 */
class DufflePopStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both scope.get() calls infer their type from the constructor parameters; parameters go
     * unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DufflePopStateHolder(
            popupRepository = scope.get(),
            billingRepository = scope.get(),
        )
    }
}
