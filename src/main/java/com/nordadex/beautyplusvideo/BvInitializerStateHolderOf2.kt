/*
 * Builds a BootstrapStateHolder from the SettingsRepository that the Koin scope provides.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.bootstrap.BootstrapStateHolder
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf2 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The lookup is by class only, with a null qualifier and null parameters. A scope without a
     * SettingsRepository definition makes get throw.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel =
        BootstrapStateHolder(
            `$this$viewModel`.get(SettingsRepository::class, null, null),
        )
}
