/*
 * Wraps a four-argument function as a Koin definition: invoke gathers four values through the
 * scope, in argument order, and returns whatever the function builds.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance by resolving every constructor argument from the scope.
class DataSourceFactory5(private val factory: (Any?, Any?, Any?, Any?) -> Any?) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // If scope.get finds no definition for Any, Koin throws and the function is never called.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            scope.get(Any::class, null, null)
        )
    }
}
