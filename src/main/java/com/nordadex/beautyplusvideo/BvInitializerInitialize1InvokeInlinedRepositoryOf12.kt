/*
 * Builds a BillingRepository from BillingPreferences and an AdjustRepository resolved from the
 * Koin Scope given first; the second argument is typed a_2 rather than ParametersHolder.
 */
package com.nordadex.beautyplusvideo

import ch.a_2
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Lambda(2) declares an arity of two, matching the Scope and a_2 parameters of invoke.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf12 :
    Lambda<BillingRepository>(2),
    Function2<Scope, a_2, BillingRepository> {

    override fun invoke(`$this$factory`: Scope, it: a_2): BillingRepository {
        // Dependencies are fetched by type in constructor order; Koin throws if either type is
        // unregistered in the scope.
        return BillingRepository(
            `$this$factory`.get<BillingPreferences>(),
            `$this$factory`.get<AdjustRepository>()
        )
    }
}
