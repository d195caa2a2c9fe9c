/*
 * Turns a five-argument factory into a function of scope and parameters. Every argument is
 * resolved from the scope, and the factory's result is returned unchanged, possibly null.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function5
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfInlined6(
    private val factory: Function5<Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * The five arguments are ScopedResolver, three DependencyResolver calls for T3 to T5, and a
     * class lookup with no qualifier, evaluated left to right. The parameters holder is not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
        scope.get<Any?>(Any::class, null, null)
    )
}
