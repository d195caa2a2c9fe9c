/*
 * Provides a factory that builds an AutoRetouchStateHolder from the editing and album repositories
 * held in the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import org.koin.core.scope.Scope

/**
 * AutoRetouchStateHolder Factory
 *
 */
class AutoRetouchStateHolderFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameters argument is unused; editing is resolved before album, and each invocation
     * returns a new holder.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return AutoRetouchStateHolder(
            editingRepository = scope.get<EditingRepository>(),
            albumRepository = scope.get<AlbumRepository>()
        )
    }

}
