/*
 * Creates a GoogleReviewRepository whose only dependency, GoogleReviewPreferences, comes from
 * ScopeResolver.resolve under the "$this$single" label.
 */
package com.nordadex.beautyplusvideo

import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferences
import com.nordadex.beautyplusvideo.data.repository.GoogleReviewRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf130 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The result is cast to GoogleReviewPreferences, which throws on null or another type. The
        // cast happens before the repository constructor runs.
        return GoogleReviewRepository(ScopeResolver.resolve(scope, "\$this\$single", parameterHolder, "it", GoogleReviewPreferences::class.java, null, null) as GoogleReviewPreferences)
    }
}
