/*
 * Turns a nine-argument factory into a function of scope and parameters. Each invoke fills every
 * argument from the scope, then returns the factory's result unchanged. Values in the parameters
 * holder never reach the factory.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function9
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfDefault10(
    private val factory: Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Kotlin evaluates arguments left to right: the ScopedResolver call runs first, then the
     * DependencyResolver calls in label order, then a plain scope lookup by class with no
     * qualifier or parameters. A throw at any step skips the remaining steps and the factory.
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
        scope.get<Any?>(Any::class, null, null)
    )
}
