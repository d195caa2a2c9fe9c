/*
 * Adapts a six-argument function to Koin's (Scope, ParametersHolder) definition form: invoke
 * resolves six values through the scope and returns the function's result unchanged.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance by resolving every constructor argument from the scope.
class DataSourceFactory7(private val factory: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Each call redoes every lookup; no value is kept between calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Order is fixed: one ScopedResolver value, four DependencyResolver values labelled T3 to
        // T6, then scope.get.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
            scope.get(Any::class, null, null)
        )
    }
}
