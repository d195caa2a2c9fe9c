/*
 * Adapts a no-argument factory to the scope-and-parameters function shape; each invoke calls it
 * afresh and ignores both scope and parameters.
 */
package com.nordadex.androidx.arch.core.injection

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleOfDefault1(
    private val factory: Function0<Any?>
) : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any? = factory()
}
