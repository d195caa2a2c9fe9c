/*
 * Turns a six-argument factory into a function of scope and parameters, resolving each argument
 * from the scope and returning the factory's result unchanged. The parameters holder never reaches
 * the factory.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function6
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault7(
    private val factory: Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * The six arguments are ScopedResolver, four DependencyResolver calls labelled T3 to T6, then
     * a class lookup, run left to right. If one of them throws, the factory is not called.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory(
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T4"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T5"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T6"),
        scope.get<Any?>(Any::class, null, null)
    )
}
