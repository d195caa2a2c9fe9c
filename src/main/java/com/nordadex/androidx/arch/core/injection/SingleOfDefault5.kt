/*
 * Turns a four-argument factory into a function of scope and parameters. Every argument comes from
 * the scope, and the factory's result is returned unchanged.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault5(
    private val factory: Function4<Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Arguments resolve left to right, with ScopedResolver first and the class lookup with no
     * qualifier last. A failing lookup therefore leaves the factory uncalled. The parameters
     * holder is not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        scope.get<Any?>(Any::class, null, null)
    )
}
