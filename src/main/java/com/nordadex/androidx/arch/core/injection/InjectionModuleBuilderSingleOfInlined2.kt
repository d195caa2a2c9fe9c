package com.nordadex.androidx.arch.core.injection

import androidx.compose.ui.g_2
import ch.a_2
import org.koin.core.scope.Scope

/**
 * Single definition body for a constructor with one argument taken from the scope.
 */
class InjectionModuleBuilderSingleOfInlined2(
    private val create: (Any?) -> Any?
) : (Scope, a_2) -> Any? {
    /**
     * Here create is passed to g_2.c as a function value and is not invoked.
     */
    override fun invoke(scope: Scope, it: a_2) =
        g_2.c(4, "T1", Any::class.java, scope, null, null, create)
}
