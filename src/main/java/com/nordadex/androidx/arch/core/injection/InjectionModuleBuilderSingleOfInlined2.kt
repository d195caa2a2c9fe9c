package com.nordadex.androidx.arch.core.injection

import ch.a_2
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with one argument taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined2(
    private val create: (Any?) -> Any?
) : (Scope, a_2) -> Any? {
    /**
     * Here create is invoked with the one value resolved from the scope.
     */
    override fun invoke(scope: Scope, it: a_2) =
        create(scope.get(Any::class))
}
