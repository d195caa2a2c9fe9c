package com.nordadex.androidx.arch.core.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with three arguments taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined4(
    private val create: (Any?, Any?, Any?) -> Any?
) : (Scope, ParametersHolder) -> Any? {
    /**
     * Arguments are evaluated left to right. FirstDependency carries labels T1 and T2,
     * NextDependency carries T3, and scope.b supplies the third.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) = create(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        scope.get<Any?>(Any::class, null, null)
    )
}
