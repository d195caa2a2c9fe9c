/*
 * Wraps a three-argument factory as a Koin definition lambda: each argument is resolved from the
 * given scope, and the factory's result is cast to ViewModel.
 */
package com.nordadex.androidx.arch.core.injection

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StateHolderViewModelFactory4(val factory: Function3<Any?, Any?, Any?, Any?>) : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments resolve left to right: ScopedResolver first, then DependencyResolver, then a
        // plain scope.get keyed by Any.
        return factory(
            ScopedResolver.resolveDependency(4, "T1", Any::class.java, scope, null, null, 4, "T2"),
            DependencyResolver.resolveDependency(Any::class.java, scope, null, null, 4, "T3"),
            scope.get<Any?>(Any::class, null, null)
        ) as ViewModel
    }
}
