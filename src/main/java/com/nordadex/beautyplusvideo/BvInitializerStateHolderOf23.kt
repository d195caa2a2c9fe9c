/*
 * Builds a MaterialEnvStateHolder from the SettingsRepository resolved out of the Koin scope.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.materialenv.MaterialEnvStateHolder
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf23 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The unqualified lookup returns the scope's default SettingsRepository definition, the same
     * lookup the BootstrapStateHolder factory makes. A missing definition makes get throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        MaterialEnvStateHolder(
            `$this$viewModel`.get(SettingsRepository::class, null, null),
        )
}
