package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps a no-argument constructor; both the scope and the ParametersHolder are ignored.
 */
class RepositoryOfFactoryOfLambda1(val constructorFunction: Function0<*>) : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): Any? {
        return constructorFunction.invoke()
    }
}
