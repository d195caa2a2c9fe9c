/*
 * Hands a two-argument factory to SecondDependencyCall.call, together with the scope and a value
 * from ScopedResolver, and returns whatever that call returns.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from two dependencies resolved in the scope.
class SingleOfDefault3(
    private val factory: Function2<Any?, Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * The ScopedResolver call runs before SecondDependencyCall.call starts. The parameters holder
     * is not passed on.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = SecondDependencyCall.call(
        Any::class.java, scope, null, null, factory,
        ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2")
    )
}
