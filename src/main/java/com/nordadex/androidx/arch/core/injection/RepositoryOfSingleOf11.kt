/*
 * Builds one object for a Koin scope: five values are looked up from the given Scope and passed,
 * in order, to a five-argument factory.
 */
package com.nordadex.androidx.arch.core.injection

import parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The factory takes exactly five inputs: one from ScopedResolver, three from DependencyResolver
 * (T3 to T5) and one from scope.get.
 */
class RepositoryOfSingleOf11(private val factory: Function5<Any, Any, Any, Any, Any, Any>) :
    Function2<Scope, ParametersHolder, Any> {

    /**
     * Kotlin evaluates arguments left to right, so if any lookup throws, the factory never runs.
     * The parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each constructor argument is resolved from the scope
        return factory.invoke(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
            scope.get(Any::class, null, null)
        )
    }
}
