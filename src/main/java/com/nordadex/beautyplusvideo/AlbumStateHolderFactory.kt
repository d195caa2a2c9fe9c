/*
 * Supplies a factory that creates an AlbumStateHolder from five repositories looked up in the Koin
 * scope, so the holder never locates its own dependencies.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.album.AlbumStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.scope.Scope

/**
 * AlbumStateHolder Factory
 *
 */
class AlbumStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Parameters are ignored; the named arguments are resolved top to bottom, and a missing
     * definition in the scope makes resolution throw before the holder is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Returns a new instance on every call.
        return AlbumStateHolder(
            albumRepository = scope.get<AlbumRepository>(),
            featureRepository = scope.get<FeatureRepository>(),
            billingRepository = scope.get<BillingRepository>(),
            enhanceSettingRepository = scope.get<EnhanceSettingRepository>(),
            multiTaskRepository = scope.get<MultiTaskRepository>()
        )
    }

}
