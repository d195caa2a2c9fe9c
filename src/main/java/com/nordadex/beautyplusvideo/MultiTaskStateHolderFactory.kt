/*
 * Creates a MultiTaskStateHolder from the multitask and enhance setting repositories resolved in
 * the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.task.MultiTaskStateHolder
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.scope.Scope

/**
 * MultiTaskStateHolder Factory
 *
 */
class MultiTaskStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Parameters are not read; a new holder is built per call, and resolution throws if either
     * repository is missing from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return MultiTaskStateHolder(
            multiTaskRepository = scope.get<MultiTaskRepository>(),
            enhanceSettingRepository = scope.get<EnhanceSettingRepository>()
        )
    }

}
