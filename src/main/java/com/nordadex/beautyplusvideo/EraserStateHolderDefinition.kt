/*
 * Creates the eraser state holder for Koin from four repositories. Only the EditingRepository goes
 * through ScopeResolver together with the supplied parameters. The album, billing and AI eraser
 * repositories are fetched from the scope by type.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import c6.ScopeResolver
import com.nordadex.beautyplusvideo.business.eraser.EraserStateHolder
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EraserStateHolderDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Arguments are evaluated left to right. A resolver result that is not an
        // EditingRepository therefore fails the cast before any of the three scope lookups run. A
        // missing definition for a later repository fails only after the earlier lookups have
        // finished.
        return EraserStateHolder(ScopeResolver.resolve(p1, "\$this\$viewModel", p2, "it", EditingRepository::class.java, null, null) as EditingRepository,p1.get<AlbumRepository>(),p1.get<BillingRepository>(), p1.get<AiEraserRepository>())
    }
}
