/*
 * Creates an OnboardingStateHolder for Koin, resolving its one repository from the supplied scope
 * before returning it as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.onboarding.OnboardingStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class OnboardingStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Resolution happens at construction, so the repository binding must already be registered
        // when this runs.
        return OnboardingStateHolder(
            repository = p1.get(null, null),
        )
    }
}
