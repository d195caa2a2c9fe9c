/*
 * Builds an ExpireTimeRepository with the same two dependencies as
 * BvInitializerInitialize1InvokeInlinedRepositoryOf126. The only difference is that it passes the
 * "$this$factory" label to ScopeResolver.resolve instead of "$this$single".
 */
package com.nordadex.beautyplusvideo

import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingExpireTimePreferences
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf128 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The resolved preferences are cast to BillingExpireTimePreferences, which throws on null
        // or a wrong type. DebugEnvPreferences comes from scope.get with no qualifier, which
        // throws if no definition is registered.
        return ExpireTimeRepository(
            ScopeResolver.resolve(scope, "\$this\$factory", parameterHolder, "it", BillingExpireTimePreferences::class.java, null, null) as BillingExpireTimePreferences,
            scope.get(DebugEnvPreferences::class, null, null)
        )
    }
}
