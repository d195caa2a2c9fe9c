/*
 * Koin definition for LifetimeStateHolder that wires in the billing and expire-time repositories
 * taken from the scope and returns the holder as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import ch.InjectionParameters
import com.nordadex.beautyplusvideo.business.subscription.dialog.LifetimeStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class LifetimeStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, InjectionParameters, ViewModel> {
    override fun invoke(p1: Scope, p2: InjectionParameters): ViewModel {
        // Both lookups are unqualified.
        return LifetimeStateHolder(
            billingRepository = p1.get(null, null),
            expireTimeRepository = p1.get(null, null)
        )
    }
}
