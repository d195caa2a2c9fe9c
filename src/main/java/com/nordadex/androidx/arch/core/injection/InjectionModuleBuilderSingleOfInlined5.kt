package com.nordadex.androidx.arch.core.injection

import ch.a_2
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with four arguments taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined5(
    private val create: (Any?, Any?, Any?, Any?) -> Any?
) : (Scope, a_2) -> Any? {
    /**
     * Left-to-right evaluation keeps lookups in constructor order. Labels run from T1 to T4, and
     * the fourth argument comes from scope.b.
     */
    override fun invoke(scope: Scope, it: a_2) = create(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        scope.get<Any?>(Any::class, null, null)
    )
}
