/*
 * Constructs an EnhanceSelectorStateHolder from the enhance setting, feature and enhance selector
 * repositories resolved in the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceSelectorStateHolder
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.scope.Scope

/**
 * Implements the (Scope, ParametersHolder) -> ViewModel function type, so an instance can be
 * passed wherever such a factory is expected.
 */
class EnhanceSelectorStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return EnhanceSelectorStateHolder(
            enhanceSettingRepository = scope.get(),
            featureRepository = scope.get<FeatureRepository>(),
            enhanceSelectorRepository = scope.get<EnhanceSelectorRepository>()
        )
    }

}
