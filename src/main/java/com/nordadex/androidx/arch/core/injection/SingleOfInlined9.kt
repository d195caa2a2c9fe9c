/*
 * Turns an eight-argument factory into a function of scope and parameters. Each invoke resolves
 * every argument from the scope and returns the factory's result unchanged, possibly null. Nothing
 * from the parameters holder is used.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function8
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from dependencies resolved in the scope, one per constructor argument.
class SingleOfInlined9(
    private val factory: Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Evaluated left to right: ScopedResolver, six DependencyResolver calls for T3 to T8, then
     * scope.get by class with no qualifier or parameters. A throw from any resolution skips the
     * later ones and the factory, and the call count must match the Function8 arity.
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
        scope.get<Any?>(Any::class, null, null)
    )
}
