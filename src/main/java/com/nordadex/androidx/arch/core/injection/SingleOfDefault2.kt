package com.nordadex.androidx.arch.core.injection

import androidx.compose.ui.g_2
import ch.a_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

// Builds the instance from a single dependency resolved in the scope.
class SingleOfDefault2(
    private val factory: Function1<Any?, Any?>
) : Function2<Scope, a_2, Any?> {

    /**
     * Resolution and the factory call are both handed to g_2.c; its result is returned unchanged.
     */
    override fun invoke(
        scope: Scope,
        parameters: a_2
    ): Any? = g_2.c(4, "T1", Any::class.java, scope, null, null, factory)
}
