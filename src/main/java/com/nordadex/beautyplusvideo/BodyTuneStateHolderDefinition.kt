/*
 * Builds the body-tune state holder when Koin asks for this view model. The EditingRepository is
 * looked up through ScopeResolver, which is the only call that receives the caller's parameters.
 * The AlbumRepository is taken from the scope by type alone.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import c6.ScopeResolver
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneStateHolder
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BodyTuneStateHolderDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Arguments are positional, so their order must match the constructor. The cast throws if
        // the resolver returns anything other than an EditingRepository.
        return BodyTuneStateHolder(
            ScopeResolver.resolve(p1, "\$this\$viewModel", p2, "it", EditingRepository::class.java, null, null) as EditingRepository,
            p1.get<AlbumRepository>()
        )
    }
}
