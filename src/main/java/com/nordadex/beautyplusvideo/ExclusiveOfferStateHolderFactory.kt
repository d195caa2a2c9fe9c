/*
 * Koin definition that builds an ExclusiveOfferStateHolder from the scope's billing and
 * expire-time repositories, returning a fresh instance typed as ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import ch.InjectionParameters
import com.nordadex.beautyplusvideo.business.subscription.dialog.ExclusiveOfferStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * The Lambda base with arity 2 matches the scope-plus-parameters signature that Koin invokes.
 */
class ExclusiveOfferStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, InjectionParameters, ViewModel> {
    override fun invoke(p1: Scope, p2: InjectionParameters): ViewModel {
        return ExclusiveOfferStateHolder(
            billingRepository = p1.get(null, null),
            expireTimeRepository = p1.get(null, null)
        )
    }
}
