/*
 * Koin single-definition body that resolves ten values from the scope and hands them, in listed
 * order, to the stored create function; parameters supplied through the ParametersHolder never
 * reach create.
 */
package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with ten arguments taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined11(
    private val create: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * Arguments are evaluated left to right, so the ten resolutions run one after another before
     * create is called, and an exception from any of them stops construction. The final argument
     * comes from scope.get with no qualifier and no parameters, unlike the resolver calls above
     * it.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = create(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T8"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T9"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T10"),
        scope.get<Any?>(Any::class, null, null)
    )
}
