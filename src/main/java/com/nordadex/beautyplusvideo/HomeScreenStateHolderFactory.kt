/*
 * Assembles a HomeScreenStateHolder from six repositories (settings, adjust, billing, feature,
 * formula and work), each fetched from the Koin scope by type, and returns it as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.home.HomeScreenStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class HomeScreenStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Named arguments tie each lookup to its parameter, so the type inferred for every get
        // follows that parameter's declared type.
        return HomeScreenStateHolder(
            settingsRepository = p1.get(null, null),
            adjustRepository = p1.get(null, null),
            billingRepository = p1.get(null, null),
            featureRepository = p1.get(null, null),
            formulaRepository = p1.get(null, null),
            workRepository = p1.get(null, null)
        )
    }
}
