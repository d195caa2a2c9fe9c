/*
 * Wraps a five-argument function as a Koin definition; invoke collects five values through the
 * scope and passes them positionally.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance by resolving every constructor argument from the scope.
class DataSourceFactory6(private val factory: (Any?, Any?, Any?, Any?, Any?) -> Any?) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every call repeats all five lookups; nothing is cached here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // ScopedResolver supplies the first value, DependencyResolver the middle three, scope.get
        // the last.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            scope.get(Any::class, null, null)
        )
    }
}
