/*
 * Builds an AiRepairStateHolder by resolving its three repositories from the given Koin scope; the
 * ParametersHolder is accepted only to fit the factory function type and is never read.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairStateHolder
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.scope.Scope

/**
 * AiRepairStateHolder Factory
 *
 */
class AiRepairStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call constructs a new holder; the untyped scope.get() for the album repository takes
     * its type from the constructor parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return AiRepairStateHolder(
            albumRepository = scope.get(),
            enhanceSettingRepository = scope.get<EnhanceSettingRepository>(),
            multiTaskRepository = scope.get<MultiTaskRepository>()
        )
    }

}
