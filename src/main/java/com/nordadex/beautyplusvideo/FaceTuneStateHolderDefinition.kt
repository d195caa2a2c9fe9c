/*
 * Builds the face-tune state holder for Koin in the same way as the body-tune one. ScopeResolver
 * gets the caller's parameters and yields the EditingRepository, and the AlbumRepository comes
 * from the scope by type.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import c6.ScopeResolver
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FaceTuneStateHolderDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Constructor order is editing repository first, then album repository. The cast throws on
        // any resolver result of another type.
        return FaceTuneStateHolder(
            ScopeResolver.resolve(p1, "\$this\$viewModel", p2, "it", EditingRepository::class.java, null, null) as EditingRepository,
            p1.get<AlbumRepository>()
        )
    }
}
