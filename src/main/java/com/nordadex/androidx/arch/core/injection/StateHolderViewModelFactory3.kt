/*
 * Adapts a two-argument factory into a Koin (Scope, ParametersHolder) -> ViewModel definition by
 * passing the scope, the factory and one ScopedResolver-resolved dependency to
 * SecondDependencyCall.call.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory3(val factory: Function2<Any?, Any?, Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // If the call returns anything other than a ViewModel, the cast throws ClassCastException.
        return SecondDependencyCall.call(
            Any::class.java,
            scope,
            null,
            null,
            factory,
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2")
        ) as ViewModel
    }
}
