package com.nordadex.androidx.arch.core.injection

import ch.a_2
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor without arguments.
 */
class InjectionModuleBuilderSingleOfInlined1(
    private val create: () -> Any?
) : (Scope, a_2) -> Any? {
    /**
     * Both the scope and the parameter are ignored, and each call invokes create once.
     */
    override fun invoke(scope: Scope, it: a_2) = create()
}
