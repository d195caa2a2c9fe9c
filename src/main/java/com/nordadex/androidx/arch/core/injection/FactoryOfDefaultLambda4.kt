package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds through a three-argument constructor; every argument comes from the scope, and the
 * ParametersHolder is never read.
 */
class FactoryOfDefaultLambda4(val constructorFunction: Function3<Any?, Any?, Any?, *>) : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): Any? {
        // Arguments evaluate left to right, so a throwing lookup skips the rest.
        return constructorFunction.invoke(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, factory, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, factory, null, null, 4, "T3"),
            factory.get<Any?>(Any::class, null, null)
        )
    }
}
