/*
 * Fits a three-argument function to Koin's Function2<Scope, ParametersHolder> definition shape;
 * invoke fetches three values through the scope and returns the function's result.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance by resolving every constructor argument from the scope.
class DataSourceFactory4(private val factory: (Any?, Any?, Any?) -> Any?) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Arguments are evaluated left to right, so both resolver calls run before scope.get, and
        // a throwing lookup skips the ones after it.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            scope.get(Any::class, null, null)
        )
    }
}
