/*
 * Builds one object for a Koin scope: nine values are looked up from the given Scope and passed,
 * in the order written, to a nine-argument factory. The call returns whatever the factory
 * produces.
 */
package com.nordadex.androidx.arch.core.injection

import parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The factory takes exactly nine inputs: one from ScopedResolver, seven from DependencyResolver
 * (T3 to T9) and a last one from scope.get with no qualifier and no parameters. Every lookup asks
 * for Any.
 */
class RepositoryOfSingleOf20(private val factory: Function9<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>) :
    Function2<Scope, ParametersHolder, Any> {

    /**
     * Kotlin evaluates arguments left to right, so if any lookup throws, the factory never runs.
     * The parameters holder is not read or forwarded.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each constructor argument is resolved from the scope
        return factory.invoke(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T8"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T9"),
            scope.get(Any::class, null, null)
        )
    }
}
