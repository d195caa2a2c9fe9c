/*
 * Turns a ten-argument factory into a function of scope and parameters. Each invoke fills every
 * argument from the scope and returns the factory's result unchanged, possibly null. Values in the
 * parameters holder never reach the factory.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function10
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault11(
    private val factory: Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Arguments are evaluated left to right: the ScopedResolver call first, then eight
     * DependencyResolver calls labelled T3 to T10, then a lookup by class with no qualifier or
     * parameters. A throw at any step skips the remaining steps and the factory.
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
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T7"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T8"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T9"),
        DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T10"),
        scope.get<Any?>(Any::class, null, null)
    )
}
