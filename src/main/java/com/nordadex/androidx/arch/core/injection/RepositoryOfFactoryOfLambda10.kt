/*
 * Produces one object per call by passing four resolved values to the wrapped function. Slot one
 * comes from ScopedResolver, which is given tags T1 and T2. Slots two and three come from
 * DependencyResolver with T3 and T4, and slot four comes from Scope.get with no qualifier and no
 * parameters.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds through a four-argument constructor; all arguments come from the scope, and the
 * ParametersHolder is never read.
 */
class RepositoryOfFactoryOfLambda10(val constructorFunction: Function4<Any?, Any?, Any?, Any?, *>) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Arguments are evaluated left to right; a failing lookup aborts the call before the
     * constructor runs.
     */
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any? {
        return constructorFunction.invoke(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, factory, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T3"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T4"),
            factory.get<Any?>(Any::class, null, null)
        )
    }
}
