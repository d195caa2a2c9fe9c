/*
 * Wraps a no-argument factory as a ViewModel provider that ignores both scope and parameters.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderOfViewModelOf1(
    private val factory: Function0<Any?>
) : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * The cast throws if the factory returns null or a non-ViewModel, rather than passing that
     * value on.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel = factory() as ViewModel
}
