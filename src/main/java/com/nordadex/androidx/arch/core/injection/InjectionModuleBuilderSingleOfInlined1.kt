package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor without arguments.
 */
class InjectionModuleBuilderSingleOfInlined1(
    private val create: () -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * Both the scope and the parameter are ignored, and each call invokes create once.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = create()
}
