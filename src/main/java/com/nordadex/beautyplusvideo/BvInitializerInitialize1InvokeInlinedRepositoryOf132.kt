/*
 * Builds a GoogleReviewRepository with GoogleReviewPreferences obtained from ScopeResolver.resolve
 * under the "$this$factory" label. In this respect it differs from
 * BvInitializerInitialize1InvokeInlinedRepositoryOf130 only in that label.
 */
package com.nordadex.beautyplusvideo

import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.data.repository.GoogleReviewRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf132 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The cast to GoogleReviewPreferences fails with an exception if the resolver yields null
        // or an object of another type.
        return GoogleReviewRepository(ScopeResolver.resolve(scope, "\$this\$factory", parameterHolder, "it", GoogleReviewPreferences::class.java, null, null) as GoogleReviewPreferences)
    }
}
