/*
 * Resolves six values and calls the wrapped six-argument function with them, producing one object
 * per call. Position one comes from ScopedResolver, which is given tags T1 and T2. Positions two
 * to five come from DependencyResolver, one tag each from T3 to T6. Position six comes from a
 * plain Scope.get with no qualifier or parameters.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function6
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds through a six-argument constructor; all six arguments come from the scope, and the
 * ParametersHolder is never read.
 */
class RepositoryOfFactoryOfLambda14(val constructorFunction: Function6<Any?, Any?, Any?, Any?, Any?, Any?, *>) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Nothing is cached, so each call repeats the six lookups in left-to-right order. A throwing
     * lookup skips the rest and the constructor.
     */
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any? {
        // The constructor's return value passes through unchanged as Any?.
        return constructorFunction.invoke(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, factory, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T4"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T5"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T6"),
            factory.get<Any?>(Any::class, null, null)
        )
    }
}
