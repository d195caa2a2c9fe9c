package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with two arguments taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined3(
    private val create: (Any?, Any?) -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * The first dependency is resolved before SecondDependencyCall.call runs, and create is passed
     * to it uninvoked.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = SecondDependencyCall.call(
        Any::class.java, scope, null, null, create,
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2")
    )
}
