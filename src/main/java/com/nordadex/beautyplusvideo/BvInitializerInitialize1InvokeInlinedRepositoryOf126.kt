/*
 * Creates an ExpireTimeRepository from two dependencies. The billing expire-time preferences come
 * from ScopeResolver.resolve under the "$this$single" label, and the debug-environment preferences
 * come from the scope.
 */
package com.nordadex.beautyplusvideo

import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingExpireTimePreferences
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf126 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Arguments are evaluated left to right, so the resolver runs before scope.get. Koin's get
        // throws when no DebugEnvPreferences definition exists, and neither lookup passes a
        // qualifier or parameters.
        return ExpireTimeRepository(
            ScopeResolver.resolve(scope, "\$this\$single", parameterHolder, "it", BillingExpireTimePreferences::class.java, null, null) as BillingExpireTimePreferences,
            scope.get(DebugEnvPreferences::class, null, null)
        )
    }
}
