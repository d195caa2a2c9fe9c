/*
 * Supplies a new SettingsStateHolder each time Koin invokes it.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.settings.SettingsStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerStateHolderOf18 :
    Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * SettingsStateHolder takes no constructor arguments, so nothing is resolved from the scope
     * and no lookup can fail here.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder,
    ): ViewModel = SettingsStateHolder()
}
