/*
 * Constructs a SubscriptionDetainmentStateHolder for Koin. It needs only the expire-time
 * repository, which is resolved from the scope when the factory is invoked.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import ch.InjectionParameters
import com.nordadex.beautyplusvideo.business.subscription.detain.SubscriptionDetainmentStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SubscriptionDetainmentStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, InjectionParameters, ViewModel> {
    override fun invoke(p1: Scope, p2: InjectionParameters): ViewModel {
        // With no qualifier, the default binding is used.
        return SubscriptionDetainmentStateHolder(
            expireTimeRepository = p1.get(null, null),
        )
    }
}
