/*
 * Koin single-definition body passing four values resolved from the scope, in listed order, to the
 * stored create function; parameters given at injection are unused.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with four arguments taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined5(
    private val create: (Any?, Any?, Any?, Any?) -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * Resolutions run left to right before create, so if any one throws, create is never called.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = create(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        scope.get<Any?>(Any::class, null, null)
    )
}
