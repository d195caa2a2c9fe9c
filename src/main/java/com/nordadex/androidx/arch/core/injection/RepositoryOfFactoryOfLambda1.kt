package com.nordadex.androidx.arch.core.injection

import ch.a_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Wraps a no-argument constructor; both the scope and a_2 are ignored.
 */
class RepositoryOfFactoryOfLambda1(val constructorFunction: Function0<*>) : Function2<Scope, a_2, Any?> {

    override fun invoke(factory: Scope, parameters: a_2): Any? {
        return constructorFunction.invoke()
    }
}
