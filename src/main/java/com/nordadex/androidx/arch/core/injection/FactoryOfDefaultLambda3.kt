package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adapts a two-argument constructor to a Scope-based factory; the ParametersHolder is never read,
 * and the constructor is passed on uncalled.
 */
class FactoryOfDefaultLambda3(val constructorFunction: Function2<*, *, *>) : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): Any? {
        return SecondDependencyCall.call(
            Any::class.java,
            factory,
            null,
            null,
            @Suppress("UNCHECKED_CAST") (constructorFunction as (Any?, Any?) -> Any?),
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, factory, null, null, 4, "T2")
        )
    }
}
