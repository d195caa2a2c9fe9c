/*
 * Turns a three-argument factory into a function of scope and parameters. Each argument is filled
 * from the scope, and the factory's result is returned unchanged.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault4(
    private val factory: Function3<Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Resolution runs ScopedResolver, then DependencyResolver for T3, then a class lookup, in that
     * order. The parameters holder is not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        scope.get<Any?>(Any::class, null, null)
    )
}
