/*
 * Builds a BvStateHolder as the view model for this definition. Its only dependency is a
 * SettingsRepository, resolved through ScopeResolver with the caller's parameters.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import c6.ScopeResolver
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SettingsStateHolderDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The cast throws if the resolver returns anything other than a SettingsRepository.
        return BvStateHolder(
            ScopeResolver.resolve(p1, "\$this\$viewModel", p2, "it", SettingsRepository::class.java, null, null) as SettingsRepository
        )
    }
}
