package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with one argument taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined2(
    private val create: (Any?) -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * Here create is invoked with the one value resolved from the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) =
        create(scope.get(Any::class))
}
