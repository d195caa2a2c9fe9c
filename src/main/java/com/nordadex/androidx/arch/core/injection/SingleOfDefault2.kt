package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the instance from a single dependency resolved in the scope.
class SingleOfDefault2(
    private val factory: Function1<Any?, Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Resolution and the factory call are done here; the factory's result is returned unchanged.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory(scope.get(Any::class))
}
