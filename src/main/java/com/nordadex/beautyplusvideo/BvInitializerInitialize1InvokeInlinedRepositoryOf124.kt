/*
 * Builds a TextColorRepository for a Koin scope, taking the Context it needs from
 * ScopeResolver.resolve under the "$this$factory" label.
 */
package com.nordadex.beautyplusvideo

import android.content.Context
import scopes.ScopeResolver
import parameters.ParametersHolder
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf124 : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The cast to Context throws if the resolver returns null or an object of another type, so
        // construction fails before TextColorRepository runs.
        return TextColorRepository(ScopeResolver.resolve(scope, "\$this\$factory", parameterHolder, "it", Context::class.java, null, null) as Context)
    }
}
