package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Calls a two-argument constructor: the first argument comes resolved from the caller, the second
 * is resolved here from the scope.
 */
object SecondDependencyCall {
    @JvmStatic
    fun call(
        clazz: Class<*>,
        scope: Scope,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        create: Function<Any?>,
        first: Any?
    ): Any? = @Suppress("UNCHECKED_CAST") (create as (Any?, Any?) -> Any?)(first, scope.get<Any?>(clazz.kotlin, qualifier, parameters))
}
